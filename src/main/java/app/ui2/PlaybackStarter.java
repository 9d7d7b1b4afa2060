/*
 * Holds every argument for a call to PlayerActivity.startPlayback that runs later; each call to b
 * makes the call once and returns g7.n_2.a. Both kinds make the same call, so kind changes nothing
 * about what b does.
 */
package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

import org.json.JSONObject;

public final class PlaybackStarter implements t7.a_2 {
    public final int kind;
    public final PlayerActivity activity;
    public final String url;
    public final String title;
    public final String quality;
    public final String referer;
    public final String cookie;
    public final String userAgent;
    public final String subtitleUrl;
    public final JSONObject headers;
    public final String extra;
    public final boolean autoPlay;

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                // Arguments follow constructor order, except that null fills the slot before
                // headers and 128 is always the last argument.
                PlayerActivity.startPlayback(this.activity, this.url, this.title, this.quality, this.referer, this.cookie, this.userAgent, this.subtitleUrl, null, this.headers, this.extra, this.autoPlay, 128);
                break;
            default:
                PlayerActivity.startPlayback(this.activity, this.url, this.title, this.quality, this.referer, this.cookie, this.userAgent, this.subtitleUrl, null, this.headers, this.extra, this.autoPlay, 128);
                break;
        }
        return g7.n_2.a;
    }

    /**
     * kind comes last here but is stored first; it only picks the branch in b.
     */
    public PlaybackStarter(PlayerActivity activity, String url, String title, String quality, String referer, String cookie, String userAgent, String subtitleUrl, JSONObject headers, String extra, boolean autoPlay, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.quality = quality;
        this.referer = referer;
        this.cookie = cookie;
        this.userAgent = userAgent;
        this.subtitleUrl = subtitleUrl;
        this.headers = headers;
        this.extra = extra;
        this.autoPlay = autoPlay;
    }
}
