package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

/**
 * Plays the same link again (kind 0): address, title, referer and cookie as they were, once the
 * decoder path was switched (CallbackAction → PlayerActivity.retryLectorOnSameLink).
 */
public final class PlayerRetryTask implements Runnable {
    public final PlayerActivity activity;
    public final String url;
    public final String title;
    public final String referer;
    public final String cookie;
    public final int kind;

    public PlayerRetryTask(PlayerActivity activity, String url, String title, String referer, String cookie, int kind) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.referer = referer;
        this.cookie = cookie;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || url == null) return;
        PlayerActivity.startPlayback(activity, url, title, referer, cookie, null, null, null, null, null, null, false, 128);
    }
}
