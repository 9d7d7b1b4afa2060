package app.ui2;

import android.content.Context;

/** The user's profile on this device. */
public final class Profile {
    /** The id the server knows this install by. */
    public static String id(Context context) {
        return RelayRouter.getInstallId(context);
    }

    /** Whether the user has named a profile. */
    public static boolean isEnabled(Context context) {
        return !RelayRouter.getProfileName(context).isEmpty();
    }
}
