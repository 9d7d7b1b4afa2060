package app.ui2;

/**
 * Merged small lambdas, by kind. 9: the arcade banner URL for the live strip (StartupProvider 9:
 * only when the WebView supports web-message listeners; it changes once an hour).
 */
public final class SimpleAction implements IdSupplier {
    public final int kind;

    public SimpleAction(int kind) {
        this.kind = kind;
    }

    @Override
    public String get() {
        return (String) new StartupProvider(kind).b();
    }
}
