/*
 * Handles the choice made in three kinds of list dialog; the constructor's mode chooses which one,
 * and target, item and data are cast to that mode's types. Mode 0 opens a channel: row 0 opens the
 * given channel, and any other row opens the second value of the pair at which-1. Mode 1 takes the
 * option list at the chosen index of a recipe. On the live tab, when the recipe mode is a live
 * mode, it loads those options into the activity; otherwise it starts PlayerActivity with a JSON
 * plan. Any other mode passes the chosen entry to the adapter's selection handler.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.dorvaro.mirror.CanalActivity;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.tele.R;

import collections.CollectionUtils;
import collections.Clock;
import functions.Action3;
import tuples.Pair2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves three different dialogs with one click handler, chosen by mode; the meaning of target,
 * item and data depends on the mode.
 */
public final class ChoiceDialogListener implements DialogInterface.OnClickListener {

    /**
     * 0 and 1 pick the channel and recipe cases; every other value goes to the default case.
     */
    public final int mode;

    public final Object target;

    public final Object item;

    public final Object data;

    public ChoiceDialogListener(Object target, Object item, Object data, int mode) {
        this.mode = mode;
        this.target = target;
        this.item = item;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            switch (this.mode) {
                case 0: {
                    MainActivity activity = (MainActivity) this.target;
                    Channel2 channel = (Channel2) this.item;
                    ArrayList arrayList = (ArrayList) this.data;
                    // Row 0 is the channel itself; the other rows are shifted by one, so which 3
                    // opens the pair at index 2.
                    if (which == 0) {
                        int defaultIndex = MainActivity.DEFAULT_INDEX;
                        ApertureQueue.openChannel(activity, channel, "", 4);
                    } else {
                        int defaultIndex = MainActivity.DEFAULT_INDEX;
                        int launchMode = CanalActivity.DEFAULT_INDEX;
                        Pair2 pair = (Pair2) arrayList.get(which - 1);
                        ApertureQueue.openChannel(activity, (Channel2) pair.second, null, 8);
                    }
                    return;
                }
                case 1: {
                    MainActivity activity = (MainActivity) this.target;
                    Match match = (Match) this.item;
                    Recipe recipe = (Recipe) this.data;
                    String recipeName = recipe.name;
                    int defaultIndex = MainActivity.DEFAULT_INDEX;
                    // which indexes recipe.options directly, so the dialog rows must follow the
                    // order of the options.
                    List list = Clock.asList(recipe.options.get(which));
                    Set set = StreamController.liveModes;
                    String modeName = recipe.mode;
                    String source = recipe.source;
                    // Both tests must pass: a live mode alone, while another tab is shown, still
                    // goes to the player.
                    if (set.contains(modeName) && activity.selectedTab == R.id.tab_live) {
                        ArrayList list1 = new ArrayList<ChannelOption>(CollectionUtils.sizeOrDefault(list, 10));
                        for (Object ch : list) {
                            Channel channel = (Channel) ch;
                            ChannelOption channelOption = new ChannelOption(
                                    source, modeName, channel.url, recipeName, channel.label, channel.detail, null, false, false, 448);
                            list1.add(channelOption);
                        }
                        // The match, the cached items and the texts are set before checkForUpdate,
                        // so that call sees the new source.
                        activity.setMatch(match, false);
                        activity.cachedItems = list1;
                        activity.errorText = "";
                        activity.infoText = "eligió una fuente";
                        activity.checkForUpdate();
                        Toast.makeText(activity, source.concat(" en la caja"), Toast.LENGTH_SHORT).show();
                    } else {
                        // Each option becomes an object with keys f, m, u, fa and r; the array is
                        // passed as the "plan" extra in text form.
                        JSONArray array = new JSONArray();
                        for (Object ch : list) {
                            Channel channel = (Channel) ch;
                            JSONObject json = new JSONObject()
                                    .put("f", source)
                                    .put("m", modeName)
                                    .put("u", channel.url)
                                    .put("fa", recipe.extra)
                                    .put("r", recipeName);
                            array.put(json);
                        }
                        Intent intent = new Intent(activity, PlayerActivity.class);
                        intent.putExtra("name", match.name);
                        intent.putExtra("titulo", match.title());
                        intent.putExtra("mode", "match");
                        intent.putExtra("plan", array.toString());
                        activity.startActivity(intent);
                        Toast.makeText(activity, "Probando solo ".concat(source), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                default: {
                    FilterAdapter adapter = (FilterAdapter) this.target;
                    Match match = (Match) this.item;
                    SourceEntry entry = (SourceEntry) this.data;
                    ((Action3) adapter.selectionHandler).invoke(match, entry.label, entry.value);
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Only the JSONObject.put calls can throw a checked exception here.
            throw rethrowUnchecked(throwable);
        }
    }

    // Lets the checked JSONException pass through without being declared.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
