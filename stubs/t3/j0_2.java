// Stand-in for androidx.media3.ui.TrackSelectionView.TrackInfo (R8 name t3.j0_2).
package t3;

public final class j0_2 {
    public final i1.z0_2 a;
    public final int b;

    public j0_2(i1.z0_2 trackGroup, int trackIndex) { a = trackGroup; b = trackIndex; }
}
