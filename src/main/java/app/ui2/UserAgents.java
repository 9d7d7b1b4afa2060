package app.ui2;

/** User agent the app's own requests and WebViews use ("motor.ua", see PlayerConfig). */
public final class UserAgents {
    private UserAgents() {}

    public static String defaultUserAgent() {
        return PlayerConfig.getUserAgent();
    }
}
