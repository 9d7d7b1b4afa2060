/*
 * Dispatches a click to one of twelve behaviours chosen by kind, reading its three untyped
 * arguments through casts whose types depend on that kind. Kinds 0 to 10 each cover one screen
 * action: toggling a consent box, choosing a season, saving a favorite, opening or skipping an ad
 * link, scrolling to a live-event section, cancelling next-episode autoplay, refreshing a favorite
 * star or closing a dialog to show results. Any other kind goes to the consent class's d method
 * together with the clicked view. A wrong argument type for the kind fails with a
 * ClassCastException when the click happens, not when the listener is built.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CharListUtils;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

import io.rentatia.sdk.RentaTiaConsent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Acciones al pulsar un ítem (abrir ficha, alternar favorito, omitir anuncio…). kind elige la acción.
 */
public final class ActionClickListener3 implements View.OnClickListener {

    /**
     * Selects the branch of onClick; values outside 0 to 10 fall to the default branch.
     */
    public final int kind;
    /**
     * Arguments whose meaning and type depend on kind; for example kind 2 expects the season list,
     * the detail activity and the current series detail, in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionClickListener3(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // Flips the n flag and shows the checked or unchecked box image; the label is
                // hidden when the flag becomes true, and its visibility is left unchanged when it
                // becomes false.
                u7.k_2 consentState = (u7.k_2) first;
                ImageView image = (ImageView) second;
                TextView label = (TextView) third;
                boolean en = !consentState.n;
                consentState.n = en;
                image.setImageResource(en ? R.drawable.ic_casilla_marcada : R.drawable.ic_casilla);
                if (consentState.n) {
                    label.setVisibility(View.INVISIBLE);
                }
                return;
            case 1:
                ChannelAdapter channelAdapter = (ChannelAdapter) first;
                Channel2 channel2 = (Channel2) second;
                String str = (String) third;
                ((t7.p_2) channelAdapter.listener).h(channel2, str);
                return;
            case 2:
                List seasons = (List) first;
                CineFichaActivity activity = (CineFichaActivity) second;
                SeriesDetail item = (SeriesDetail) third;
                // Builds one label per season from its code through the Temporada {n} template,
                // keeping list order so label i belongs to season i.
                ArrayList arrayList = new ArrayList(h7.k_2.e0(seasons, 10));
                Iterator it = seasons.iterator();
                while (it.hasNext()) {
                    arrayList.add(Strings.format("cine.temporada", "Temporada {n}", new g7.d_2[]{new g7.d_2("n", ((ErrorInfo) it.next()).code)}));
                }
                // The picker may be at most the screen height minus 24dp; for a 1920px screen at
                // density 2.0 this gives 1920 - 48 = 1872px.
                int maxHeight = activity.getResources().getDisplayMetrics().heightPixels - ((int) (activity.getDensity() * 24));
                TextView textView = activity.seasonText;
                // Without the season text view there is nothing to anchor the picker to, so the
                // click ends by throwing instead of continuing.
                if (textView == null) {
                    u7.h.d("temporada");
                    throw null;
                }
                Iterator it2 = seasons.iterator();
                // Finds the index of the first season whose message equals the current item's id,
                // or -1 when none matches; this index goes to the picker along with the labels.
                int i4 = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        i4 = -1;
                        break;
                    } else if (u7.h.a(((ErrorInfo) it2.next()).message, item.id)) {
                        break;
                    } else {
                        i4++;
                    }
                }
                // Opens the picker with the labels, the height limit and that index; a choice is
                // handled by a ListFilterAction built from the same season list, item and
                // activity.
                android.support.v4.media.session.b_2.c(activity, textView, arrayList, maxHeight, i4, (functions.Action) new ListFilterAction(seasons, item, activity, 0)::invoke);
                return;
            case 3:
                CineFichaActivity activity2 = (CineFichaActivity) first;
                String id = (String) second;
                SeriesDetail item2 = (SeriesDetail) third;
                // Uses the item's own title when F0 holds for the activity's title, otherwise the
                // activity's title.
                String titleOverride = activity2.title;
                String resolveFavTitle = c8.k_2.F0(titleOverride) ? item2.title : titleOverride;
                // The cartel flag comes from the launching intent and defaults to true when
                // absent; after saving, the My List icon for this id is switched to its added
                // state.
                CharListUtils.saveFavorite(activity2, new Title(id, resolveFavTitle, item2.imageUrl, item2.season, item2.year, activity2.getIntent().getBooleanExtra("cartel", true), h7.q_2.n, false, ""));
                CineFichaActivity.updateMyListIcon(activity2, id, true);
                return;
            case 4:
                TeleDialogController controller = (TeleDialogController) first;
                q1.y_2 playerListenerSet = (q1.y_2) second;
                Activity activityNext = (Activity) third;
                // Picks the link target from the controller's result list using the player's o()
                // value; a null target makes the click do nothing.
                LinkTarget linkTarget = (LinkTarget) h7.i_2.p0(playerListenerSet.o(), (List) controller.result);
                if (linkTarget != null) {
                    TrackingEvents source = linkTarget.source;
                    // The source URL wins over the target title; the title is used when there is
                    // no source or when F0 holds for the URL.
                    String urlOrTitle = null;
                    if (source != null) {
                        String url = source.url;
                        if (!c8.k_2.F0(url)) {
                            urlOrTitle = url;
                        }
                        if (urlOrTitle == null) {
                            urlOrTitle = linkTarget.title;
                        }
                    } else {
                        urlOrTitle = linkTarget.title;
                    }
                    // The link opens only when F0 does not hold for the chosen string, and the
                    // clic event fires on the source just before opening, never when nothing
                    // opens.
                    if (!c8.k_2.F0(urlOrTitle)) {
                        if (source != null) {
                            source.fire("clic");
                        }
                        AdManager.openLink(activityNext, urlOrTitle);
                    }
                }
                return;
            case 5:
                TeleDialogController controller5 = (TeleDialogController) first;
                q1.y_2 playerListenerSet5 = (q1.y_2) second;
                t7.l_2 action = (t7.l_2) third;
                LinkTarget calcifyTarget = (LinkTarget) h7.i_2.p0(playerListenerSet5.o(), (List) controller5.result);
                // Skipping is allowed only once the player's p() value has reached the source's
                // duration; before that, or without a target or source, the click is ignored.
                if (calcifyTarget != null && calcifyTarget.source != null && playerListenerSet5.p() >= calcifyTarget.source.duration) {
                    calcifyTarget.source.fire("skip");
                    AdBreakController.skipAhead(controller5, action);
                    return;
                }
                return;
            case 6:
                HashSet hashSet = (HashSet) first;
                String key = ((ChannelKey) second).id;
                u7.n_2 holder = (u7.n_2) third;
                // Toggles membership: remove returns false when the key was absent, so the key is
                // added; a set without the id gains it, a set with it loses it.
                if (!hashSet.remove(key)) {
                    hashSet.add(key);
                }
                // Runs b() on the object held in n after the set changes; a null value there ends
                // the click by throwing.
                Object result = holder.n;
                if (result != null) {
                    ((t7.a_2) result).b();
                    return;
                } else {
                    u7.h.d("pintar");
                    throw null;
                }
            case 7:
                FilterAdapter listAdapter = (FilterAdapter) first;
                String routeId = (String) second;
                MainActivity mainActivity = (MainActivity) third;
                // A negative position means the route was not found in the adapter, so a toast
                // explains the empty section instead of scrolling.
                int position = listAdapter.positionOf(routeId);
                if (position < 0) {
                    String str2;
                    // Any route other than ahora, pronto or agenda gets the message about finished
                    // events.
                    switch (routeId) {
                        case "ahora":
                            str2 = Strings.get("envivo.vacio_ahora", "Ahora mismo no hay ningún partido en juego.");
                            break;
                        case "pronto":
                            str2 = Strings.get("envivo.vacio_pronto", "No hay partidos que empiecen en la próxima media hora.");
                            break;
                        case "agenda":
                            str2 = Strings.get("envivo.vacio_agenda", "Hoy ya no queda ningún partido por jugar.");
                            break;
                        default:
                            str2 = Strings.get("envivo.vacio_jugados", "Todavía no ha terminado ningún evento hoy.");
                            break;
                    }
                    // The duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(mainActivity, str2, 0).show();
                    return;
                }
                RecyclerView recyclerView = mainActivity.recycler;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Only a LinearLayoutManager can run this smooth scroll; any other manager
                    // leaves the click without effect.
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    if (linearLayoutManager != null) {
                        // The pending route is stored and the chips updated before the scroll
                        // begins.
                        mainActivity.pendingRouteId = routeId;
                        mainActivity.updateChipSelection();
                        androidx.recyclerview.widget.LinearSmoothScroller scroller = new com.google.android.material.datepicker.y_2(mainActivity, 1);
                        scroller.setTargetPosition(position);
                        linearLayoutManager.startSmoothScroll(scroller);
                        return;
                    }
                    return;
                }
                // A null recycler ends the click by throwing.
                u7.h.d("recycler");
                throw null;
            case 8:
                PlayerActivity activity3 = (PlayerActivity) first;
                View view = (View) second;
                View view2 = (View) third;
                // With no countdown start and no fade animator, the click means watching the
                // credits: the next button is hidden and nothing is cancelled.
                if (activity3.countdownStartMs <= 0 && activity3.fadeAnimator2 == null) {
                    activity3.watchingCredits = true;
                    activity3.setNextButtonVisible(false);
                    PlayerActivity.logDebug("SIGUIENTE: ver créditos");
                    return;
                }
                // Otherwise a running countdown is cancelled: the animator is stopped and dropped,
                // and the button is reset with 0 ms and a progress of -1.
                activity3.isLastEpisode = true;
                ValueAnimator valueAnimator = activity3.fadeAnimator2;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
                activity3.fadeAnimator2 = null;
                activity3.updateNextEpisodeButton(0L, -1.0f);
                PlayerActivity.logDebug("SIGUIENTE: cancelado");
                // Focus moves to the second view only outside touch mode, so remote or keyboard
                // users still have a focused control after the button changes.
                if (!view.isInTouchMode()) {
                    view2.requestFocus();
                    return;
                }
                return;
            case 9:
                ChannelListAdapter channelListAdapter = (ChannelListAdapter) first;
                Channel2 item3 = (Channel2) second;
                ChannelHolder channelHolder = (ChannelHolder) third;
                channelListAdapter.stateProvider.a(item3); // kind 0 of TvCommandHandler toggles the favorite
                // The star is redrawn from the new favorite state; if it still has focus, its text
                // colour is also set explicitly.
                ChannelListAdapter.updateFavoriteStar(channelListAdapter, item3, channelHolder);
                if (channelHolder.star.isFocused()) {
                    channelHolder.star.setTextColor(-15723745);
                    return;
                }
                return;
            case 10:
                Dialog dialog = (Dialog) first;
                TvActivity activity4 = (TvActivity) second;
                u7.n_2 holder2 = (u7.n_2) third;
                // The dialog is dismissed before showing results, which get two empty sets and the
                // holder's n value cast to String.
                dialog.dismiss();
                activity4.showResults(kotlin.collections.SetsKt.emptySet(), kotlin.collections.SetsKt.emptySet(), (String) holder2.n);
                return;
            default:
                // The clicked view is passed along with the checkbox, the dialog and the lambda.
                RentaTiaConsent.d((CheckBox) first, (Dialog) second, (ViewActionLambda) third, v);
                return;
        }
    }
}
