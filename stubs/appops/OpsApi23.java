// Stand-in for androidx.core.app.AppOpsManagerCompat.Api23Impl (made-up name appops.OpsApi23).
package appops;

import android.app.AppOpsManager;
import android.content.Context;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

public final class OpsApi23 {
    private OpsApi23() {}

    public static String permissionToOp(String permission) { return AppOpsManagerCompat.permissionToOp(permission); }

    public static int noteProxyOp(AppOpsManager manager, String op, String proxiedPackageName) { return manager.noteProxyOp(op, proxiedPackageName); }

    public static <T> T systemService(Context context, Class<T> serviceClass) { return ContextCompat.getSystemService(context, serviceClass); }
}
