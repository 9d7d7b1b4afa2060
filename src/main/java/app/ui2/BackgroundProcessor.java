package app.ui2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Image transformations for logos; WHITE_BACKGROUND puts a dark logo on a white square. */
public final class BackgroundProcessor implements u4.b_2 {
    public static final BackgroundProcessor WHITE_BACKGROUND = new BackgroundProcessor();

    private BackgroundProcessor() {
    }

    @Override
    public Bitmap a(Bitmap input) {
        Bitmap out = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(input, 0f, 0f, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    @Override
    public String b() {
        return "fondo_blanco";
    }
}
