package app.ui2;

/** Owner of an {@link EmbedPlayer}; the same callbacks as {@link PlayerCallbacks}. */
public interface EmbedListener extends PlayerCallbacks {
}
