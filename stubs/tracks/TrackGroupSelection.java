// Stand-in for androidx.media3.exoplayer.trackselection.ExoTrackSelection (made-up name tracks.TrackGroupSelection).
package tracks;

import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public interface TrackGroupSelection extends ExoTrackSelection {
    default boolean isExcluded(int index, long nowMs) { return isTrackExcluded(index, nowMs); }
}
