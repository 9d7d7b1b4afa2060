// Stand-in for coil.transform.Transformation (R8 name u4.b_2): a is transform (synchronous), b is getCacheKey.
package u4;

import android.graphics.Bitmap;

import coil.size.Size;
import coil.transform.Transformation;

import kotlin.coroutines.Continuation;

public interface b_2 extends Transformation {
    Bitmap a(Bitmap input);

    String b();

    @Override
    default String getCacheKey() {
        return b();
    }

    @Override
    default Object transform(Bitmap input, Size size, Continuation continuation) {
        return a(input);
    }
}
