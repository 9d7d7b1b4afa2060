package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The account record the server sends, its cache, and what it unlocks (nothing without an answer). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRecordTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // An account cached by an earlier test of this class would be read instead of the stored one.
        AccountManager.cached = null;
    }

    @Test
    public void withoutAnAnswerTheAccountIsEmptyNotPremiumAndNotLinked() {
        AdInfo a = AccountManager.cachedAccount(context);
        assertFalse(a.isValid());
        assertFalse(a.premium);
        assertFalse(a.isExpired());
        assertFalse(a.requierePago());
        assertEquals("", AccountManager.getAccountCode(context));
        assertFalse(AccountManager.isLinked(context, "x"));
        assertFalse(AccountManager.isActive(context, AccountManager.session(context)));
        // A record that names no account is not kept.
        assertNull(AccountManager.store(context, new JSONObject()));
    }

    @Test
    public void theServerRecordIsParsedKeptAndReloaded() throws Exception {
        JSONObject o = new JSONObject("{\"codigo\":\"AB12\",\"usuario\":\"u1\",\"premium\":false,\"vencida\":true,"
                + "\"pago\":{\"estado\":\"esperando\",\"titulo\":\"Pagar\",\"texto\":\"t\",\"monto\":\"S/ 10\",\"numero\":\"999\","
                + "\"nombre\":\"Ana\",\"qr\":\"/qr.png\",\"hasta\":\"20:00\",\"cierre_s\":5,\"pregunta_s\":3,"
                + "\"metodos\":[{\"titulo\":\"Plin\",\"lineas\":[\"l1\"],\"botones\":[{\"texto\":\"Copiar\",\"accion\":\"copiar\",\"valores\":[\"999\"]}]}]},"
                + "\"aviso_pago\":{\"titulo\":\"Ojo\",\"texto\":\"Paga hoy\"},"
                + "\"invitar\":{\"codigo\":\"INV\",\"texto\":\"Ven\",\"enlace\":\"https://share-a.example/i/INV\"},"
                + "\"aviso\":{\"motivo\":\"vencida\",\"titulo\":\"Fin\",\"texto\":\"Se acabó\",\"se_cierra\":true}}");
        AdInfo a = AccountManager.store(context, o);
        assertTrue(a.isValid());
        assertTrue(a.isExpired());
        // Expired and no explicit requiere_pago: payment is required.
        assertTrue(a.requierePago());
        assertEquals("Ana", a.pago.holderName);
        assertEquals(5, a.pago.closeSeconds);
        PaymentMethod m = (PaymentMethod) a.pago.methods.get(0);
        assertEquals("Plin", m.titulo);
        assertEquals("copiar", ((ButtonModel) m.botones.get(0)).action);
        assertEquals("Ojo", a.aviso.titulo);
        assertEquals("vencida", a.notice.reason);
        assertTrue(a.notice.autoClose);
        assertTrue(a.subscription.isExpired());
        assertTrue(AccountManager.isLinked(context, "u1"));
        assertFalse(AccountManager.isLinked(context, "u2"));
        assertEquals("AB12", AccountManager.getCode(context));
        assertSame(a.invitation, AccountManager.cachedInvite(context));
        // The answer survives in the prefs.
        AccountManager.cached = null;
        AdInfo again = AccountManager.loadAccount(context);
        assertEquals("AB12", again.code);
        assertEquals("https://share-a.example/i/INV", again.invitation.link);
    }

    @Test
    public void anUnpaidAnswerWithoutCodeIsStillAnAnswerAndExpired() throws Exception {
        long past = System.currentTimeMillis() - 3L * 86_400_000L;
        AdInfo a = AccountManager.store(context, new JSONObject()
                .put("ok", true).put("premium", false).put("pago", "pendiente").put("suscripcion", "vencida").put("vence", past));
        assertTrue(a.isValid());
        assertTrue(a.isExpired());
        assertTrue(a.requierePago());
        assertFalse(a.premium);
        // A state text carries no payment data: the payment screen shows "not available yet".
        assertNull(a.pago);
        assertTrue(a.daysLeft < 0);
        assertTrue(a.subscription.isExpired());
    }

    @Test
    public void inviteNeedsALinkAndPaymentOpensThePaymentScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AccountManager.shareInvite(activity, (Invitation) null));
        assertFalse(AccountManager.shareInvite(activity, new Invitation("c", "t", "e", 0, 0, 0, 0, 0, "")));
        assertTrue(AccountManager.shareInvite(activity, new Invitation("c", "Ven", "e", 0, 0, 0, 0, 0, "https://share-a.example/i/c")));
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        AccountManager.openPayment(activity);
        Intent pay = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dorvaro.mirror.PagoActivity", pay.getComponent().getClassName());
    }
}
