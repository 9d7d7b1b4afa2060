package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The featured match's two-colour background: BitmapCallback hands each crest to StreamHelpers.updateColorPalette. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrestColoursTest {
    private static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void backgroundWaitsForBothCrestsThenSplitsIntoTheirColours() {
        Bitmap[] bitmaps = new Bitmap[2];
        Integer[] colours = new Integer[2];
        GradientBackgroundDrawable target = new GradientBackgroundDrawable();
        int before = target.startColor;

        Bitmap home = solid(Color.rgb(220, 20, 20));
        new BitmapCallback(bitmaps, colours, target, 0).a(home);
        // One crest alone changes nothing on screen.
        assertSame(home, bitmaps[0]);
        assertNull(bitmaps[1]);
        assertEquals(before, target.startColor);
        assertEquals(before, target.endColor);

        new BitmapCallback(bitmaps, colours, target, 1).a(solid(Color.rgb(20, 20, 220)));
        int start = target.startColor;
        int end = target.endColor;
        assertTrue("home side is red", Color.red(start) > Color.blue(start));
        assertTrue("away side is blue", Color.blue(end) > Color.red(end));
    }
}
