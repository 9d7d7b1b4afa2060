// Stand-in for androidx.media3.extractor.text.ttml.TtmlStyle (made-up name styles.KeyGroup), a package-private class of the library.
// merge throws: no job reaches it. Its only caller, PlayerUiUtils.mergeByKeys (TtmlRenderUtil.resolveStyle), is called by nothing;
// the real TTML decoder resolves its own styles.
package styles;

public final class KeyGroup {
    /** TtmlStyle.chain is not reachable outside the library's ttml package. */
    public KeyGroup merge(KeyGroup ancestor) { throw new UnsupportedOperationException("TtmlStyle.chain is package-private"); }
}
