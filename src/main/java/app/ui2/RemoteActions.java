/*
 * Static factory that passes icon, title, description and PendingIntent straight to the
 * RemoteAction constructor.
 */
package app.ui2;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public abstract class RemoteActions {
    public static RemoteAction createRemoteAction(Icon icon0, String title, String description, PendingIntent pendingIntent0) {
        return new RemoteAction(icon0, title, description, pendingIntent0);
    }

    public static void doNothing() {
    }
}
