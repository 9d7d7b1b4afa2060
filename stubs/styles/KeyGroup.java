// Stand-in for androidx.media3.extractor.text.ttml.TtmlStyle (made-up name styles.KeyGroup), a package-private class of the library.
package styles;

public final class KeyGroup {
    /** TtmlStyle.chain is not reachable outside the library's ttml package. */
    public KeyGroup merge(KeyGroup ancestor) { throw new UnsupportedOperationException("TtmlStyle.chain is package-private"); }
}
