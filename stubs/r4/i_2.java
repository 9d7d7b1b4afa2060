// Stand-in for coil.request.ImageRequest.Builder (R8 name r4.i_2); fields c, g, e_2, l are applied in b().
package r4;

import android.content.Context;
import android.widget.ImageView;

import coil.request.ImageRequest;

import java.util.List;

public final class i_2 {
    public final ImageRequest.Builder real;
    public Object c;
    public List g;
    public ImageRequest.Listener e_2;
    public Boolean l;

    public i_2(Context context) {
        this.real = new ImageRequest.Builder(context);
    }

    public final void g(ImageView view) {
        real.target(view);
    }

    public final void c() {
        real.crossfade(true);
    }

    public final void d(int durationMillis) {
        real.crossfade(durationMillis);
    }

    public final void e(int drawableResId) {
        real.error(drawableResId);
    }

    public final void a(boolean enable) {
        real.allowRgb565(enable);
    }

    public final void f(int width, int height) {
        real.size(width, height);
    }

    public final ImageRequest b() {
        real.data(c).listener(e_2);
        if (g != null) {
            real.transformations(g);
        }
        if (l != null) {
            real.allowHardware(l);
        }
        return real.build();
    }
}
