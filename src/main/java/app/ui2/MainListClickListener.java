/*
 * Handles a click in a selection dialog's list: the string at the clicked position becomes the
 * activity's selectedItem, the dialog closes, and the activity reloads its content.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.dorvaro.mirror.MainActivity;

import java.util.ArrayList;

public final class MainListClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final ArrayList items;

    public MainListClickListener(MainActivity mainActivity, ArrayList arrayList, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = mainActivity;
        this.items = arrayList;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int activeCount = MainActivity.activeCount;
        // The click position indexes items directly, so the list must be in the same order as the
        // adapter's rows.
        String selected = (String) this.items.get(i);
        MainActivity activity = this.activity;
        activity.selectedItem = selected;
        this.dialog.dismiss();
        activity.reloadContent();
    }
}
