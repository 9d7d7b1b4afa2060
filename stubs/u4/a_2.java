// Stand-in for coil.transform.CircleCropTransformation (R8 name u4.a_2).
package u4;

import android.graphics.Bitmap;

import coil.size.Size;
import coil.transform.CircleCropTransformation;

import kotlin.coroutines.Continuation;

public final class a_2 implements b_2 {
    public final CircleCropTransformation real = new CircleCropTransformation();

    @Override
    public final Bitmap a(Bitmap input) {
        return (Bitmap) real.transform(input, Size.ORIGINAL, null);
    }

    @Override
    public final String b() {
        return real.getCacheKey();
    }

    @Override
    public final Object transform(Bitmap input, Size size, Continuation continuation) {
        return real.transform(input, size, continuation);
    }
}
