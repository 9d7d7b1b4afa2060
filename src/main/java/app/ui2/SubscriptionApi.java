package app.ui2;

import android.content.Context;

/** The TV profile's subscription summary: the account as the server sends it now (its .subscription), or null. */
public final class SubscriptionApi {
    public static final SubscriptionApi INSTANCE = new SubscriptionApi();

    private SubscriptionApi() {
    }

    public static AdInfo fetchStatus(Context context, String host) {
        return AccountManager.fetchAccount(context, host);
    }
}
