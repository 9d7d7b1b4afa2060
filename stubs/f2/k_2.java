// Stand-in for androidx.media3.common.TrackSelectionParameters (R8 name f2.k_2).
package f2;

import androidx.media3.common.TrackSelectionParameters;

public class k_2 extends TrackSelectionParameters {
    public k_2(j_2 builder) { super(builder.apply()); }
}
