package app.ui2;

import android.view.View;

import com.dorvaro.mirror.MainActivity;

/**
 * Clicks of the featured box's option chips ("Opción N"). Kind 2: play option {@code index} of the
 * featured program {@code matchId}; ignored when the box has moved on to another program or the
 * option is already the selected one.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int index;
    public final String matchId;
    public final int kind;

    public OptionClickListener(MainActivity activity, int index, String matchId, int kind) {
        this.activity = activity;
        this.index = index;
        this.matchId = matchId;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity a = this.activity;
        ProgramDetail current = (ProgramDetail) h7.i_2.p0(a.currentIndex, a.itemIds);
        String currentId = current == null ? "" : current.match != null ? current.match.id
                : current.channel != null ? current.channel.id : "";
        if (!currentId.equals(matchId) || a.retryCount == index) {
            return;
        }
        a.retryCount = index;
        a.errorText = "";
        a.infoText = "eligió la opción " + (index + 1);
        a.highlightTab(index);
        // Reloads the box with the chosen option.
        a.checkForUpdate();
    }
}
