/*
 * Reacts only when focus is gained, for three kinds of list items chosen by kind. Kind 0 starts a
 * TeleFichaLoadJob for the focused season when u7.h.a finds it differs from seasonSeleccionada and
 * nothing is rendering. Kind 1 previews the channel unless focus is blocked, being restored or the
 * list is updating. Any other kind selects a changed category id, then refreshes categories and
 * shows channels.
 */
package app.ui2;

import android.view.View;

import com.dorvaro.mirror.TeleFichaActivity;
import com.dorvaro.mirror.TvActivity;

public final class FocusChangeHandler implements View.OnFocusChangeListener {

    public final int kind;

    public final Object first;

    public final Object second;

    /**
     * kind is the middle argument, and the expected types differ per kind. Kind 0 needs
     * (ErrorInfo, TeleFichaActivity), kind 1 needs (TvActivity, ChannelTab) and the others need
     * (TvActivity, CategoryItem). A mismatch throws ClassCastException on the first focus change.
     */
    public FocusChangeHandler(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                ErrorInfo errorInfo = (ErrorInfo) first;
                TeleFichaActivity teleFichaActivity = (TeleFichaActivity) second;
                if (hasFocus && !u7.h.a(errorInfo.message, teleFichaActivity.seasonSeleccionada) && !teleFichaActivity.rendering) {
                    kotlinx.coroutines.Job job = teleFichaActivity.pendingJob;
                    if (job != null) {
                        d8.b0_2.d(job);
                    }
                    // The previous job is passed to d8.b0_2.d first. The new one is stored in
                    // pendingJob, so the next season focus hands it over the same way.
                    teleFichaActivity.pendingJob = d8.b0_2.q(androidx.lifecycle.j0_2.e(teleFichaActivity), null, new TeleFichaLoadJob(teleFichaActivity, errorInfo, null, 1), 3);
                    break;
                }
                break;
            case 1:
                TvActivity tvActivity = (TvActivity) first;
                ChannelTab channel = (ChannelTab) second;
                if (hasFocus) {
                    if (!tvActivity.focusBlocked && !tvActivity.restoringFocus && !tvActivity.updatingList) {
                        tvActivity.previewChannel(channel);
                        break;
                    }
                }
                break;
            default:
                TvActivity tvActivity2 = (TvActivity) first;
                String id = ((CategoryItem) second).id;
                if (hasFocus) {
                    if (!u7.h.a(tvActivity2.selectedCategoryId, id)) {
                        tvActivity2.selectedCategoryId = id;
                        tvActivity2.refreshCategories();
                        tvActivity2.showChannels(true);
                        break;
                    }
                }
                break;
        }
    }
}
