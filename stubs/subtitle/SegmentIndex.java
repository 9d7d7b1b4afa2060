// Stand-in for androidx.media3.extractor.text.Subtitle (made-up name subtitle.SegmentIndex), under the names the code uses.
package subtitle;

import androidx.media3.extractor.text.Subtitle;
import java.util.List;

public interface SegmentIndex extends Subtitle {
    default long timeUsAt(int index) { return getEventTime(index); }
    default List<androidx.media3.common.text.Cue> cuesAt(long timeUs) { return getCues(timeUs); }
    default int size() { return getEventTimeCount(); }
    default int indexOf(long timeUs) { return getNextEventTimeIndex(timeUs); }
}
