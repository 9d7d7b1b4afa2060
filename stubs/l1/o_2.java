// Stand-in for androidx.media3.common.util.ParsableByteArray (R8 name l1.o_2), wrapping the real one.
package l1;

import androidx.media3.common.util.ParsableByteArray;

public final class o_2 {
    public final ParsableByteArray r;
    public final byte[] a;

    public o_2(int limit) { r = new ParsableByteArray(limit); a = r.getData(); }

    public void G(int position) { r.setPosition(position); }
    public int g() { return r.readInt(); }
    public long l() { return r.readLittleEndianUnsignedInt(); }
}
