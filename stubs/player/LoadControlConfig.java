// Stand-in for androidx.media3.exoplayer.DefaultLoadControl (made-up name player.LoadControlConfig), as its Builder builds it; R8 dropped the constant targetBufferBytes and prioritizeTimeOverSizeThresholds.
package player;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.DefaultLoadControl;

public class LoadControlConfig extends DefaultLoadControl {
    public LoadControlConfig(alloc.BufferAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs,
            int backBufferDurationMs, boolean retainBackBufferFromKeyframe) {
        super(allocator.r, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs, C.LENGTH_UNSET, false, backBufferDurationMs, retainBackBufferFromKeyframe);
    }

    /** DefaultLoadControl.assertGreaterOrEqual. */
    public static void checkAtLeast(int value1, int value2, String name1, String name2) {
        Assertions.checkArgument(value1 >= value2, name1 + " cannot be less than " + name2);
    }
}
