package app.ui2;

/** Decodes a text (Base64 in pages, see StreamUrlExtractor) to bytes. */
@FunctionalInterface
public interface ByteDecoder {
    byte[] decode(String text);
}
