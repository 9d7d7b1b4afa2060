package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import io.rentatia.sdk.RentaTiaService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** An accepted consent starts the sharing service, which starts the SDK; opting out stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharingConsentTest {
    @Test
    public void acceptedConsentStartsSharingAndOptOutStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("cash_raven_prefs", 0).edit().putBoolean("consent_given", true)
                .putBoolean("consent_accepted", true).putInt("terminos_v", 2).commit();
        RentaTiaConsent2.consentPolicy.ensureInitialized(app);
        assertTrue(RentaTiaUtil.hasCurrentConsent());
        RentaTiaConsent2.prefs.edit().putInt("terminos_v", 1).commit();
        assertFalse(RentaTiaUtil.hasCurrentConsent());
        RentaTiaConsent2.saveConsent(true);

        RentaTiaUtil.startService(app);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(RentaTiaService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(RentaTiaService.class, started).create().startCommand(0, 1);
        assertTrue(RentaTiaConsent2.rentaTia.isRunning());
        assertTrue(RentaTiaUtil.statusSummary().contains("opt=true run=true"));

        RentaTiaUtil.stopService(app, "prueba");
        assertFalse(RentaTiaConsent2.rentaTia.isRunning());
        assertFalse(RentaTiaConsent2.serviceStarted);
    }
}
