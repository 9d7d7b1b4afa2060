/*
 * Handles a click on one choice in a selection list. If the choice differs from the activity's
 * selectedValue, it stores it, clears selectedSubValue and has MainActivity refresh the three text
 * views, list and dialog it was given.
 */
package app.ui2;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvaro.mirror.MainActivity;

public final class ValueSelectListener implements View.OnClickListener {
    public final MainActivity activity;
    public final androidx.appcompat.app.AlertDialog controller;
    public final TextView firstText;
    public final ListView listView;
    public final TextView secondText;
    public final TextView thirdText;
    public final String value;

    public ValueSelectListener(MainActivity mainActivity, String str, TextView textView, TextView textView2, TextView textView3, ListView listView, androidx.appcompat.app.AlertDialog listController) {
        this.activity = mainActivity;
        this.value = str;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.listView = listView;
        this.controller = listController;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        String currentValue = activity.selectedValue;
        String value = this.value;
        // Clicking the value already selected does nothing, so the sub-value is kept. A new value
        // resets selectedSubValue to the empty string, so no sub-choice made under the old value
        // remains.
        if (!u7.h.a(currentValue, value)) {
            activity.selectedValue = value;
            activity.selectedSubValue = "";
            MainActivity.updateSelection(this.firstText, this.secondText, this.thirdText, activity, this.listView, this.controller);
        }
    }
}
