package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import com.dorvaro.mirror.TvActivity.KeyAction;
import com.dorvaro.mirror.tele.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What BACK, LEFT and RIGHT do on the TV home, and in which order BACK closes things. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvDpadNavigationTest {
    private static final int BACK = KeyEvent.KEYCODE_BACK;
    private static final int LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
    private static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;

    @Test
    public void backClosesTheInnermostThingFirst() {
        assertEquals(KeyAction.CLOSE_SCREENSAVER, TvActivity.keyAction(BACK, true, true, true, true, "tele", false));
        assertEquals(KeyAction.CLOSE_OVERLAY, TvActivity.keyAction(BACK, false, true, true, true, "tele", false));
        assertEquals(KeyAction.CLOSE_SEARCH, TvActivity.keyAction(BACK, false, false, true, true, "buscar", false));
        assertEquals(KeyAction.CLOSE_MENU, TvActivity.keyAction(BACK, false, false, false, true, "tele", false));
        assertEquals(KeyAction.GO_HOME, TvActivity.keyAction(BACK, false, false, false, false, "ajustes", false));
        assertEquals(KeyAction.EXIT, TvActivity.keyAction(BACK, false, false, false, false, "inicio", false));
    }

    @Test
    public void anyKeyOnlyWakesTheScreensaver() {
        assertEquals(KeyAction.CLOSE_SCREENSAVER, TvActivity.keyAction(KeyEvent.KEYCODE_DPAD_CENTER, true, false, false, false, "inicio", false));
    }

    @Test
    public void leftOpensTheRailOnlyFromTheLeftEdgeAndRightClosesIt() {
        assertEquals(KeyAction.OPEN_MENU, TvActivity.keyAction(LEFT, false, false, false, false, "inicio", true));
        assertEquals(KeyAction.NONE, TvActivity.keyAction(LEFT, false, false, false, false, "inicio", false));
        assertEquals(KeyAction.NONE, TvActivity.keyAction(LEFT, false, false, false, true, "inicio", true));
        assertEquals(KeyAction.CLOSE_MENU, TvActivity.keyAction(RIGHT, false, false, false, true, "inicio", false));
        assertEquals(KeyAction.NONE, TvActivity.keyAction(RIGHT, false, false, false, false, "inicio", false));
    }

    @Test
    public void backFromASectionGoesHomeAndBackAtHomeLeaves() {
        TvActivity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        a.openScreen("ajustes");
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, BACK)));
        assertEquals("inicio", a.currentSection);
        assertFalse(a.isFinishing());
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, BACK)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void openingTheMenuWidensTheRailAndFocusesTheCurrentSection() {
        TvActivity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        a.openScreen("ajustes");
        a.openMenu();
        assertTrue(a.menuOpen);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvMenuLogoLargo).getVisibility());
        assertEquals(R.id.tvAjustes, a.selectedMenuItemId());
        assertTrue(a.findViewById(R.id.tvAjustes).isSelected());
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, BACK)));
        assertFalse(a.menuOpen);
        assertEquals("ajustes", a.currentSection);
    }
}
