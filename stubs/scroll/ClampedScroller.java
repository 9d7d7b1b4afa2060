// Stand-in for androidx.core.widget.AutoScrollHelper.ClampedScroller (made-up name scroll.ClampedScroller,
// private in the library): the ramp-up / ramp-down of an auto-scroll.
package scroll;

public final class ClampedScroller {
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public float targetVelocityY;

    /** 0..0.5 while ramping up, then towards 1 while ramping down after stopTime. */
    public float getValueAt(long currentTime) {
        if (currentTime < startTime) return 0.0f;
        if (stopTime < 0 || currentTime < stopTime) {
            return 0.5f * constrain((currentTime - startTime) / (float) rampUpDuration);
        }
        return (1.0f - stopValue) + stopValue * constrain((currentTime - stopTime) / (float) rampDownDuration);
    }

    private static float constrain(float value) {
        return value < 0.0f ? 0.0f : Math.min(value, 1.0f);
    }
}
