package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import com.dorvaro.mirror.MainScreenTabsTest;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import server.AppServerStandIn;

/** The main screen's start fetches the account; an expired one queues the "Pagar" notice, which stays only while the account is still expired. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountPromptTest {
    @Test
    public void theStartFetchesTheAccountAndAnExpiredOneQueuesThePayNotice() throws Exception {
        MainScreenTabsTest screen = new MainScreenTabsTest();
        screen.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // This device's account on the server stand-in (cuentas.json, by device id), with its notice and invitation.
            java.lang.reflect.Field data = AppServerStandIn.class.getDeclaredField("data");
            data.setAccessible(true);
            Files.write(new File((File) data.get(screen.server), "cuentas.json").toPath(), new JSONObject().put(PlaybackStore.deviceId(app), new JSONObject(
                    "{\"codigo\":\"C\",\"invitar\":{\"codigo\":\"INV\",\"enlace\":\"https://share-a.example/i\"},"
                            + "\"aviso\":{\"motivo\":\"vencida\",\"texto\":\"Se acabó\"}}")).toString().getBytes(StandardCharsets.UTF_8));
            MainScreenTabsTest.open(false);
            assertTrue(MainScreenTabsTest.await(() -> DialogManager.pendingDialogs.containsKey("cuenta-vencida")));
            // The account is kept from the start, so shares carry its invitation.
            assertEquals("INV", AccountManager.cachedInvite(app).code);
            StreamRequest request = (StreamRequest) DialogManager.pendingDialogs.get("cuenta-vencida");
            Dialog2 dialog = request.dialog;
            assertEquals("ventana", dialog.shape);
            // "Pagar" first, then "Invitar amigos" because there is an invite code.
            assertEquals(2, dialog.buttons.size());
            assertEquals(FontWeight.MEDIUM, ((Button2) dialog.buttons.get(0)).target);
            assertEquals(FontWeight.LIGHT, ((Button2) dialog.buttons.get(1)).target);
            // The notice's condition: still expired.
            assertTrue((Boolean) request.condition.invoke());
            AccountManager.store(app, new JSONObject("{\"codigo\":\"C\"}"));
            assertFalse((Boolean) request.condition.invoke());
        } finally {
            screen.stop();
        }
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
