package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The software-decoder fallback rule and the decoder order that goes with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaybackFallbackTest {
    private static final long WINDOW = 60_000L;

    @Before public void reset() {
        PlaybackFallback.softwareActive = false;
        PlaybackFallback.chipRetryAt = 0L;
        PlaybackFallback.chipOkAt = 0L;
    }

    private static PlaybackException decoderError() {
        return new PlaybackException("decoder", null, PlaybackException.ERROR_CODE_DECODING_FAILED);
    }

    @Test public void firstChipFailureRetriesTheChipAndARepeatedOneGoesToSoftware() {
        assertEquals(PlaybackFallback.Verdict.RETRY_CHIP, PlaybackFallback.classify(decoderError(), 10_000L, WINDOW));
        assertFalse(PlaybackFallback.softwareActive);
        assertEquals(PlaybackFallback.Verdict.SOFTWARE, PlaybackFallback.classify(decoderError(), 15_000L, WINDOW));
        assertTrue(PlaybackFallback.softwareActive);
        // Once in software, a decoder error is not the chip's any more: it counts as a cut.
        assertEquals(PlaybackFallback.Verdict.CUT, PlaybackFallback.classify(decoderError(), 16_000L, WINDOW));
    }

    @Test public void aFrameFromTheChipOrAnOldFailureStartsOver() {
        PlaybackFallback.classify(decoderError(), 10_000L, WINDOW);
        PlaybackFallback.chipOkAt = 12_000L; // the retry rendered video
        assertEquals(PlaybackFallback.Verdict.RETRY_CHIP, PlaybackFallback.classify(decoderError(), 20_000L, WINDOW));
        assertEquals(PlaybackFallback.Verdict.RETRY_CHIP, PlaybackFallback.classify(decoderError(), 20_000L + WINDOW + 1, WINDOW));
        assertFalse(PlaybackFallback.softwareActive);
    }

    @Test public void networkErrorsAreCutsAndLeaveTheDecoderStateAlone() {
        PlaybackException net = new PlaybackException("io", null, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS);
        assertEquals(PlaybackFallback.Verdict.CUT, PlaybackFallback.classify(net, 10_000L, WINDOW));
        assertEquals(0L, PlaybackFallback.chipRetryAt);
        assertEquals(PlaybackFallback.Verdict.RETRY_CHIP, PlaybackFallback.classify(decoderError(), 11_000L, WINDOW));
    }

    @Test public void softwareDecodersComeFirstKeepingTheSystemOrderOtherwise() {
        MediaCodecInfo hw1 = codec("c2.vendor.avc.decoder", false);
        MediaCodecInfo sw1 = codec("c2.android.avc.decoder", true);
        MediaCodecInfo hw2 = codec("OMX.vendor.avc.decoder", false);
        MediaCodecInfo sw2 = codec("OMX.google.h264.decoder", true);
        List<MediaCodecInfo> list = new ArrayList<>(Arrays.asList(hw1, sw1, hw2, sw2));
        list.sort(new ListComparator(18));
        assertEquals(Arrays.asList(sw1, sw2, hw1, hw2), list);
    }

    private static MediaCodecInfo codec(String name, boolean software) {
        return MediaCodecInfo.newInstance(name, MimeTypes.VIDEO_H264, MimeTypes.VIDEO_H264, null, !software, software, !software, false, false);
    }
}
