package app.ui2;

import android.os.SystemClock;

/** The server's last notice ("aviso" of an error reply) and when it came (elapsedRealtime ms). */
public final class ServerStatus {
    public static volatile String message = "", lastError = "";
    public static volatile long messageAt, lastErrorAt;

    static void set(String text) {
        long now = SystemClock.elapsedRealtime();
        message = lastError = text;
        messageAt = lastErrorAt = now;
        tele.util.AppConfig.noteServerMessage(text, now);
    }
}
