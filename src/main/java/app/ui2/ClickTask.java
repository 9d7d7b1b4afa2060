/*
 * Runs one deferred UI action chosen by kind, reading the three captured objects as a different
 * set of types in each case. Kinds 0 to 10 each have their own case, and any other value falls to
 * the default case. Kind 8 returns a Boolean, and every other case returns the shared unit value.
 * The actions close prompts and save the user's choice, record a watched series and open it, size
 * a match title, toggle a region filter, hide a stale view, open a payment app, check the player
 * state, show the track panel, or remove the startup logo. Captured objects that do not match the
 * kind fail with ClassCastException.
 */
package app.ui2;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import app.player.ui.PlayerUiUtils;

import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.PagoActivity;
import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import tele.util.TeleUtils;

/**
 * Deferred UI action; {@code kind} selects which action runs and how the three
 * captured values are read.
 */
public final class ClickTask implements t7.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object b() {
        // The unit value returned by every case except 8.
        g7.n_2 unit = g7.n_2.a;
        boolean ready = false;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                MainActivity mainactivity = (MainActivity) first;
                Dialog dialog = (Dialog) second;
                MainActivityAction continueTask = (MainActivityAction) third;
                // Logs the choice first, then closes the dialog, then runs the captured follow-up
                // action.
                tele.util.TeleUtils.logEvent(mainactivity, "instalar");
                dialog.dismiss();
                continueTask.run();
                return unit;
            case 1:
                MainActivity mainactivity2 = (MainActivity) first;
                Dialog dialog2 = (Dialog) second;
                ActionRunner action = (ActionRunner) third;

