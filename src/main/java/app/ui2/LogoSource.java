package app.ui2;

/**
 * A logo address to try, and whether it is drawn cropped to a circle. {@link Option} is the
 * concrete form (its {@code round} is {@code applyTransform}).
 */
public abstract class LogoSource {
    public final String url;
    public final boolean applyTransform;

    protected LogoSource(String url, boolean applyTransform) {
        this.url = url;
        this.applyTransform = applyTransform;
    }
}
