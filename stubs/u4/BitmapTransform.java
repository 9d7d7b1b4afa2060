// Stand-in for coil.transform.Transformation (made-up name u4.BitmapTransform, = u4.b_2).
package u4;

import android.graphics.Bitmap;

public interface BitmapTransform extends b_2 {
    Bitmap transform(Bitmap input);

    String getKey();

    @Override
    default Bitmap a(Bitmap input) {
        return transform(input);
    }

    @Override
    default String b() {
        return getKey();
    }
}
