// Stand-in for androidx.media3.ui.PlayerControlView.TrackInformation (R8 name t3.m_2).
package t3;

public final class m_2 {
    public final i1.z0_2 a;
    public final int b;
    public final String c;

    public m_2(i1.z0_2 tracksGroup, int trackIndex, String trackName) { a = tracksGroup; b = trackIndex; c = trackName; }
}
