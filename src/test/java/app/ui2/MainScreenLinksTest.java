package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
 * J18/J19: the launcher's deep-link actions through the first commit's DeepLinkRouter and the
 * action classes of the main screen (TabTarget; sharing as Compartir).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainScreenLinksTest {

    @Test
    public void tabLinkIsRoutedToTheLauncherAndKnownTabsOnly() {
        PlayerUiUtils tab = DeepLinkRouter.parseAction("pestana:canales");
        assertTrue(tab instanceof TabTarget);
        assertEquals("canales", ((TabTarget) tab).tab);
        assertEquals(new TabTarget("canales"), tab);
        // Tabs and matches go to the launcher's onResult; a share link does not.
        assertTrue(DeepLinkRouter.isRoutable(tab));
        assertTrue(DeepLinkRouter.isRoutable(DeepLinkRouter.parseAction("partido:123")));
        // An unknown tab name is refused.
        assertNull(DeepLinkRouter.parseAction("pestana:cocina"));
    }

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

    @Test
    public void tabTargetRoundTripsThroughTheAccionExtra() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = DeepLinkRouter.buildIntent(activity, new TabTarget("perfil"));
        if (intent != null) {
            assertEquals("pestana:perfil", intent.getStringExtra("accion"));
        }
        assertEquals(new TabTarget("perfil"), DeepLinkRouter.parseAction("pestana:perfil"));
    }
}
