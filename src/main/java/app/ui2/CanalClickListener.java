/*
 * Handles the buttons of the channel screen, with one listener instance per button, all sharing
 * the activity and told apart by action. The actions rotate to landscape, toggle the current
 * channel as a favorite, switch among three filter modes and open a country picker; any other
 * value calls b() on the activity's k() result.
 */
package app.ui2;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.dorvaro.mirror.CanalActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Clic de los controles de CanalActivity. Un listener por botón.
 */
public final class CanalClickListener implements View.OnClickListener {

    /**
     * 0 is rotation, 1 is favorite, 2 to 4 are filter modes, 5 is the country picker, and anything
     * else takes the default branch.
     */
    public final int action;
    public final CanalActivity activity;

    public CanalClickListener(CanalActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // When already in landscape, the watcher is started instead of requesting the same
                // orientation again.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.startOrientationWatcher();
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                return;
            case 1:
                // With no current channel the favorite click does nothing; otherwise the channel
                // list is rendered again, with false, after the toggle.
                if (activity.currentChannel != null) {
                    RelayRouter.toggleFavoriteChannel(activity, activity.currentChannel.id);
                    activity.renderChannels(false);
                }
                return;
            case 2:
                activity.setFilterMode(FilterMode.PAIS);
                return;
            case 3:
                activity.setFilterMode(FilterMode.FAVORITOS);
                return;
            case 4:
                activity.setFilterMode(FilterMode.TODOS);
                return;
            case 5:
                // The sorted pairs are kept as one iterable used both for the labels and for the
                // click handler, so a tapped index maps back to the same pair.
                Iterable paises = h7.i_2.B0(CountryCodes.sortChannelsByCountry(activity.channels), new SortComparator2(0, activity));
                ArrayList arrayList = new ArrayList(h7.k_2.e0(paises, 10));
                Iterator it = paises.iterator();
                while (it.hasNext()) {
                    g7.d_2 pair = (g7.d_2) it.next();
                    // Each label is the localized country name, two spaces and the pair's second
                    // value in parentheses; a pair of ES and 12 gives the name followed by "
                    // (12)".
                    arrayList.add(CountryCodes.localizedCountryName((String) pair.n) + "  (" + pair.o + ")");
                }
                String[] labels = (String[]) arrayList.toArray(new String[0]);
                g.f_2 builder = new g.f_2(activity)
                        .setTitle(Strings.get("canal.elige_pais", "Elige un país"));
                // The items and their click handler are set directly on the builder's parameter
                // object before c() is called.
                g.b_2 params = builder.a;
                params.o = (CharSequence[]) labels;
                params.q = new DialogClickHandler(activity, 0, paises);
                builder.c();
                return;
            default:
                activity.k().b();
        }
    }
}
