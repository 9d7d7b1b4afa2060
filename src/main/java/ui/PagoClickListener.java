package ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import app.ui2.AccountManager;
import app.ui2.AdInfo;
import app.ui2.ApiClient;
import app.ui2.Payment;
import app.ui2.Strings;
import com.dorvaro.mirror.PagoActivity;

/**
 * The fixed buttons of the payment screen, one kind each: 0 copy the amount, 1 copy the number,
 * 2 open the Yape app, 3 send the typed code, 4 invite friends, 5 close.
 */
public final class PagoClickListener implements t7.a_2 {
    public static final String YAPE = "com.bcp.innovacxion.yapeapp";

    public final PagoActivity activity;
    public final int kind;

    public PagoClickListener(PagoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object b() {
        PagoActivity a = activity;
        AdInfo info = a.estadoPago;
        Payment pago = info != null ? info.pago : null;
        switch (kind) {
            case 0:
                a.copiarAlPortapapeles(Strings.get("pago.monto", "Monto"), pago != null ? pago.amount : null);
                break;
            case 1:
                a.copiarAlPortapapeles(Strings.get("pago.numero", "Número"), pago != null ? pago.number : null);
                break;
            case 2: {
                Intent launch = a.getPackageManager().getLaunchIntentForPackage(YAPE);
                if (launch != null) a.abrirApp(launch, "Yape");
                break;
            }
            case 3:
                sendCode(a);
                break;
            case 4:
                if (!AccountManager.shareInvite(a, info != null && info.invitation != null ? info : AccountManager.loadAccount(a))) {
                    Toast.makeText(a, Strings.get("compartir.invitar_sin_enlace", "Aún no tengo tu enlace para invitar. Prueba en un momento."), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                a.finish();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    /** The code goes to the server off the main thread; an error shows under the field, a success re-applies the account. */
    static void sendCode(PagoActivity a) {
        String code = a.codigo.getText().toString().trim();
        if (code.isEmpty()) {
            a.errorCodigo.setText(Strings.get("pago.escribe_tu_codigo", "Escribe tu código"));
            a.errorCodigo.setVisibility(View.VISIBLE);
            return;
        }
        a.usarCodigo.setEnabled(false);
        a.errorCodigo.setVisibility(View.GONE);
        ApiClient.pool.execute(() -> {
            String error = AccountManager.redeemCode(a, code);
            a.runOnUiThread(() -> {
                if (a.isFinishing() || a.isDestroyed()) return;
                a.usarCodigo.setEnabled(true);
                if (error != null) {
                    a.errorCodigo.setText(error);
                    a.errorCodigo.setVisibility(View.VISIBLE);
                } else {
                    a.codigo.setText("");
                    AdInfo now = AccountManager.cachedAccount(a);
                    if (now.isValid()) PagoActivity.aplicarEstado(a, now);
                }
            });
        });
    }
}
