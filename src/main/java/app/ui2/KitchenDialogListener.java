/*
 * Dialog click handler for MainActivity with two modes. In mode 0, row 0 picks the match itself
 * and each later row opens the channel list of one recipe. Any other mode reopens the source
 * picker for the same entry.
 */
package app.ui2;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dorvaro.mirror.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class KitchenDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final MatchEntry kitchen;

    public KitchenDialogListener(MainActivity activity, MatchEntry entry, int i) {
        this.kind = i;
        this.activity = activity;
        this.kitchen = entry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.kind;
        MatchEntry entry = this.kitchen;
        MainActivity activity = this.activity;
        switch (i) {
            case 0:
                if (which == 0) {
                    activity.setMatch(entry, true);
                    return;
                }
                // Rows after the first map to recipes offset by one, e.g. which 3 opens
                // recipes.get(2).
                Recipe recipe = (Recipe) entry.recipes.get(which - 1);
                if (recipe.channels.isEmpty()) {
                    Toast.makeText(activity, "Esa cocina no trae canales.", 0).show();
                    return;
                }
                ArrayList arrayList = new ArrayList();
                Iterator it = recipe.channels.iterator();
                int i2 = 0;
                while (it.hasNext()) {
                    i2++;
                    Channel channel = (Channel) it.next();
                    // Labels are numbered from 1, e.g. "1.  name". Names for which F0 holds show
                    // as "(sin nombre)".
                    arrayList.add(i2 + ".  " + (c8.k_2.F0(channel.name) ? "(sin nombre)" : channel.name));
                }
                g.f_2 builder = new g.f_2(activity).setTitle(recipe.name);
                CharSequence[] items = (CharSequence[]) arrayList.toArray(new String[0]);
                // Picking a channel goes to ChoiceDialogListener in its mode 1, carrying this
                // entry and recipe.
                ChoiceDialogListener choiceListener = new ChoiceDialogListener(activity, entry, recipe, 1);
                g.b_2 params = builder.a;
                params.o = items;
                params.q = choiceListener;
                // The back button uses mode 1, which returns to the source picker rather than the
                // recipe list.
                builder.a("Atrás", new KitchenDialogListener(activity, entry, 1));
                builder.c();
                return;
            default:
                activity.showSourcePicker(entry);
                return;
        }
    }
}
