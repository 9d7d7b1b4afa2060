package android.support.v4.media.session;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** b_2.showPopupMenu (season and category pickers): an item click reports its index and closes; back closes without a pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupMenuTest {
    public static class Host extends AppCompatActivity {
        View anchor;

        @Override protected void onCreate(Bundle state) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
            super.onCreate(state);
            FrameLayout root = new FrameLayout(this);
            anchor = new TextView(this);
            root.addView(anchor, new FrameLayout.LayoutParams(200, 60));
            setContentView(root);
        }
    }

    private static int childCount(Host host) {
        return ((ViewGroup) host.getWindow().getDecorView()).getChildCount();
    }

    private static Host open(AtomicInteger picked) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        int before = childCount(host);
        b_2.showPopupMenu(host, host.anchor, new ArrayList<>(Arrays.asList("Temporada 1", "Temporada 2")), 2000, 0,
                p -> { picked.set((Integer) p); return kotlin.Unit.INSTANCE; });
        assertEquals(before + 1, childCount(host));
        return host;
    }

    @Test
    public void clickingAnItemReportsItsIndexAndCloses() {
        AtomicInteger picked = new AtomicInteger(-1);
        Host host = open(picked);
        int open = childCount(host);
        ArrayList<View> found = new ArrayList<>();
        host.getWindow().getDecorView().findViewsWithText(found, "Temporada 2", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        assertEquals(1, picked.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(open - 1, childCount(host));
    }

    @Test
    public void backClosesTheMenuWithoutAPick() {
        AtomicInteger picked = new AtomicInteger(-1);
        Host host = open(picked);
        int open = childCount(host);
        host.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(open - 1, childCount(host));
        assertEquals(-1, picked.get());
    }
}
