package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import com.dorvaro.mirror.MainScreenTabsTest;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A mandatory update needs minima above the installed build; the APK counts only with the release's SHA-256 and waits on the main screen for the install permission. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateFlowTest {
    @Test
    public void mandatoryOnlyBelowTheMinimumAndWithANewerBuild() {
        ForcedUpdateManager m = ForcedUpdateManager.INSTANCE;
        assertTrue(m.isUpdateValid(40, 42, 45, "https://server.example/app.apk"));
        assertFalse(m.isUpdateValid(40, 40, 45, "https://server.example/app.apk"));
        assertFalse(m.isUpdateValid(40, 42, 40, "https://server.example/app.apk"));
        assertFalse(m.isUpdateValid(40, 42, 45, " "));
        assertFalse(m.isUpdateValid(0, 42, 45, "u"));
    }

    @Test
    public void aStoredMandatoryUpdateIsDroppedByAnAnswerThatNoLongerRequiresIt() {
        Context c = RuntimeEnvironment.getApplication();
        ForcedUpdateManager.appContext = c;
        ForcedUpdateManager.INSTANCE.saveUpdate(c, new UpdateInfo(5, "v5", "", "", Collections.emptyList(), "", 0));
        assertNull(ForcedUpdateManager.getValidUpdate(c));
        assertNull(ForcedUpdateManager.loadSavedUpdate(c));
    }

    @Test
    public void theApkIsCompleteOnlyWithTheReleaseHash() throws Exception {
        File f = File.createTempFile("app-7", ".apk");
        Files.write(f.toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest("apk".getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        assertTrue(AppUpdater.isApkDownloadComplete(f, new UpdateInfo(7, "v7", "u", hex.toString())));
        assertFalse(AppUpdater.isApkDownloadComplete(f, new UpdateInfo(7, "v7", "u", "00")));
        assertFalse(AppUpdater.isApkDownloadComplete(f, new UpdateInfo(7, "v7", "u", "")));
    }

    /** On the main screen, an APK downloaded without the install permission is installed once it is granted and the user comes back. */
    @Test
    public void backFromGrantingThePermissionTheMainScreenInstallsTheWaitingApk() throws Exception {
        MainScreenTabsTest screen = new MainScreenTabsTest();
        screen.start();
        try {
            com.dorvaro.mirror.MainActivity main = MainScreenTabsTest.open(false);
            File apk = new File(main.getCacheDir(), "actualizacion/EpicTV-99.apk");
            apk.getParentFile().mkdirs();
            Files.write(apk.toPath(), "apk".getBytes(StandardCharsets.UTF_8));
            org.robolectric.shadows.ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(main.getPackageManager());
            pm.setCanRequestPackageInstalls(false);
            AppUpdater.installApk(main, apk);
            assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getAction());
            pm.setCanRequestPackageInstalls(true);
            MainScreenTabsTest.screen.pause().resume();
            assertEquals("application/vnd.android.package-archive", org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getType());
            assertNull(AppUpdater.pendingApk);
        } finally {
            screen.stop();
        }
    }

    @Test
    public void mandatoryDialogSwallowsBack() {
        assertTrue(new UpdateKeyListener(true).onKey(null, android.view.KeyEvent.KEYCODE_BACK, null));
        assertFalse(new UpdateKeyListener(false).onKey(null, android.view.KeyEvent.KEYCODE_BACK, null));
    }

    @Test
    public void theUpdateDialogOpensWithTheFocusOnItsFirstButton() {
        g.j_2 activity = org.robolectric.Robolectric.buildActivity(g.j_2.class).setup().get();
        AppUpdater.showUpdateDialog(activity, new UpdateInfo(7, "1.7", "/apk/app.apk", "ab", Collections.emptyList(), "", 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View focused = AppUpdater.dialog.getCurrentFocus();
        assertTrue(focused instanceof android.widget.TextView && "Actualizar".equals(((android.widget.TextView) focused).getText().toString()));
        AppUpdater.dialog.dismiss();
        AppUpdater.dialog = null;
    }
}
