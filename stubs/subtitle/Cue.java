// Stand-in for androidx.media3.extractor.text.CuesWithTiming (made-up name subtitle.Cue).
package subtitle;

import androidx.media3.extractor.text.CuesWithTiming;
import java.util.List;

public class Cue extends CuesWithTiming {
    public Cue(List<androidx.media3.common.text.Cue> cues, long startTimeUs, long durationUs) { super(cues, startTimeUs, durationUs); }
}
