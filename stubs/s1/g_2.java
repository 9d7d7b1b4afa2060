// Stand-in for androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver (R8 name s1.g_2), wrapping the real one; i and h are its audio attributes and routed device.
// a throws: no job reaches it. Only ControlReceiver's default kind (3 and up) calls it, the receiver's own HDMI broadcast receiver; no app code
// builds that kind (the real AudioCapabilitiesReceiver registers its own).
package s1;

import android.media.AudioDeviceInfo;
import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;

public final class g_2 {
    public final AudioCapabilitiesReceiver r;
    public AudioAttributes i;
    public AudioDeviceInfo h;

    public g_2(AudioCapabilitiesReceiver r, AudioAttributes audioAttributes, AudioDeviceInfo routedDevice) { this.r = r; i = audioAttributes; h = routedDevice; }

    /** onNewAudioCapabilities is private to the library, which runs its own receiver. */
    public void a(d_2 capabilities) { throw new UnsupportedOperationException("AudioCapabilitiesReceiver.onNewAudioCapabilities is private"); }
}
