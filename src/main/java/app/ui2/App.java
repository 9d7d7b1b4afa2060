package app.ui2;

/** App-wide switches. dispatchEnabled: whether the games page's messages are acted on (off while its panel is torn down). */
public final class App {
    public static final App INSTANCE = new App();
    public static volatile boolean dispatchEnabled = true;

    private App() {
    }
}
