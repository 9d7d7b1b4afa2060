package app.ui2;

import android.os.SystemClock;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException;

/**
 * Decoder fallback state, shared by every player of the process. A playback error is classified
 * as a cut ({@link Verdict#CUT}, not the decoder's fault), a first hardware-decoder failure
 * ({@link Verdict#RETRY_CHIP}: the same link once more through the hardware decoder after a pause)
 * or a repeated one ({@link Verdict#SOFTWARE}: the same link through the software decoder).
 * A hardware failure counts as repeated when the previous one came less than
 * {@code motor.chip_ventana_ms} (default 60 s) before it and no frame was rendered by the hardware
 * decoder in between.
 */
public final class PlaybackFallback {
    public enum Verdict { CUT, RETRY_CHIP, SOFTWARE }

    /** True while players are built with the software decoders first. */
    public static volatile boolean softwareActive;
    /** elapsedRealtime when the software path was last left. */
    public static volatile long lastSoftwareAt;
    /** elapsedRealtime of the last frame rendered through the hardware decoder. */
    public static volatile long chipOkAt;
    /** elapsedRealtime of the last hardware failure that got a retry through the hardware decoder (0 = none pending). */
    public static volatile long chipRetryAt;

    private PlaybackFallback() {}

    /** Whether the error comes from a video/audio decoder rather than from the network or the stream. */
    public static boolean isDecoderError(PlaybackException e) {
        int code = e.errorCode;
        if (code >= PlaybackException.ERROR_CODE_DECODER_INIT_FAILED && code <= PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED) {
            return true;
        }
        for (Throwable t = e.getCause(); t != null; t = t.getCause()) {
            if (t instanceof MediaCodecRenderer.DecoderInitializationException || t instanceof MediaCodecDecoderException
                    || t instanceof android.media.MediaCodec.CodecException) {
                return true;
            }
        }
        return false;
    }

    public static Verdict classify(PlaybackException e) {
        return classify(e, SystemClock.elapsedRealtime(), Strings.getLong(60000L, 5000L, 600000L, "motor.chip_ventana_ms"));
    }

    static Verdict classify(PlaybackException e, long now, long windowMs) {
        if (!isDecoderError(e) || softwareActive) {
            // Already in software, or not a decoder problem: the stream itself was cut.
            return Verdict.CUT;
        }
        boolean recentRetry = chipRetryAt > 0L && now - chipRetryAt < windowMs && chipOkAt < chipRetryAt;
        if (!recentRetry) {
            chipRetryAt = now;
            return Verdict.RETRY_CHIP;
        }
        chipRetryAt = 0L;
        softwareActive = true;
        return Verdict.SOFTWARE;
    }
}
