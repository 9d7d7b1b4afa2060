package app.ui2;

import android.content.Context;

/** How the channel list is asked for: from which server, and with every channel (developer mode). */
public final class ChannelSettings {
    public static String source(Context context) {
        return RelayRouter.resolveServerHost(context);
    }

    public static boolean showAll(Context context) {
        return RelayRouter.isDeveloperMode(context);
    }
}
