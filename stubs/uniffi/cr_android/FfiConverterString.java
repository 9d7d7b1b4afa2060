// Stand-in for the UniFFI String converter of the cr_android bindings (UTF-8 bytes in a RustBuffer).
package uniffi.cr_android;

import java.nio.charset.StandardCharsets;

public final class FfiConverterString {
    public static final FfiConverterString INSTANCE = new FfiConverterString();

    public String lift(RustBuffer.ByValue value) {
        return value.toString();
    }

    public RustBuffer.ByValue lower(String value) {
        return RustBuffer.ByValue.of(value.getBytes(StandardCharsets.UTF_8));
    }
}
