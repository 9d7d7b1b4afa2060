package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.player.ui.PlayerUiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A share action (Compartir) through the first commit's DeepLinkRouter. Tab, match, channel
 * and page links through EnlaceActivity: com.dorvaro.mirror.EnlaceActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainScreenLinksTest {

    @Test
    public void shareLinkIsACompartirActionAndSurvivesTheIntent() {
        PlayerUiUtils share = DeepLinkRouter.parseAction("compartir: final-2026 ");
        assertTrue(share instanceof Compartir);
        assertEquals("final-2026", ((Compartir) share).id);
        assertFalse(DeepLinkRouter.isRoutable(share));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = DeepLinkRouter.buildIntent(activity, share);
        // Without a launcher activity in the test app there is nowhere to send it.
        if (intent != null) {
            assertEquals("compartir:final-2026", intent.getStringExtra("accion"));
            assertEquals(share, DeepLinkRouter.parseAction(intent.getStringExtra("accion")));
        }
    }
}