                tele.util.TeleUtils.logEvent(mainactivity2, "sigue");
                // The flag is saved before the dialog is dismissed and the action runs, so a
                // failure in those later steps still leaves it stored.
                mainactivity2.getSharedPreferences("celular_en_tele", 0).edit().putBoolean("sigue_aqui", true).apply();
                dialog2.dismiss();
                action.execute();
                return unit;
            case 2:
                java.util.ArrayList arrayList = (java.util.ArrayList) first;
                CineFichaActivity cineFichaActivity = (CineFichaActivity) second;
                SeriesDetail seriesDetail = (SeriesDetail) third;
                int fichaFlag = CineFichaActivity.ZERO;
                // Joins the genre names with a spaced middle dot, for example [Drama, Crime]
                // becomes "Drama · Crime".
                String genresText = h7.i_2.s0(arrayList, " \u00b7 ", null, null, null, 62);
                String str = seriesDetail.id;
                String str2 = seriesDetail.title;
                // The new entry is stamped with the current time; the series id fills two of its
                // fields and the title fills two others.
                List<HistoryEntry> newEntries = b9.b_2.F(new HistoryEntry(System.currentTimeMillis(), str, "", str, str2, genresText, str2));
                ArrayList cargarFavs = TeleUtils.loadWatched(cineFichaActivity);
                ArrayList arrayList2 = new ArrayList();
                // Keeps only the stored entries whose itemId differs from this id, so an older
                // entry for the same series is removed before the new entry is combined with the
                // rest.
                Iterator it = cargarFavs.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (!u7.h.a(((HistoryEntry) next).itemId, str)) arrayList2.add(next);
                }
                TeleUtils.saveWatched(cineFichaActivity, h7.i_2.y0(newEntries, arrayList2));
                // Schedules a sync once the list is saved, then opens the movie screen using the
                // same id, title and genre text.
                UnionSync.scheduleDelayedSync(cineFichaActivity);
                CineCatalog.INSTANCE.openMovie(cineFichaActivity, seriesDetail.id, "", str2, genresText);
                return unit;
            case 3:
                c8.g_2 loadCallback = (c8.g_2) first;
                View view = (View) second;
                Match match = (Match) third;
                // Nothing in the view changes unless the captured callback returns true.
                if (((Boolean) loadCallback.b()).booleanValue()) {
                    String title = match.getTitle();
                    // Text before ": " is dropped only when ": " is not at index 0 and the
                    // remainder contains " vs " or " @ ". For example "Liga: A vs B" becomes "A vs
                    // B", while "Liga: Final" stays whole.
                    int indexOf = c8.k_2.D0(title, ": ", 0, false, 6);
                    String stripped = indexOf > 0 ? title.substring(indexOf + 2) : title;
                    boolean shortTitle = false;
                    if (c8.k_2.v0(stripped, " vs ", true)
                            || c8.k_2.v0(stripped, " @ ", false)) {
                        title = stripped;
                    }
                    // Titles of at most 34 characters get 3 lines at 26 sp, and longer titles get
                    // 4 lines at 20 sp. Unit 2 is scaled pixels.
                    if (title.length() <= 34) shortTitle = true;
                    int[] iArr = {R.id.destacadoNombreGrande, R.id.destacadoNombreRelleno};
                    for (int i3 = 0; i3 < 2; i3++) {
                        TextView textView = (TextView) view.findViewById(iArr[i3]);
                        textView.setText(title);
                        textView.setMaxLines(shortTitle ? 3 : 4);
                        textView.setTextSize(2, shortTitle ? 26.0f : 20.0f);
                    }
                    ((TextView) view.findViewById(R.id.destacadoNombreGrande)).setVisibility(View.VISIBLE);
                    // The visible slot is shown only while the poster view is tagged with
                    // PlayerState2.CARGANDO.
                    if (view.getTag(R.id.destacadoPosterFondo) == PlayerState2.CARGANDO) {
                        StreamHelpers.showVisibleSlot(view);
                    }
                }
                return unit;
            case 4:
                HashSet hashSet = (HashSet) first;
                RegionFilter region = (RegionFilter) second;
                u7.n_2 holder = (u7.n_2) third;
                // Toggles the region name: it is removed if present and added if absent. The
                // holder's callback then repaints.
                if (!hashSet.remove(region.name)) hashSet.add(region.name);
                Object repaint = holder.n;
                // The repaint callback must be set before this runs; if it is still null, this
                // call fails with an exception.
                if (repaint == null) {
                    u7.h.d("pintar");
                    throw null;
                }
                ((t7.a_2) repaint).b();
                return unit;
            case 5:
                // Reference comparison: the view is hidden and the callback runs only if the
                // request still points to this same match object, so a stale request does nothing.
                if (((Request) first).match == ((Match) second)) {
                    ((Request) first).view.setVisibility(View.INVISIBLE);
                    ((t7.a_2) third).b();
                }
                return unit;
            case 6:
                int pagoFlag = PagoActivity.valorInicial;
                ((PagoActivity) first).abrirApp((android.content.Intent) second, ((ButtonModel) third).text);
                return unit;
            case 7:
                int pagoFlag2 = PagoActivity.valorInicial;
                ((PagoActivity) first).abrirApp(new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse((String) second)), ((ButtonModel) third).text);
                return unit;
            case 8:
                int playerFlag = PlayerActivity.startFlag;
                // Returns true only when the activity is not finishing, its player is the captured
                // object (same reference) and the third value is null.
                if (!((PlayerActivity) first).isFinishing()) {
                    ready = true;
                    if (((PlayerActivity) first).player != second || third != null) {
                        ready = false;
                    }
                }
                return Boolean.valueOf(ready);
            case 9:
                TvActivity tvActivity = (TvActivity) first;
                Dialog dialog3 = (Dialog) second;
                t7.a_2 continuar = (t7.a_2) third;
                PlayerUiUtils.sendDeviceInfoReport(tvActivity, "sigue");
                tvActivity.getSharedPreferences("tele_en_celular", 0).edit().putBoolean("sigue_aqui", true).apply();
                dialog3.dismiss();
                continuar.b();
                return unit;
            case 10:
                PlayerView playerView = (PlayerView) first;
                View view2 = (View) second;
                b.p_2 controller = (b.p_2) third;
                // Fills the track list and shows the panel, keeps the controller on screen with no
                // timeout, and tells the captured controller true before focus is moved below.
                PlayerUiUtils.populateTrackList(playerView, view2);
                view2.setVisibility(View.VISIBLE);
                playerView.setControllerShowTimeoutMs(0);
                playerView.showController();
                controller.c(true);
                LinearLayout panelLista = view2.findViewById(R.id.repPanelLista);
                // Collects the panel's children in index order, from 0 to childCount - 1.
                z7.a_2 childRange = v1.q_2.p(0, panelLista.getChildCount());
                java.util.ArrayList arrayList5 = new java.util.ArrayList(h7.k_2.e0(childRange, 10));
                z7.b_2 iterator = (z7.b_2) childRange.iterator();
                while (iterator.p)
                    arrayList5.add(panelLista.getChildAt(iterator.nextInt()));
                // Focus the first focusable row of the panel, if any.
                Object focusable = null;
                Iterator iterator2 = arrayList5.iterator();
                while (iterator2.hasNext()) {
                    Object obj = iterator2.next();
                    if (((View) obj).isFocusable()) {
                        focusable = obj;
                        break;
                    }
                }
                if (focusable != null) {
                    ((View) focusable).requestFocus();
                }
                return unit;
            default:
                AnimatedLogoView animatedLogoView = (AnimatedLogoView) first;
                TvActivity tvActivity2 = (TvActivity) second;
                StartupTimer statusReporter = (StartupTimer) third;
                // Removes the logo from its parent if it has a ViewGroup parent and clears the
                // activity's capture job. When a timer was captured, it logs the timer's report
                // and launches a loader with that report on a scope obtained from the activity.
                boolean enabled = TvActivity.reportEnabled;
                ViewParent parent = animatedLogoView.getParent();
                ViewGroup viewGroup = null;
                if (parent instanceof ViewGroup) viewGroup = (ViewGroup) parent;
                if (viewGroup != null) {
                    viewGroup.removeView(animatedLogoView);
                }
                tvActivity2.captureJob = null;
                if (statusReporter != null) {
                    String string = statusReporter.buildMarkReport(tvActivity2);
                    Log.d("MisStreams", string);
                    d8.b0_2.q(androidx.lifecycle.j0_2.e(tvActivity2), null, new TvBaseLoader(tvActivity2, string, null, 2), 3);
                }
                return unit;
        }
    }

    /** The same action, as datepicker.o_2 kind 5 runs it from a click. */
    public final void execute() {
        // The result of b is discarded, so kind 8's Boolean is lost on this path.
        b();
    }
}
