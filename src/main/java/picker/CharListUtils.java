package picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui2.PickerItem;

/** The profile's country picker: a single-choice list of countries, the automatic entry first. */
public final class CharListUtils {
    private CharListUtils() {
    }

    /** A list holding one code (the picker's first, automatic, entry is ""). */
    public static List<String> toCharList(String code) {
        return new ArrayList<>(Collections.singletonList(code));
    }

    /**
     * Shows the items with the current code checked ("" for automatic). A pick hands its code to
     * onPicked and closes the dialog; the automatic row shows the detected country beside it.
     */
    public static void showPicker(Activity activity, String title, List<PickerItem> items, String current, t7.l_2 onPicked) {
        String[] labels = new String[items.size()];
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            PickerItem item = items.get(i);
            labels[i] = item.fixed == null || item.fixed.isEmpty() ? item.label : item.label + "  ·  " + item.fixed;
            if (item.code.equals(current == null ? "" : current)) checked = i;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    dialog.dismiss();
                    onPicked.a(items.get(which).code);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
