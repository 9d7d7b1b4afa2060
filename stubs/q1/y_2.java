// Stand-in for androidx.media3.exoplayer.ExoPlayerImpl (R8 name q1.y_2): a real ExoPlayer, forwarded to, under the obfuscated names.
package q1;

import android.media.AudioDeviceInfo;
import android.os.Looper;
import androidx.media3.common.*;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.*;
import androidx.media3.exoplayer.analytics.*;
import androidx.media3.exoplayer.image.ImageOutput;
import androidx.media3.exoplayer.source.*;
import androidx.media3.exoplayer.trackselection.*;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;
import androidx.media3.exoplayer.video.spherical.CameraMotionListener;
import java.util.List;

public class y_2 extends ForwardingPlayer implements ExoPlayer {
    public final ExoPlayer exo;
    /** ExoPlayerImpl.listeners: {@code l.a(listener)} adds a Player.Listener. */
    public final Listeners l = new Listeners();
    /** BasePlayer.window, the scratch window of the obfuscated calls. */
    public final i1.s0_2 a = new i1.s0_2();
    public final r1.m_2 r;
    public final long u, v;
    /** ExoPlayerImpl.videoFormat, kept as the player reports it. */
    public i1.q_2 P;

    public y_2(ExoPlayer exo) {
        super(exo);
        this.exo = exo;
        AnalyticsCollector collector = exo.getAnalyticsCollector();
        this.r = collector instanceof r1.m_2 ? (r1.m_2) collector : null;
        this.u = exo.getSeekBackIncrement();
        this.v = exo.getSeekForwardIncrement();
        exo.addAnalyticsListener(new AnalyticsListener() {
            @Override public void onVideoInputFormatChanged(EventTime t, Format format, DecoderReuseEvaluation reuse) { P = new i1.q_2(format); }
            @Override public void onVideoDisabled(EventTime t, DecoderCounters counters) { P = null; }
        });
    }

    public final class Listeners {
        public void a(Player.Listener listener) { addListener(listener); }
        public void add(Player.Listener listener) { addListener(listener); }
    }

    public long p() { return getCurrentPosition(); }
    public void V(boolean playWhenReady) { setPlayWhenReady(playWhenReady); }
    public long u() { return getDuration(); }
    public void h0() { if (Looper.myLooper() != getApplicationLooper()) throw new IllegalStateException("Player is accessed on the wrong thread."); }
    public long i() { return getBufferedPosition(); }
    public int x() { return getPlaybackState(); }
    public f2.k_2 z() { return new f2.k_2(new f2.j_2(getTrackSelectionParameters())); }
    public void X(f2.k_2 parameters) { setTrackSelectionParameters(parameters); }
    public void b0() { stop(); }
    public int o() { return getCurrentMediaItemIndex(); }
    public boolean C() { return isPlaying(); }
    public boolean A(int command) { return isCommandAvailable(command); }
    public void P() { seekToDefaultPosition(); }
    public void H() { prepare(); }
    public i1.t0_2 r() { return new i1.t0_2(getCurrentTimeline()); }
    public void a0(float volume) { setVolume(volume); }
    public void O(long positionMs) { seekTo(positionMs); }
    public boolean D() { return isPlayingAd(); }
    public int l() { return getCurrentAdGroupIndex(); }
    public int m() { return getCurrentAdIndexInAdGroup(); }
    public long n() { return getCurrentLiveOffset(); }
    public void J(Player.Listener listener) { removeListener(listener); }
    public i1.a1_2 s() { return new i1.a1_2(getCurrentTracks()); }
    public boolean w() { return getPlayWhenReady(); }
    public void I() { release(); }
    public void a(AnalyticsListener listener) { addAnalyticsListener(listener); }
    public void a(r1.p_2 listener) { addAnalyticsListener(listener.r); }
    /** ExoPlayerImpl.videoDecoderCounters. */
    public f_2 Y() { return f_2.of(getVideoDecoderCounters()); }
    /** ExoPlayerImpl.playbackInfo: its timeline and playing period. */
    public v0_2 i0() { return new v0_2(this); }

