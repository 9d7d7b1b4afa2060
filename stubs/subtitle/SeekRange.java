// Stand-in for androidx.media3.extractor.text.SubtitleParser.OutputOptions (made-up name subtitle.SeekRange), wrapping the real one.
package subtitle;

import androidx.media3.extractor.text.SubtitleParser;

public final class SeekRange {
    public final SubtitleParser.OutputOptions r;
    public final long timeUs;
    public final boolean inclusive;

    public SeekRange(SubtitleParser.OutputOptions r) { this.r = r; timeUs = r.startTimeUs; inclusive = r.outputAllCues; }
}
