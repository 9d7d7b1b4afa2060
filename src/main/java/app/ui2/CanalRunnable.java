package app.ui2;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.dorvaro.mirror.CanalActivity;

import java.util.List;

/** Implementa un Runnable específico de la actividad de canal. La implementación depende de "taskType". */

public final class CanalRunnable implements Runnable {
    public final CanalActivity canal;
    public final int taskType;

    /**
     * i picks the job: 0 refreshes the back button, 1 lays out controls, and any other value
     * resumes the channel.
     */
    public CanalRunnable(CanalActivity canal, int i) {
        this.taskType = i;
        this.canal = canal;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                CanalActivity.updateBackButton(this.canal);
                return;
            case 1:
                this.canal.layoutControls();
                return;
            default:
                CanalActivity activity = this.canal;
                Channel2 c2;
                c2 = activity.currentChannel;
                // Resumes only if the activity was stopped while in a channel, a channel is set
                // and the visible list is non-empty.
                if (activity.stoppedInCanal && c2 != null && !((List) activity.options).isEmpty()) {
                    // The flag stays set when finishing or below STARTED, so a later run can still
                    // resume.
                    if (activity.isFinishing() || activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
                        return;
                    }
                    String suffix;
                    // Cleared before playing so the resume happens once.
                    activity.stoppedInCanal = false;
                    // selectedOption is 0-based. The log shows the 1-based option only for
                    // non-first choices.
                    if (activity.selectedOption > 0) {
                        StringBuilder sb = new StringBuilder(" (opción ");
                        sb.append(activity.selectedOption + 1);
                        sb.append(")");
                        suffix = sb.toString();
                    } else {
                        suffix = "";
                    }
                    Log.d("MisStreams", "CANAL vuelve: otra vez '" + c2.name + "'" + suffix);
                    activity.playChannel(c2, activity.selectedOption);
                    return;
                }
                return;
        }
    }
}
