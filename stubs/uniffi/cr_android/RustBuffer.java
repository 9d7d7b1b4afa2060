// Stand-in for the UniFFI RustBuffer of the cr_android bindings: with no native library, a buffer holds its bytes on the heap.
package uniffi.cr_android;

import java.nio.charset.StandardCharsets;

public class RustBuffer {
    public long capacity;
    public long len;
    public byte[] data = new byte[0];

    public static class ByValue extends RustBuffer {
        public static ByValue of(byte[] bytes) {
            ByValue buffer = new ByValue();
            buffer.data = bytes;
            buffer.len = bytes.length;
            buffer.capacity = bytes.length;
            return buffer;
        }
    }

    @Override
    public String toString() {
        return new String(data, 0, (int) len, StandardCharsets.UTF_8);
    }
}
