/*
 * Routes every drawBitmap overload through one static flag. Each override draws normally until an
 * IllegalArgumentException arrives for a bitmap whose config equals i4.b_2.k(); it then sets
 * hardwareBroken and swallows that exception. The flag is static, so once set it affects every
 * SafeCanvas in the process.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

/** Canvas que deja de dibujar bitmaps de hardware en cuanto uno falla con IllegalArgumentException. */
public final class SafeCanvas extends Canvas {
    /**
     * Nothing here resets it to false; canDrawBitmap reads it on every draw.
     */
    public static boolean hardwareBroken;

    /**
     * Returns false only when the flag is set, the device runs API 26 or higher and the bitmap's
     * config is HARDWARE; before any failure, every bitmap is drawn.
     */
    public static boolean canDrawBitmap(Bitmap target) {
        if (!hardwareBroken) {
            return true;
        }
        return Build.VERSION.SDK_INT < 26 || target.getConfig() != Bitmap.Config.HARDWARE;
    }

    public SafeCanvas(Bitmap target) {
        super(target);
    }

    /**
     * Null checks come before the skip test. Other IllegalArgumentExceptions are rethrown
     * unchanged, and the draw that failed for a matching bitmap is lost rather than retried.
     */
    public void drawBitmap(Bitmap bitmap, Rect rect, RectF rectF, Paint paint) {
        bitmap.getClass();
        rectF.getClass();
        if (!canDrawBitmap(bitmap)) {
            return;
        }
        try {
            super.drawBitmap(bitmap, rect, rectF, paint);
        } catch (IllegalArgumentException failure) {
            boolean isHardware;
            isHardware = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (bitmap.getConfig() == i4.b_2.k());
            if (!isHardware) {
                throw failure;
            }
            SafeCanvas.hardwareBroken = true;
        }
    }

    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        bitmap.getClass();
        if (!canDrawBitmap(bitmap)) {
            return;
        }
        try {
            super.drawBitmap(bitmap, left, top, paint);
        } catch (IllegalArgumentException failure) {
            boolean isHardware = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && (bitmap.getConfig() == i4.b_2.k());
            if (!isHardware) {
                throw failure;
            }
            SafeCanvas.hardwareBroken = true;
        }
    }

    public void drawBitmap(Bitmap bitmap, Rect source, Rect destination, Paint paint) {
        bitmap.getClass();
        destination.getClass();
        if (!canDrawBitmap(bitmap)) {
            return;
        }
        try {
            super.drawBitmap(bitmap, source, destination, paint);
        } catch (IllegalArgumentException failure) {
            boolean isHardware = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && (bitmap.getConfig() == i4.b_2.k());
            if (!isHardware) {
                throw failure;
            }
            SafeCanvas.hardwareBroken = true;
        }
    }

    /**
     * Same pattern for the matrix overload; bitmap and matrix must be non-null or getClass throws
     * first.
     */
    public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
        bitmap.getClass();
        matrix.getClass();
        if (!canDrawBitmap(bitmap)) {
            return;
        }
        try {
            super.drawBitmap(bitmap, matrix, paint);
        } catch (IllegalArgumentException failure) {
            boolean isHardware = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && (bitmap.getConfig() == i4.b_2.k());
            if (!isHardware) {
                throw failure;
            }
            SafeCanvas.hardwareBroken = true;
        }
    }
}
