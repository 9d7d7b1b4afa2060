package app.ui2;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.io.File;
import kotlin.coroutines.Continuation;

/**
 * Class form of UpdateDownloadJob.kt's updateDownloadJob (launched by UpdateTask): downloads the
 * update APK and offers install or retry. Runs the body once; when it suspends, the resumption ends
 * the coroutine.
 */
public final class UpdateDownloadJob extends m7.i_2 implements t7.p_2 {
    public final boolean enabled;
    public final g.j_2 activity;
    public final refs.Holder noSpaceHolder;
    public final UpdateInfo updateInfo;
    public final File apkFile;
    public final String downloadUrl;
    public final ProgressBar progressBar;
    public final TextView statusTitle;
    public final TextView statusText;
    public final float density;
    public final Dialog dialog;
    public final LinearLayout buttonLayout;
    public final refs.Holder retryHolder;
    int label;

    public UpdateDownloadJob(boolean enabled, g.j_2 activity, refs.Holder noSpaceHolder, UpdateInfo updateInfo, File apkFile, String downloadUrl, ProgressBar progressBar,
            TextView statusTitle, TextView statusText, float density, Dialog dialog, LinearLayout buttonLayout, refs.Holder retryHolder, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.activity = activity;
        this.noSpaceHolder = noSpaceHolder;
        this.updateInfo = updateInfo;
        this.apkFile = apkFile;
        this.downloadUrl = downloadUrl;
        this.progressBar = progressBar;
        this.statusTitle = statusTitle;
        this.statusText = statusText;
        this.density = density;
        this.dialog = dialog;
        this.buttonLayout = buttonLayout;
        this.retryHolder = retryHolder;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((UpdateDownloadJob) i(scope, (Continuation) continuation)).k(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Object value, Continuation completion) {
        return new UpdateDownloadJob(enabled, activity, noSpaceHolder, updateInfo, apkFile, downloadUrl, progressBar, statusTitle, statusText,
                density, dialog, buttonLayout, retryHolder, completion);
    }

    @Override
    public final Object k(Object result) {
        if (label != 0) {
            kotlin.ResultKt.throwOnFailure(result);
            return kotlin.Unit.INSTANCE;
        }
        label = 1;
        Object r = UpdateDownloadJobKt.updateDownloadJob(enabled, activity, noSpaceHolder, updateInfo, apkFile, downloadUrl, progressBar,
                statusTitle, statusText, density, dialog, buttonLayout, retryHolder, this);
        if (r == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) return r;
        return kotlin.Unit.INSTANCE;
    }
}
