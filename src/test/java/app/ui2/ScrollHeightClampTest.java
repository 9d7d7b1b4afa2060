package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The "Qué ver" list is capped at its height (ScrollHeightClamp, TvClickListener 15). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollHeightClampTest {

    private ScrollView laidOut(int height) {
        ScrollView scroll = new ScrollView(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(scroll, new FrameLayout.LayoutParams(100, height));
        scroll.layout(0, 0, 100, height);
        return scroll;
    }

    @Test
    public void tallerThanMaxShrinksAndSkipsTheFrame() {
        ScrollView scroll = laidOut(500);
        assertFalse(new ScrollHeightClamp(scroll, 300).onPreDraw());
        assertEquals(300, scroll.getLayoutParams().height);
    }

    @Test
    public void withinMaxDrawsAndKeepsItsHeight() {
        ScrollView scroll = laidOut(300);
        assertTrue(new ScrollHeightClamp(scroll, 300).onPreDraw());
        assertEquals(300, ((ViewGroup.LayoutParams) scroll.getLayoutParams()).height);
    }
}
