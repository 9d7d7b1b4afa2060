package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first commit's back callback (the welcome dialog's), reached by the framework through the AndroidX stand-ins. */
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
}
