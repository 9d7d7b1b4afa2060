package app.ui2;

/**
 * When a playing stream counts as having lost its picture ("motor.imagen_perdida_*"): the share
 * of dropped frames in percent, the minimum frames a window must have to count, the window length
 * and how many bad windows in a row; then the log tag, the reason given, whether to switch at once
 * and whether the policy applies at all.
 */
public final class ImageLossPolicy {
    public final int lossPercent;
    public final int minFrames;
    public final long windowMs;
    public final int windows;
    public final String tag;
    public final String reason;
    public final boolean switchAtOnce;
    public final t7.a_2 enabled;

    public ImageLossPolicy(int lossPercent, int minFrames, long windowMs, int windows, String tag, String reason,
                           boolean switchAtOnce, t7.a_2 enabled) {
        this.lossPercent = lossPercent;
        this.minFrames = minFrames;
        this.windowMs = windowMs;
        this.windows = windows;
        this.tag = tag;
        this.reason = reason;
        this.switchAtOnce = switchAtOnce;
        this.enabled = enabled;
    }

}
