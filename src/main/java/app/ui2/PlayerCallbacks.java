package app.ui2;

/** What the embedded YouTube player reports to its owner: why it gave up ("youtube_sin_imagen", "youtube_parado", a page error code …). */
public interface PlayerCallbacks {
    void onError(String reason);
}
