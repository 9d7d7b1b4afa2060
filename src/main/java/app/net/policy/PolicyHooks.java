package app.net.policy;

import proxy.TrafficProxy;

/** What the sharing policy does when the user opts out: the lending proxy stops. */
public final class PolicyHooks {
    private PolicyHooks() {
    }

    public static void onOptOut() {
        TrafficProxy.stop();
    }
}
