// Stand-in for androidx.media3.extractor.metadata.MetadataInputBuffer (made-up name buffers.DecodeRequest), wrapping the real one.
package buffers;

import androidx.media3.extractor.metadata.MetadataInputBuffer;
import java.nio.ByteBuffer;

public final class DecodeRequest {
    public final MetadataInputBuffer r;
    public final ByteBuffer data;

    public DecodeRequest(MetadataInputBuffer r) { this.r = r; data = r.data; }
}
