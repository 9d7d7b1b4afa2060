// Stand-in for coil.memory.MemoryCache.Builder (R8 name p4.a_2): b is maxSizePercent, c maxSizeBytes.
package p4;

import android.content.Context;

import coil.memory.MemoryCache;

public final class a_2 {
    public final Context context;
    public double b = -1;
    public int c = -1;

    public a_2(Context context) {
        this.context = context;
    }

    public final MemoryCache a() {
        MemoryCache.Builder real = new MemoryCache.Builder(context);
        if (b >= 0) {
            real.maxSizePercent(b);
        }
        if (c >= 0) {
            real.maxSizeBytes(c);
        }
        return real.build();
    }
}
