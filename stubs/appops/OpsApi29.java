// Stand-in for androidx.core.app.AppOpsManagerCompat.Api29Impl (made-up name appops.OpsApi29).
package appops;

import android.app.AppOpsManager;
import android.content.Context;

public final class OpsApi29 {
    private OpsApi29() {}

    public static AppOpsManager appOpsManager(Context context) { return context.getSystemService(AppOpsManager.class); }

    public static int checkOp(AppOpsManager manager, String op, int uid, String packageName) { return manager == null ? AppOpsManager.MODE_IGNORED : manager.checkOpNoThrow(op, uid, packageName); }

    public static String opPackageName(Context context) { return context.getOpPackageName(); }
}