    @Override public ExoPlaybackException getPlayerError() { return exo.getPlayerError(); }
    @Override public void addAudioOffloadListener(ExoPlayer.AudioOffloadListener a0) { exo.addAudioOffloadListener(a0); }
    @Override public void removeAudioOffloadListener(ExoPlayer.AudioOffloadListener a0) { exo.removeAudioOffloadListener(a0); }
    @Override public AnalyticsCollector getAnalyticsCollector() { return exo.getAnalyticsCollector(); }
    @Override public void addAnalyticsListener(AnalyticsListener a0) { exo.addAnalyticsListener(a0); }
    @Override public void removeAnalyticsListener(AnalyticsListener a0) { exo.removeAnalyticsListener(a0); }
    @Override public int getRendererCount() { return exo.getRendererCount(); }
    @Override public int getRendererType(int a0) { return exo.getRendererType(a0); }
    @Override public Renderer getRenderer(int a0) { return exo.getRenderer(a0); }
    @Override public TrackSelector getTrackSelector() { return exo.getTrackSelector(); }
    @Override public TrackGroupArray getCurrentTrackGroups() { return exo.getCurrentTrackGroups(); }
    @Override public TrackSelectionArray getCurrentTrackSelections() { return exo.getCurrentTrackSelections(); }
    @Override public Looper getPlaybackLooper() { return exo.getPlaybackLooper(); }
    @Override public Clock getClock() { return exo.getClock(); }
    @Override public void prepare(MediaSource a0) { exo.prepare(a0); }
    @Override public void prepare(MediaSource a0, boolean a1, boolean a2) { exo.prepare(a0, a1, a2); }
    @Override public void setMediaSources(List<MediaSource> a0) { exo.setMediaSources(a0); }
    @Override public void setMediaSources(List<MediaSource> a0, boolean a1) { exo.setMediaSources(a0, a1); }
    @Override public void setMediaSources(List<MediaSource> a0, int a1, long a2) { exo.setMediaSources(a0, a1, a2); }
    @Override public void setMediaSource(MediaSource a0) { exo.setMediaSource(a0); }
    @Override public void setMediaSource(MediaSource a0, long a1) { exo.setMediaSource(a0, a1); }
    @Override public void setMediaSource(MediaSource a0, boolean a1) { exo.setMediaSource(a0, a1); }
    @Override public void addMediaSource(MediaSource a0) { exo.addMediaSource(a0); }
    @Override public void addMediaSource(int a0, MediaSource a1) { exo.addMediaSource(a0, a1); }
    @Override public void addMediaSources(List<MediaSource> a0) { exo.addMediaSources(a0); }
    @Override public void addMediaSources(int a0, List<MediaSource> a1) { exo.addMediaSources(a0, a1); }
    @Override public void setShuffleOrder(ShuffleOrder a0) { exo.setShuffleOrder(a0); }
    @Override public ShuffleOrder getShuffleOrder() { return exo.getShuffleOrder(); }
    @Override public void setPreloadConfiguration(ExoPlayer.PreloadConfiguration a0) { exo.setPreloadConfiguration(a0); }
    @Override public ExoPlayer.PreloadConfiguration getPreloadConfiguration() { return exo.getPreloadConfiguration(); }
    @Override public void replaceMediaItem(int a0, MediaItem a1) { exo.replaceMediaItem(a0, a1); }
    @Override public void replaceMediaItems(int a0, int a1, List<MediaItem> a2) { exo.replaceMediaItems(a0, a1, a2); }
    @Override public void setAudioSessionId(int a0) { exo.setAudioSessionId(a0); }
    @Override public int getAudioSessionId() { return exo.getAudioSessionId(); }
    @Override public void setAuxEffectInfo(AuxEffectInfo a0) { exo.setAuxEffectInfo(a0); }
    @Override public void clearAuxEffectInfo() { exo.clearAuxEffectInfo(); }
    @Override public void setPreferredAudioDevice(AudioDeviceInfo a0) { exo.setPreferredAudioDevice(a0); }
    @Override public void setSkipSilenceEnabled(boolean a0) { exo.setSkipSilenceEnabled(a0); }
    @Override public boolean getSkipSilenceEnabled() { return exo.getSkipSilenceEnabled(); }
    @Override public void setScrubbingModeEnabled(boolean a0) { exo.setScrubbingModeEnabled(a0); }
    @Override public boolean isScrubbingModeEnabled() { return exo.isScrubbingModeEnabled(); }
    @Override public void setScrubbingModeParameters(ScrubbingModeParameters a0) { exo.setScrubbingModeParameters(a0); }
    @Override public ScrubbingModeParameters getScrubbingModeParameters() { return exo.getScrubbingModeParameters(); }
    @Override public void setVideoEffects(List<Effect> a0) { exo.setVideoEffects(a0); }
    @Override public void setVideoScalingMode(int a0) { exo.setVideoScalingMode(a0); }
    @Override public int getVideoScalingMode() { return exo.getVideoScalingMode(); }
    @Override public void setVideoChangeFrameRateStrategy(int a0) { exo.setVideoChangeFrameRateStrategy(a0); }
    @Override public int getVideoChangeFrameRateStrategy() { return exo.getVideoChangeFrameRateStrategy(); }
    @Override public void setVideoFrameMetadataListener(VideoFrameMetadataListener a0) { exo.setVideoFrameMetadataListener(a0); }
    @Override public void clearVideoFrameMetadataListener(VideoFrameMetadataListener a0) { exo.clearVideoFrameMetadataListener(a0); }
    @Override public void setCameraMotionListener(CameraMotionListener a0) { exo.setCameraMotionListener(a0); }
    @Override public void clearCameraMotionListener(CameraMotionListener a0) { exo.clearCameraMotionListener(a0); }
    @Override public PlayerMessage createMessage(PlayerMessage.Target a0) { return exo.createMessage(a0); }
    @Override public void setSeekParameters(SeekParameters a0) { exo.setSeekParameters(a0); }
    @Override public SeekParameters getSeekParameters() { return exo.getSeekParameters(); }
    @Override public void setForegroundMode(boolean a0) { exo.setForegroundMode(a0); }
    @Override public void setPauseAtEndOfMediaItems(boolean a0) { exo.setPauseAtEndOfMediaItems(a0); }
    @Override public boolean getPauseAtEndOfMediaItems() { return exo.getPauseAtEndOfMediaItems(); }
    @Override public Format getAudioFormat() { return exo.getAudioFormat(); }
    @Override public Format getVideoFormat() { return exo.getVideoFormat(); }
    @Override public DecoderCounters getAudioDecoderCounters() { return exo.getAudioDecoderCounters(); }
    @Override public DecoderCounters getVideoDecoderCounters() { return exo.getVideoDecoderCounters(); }
    @Override public void setHandleAudioBecomingNoisy(boolean a0) { exo.setHandleAudioBecomingNoisy(a0); }
    @Override public void setWakeMode(int a0) { exo.setWakeMode(a0); }
    @Override public void setPriority(int a0) { exo.setPriority(a0); }
    @Override public void setPriorityTaskManager(PriorityTaskManager a0) { exo.setPriorityTaskManager(a0); }
    @Override public boolean isSleepingForOffload() { return exo.isSleepingForOffload(); }
    @Override public boolean isTunnelingEnabled() { return exo.isTunnelingEnabled(); }
    @Override public boolean isReleased() { return exo.isReleased(); }
    @Override public void setImageOutput(ImageOutput a0) { exo.setImageOutput(a0); }
}
