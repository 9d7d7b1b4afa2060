package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

import io.rentatia.sdk.CrBootReceiver;
import io.rentatia.sdk.RentaTiaService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Declining the sharing consent closes the app; the boot receiver restarts sharing only when its preferences say so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentDeclineTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The consent store is a process-wide static: each test's app gets its own, as a new process would. */
    @Before
    public void freshConsentStore() {
        RentaTiaConsent2.instance = null;
    }

    private static TextView withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void declineAtTheFirstAskClosesTheTvApp() {
        TvActivity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        Dialog consent = latest();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.btnDecline).performClick();
        assertTrue(a.isFinishing());
        assertFalse(RentaTiaUtil.hasCurrentConsent());
        assertFalse(RentaTiaConsent2.rentaTia.isRunning());
    }

    @Test
    public void leavingSharingFromTheTermsAsksAgainThenClosesEveryScreen() {
        app.getSharedPreferences("cash_raven_prefs", 0).edit().putBoolean("consent_given", true)
                .putBoolean("consent_accepted", true).putInt("terminos_v", 2).commit();
        TvActivity a = Robolectric.buildActivity(TvActivity.class).setup().get();
        latest();
        assertTrue(RentaTiaUtil.hasCurrentConsent());
        a.findViewById(R.id.tvAjustes).performClick();
        a.showSettingDetail(5);
        withText(a.findViewById(R.id.tvAjustesDetalle), "Ver los términos").performClick();
        latest().findViewById(R.id.btnDecline).performClick();
        Dialog exit = latest();
        withText(exit.getWindow().getDecorView(), "DEJAR DE COMPARTIR Y SALIR").performClick();
        assertFalse(exit.isShowing());
        assertTrue(a.isFinishing());
        assertFalse(RentaTiaUtil.hasCurrentConsent());
    }

    @Test
    public void bootRestartsSharingOnlyWhenEnabledAndItWasOn() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        CrBootReceiver.setEnabled(app, true);
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("sharing was off at shutdown", shadowOf(app).getNextStartedService());

        CrBootReceiver.noteSharing(app, true);
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RentaTiaService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
