package app.ui2;

import android.app.Activity;

import com.dorvaro.mirror.MainActivity;

/**
 * When the main screen may show server dialogs: not before the start is over (start logo gone,
 * no welcome, device-type question or tutorial on screen, no forced update waiting).
 */
public final class StartupState {
    /** When this process's start began (elapsed realtime): the app reads CrashReport's clock first thing in its onCreate. */
    public static volatile long startedAt = CrashReport.startedRealtime;

    private StartupState() {
    }

    public static boolean isReady(Activity activity) {
        if (activity == null || activity.isFinishing()) return false;
        if (!(activity instanceof MainActivity)) return true;
        MainActivity main = (MainActivity) activity;
        return main.logoView == null && main.welcomeView == null && main.tutorial == null && main.pendingUpdate == null
                && !main.deviceQuestionOpen;
    }
}
