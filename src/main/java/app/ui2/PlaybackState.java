package app.ui2;

/**
 * State of one movie playback as PlayerActivity keeps it: the message shown when it could not start,
 * the open attempts made, whether it is playing, how many times it rebuffered, and whether the
 * software decoder fallback is in use (then the hardware-decoder timestamps of PlaybackFallback are
 * not refreshed).
 */
public final class PlaybackState {
    public String message = "";
    public int attempts;
    public boolean playing;
    public int bufferCount;
    public boolean fallback;
}
