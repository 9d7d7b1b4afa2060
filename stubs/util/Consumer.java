// Stand-in for androidx.media3.common.util.Consumer (made-up name util.Consumer).
package util;

public interface Consumer<T> extends androidx.media3.common.util.Consumer<T> {}
