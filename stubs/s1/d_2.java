// Stand-in for androidx.media3.exoplayer.audio.AudioCapabilities (R8 name s1.d_2), wrapping the real one.
package s1;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;

public final class d_2 {
    public static final d_2 c = new d_2(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES);
    public final AudioCapabilities r;

    public d_2(AudioCapabilities r) { this.r = r; }

    /** getCapabilitiesInternal(context, intent, ...); the public getCapabilities reads the same sticky HDMI intent itself. */
    public static d_2 b(Context context, Intent intent, AudioAttributes audioAttributes, AudioDeviceInfo routedDevice) {
        return new d_2(AudioCapabilities.getCapabilities(context, audioAttributes, routedDevice));
    }
}
