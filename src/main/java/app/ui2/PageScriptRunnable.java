package app.ui2;

import android.webkit.WebView;

import com.dorvaro.mirror.PlayerActivity;

/** Runs the stream-detection script in the player's scraping WebView (the {@code round}-th time). */
public final class PageScriptRunnable implements Runnable {
    public final PlayerActivity activity;
    public final int round;
    public final WebView webView;
    public final String script;

    public PageScriptRunnable(PlayerActivity activity, int round, WebView webView, String script) {
        this.activity = activity;
        this.round = round;
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        if (activity.finished) return;
        try {
            webView.evaluateJavascript(script, null);
        } catch (RuntimeException ignored) {
            // A destroyed WebView ends the rounds quietly.
        }
    }
}
