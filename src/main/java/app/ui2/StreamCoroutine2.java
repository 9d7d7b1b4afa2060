package app.ui2;

import android.widget.TextView;
import android.widget.Toast;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Merged suspend blocks (launched on an activity's lifecycle scope), by kind:
 * <ul>
 * <li>8: the payment screen's poll. While the screen is resumed it asks the server for the account
 * (refreshed, on the IO dispatcher), shows it with PagoActivity.aplicarEstado and asks again after
 * the payment's pregunta_s seconds (5 s when unset, 2–60 s), until the payment is confirmed.</li>
 * <li>16: the TV's "Desvincular esta tele": leaves the Unión group on the IO dispatcher and shows
 * the outcome in the label.</li>
 * <li>1, 14, 15: the ficha detail loads (phone ficha, TV featured card, TV ficha), see FichaLoads.</li>
 * </ul>
 */
public final class StreamCoroutine2 extends m7.i_2 implements t7.p_2 {
    public final Object first;
    public final Object second;
    public final int kind;
    int label;

    public StreamCoroutine2(Object first, Continuation continuation, int kind) {
        this(first, null, continuation, kind);
    }

    /**
     * MainTask(7)'s (sender, completion) form: the drain of the debug messages kept while the server
     * did not answer, each handed to the sender (AnalyticsEventSender kind 1).
     */
    public StreamCoroutine2(Object sender, Continuation continuation) {
        this(sender, null, continuation, DEBUG_DRAIN);
    }

    static final int DEBUG_DRAIN = -1;

    public StreamCoroutine2(Object first, Object second, Continuation continuation, int kind) {
        super(2, continuation);
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((StreamCoroutine2) i(scope, (Continuation) continuation)).k(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Object value, Continuation completion) {
        return new StreamCoroutine2(first, second, completion, kind);
    }

    @Override
    public final Object k(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        switch (kind) {
            case 8:
                return pollPayment(result);
            case 16:
                return unlink(result);
            case DEBUG_DRAIN:
                // No code of the app keeps debug messages back (a failed one is only logged), so
                // none wait and the drain ends at once.
                StreamHelpers.debugPendingResult = Boolean.FALSE;
                StreamHelpers.pinReady = false;
                return kotlin.Unit.INSTANCE;
            case 1:
                return FichaLoads.cineFicha(this, result);
            case 14:
                return FichaLoads.cardSummary(this, result);
            case 15:
                return FichaLoads.teleFicha(this, result);
            default:
                throw new IllegalStateException("StreamCoroutine2: kind " + kind + " has no block");
        }
    }

    /** Kind 8: label 0 = ask, 1 = answer arrived, 2 = waited. */
    Object pollPayment(Object result) {
        android.app.Activity activity = (android.app.Activity) first;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        while (true) {
            switch (label) {
                case 0: {
                    label = 1;
                    result = ApiClient.io(this, () -> AccountManager.fetchAccount(activity, null, true));
                    if (result == suspended) return suspended;
                    // fall through with the answer
                }
                case 1: {
                    AdInfo info = (AdInfo) result;
                    if (activity.isFinishing() || activity.isDestroyed()) return kotlin.Unit.INSTANCE;
                    if (info != null) applyPayment(activity, info);
                    if (paymentConfirmed(activity)) return kotlin.Unit.INSTANCE;
                    int seconds = info != null && info.pago != null && info.pago.questionSeconds > 0 ? info.pago.questionSeconds : 5;
                    seconds = Math.max(2, Math.min(60, seconds));
                    label = 2;
                    result = kotlinx.coroutines.DelayKt.delay(seconds * 1000L, this);
                    if (result == suspended) return suspended;
                }
                // fall through: waited
                default:
                    label = 0;
            }
        }
    }

    // PagoActivity is reached by name (as ApiClient reaches ForcedUpdateManager): this shared group
    // must build even while the payment screen is left out of the build.
    static void applyPayment(android.app.Activity activity, AdInfo info) {
        try {
            activity.getClass().getMethod("aplicarEstado", activity.getClass(), AdInfo.class).invoke(null, activity, info);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("PagoActivity.aplicarEstado", e);
        }
    }

    static boolean paymentConfirmed(android.app.Activity activity) {
        try {
            return activity.getClass().getField("confirmado").getBoolean(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("PagoActivity.confirmado", e);
        }
    }

    /** Kind 16: label 0 = leave the group, 1 = the server's answer (Boolean). */
    Object unlink(Object result) {
        android.app.Activity activity = (android.app.Activity) first;
        TextView text = (TextView) second;
        if (label == 0) {
            label = 1;
            result = ApiClient.io(this, () -> UnionSync.unlink(activity));
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        }
        if (text != null) {
            text.setText(Strings.get("tele.union_separada", "Esta tele ya no está unida."));
        }
        if (!Boolean.TRUE.equals(result)) {
            Toast.makeText(activity, Strings.get("tele.union_separada_local", "La tele se desvinculó aquí; el servidor no contestó."), Toast.LENGTH_LONG).show();
        }
        UnionSync.scheduleRefresh();
        return kotlin.Unit.INSTANCE;
    }
}
