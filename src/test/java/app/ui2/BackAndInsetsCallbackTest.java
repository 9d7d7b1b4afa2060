package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J15: the first commit's back and insets callbacks (the welcome dialog's back callback), reached by the framework through the AndroidX stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackAndInsetsCallbackTest {

    public static class Host extends g.j_2 {
        @Override protected void onCreate(Bundle state) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(state);
        }
    }

    private static void pressBack(Host host) {
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void enabledBackCallbackTakesTheBackKeyUntilDisabled() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EmptyCallback callback = new EmptyCallback(true);
        host.k().a(host, callback);
        pressBack(host);
        assertFalse(host.isFinishing());
        callback.c(false);
        pressBack(host);
        assertTrue(host.isFinishing());
    }

    @Test
    public void insetsListenerPadsTheViewByTheSystemBars() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View bar = new View(host);
        FrameLayout root = new FrameLayout(host);
        root.addView(bar, new FrameLayout.LayoutParams(-1, 10));
        host.setContentView(root);
        n0.h0_2.u(bar, new InsetsPaddingListener(1, 2f));
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(10, 24, 20, 48)).build();
        ViewCompat.dispatchApplyWindowInsets(bar, insets);
        assertEquals(42, bar.getPaddingLeft());
        assertEquals(52, bar.getPaddingTop());
        assertEquals(52, bar.getPaddingRight());
        assertEquals(68, bar.getPaddingBottom());
    }
}
