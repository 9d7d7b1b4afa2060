package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import kotlin.coroutines.Continuation;
import org.json.JSONObject;

/**
 * The account of this device (AccountRepository and AccountStore are this object too). The server
 * answers GET /cuenta?aparato=…&pais=… with the record that {@link AdInfo} reads; the last answer is
 * kept in the "misstreams" prefs (cuenta, cuenta_ms) so that the screens can read it without waiting.
 * The fetching members block: call them from a background dispatcher. Nothing here grants anything
 * by itself: premium, expiry and payment are only ever what the server said, and with no answer the
 * account is treated as not premium.
 */
public final class AccountManager {
    public static final AccountManager INSTANCE = new AccountManager(), instance = INSTANCE;
    static final String TAG = "MisStreams";
    public static volatile Context appContext;
    static volatile AdInfo cached;

    private AccountManager() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("misstreams", 0);
    }

    /** The last account the server sent, or {@link AdInfo#EMPTY}. */
    public static AdInfo cachedAccount(Context context) {
        AdInfo c = cached;
        if (c != null) return c;
        if (context == null) return AdInfo.EMPTY;
        appContext = context.getApplicationContext();
        SharedPreferences p = prefs(context);
        String text = p.getString("cuenta", null);
        if (text == null) return AdInfo.EMPTY;
        try {
            c = new AdInfo(new JSONObject(text), p.getLong("cuenta_ms", 0L));
        } catch (Exception e) {
            return AdInfo.EMPTY;
        }
        cached = c;
        return c;
    }

    public static AdInfo load(Context context) { return cachedAccount(context); }

    public static AdInfo loadAccount(Context context) { return cachedAccount(context); }

    public static AdInfo resolve(Context context) { return cachedAccount(context); }

    public static AdInfo forContext(Context context) { return cachedAccount(context); }

    public static AdInfo session(Context context) { return cachedAccount(context); }

    public static Invitation cachedInvite(Context context) { return cachedAccount(context).invitation; }

    /** The account code the user quotes to support ("Tu código"); "" before the first answer. */
    public static String getAccountCode(Context context) { return cachedAccount(context).code; }

    public static String getCode(Context context) { return cachedAccount(context).code; }

    public static String lookup(Context context) { return cachedAccount(context).code; }

    /** The id this device is known by on the server (the install id). */
    public static String getUserId(Context context) { return PlaybackStore.deviceId(context); }

    /** The server has an account for this device and it names this user (or names none). */
    public static boolean isLinked(Context context, String userId) {
        AdInfo a = cachedAccount(context);
        return a.isValid() && (a.userId.isEmpty() || a.userId.equals(userId));
    }

    /** The given record is a real, current answer from the server. */
    public static boolean isActive(Context context, AdInfo info) {
        return info != null && info.isValid();
    }

    public static boolean isLoggedIn() {
        return cachedAccount(appContext).isValid();
    }

    /**
     * Asks the server for the account, stores and returns it; null when the server could not be
     * reached or answered without an account.
     */
    public static AdInfo fetchAccount(Context context, String host) { return fetch(context, host, false); }

    public static AdInfo fetch(Context context, String host) { return fetch(context, host, false); }

    public static AdInfo fetchAccount(Context context, String host, boolean refresh) { return fetch(context, host, refresh); }

    /** Same as fetchAccount, telling the server to recompute the account (after a payment or a code). */
    public static AdInfo refresh(Context context, String deviceId) {
        return fetch(context, null, true);
    }

    static AdInfo fetch(Context context, String host, boolean refresh) {
        appContext = context.getApplicationContext();
        try {
            String query = "/cuenta?aparato=" + ApiClient.encodeParam(PlaybackStore.deviceId(context))
                    + "&pais=" + ApiClient.encodeParam(CountryCodes.networkCountry(context)) + (refresh ? "&refrescar=1" : "");
            JSONObject o = ApiClient.getJson(host, query);
            return store(context, o.optJSONObject("cuenta") != null ? o.optJSONObject("cuenta") : o);
        } catch (Exception e) {
            Log.d(TAG, "CUENTA no pude leer la cuenta: " + e);
            return null;
        }
    }

    /** Keeps a server answer as the current account; null when it names no account. */
    public static AdInfo store(Context context, JSONObject o) {
        AdInfo info = new AdInfo(o, System.currentTimeMillis());
        if (!info.isValid()) return null;
        cached = info;
        prefs(context).edit().putString("cuenta", o.toString()).putLong("cuenta_ms", info.fetchedAt).apply();
        return info;
    }

    /**
     * Sends a gift or payment code (POST /cuenta/codigo {aparato, codigo}). Returns null when the
     * server took it (the account is stored again), else the error text to show.
     */
    public static String redeemCode(Context context, String code) {
        JSONObject body = new JSONObject();
        try {
            body.put("aparato", PlaybackStore.deviceId(context)).put("codigo", code);
        } catch (Exception ignored) {
        }
        JSONObject reply = ApiClient.postJsonObject(null, "/cuenta/codigo", body);
        if (reply == null) {
            return Strings.get("tele.sin_servidor_momento", "No pude conectar con el servidor. Inténtalo en un momento.");
        }
        if (!reply.optBoolean("ok", false)) {
            String error = reply.optString("error");
            return error.isEmpty() ? Strings.get("pago.codigo_no_valido", "Ese código no es válido.") : error;
        }
        JSONObject account = reply.optJSONObject("cuenta");
        if (account != null) store(context, account);
        return null;
    }

    /**
     * The server says the account has expired: whatever premium the stored answer gave is gone
     * (ads come back) until a new answer says otherwise.
     */
    public static void handleExpired(Context context) {
        AdInfo a = cachedAccount(context);
        if (a.premium) {
            try {
                store(context, new JSONObject(a.json.toString()).put("premium", false).put("vencida", true));
            } catch (Exception ignored) {
            }
        }
        Log.d(TAG, "CUENTA vencida");
    }

    /** Whether the stored account removes ads. */
    public static boolean isPremium(Context context) {
        return context != null && cachedAccount(context).premium;
    }

    public static void openPayment(Context context) {
        Intent intent = new Intent(context, com.dorvaro.mirror.PagoActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The TV profile's "Pagar": the same payment screen. */
    public static void showAccount(Activity activity) { openPayment(activity); }

    /** Shares the invite link with the system's share sheet; false when there is no link yet. */
    public static boolean shareInvite(Activity activity, Invitation invitation) {
        if (invitation == null || c8.k_2.F0(invitation.link)) return false;
        String text = c8.k_2.F0(invitation.text) ? invitation.link : invitation.text + "\n" + invitation.link;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(send, Strings.get("pago.invitar_amigos", "Invitar amigos")));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean shareInvite(Activity activity, AdInfo info) {
        return shareInvite(activity, info == null ? null : info.invitation);
    }

    public static AccountManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        return INSTANCE;
    }

    /**
     * The condition of the "vencida" account dialog (ContextJob 1 via getInstance(ctx).create()):
     * the dialog stays up while the stored account is still expired, and closes once a fresh answer
     * says otherwise.
     */
    public final Object create() {
        return cachedAccount(appContext).isExpired();
    }

    // Suspend entry points (trailing Continuation): the request runs on Dispatchers.IO.

    /** suspend: the account (or null), fetched anew. */
    public final Object authenticate(Context context, String host, String deviceId, Continuation c) {
        Context ctx = context != null ? context : appContext;
        return ApiClient.io(c, () -> fetch(ctx, host, false));
    }

    /** suspend: the account code, fetched when none is stored yet (or refresh is set). */
    public final Object fetchCode(Context context, String host, boolean refresh, Continuation c) {
        Context ctx = context != null ? context : appContext;
        return ApiClient.io(c, () -> {
            if (refresh || getCode(ctx).isEmpty()) fetch(ctx, host, refresh);
            return getCode(ctx);
        });
    }
}
