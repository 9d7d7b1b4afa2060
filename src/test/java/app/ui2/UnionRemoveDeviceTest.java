package app.ui2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** "Quitar" on a linked device needs this device's Unión key; without one nothing is sent and the server-unreachable reason comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnionRemoveDeviceTest {
    @Test
    public void withoutAKeyNothingIsSentAndTheReasonIsRed() {
        Context context = RuntimeEnvironment.getApplication();
        UnionSync.getPrefs(context).edit().clear().commit();
        UnionSync.syncKey = null;
        assertEquals("red", BackgroundTask.removeDevice(context, "tele-1"));
        assertEquals("No se pudo contactar con el servidor. Inténtalo de nuevo.", SubmitTask.errorText("red"));
    }
}
