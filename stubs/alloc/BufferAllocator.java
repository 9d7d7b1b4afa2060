// Stand-in for androidx.media3.exoplayer.upstream.DefaultAllocator (made-up name alloc.BufferAllocator), as DefaultLoadControl.Builder makes it.
package alloc;

import androidx.media3.common.C;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

public final class BufferAllocator {
    public final DefaultAllocator r = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
}
