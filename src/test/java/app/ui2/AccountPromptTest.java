package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** J16: an expired account queues the "Pagar" notice, which stays only while the account is still expired. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountPromptTest {
    @Test
    public void anExpiredAccountQueuesThePayNotice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.cached = null;
        AdInfo expired = AccountManager.store(activity, new JSONObject(
                "{\"codigo\":\"C\",\"vencida\":true,\"invitar\":{\"codigo\":\"INV\",\"enlace\":\"https://share-a.example/i\"},"
                        + "\"aviso\":{\"motivo\":\"vencida\",\"texto\":\"Se acabó\"}}"));
        DialogManager.pendingDialogs.clear();
        AccountDialogs.showAccountPrompt(activity, expired);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        StreamRequest request = (StreamRequest) DialogManager.pendingDialogs.get("cuenta-vencida");
        assertNotNull(request);
        Dialog2 dialog = request.dialog;
        assertEquals("ventana", dialog.shape);
        // "Pagar" first, then "Invitar amigos" because there is an invite code.
        assertEquals(2, dialog.buttons.size());
        assertEquals(FontWeight.MEDIUM, ((Button2) dialog.buttons.get(0)).target);
        assertEquals(FontWeight.LIGHT, ((Button2) dialog.buttons.get(1)).target);
        // The notice's condition: still expired.
        assertTrue((Boolean) request.condition.invoke());
        AccountManager.store(activity, new JSONObject("{\"codigo\":\"C\"}"));
        assertFalse((Boolean) request.condition.invoke());
    }

    @Test
    public void aNoticeForAnotherReasonShowsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogManager.pendingDialogs.clear();
        AdInfo info = new AdInfo(new JSONObject("{\"codigo\":\"C\",\"aviso\":{\"motivo\":\"otra\"}}"), 1L);
        AccountDialogs.showAccountPrompt(activity, info);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(DialogManager.pendingDialogs.get("cuenta-otra"));
        assertTrue(DialogManager.pendingDialogs.isEmpty());
    }
}
