// Stand-in for androidx.profileinstaller.ProfileInstaller (R8 name u3.c_2).
// A forced write throws: no job reaches it. The only caller, TaskRunnable's last kind, passes false.
package u3;

import android.content.Context;
import androidx.profileinstaller.ProfileInstaller;
import java.util.concurrent.Executor;

public final class c_2 {
    /** EMPTY_DIAGNOSTICS */
    public static final ProfileInstaller.DiagnosticsCallback a = new ProfileInstaller.DiagnosticsCallback() {
        @Override public void onDiagnosticReceived(int code, Object data) {}
        @Override public void onResultReceived(int code, Object data) {}
    };

    private c_2() {}

    /** writeProfile(context, executor, diagnostics, forceWriteProfile); only the unforced write is public. */
    public static void t(Context context, Executor executor, ProfileInstaller.DiagnosticsCallback diagnostics, boolean forceWriteProfile) {
        if (forceWriteProfile) throw new UnsupportedOperationException("forced profile write");
        ProfileInstaller.writeProfile(context, executor, diagnostics);
    }
}
