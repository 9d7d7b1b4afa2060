package com.dorvaro.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.dorvaro.mirror.tele.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import app.ui2.AccountManager;
import app.ui2.AdInfo;
import app.ui2.DialogManager;
import app.ui2.PlaybackStore;
import app.ui2.RentaTiaConsent2;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.AppServerStandIn;
import ui.PagoClickListener;

/** The payment screen (and the TV's subscription panel) shows what the server says, copies the amount, and closes only once paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagoActivityTest {
    static AdInfo account(String estado, boolean requiere, String extraPago) throws Exception {
        return new AdInfo(new JSONObject("{\"codigo\":\"C1\",\"requiere_pago\":" + requiere + ",\"pago\":{\"estado\":\"" + estado
                + "\",\"titulo\":\"Tu pago\",\"texto\":\"Nota\",\"monto\":\"S/ 12\",\"numero\":\"987\",\"nombre\":\"Ana\",\"hasta\":\"21:00\"" + extraPago + "}}"), 1L);
    }

    @Test
    public void waitingShowsAmountNumberAndDeadline() throws Exception {
        PagoActivity a = Robolectric.buildActivity(PagoActivity.class).create().get();
        PagoActivity.aplicarEstado(a, account("esperando", true, ""));
        assertEquals("Tu pago", a.titulo.getText().toString());
        assertEquals("S/ 12", a.monto.getText().toString());
        assertTrue(a.numero.getText().toString().contains("987"));
        assertTrue(a.numero.getText().toString().contains("Ana"));
        assertTrue(a.estado.getText().toString().contains("21:00"));
        assertFalse(a.confirmado);
        new PagoClickListener(a, 0).b();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("S/ 12", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void paidButStillRequiredDoesNotClose() throws Exception {
        PagoActivity a = Robolectric.buildActivity(PagoActivity.class).create().get();
        PagoActivity.aplicarEstado(a, account("pagado", true, ""));
        assertFalse(a.confirmado);
        assertEquals("", a.monto.getText().toString());
        PagoActivity.aplicarEstado(a, account("pagado", false, ""));
        assertTrue(a.confirmado);
    }

    @Test
    public void serverMethodsReplaceTheFixedViews() throws Exception {
        PagoActivity a = Robolectric.buildActivity(PagoActivity.class).create().get();
        PagoActivity.aplicarEstado(a, account("esperando", true,
                ",\"metodos\":[{\"titulo\":\"Plin\",\"destacado\":\"S/ 12\",\"lineas\":[\"Al 987\"],\"botones\":[{\"texto\":\"Copiar\",\"accion\":\"copiar\",\"valores\":[\"987\"]},{\"texto\":\"x\",\"accion\":\"enlace\",\"valores\":[\"http://inseguro\"]}]}]"));
        assertEquals(View.GONE, a.monto.getVisibility());
        assertEquals(View.VISIBLE, a.metodosCaja.getVisibility());
        // title, highlighted, one line, and only the usable button (http links are dropped)
        assertEquals(4, a.metodosCaja.getChildCount());
    }

    /**
     * A TV whose account is stored asks the server for it at its start and shows its notice. TV Ajustes → "Tu
     * suscripción": "Invitar amigos" with no stored link asks the server for the account and shares the link it brings;
     * "Pagar" opens the payment screen, and back from it the TV reads the account again, so the panel's invite carries
     * the account's new text.
     */
    @Test
    @Config(application = MisStreamsApp.class)
    public void theTvSubscriptionPanelSharesTheInviteAndPagarOpensThePaymentScreen() throws Exception {
        File data = Files.createTempDirectory("datos").toFile();
        for (File f : new File("stubs/server/data").listFiles()) if (f.isFile()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        AppServerStandIn standIn = new AppServerStandIn(data, 0);
        System.setProperty("debug.misstreams.diaria", "http://127.0.0.1:" + standIn.port());
        Context app = RuntimeEnvironment.getApplication();
        File accounts = new File(data, "cuentas.json");
        try {
            // Sharing agreed to at an earlier start, so each resume runs the TV's start action (TvActivityActions 14).
            RentaTiaConsent2.instance = null;
            app.getSharedPreferences("cash_raven_prefs", 0).edit().putBoolean("consent_given", true)
                    .putBoolean("consent_accepted", true).putInt("terminos_v", 2).commit();
            // A new process: the account an earlier start stored is in the preferences only; the server's has expired.
            java.lang.reflect.Field cached = AccountManager.class.getDeclaredField("cached");
            cached.setAccessible(true);
            cached.set(null, null);
            app.getSharedPreferences("misstreams", 0).edit().putString("cuenta", "{\"codigo\":\"C1\"}").putLong("cuenta_ms", 1L).commit();
            Files.write(accounts.toPath(), new JSONObject().put(PlaybackStore.deviceId(app),
                    new JSONObject("{\"codigo\":\"C1\",\"aviso\":{\"motivo\":\"vencida\",\"texto\":\"Se acabó\"}}")).toString().getBytes(StandardCharsets.UTF_8));
            DialogManager.pendingDialogs.clear();
            DialogManager.activeDialogs.clear();
            org.robolectric.android.controller.ActivityController<TvActivity> screen = Robolectric.buildActivity(TvActivity.class).setup();
            TvActivity tv = screen.get();
            for (int i = 0; i < 200 && !DialogManager.pendingDialogs.containsKey("cuenta-vencida") && !DialogManager.activeDialogs.containsKey("cuenta-vencida"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(DialogManager.pendingDialogs.containsKey("cuenta-vencida") || DialogManager.activeDialogs.containsKey("cuenta-vencida"));
            Files.write(accounts.toPath(), new JSONObject().put(PlaybackStore.deviceId(tv),
                    new JSONObject("{\"codigo\":\"C1\",\"invitar\":{\"codigo\":\"INV\",\"texto\":\"Mira conmigo\",\"enlace\":\"https://share-a.example/i/INV\"}}")).toString().getBytes(StandardCharsets.UTF_8));
            tv.openScreen("ajustes");
            ((ViewGroup) tv.findViewById(R.id.tvAjustesLista)).getChildAt(6).performClick();
            assertNull(AccountManager.resolve(tv).invitation);
            TvUnionPairingTest.findText(tv.findViewById(R.id.tvAjustesDetalle), "Invitar amigos").performClick();
            Intent share = null;
            for (int i = 0; i < 200 && (share = shadowOf(tv).getNextStartedActivity()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            assertEquals("Mira conmigo https://share-a.example/i/INV", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
            TvUnionPairingTest.findText(tv.findViewById(R.id.tvAjustesDetalle), "Pagar").performClick();
            Intent pay = shadowOf(tv).getNextStartedActivity();
            assertEquals(PagoActivity.class.getName(), pay.getComponent().getClassName());
            // Paid: the server's account brings a new invite text; back on the TV, the panel still on screen shares it.
            Files.write(accounts.toPath(), new JSONObject().put(PlaybackStore.deviceId(tv),
                    new JSONObject("{\"codigo\":\"C1\",\"invitar\":{\"codigo\":\"INV\",\"texto\":\"Ya somos dos\",\"enlace\":\"https://share-a.example/i/INV\"}}")).toString().getBytes(StandardCharsets.UTF_8));
            screen.pause().resume();
            for (int i = 0; i < 200 && !"Ya somos dos".equals(tv.inviteText); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            TvUnionPairingTest.findText(tv.findViewById(R.id.tvAjustesDetalle), "Invitar amigos").performClick();
            share = shadowOf(tv).getNextStartedActivity();
            assertEquals("Ya somos dos https://share-a.example/i/INV", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            System.clearProperty("debug.misstreams.diaria");
            standIn.stop();
        }
    }

    @Test
    public void aBlankCodeShowsAnErrorWithoutAsking() {
        PagoActivity a = Robolectric.buildActivity(PagoActivity.class).create().get();
        a.codigo.setText("  ");
        new PagoClickListener(a, 3).b();
        assertEquals(View.VISIBLE, a.errorCodigo.getVisibility());
        assertTrue(a.usarCodigo.isEnabled());
    }
}
