// Stand-in for androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackOptions (made-up name loading.FallbackCounts), wrapping the real one.
package loading;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public final class FallbackCounts {
    public final LoadErrorHandlingPolicy.FallbackOptions r;

    public FallbackCounts(int numberOfLocations, int numberOfExcludedLocations, int numberOfTracks, int numberOfExcludedTracks) {
        r = new LoadErrorHandlingPolicy.FallbackOptions(numberOfLocations, numberOfExcludedLocations, numberOfTracks, numberOfExcludedTracks);
    }
}
