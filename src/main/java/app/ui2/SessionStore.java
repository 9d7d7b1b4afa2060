package app.ui2;

import android.content.Context;

/**
 * The featured-box session in progress, if any: deep links that arrive meanwhile are not taken
 * (the user is watching).
 */
public final class SessionStore {
    private SessionStore() {
    }

    /** The running session's controller, or null when nothing plays in the featured box. */
    public static StreamController current(Context context) {
        if (context instanceof com.dorvaro.mirror.MainActivity) {
            StreamController controller = ((com.dorvaro.mirror.MainActivity) context).adapter;
            if (controller != null && controller.running) return controller;
        }
        return null;
    }
}
