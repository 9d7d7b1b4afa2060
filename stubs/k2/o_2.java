// Stand-in for androidx.media3.extractor.ExtractorInput (R8 name k2.o_2), wrapping the real one.
package k2;

import androidx.media3.extractor.ExtractorInput;
import java.io.IOException;

public final class o_2 {
    public final ExtractorInput r;

    public o_2(ExtractorInput r) { this.r = r; }

    /** peekFully; R8 dropped the IOException from the signature, so it is rethrown unchecked. */
    public void v(byte[] target, int offset, int length) {
        try { r.peekFully(target, offset, length); } catch (IOException e) { o_2.<RuntimeException>rethrow(e); }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T { throw (T) t; }
}
