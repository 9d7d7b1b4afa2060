package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The invite is shared as plain text (message, then link) through a chooser; with no link yet nothing is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InviteShareTest {
    @Test
    public void theInviteLinkGoesToTheShareSheetOnlyWhenThereIsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AccountManager.shareInvite(activity, (Invitation) null));
        assertFalse(AccountManager.shareInvite(activity, new Invitation("K7", "Ven", "", 0, 0, 0, 0, 0, " ")));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(AccountManager.shareInvite(activity, new Invitation("K7", "Ven a ver futbol", "", 0, 0, 0, 0, 0, "https://share-a.example/i/K7")));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Ven a ver futbol\nhttps://share-a.example/i/K7", send.getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(AccountManager.shareInvite(activity, new Invitation("K7", "", "", 0, 0, 0, 0, 0, "https://share-a.example/i/K7")));
        Intent linkOnly = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://share-a.example/i/K7", linkOnly.getStringExtra(Intent.EXTRA_TEXT));
    }
}
