package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D-pad focus menus: a posted selection (DispatchRunnable kind 2) applies only while its token is current. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuSelectionTokenTest {

    private final List<Object> selected = new ArrayList<>();
    private final MenuEntry entry = new MenuEntry(3, null, c -> { selected.add(c); return kotlin.Unit.INSTANCE; });

    @Test
    public void aStalePostDoesNothing() {
        MenuController controller = new MenuController();
        controller.open(entry, 7, 0L, null);
        new DispatchRunnable(controller, entry, 6, 2).run();
        assertTrue(selected.isEmpty());
        assertEquals(0, ((Number) controller.selectedIndex.b()).intValue());
    }

    @Test
    public void theCurrentPostSelectsTheEntryAndMovesTheIndex() {
        MenuController controller = new MenuController();
        controller.open(entry, 7, 0L, null);
        new DispatchRunnable(controller, entry, 7, 2).run();
        assertEquals(1, selected.size());
        assertEquals(3, ((Number) controller.selectedIndex.b()).intValue());
        assertTrue(controller.indexChanged);
    }

    @Test
    public void afterDismissNoPostMatches() {
        MenuController controller = new MenuController();
        controller.open(entry, 0, 0L, null);
        controller.dismiss();
        new DispatchRunnable(controller, entry, 0, 2).run();
        assertTrue(selected.isEmpty());
        assertFalse(controller.open);
    }
}
