package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import java.util.List;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Linked devices from the stored group, who may join, and leaving the group forgets the key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnionLinkTest {
    @Test
    public void devicesAndJoinRightsComeFromTheStoredGroup() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        UnionSync.getPrefs(c).edit().putString("aparatos", new JSONArray(
                "[{\"n\":\"1\",\"nombre\":\"Tele sala\",\"tipo\":\"tele\",\"yo\":false},{\"n\":\"2\",\"nombre\":\"Mi celular\",\"tipo\":\"celular\",\"yo\":true,\"puede_unir\":false}]").toString()).commit();
        List<?> devices = UnionSync.getDevices(c);
        assertEquals(2, devices.size());
        LinkedDevice self = (LinkedDevice) devices.get(1);
        assertTrue(self.isSelf && self.isThisDevice && self.isCurrent);
        assertEquals("Tele sala", ((LinkedDevice) devices.get(0)).name);
        assertFalse(UnionSync.canJoinDevices(c));
    }

    @Test
    public void leavingForgetsTheKeyEvenWithoutTheServer() {
        Context c = RuntimeEnvironment.getApplication();
        UnionSync.syncKey = null;
        UnionSync.getPrefs(c).edit().putString("llave", "K1").putString("aparatos", "[]").commit();
        assertTrue(UnionSync.isLoggedIn(c));
        UnionSync.currentSession = new PairingCode(SystemClock.elapsedRealtime() + 60000L, "123456", "s");
        // No server is reachable in the test: unlink reports false but still forgets everything.
        assertFalse(UnionSync.unlink(c));
        assertFalse(UnionSync.isLoggedIn(c));
        assertNull(UnionSync.currentSession);
        assertEquals("", UnionSync.getPrefs(c).getString("llave", ""));
    }

    @Test
    public void aLiveCodeIsReusedAndAnExpiredOneEndsThePoll() {
        Context c = RuntimeEnvironment.getApplication();
        PairingCode live = new PairingCode(SystemClock.elapsedRealtime() + 120000L, "654321", "s");
        UnionSync.currentSession = live;
        assertEquals(live, UnionSync.requestCode(c));
        UnionSync.currentSession = new PairingCode(SystemClock.elapsedRealtime() - 1, "000000", "s");
        UnionSync.ready = true;
        new PollingWorker(c, null, 3).k(kotlin.Unit.INSTANCE);
        assertFalse(UnionSync.ready);
    }
}
