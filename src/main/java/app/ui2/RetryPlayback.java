package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

import org.json.JSONObject;

/**
 * Opens a direct stream again with every parameter of the failed attempt (PlayerEventListener3,
 * kind 1), after the decoder fallback chose how.
 */
public final class RetryPlayback implements Runnable {
    public final PlayerActivity activity;
    public final String url, title, referer, cookie, userAgent, origin, subtitleUrl;
    public final JSONObject headers;
    public final String extra;
    public final boolean fromRecording;
    public final int kind;

    public RetryPlayback(PlayerActivity activity, String url, String title, String referer, String cookie, String userAgent, String origin,
            String subtitleUrl, JSONObject headers, String extra, boolean fromRecording, int kind) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.referer = referer;
        this.cookie = cookie;
        this.userAgent = userAgent;
        this.origin = origin;
        this.subtitleUrl = subtitleUrl;
        this.headers = headers;
        this.extra = extra;
        this.fromRecording = fromRecording;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        PlayerActivity.startPlayback(activity, url, title, referer, cookie, userAgent, origin, subtitleUrl, null, headers, extra, fromRecording, 128);
    }
}
