package app.ui2;

/** Timeout of one server probe (connect and read, each). */
public final class ServerProbe {
    public static final ServerProbe INSTANCE = new ServerProbe();

    public static long timeoutMillis() {
        return 5000L;
    }
}
