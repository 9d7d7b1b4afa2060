// Stand-in for androidx.media3.common.TrackSelectionParameters.Builder (R8 name f2.j_2); the fields q, p, o are applied when f2.k_2 is built.
package f2;

import androidx.media3.common.TrackSelectionParameters;
import java.util.HashMap;

public class j_2 extends TrackSelectionParameters.Builder {
    /** overrides: i1.u0_2 track group to i1.v0_2 override. */
    public final HashMap q = new HashMap();
    public int p, o;

    public j_2(TrackSelectionParameters parameters) {
        super(parameters);
        p = parameters.ignoredTextSelectionFlags;
        o = parameters.preferredTextRoleFlags;
    }

    j_2 apply() {
        for (Object override : q.values()) addOverride(((i1.v0_2) override).r);
        setIgnoredTextSelectionFlags(p);
        setPreferredTextRoleFlags(o);
        return this;
    }

    public j_2 a(int trackType) { clearOverridesOfType(trackType); return this; }
    public j_2 g(int trackType, boolean disabled) { setTrackTypeDisabled(trackType, disabled); return this; }
    public j_2 e(String language) { setPreferredTextLanguage(language); return this; }
    public j_2 d(String language) { setPreferredAudioLanguage(language); return this; }
}
