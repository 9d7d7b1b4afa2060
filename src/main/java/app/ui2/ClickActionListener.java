/*
 * Routes clicks from many screens through one listener class. The kind fixed at construction picks
 * a branch of onClick, and first and second hold the two objects that branch casts and works on,
 * so each kind needs exactly the argument types its branch expects or the cast throws
 * ClassCastException. Most branches hand the clicked item to an adapter's or screen's callback.
 * Others flip a flag and its icon, fade views out, open links, the browser or a movie, or record
 * watch history before playback. The listener keeps no state of its own; all state lives in the
 * passed objects.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Rational;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.player.ui.PlayerUiUtils;
import tele.util.TeleUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.dorvaro.mirror.CanalActivity;
import com.dorvaro.mirror.CineFichaActivity;
import com.dorvaro.mirror.GrabadoActivity;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.PagoActivity;
import com.dorvaro.mirror.TeleFichaActivity;
import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Branch selector: values 0 to 28 have their own case, and any other value falls through to
     * the TvActivity tab branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickActionListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Only the volume branch assigns this, so every other branch sees 0, including the
        // ViewRemover call in the overlay branch.
        int value = 0;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                LabeledCallback topItem = (LabeledCallback) first;
                u7.n_2 removeHolder = (u7.n_2) second;
                // The item's own callback runs first, then the removal callback. If no removal
                // callback is set, the branch throws after the item callback has already run.
                topItem.callback.b();
                Object onRemove = removeHolder.n;
                if (onRemove != null) {
                    ((t7.a_2) onRemove).b();
                    return;
                }
                u7.h.d("quitar");
                throw null;
            case 1:
                WelcomeDialog welcomeView = (WelcomeDialog) first;
                String cardTitle = ((ChannelCardView) second).title;
                // The shown flag makes the first click win: later clicks return at once, so the
                // listener call and the fade start only once.
                if (!welcomeView.shown) {
                    welcomeView.shown = true;
                    welcomeView.listener.a(cardTitle);
                    welcomeView.insetsCallback.b();
                    // Fades to transparent over 220 ms after a 90 ms delay, and the end action
                    // runs only when the animation finishes.
                    welcomeView.animate().alpha(0.0f).setStartDelay(90).setDuration(220).setInterpolator(welcomeView.interpolator).withEndAction(new androidx.lifecycle.b0_2(7, welcomeView)).start();
                    return;
                }
                return;
            case 2:
                CanalActivity canalActivity = (CanalActivity) first;
                View root = (View) second;
                int canalDefault = CanalActivity.DEFAULT_INDEX;
                // Enters picture-in-picture sized to the video box at a 16:9 ratio.
                AppUpdater.enterPictureInPicture(canalActivity, root.findViewById(R.id.cajaVideo), new Rational(16, 9));
                return;
            case 3:
                CanalActivity favoriteActivity = (CanalActivity) first;
                Channel2 channel = (Channel2) second;
                PlaybackStore playbackStore = PlaybackStore.instance;
                PlaybackStore.toggleFavoriteChannel(favoriteActivity, channel.id);
                // Re-renders the channel list after the toggle so it reflects the stored favorite;
                // false is passed unchanged to renderChannels.
                favoriteActivity.renderChannels(false);
                return;
            case 4:
                u7.k_2 checkedHolder = (u7.k_2) first;
                ImageView checkBox = (ImageView) second;
                boolean checked = checkedHolder.n;
                checkedHolder.n = !checked;
                // The icon follows the new value: with n false before the click, n becomes true
                // and the marked box is shown.
                checkBox.setImageResource(!checked ? R.drawable.ic_casilla_marcada : R.drawable.ic_casilla);
                return;
            case 5:
                ChannelAdapter channelAdapter = (ChannelAdapter) first;
                Channel2 filterChannel = (Channel2) second;
                t7.l_2 action = channelAdapter.secondaryFilter;
                // With no secondary filter set, the click does nothing.
                if (action != null) {
                    action.a(filterChannel);
                    return;
                }
                return;
            case 6:
                PosterAdapter posterAdapter = (PosterAdapter) first;
                Title posterItem = (Title) second;
                posterAdapter.listener.a(posterItem);
                return;
            case 7:
                TextView description = (TextView) first;
                TextView moreButton = (TextView) second;
                int cineDefault = CineFichaActivity.ZERO;
                // Shows the whole description and hides the button, so it expands
                // only once.
                description.setMaxLines(Integer.MAX_VALUE);
                moreButton.setVisibility(View.GONE);
                return;
            case 8:
                ChannelRowAdapter cineAdapter = (ChannelRowAdapter) first;
                Title cineItem = (Title) second;
                ((t7.l_2) cineAdapter.callback).a(cineItem);
                return;
            case 9:
                ChannelRowAdapter historyAdapter = (ChannelRowAdapter) first;
                HistoryEntry historyEntry = (HistoryEntry) second;
                ((t7.l_2) historyAdapter.callback).a(historyEntry);
                return;
            case 10:
                ChannelRowAdapter itemAdapter = (ChannelRowAdapter) first;
                Title openItem = (Title) second;
                ((t7.l_2) itemAdapter.callback).a(openItem);
                return;
            case 11:
                DeepLinkRouter.handle((Activity) first, (PlayerUiUtils) second);
                return;
            case 12:
                ChannelRowAdapter rowAdapter = (ChannelRowAdapter) first;
                MatchRow matchRow = (MatchRow) second;
                ((ViewActionLambda) rowAdapter.callback).a(matchRow.match);
                return;
            case 13:
                GrabadoActivity grabadoActivity = (GrabadoActivity) first;
                KeyValuePair recording = (KeyValuePair) second;
                int grabadoDefault = GrabadoActivity.DEFAULT_PART;
                // Opens the chosen recording at part 0.
                grabadoActivity.showRecording(recording, 0);
                return;
            case 14:
                ChannelRowAdapter recordingAdapter = (ChannelRowAdapter) first;
                KeyValuePair recordingItem = (KeyValuePair) second;
                ((t7.l_2) recordingAdapter.callback).a(recordingItem);
                return;
            case 15:
                ChannelRowAdapter textAdapter = (ChannelRowAdapter) first;
                String text = (String) second;
                ((t7.l_2) textAdapter.callback).a(text);
                return;
            case 16:
                MainActivity updateActivity = (MainActivity) first;
                UpdateInfo updateInfo = (UpdateInfo) second;
                kotlinx.coroutines.Job downloadJob = updateActivity.downloadJob;
                // Any running download job goes to d8.b0_2.d before the dialog is dismissed and
                // the update page opened. Each of the first two steps is skipped when its field is
                // null.
                if (downloadJob != null) {
                    d8.b0_2.d(downloadJob);
                }
                Dialog dialog = updateActivity.updateDialog2;
                if (dialog != null) {
                    dialog.dismiss();
                }
                updateActivity.openUpdateInBrowser(updateInfo);
                return;
            case 17:
                MainActivity installActivity = (MainActivity) first;
                File file = (File) second;
                int mainDefault = MainActivity.DEFAULT_INDEX;
                installActivity.installUpdate(file);
                return;
            case 18:
                MainActivity volumeActivity = (MainActivity) first;
                ImageView volumeIcon = (ImageView) second;
                StreamController streamController = volumeActivity.adapter;
                // With no adapter, the click is ignored and the icon stays as it is.
                if (streamController != null) {
                    // Toggles visibility and then reads it back. For example, visible false before
                    // the click becomes true, so pendingPipExit becomes false and the volume-off
                    // icon is shown.
                    streamController.setVisible(!streamController.visible);
                    boolean visible = streamController.visible;
                    volumeActivity.pendingPipExit = !visible;
                    if (visible) {
                        value = R.drawable.ic_volume_off;
                    } else {
                        value = R.drawable.ic_volume_up;
                    }
                    volumeIcon.setImageResource(value);
                    return;
                }
                return;
            case 19:
                FrameLayout frameLayout = (FrameLayout) first;
                ((b.p_2) second).b();
                frameLayout.setClickable(false);
                // value is still 0 here, so ViewRemover always receives 0 from this branch.
                frameLayout.animate().alpha(0.0f).setDuration(140).withEndAction(new ViewRemover(frameLayout, value)).start();
                return;
            case 20:
                MaterialButton materialButton = (MaterialButton) first;
                PagoActivity pagoActivity = (PagoActivity) second;
                int pagoDefault = PagoActivity.valorInicial;
                // Swaps the button for the code field and its confirm view,
                // then focuses the field. If either view is null, the branch throws, with the
                // button already hidden.
                materialButton.setVisibility(View.GONE);
                View codeView = pagoActivity.codigo;
                if (codeView != null) {
                    codeView.setVisibility(View.VISIBLE);
                    View useCodeView = pagoActivity.usarCodigo;
                    if (useCodeView != null) {
                        useCodeView.setVisibility(View.VISIBLE);
                        View focusView = pagoActivity.codigo;
                        if (focusView != null) {
                            focusView.requestFocus();
                            return;
                        } else {
                            u7.h.d("codigo");
                            throw null;
                        }
                    } else {
                        u7.h.d("usarCodigo");
                        throw null;
                    }
                } else {
                    u7.h.d("codigo");
                    throw null;
                }
            case 21:
                ActionRow actionRow = (ActionRow) first;
                ProfileScreen inviteScreen = (ProfileScreen) second;
                MainActivity act = inviteScreen.activity;
                String rowAction = actionRow.action;
                Object links = actionRow.links;
                // Every action other than invitar treats links as a list of URL strings.
                if (!rowAction.equals("invitar")) {
                    List<String> urls = (List) links;
                    // Open the first link that some app can handle.
                    for (String url : urls) {
                        // A failed start, such as no app being able to handle the URL, moves on to
                        // the next URL; the first success returns.
                        try {
                            act.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                            return;
                        } catch (Exception ignored) {
                        }
                    }
                    // Reached when the list is empty or no URL opened. It shows a dialog whose
                    // title is the row title, or a fallback when c8.k_2.F0 accepts that title. The
                    // message is the URLs passed through h7.i_2.t0, and the dialog has a close
                    // button.
                    g.f_2 builder = new g.f_2(act);
                    String rowTitle = actionRow.title;
                    if (c8.k_2.F0(rowTitle)) {
                        rowTitle = "No pude abrir el enlace";
                    }
                    builder.setTitle(rowTitle);
                    builder.a.f = (CharSequence) h7.i_2.t0(urls);
                    Strings strings = Strings.instance;
                    builder.b(Strings.get("comun.cerrar", "Cerrar"), null);
                    builder.c();
                    return;
                } else {
                    AccountManager accountManager = AccountManager.instance;
                    // When shareInvite returns false for the cached invite, a CoroutineTask for
                    // this screen is launched via d8.b0_2.q. When it returns true, nothing more
                    // happens.
                    if (!AccountManager.shareInvite(act, AccountManager.cachedInvite(act))) {
                        d8.b0_2.q(androidx.lifecycle.j0_2.e(act), null, new CoroutineTask(inviteScreen, null, 8), 3);
                        return;
                    } else {
                        return;
                    }
                }
            case 22:
                ProfileScreen profileScreen = (ProfileScreen) first;
                MaterialSwitch devSwitch = (MaterialSwitch) second;
                MainActivity act2 = profileScreen.activity;
                // Seven taps, each within 1.5 s of the previous one, enable developer mode.
                long now = SystemClock.elapsedRealtime();
                int taps;
                // For example, taps at 0, 1.2 s and 3.0 s count 1, 2 and then 1 again, because the
                // last gap is 1.8 s.
                if (now - profileScreen.lastTapTime < 1_500) {
                    taps = profileScreen.tapCount + 1;
                } else {
                    taps = 1;
                }
                profileScreen.tapCount = taps;
                profileScreen.lastTapTime = now;
                if (taps < 7) {
                    return;
                }
                // The counter resets after the seventh tap, so seven more quick taps are needed to
                // reach this point again.
                profileScreen.tapCount = 0;
                PlaybackStore playbackStore2 = PlaybackStore.instance;
                // If developer mode is already on, the run of taps ends silently; otherwise the
                // switch is set checked and a toast is shown.
                if (!PlaybackStore.isDeveloperMode(act2)) {
                    devSwitch.setChecked(true);
                    Toast.makeText(act2, "Modo desarrollador activado", 0).show();
                    return;
                }
                return;
            case 23:
                ItemGroup itemGroup = (ItemGroup) first;
                Title groupItem = (Title) second;
                itemGroup.primary.a(groupItem);
                return;
            case 24:
                VodItemViewHolder vodItemViewHolder = (VodItemViewHolder) first;
                Title vodItem = (Title) second;
                vodItemViewHolder.clickHandler.a(vodItem);
                return;
            case 25:
                TeleFichaActivity teleActivity = (TeleFichaActivity) first;
                RowData rowData = (RowData) second;
                int teleDefault = TeleFichaActivity.DEFAULT_VALUE;
                String id = rowData.id;
                String title = rowData.title;
                ArrayList history = TeleUtils.loadWatched(teleActivity);
                // Builds a new watch entry stamped with the current time, using the row id as item
                // id and in one more slot, and the title twice.
                List newList = b9.b_2.F(new HistoryEntry(System.currentTimeMillis(), id, "", id, title, "", title));
                ArrayList filtered = new ArrayList();
                // Drops any earlier entry with the same item id. For example, with history holding
                // ids A and B, opening B keeps only A besides the new entry.
                for (Object next : history) {
                    if (!u7.h.a(((HistoryEntry) next).itemId, id)) {
                        filtered.add(next);
                    }
                }
                // The new entry and the filtered history are joined by h7.i_2.y0 and saved, and a
                // delayed sync is scheduled before the movie opens.
                TeleUtils.saveWatched(teleActivity, h7.i_2.y0(newList, filtered));
                UnionSync.scheduleDelayedSync(teleActivity);
                String videoUrl = rowData.id;
                CineCatalog cineCatalog = CineCatalog.INSTANCE;
                // The row id serves as the video URL, with empty strings for the other two text
                // arguments.
                CineCatalog.openMovie(teleActivity, videoUrl, "", title, "");
                return;
            case 26:
                TeleFichaActivity seasonActivity = (TeleFichaActivity) first;
                EpisodeRef episodeState = (EpisodeRef) second;
                int seasonDefault = TeleFichaActivity.DEFAULT_VALUE;
                // Selects the season for the episode's id, passing true and false as the two
                // flags.
                seasonActivity.selectSeason(true, false, episodeState.id);
                return;
            case 27:
                ChannelListAdapter channelListAdapter = (ChannelListAdapter) first;
                Channel2 listChannel = (Channel2) second;
                channelListAdapter.clickHandler.a(listChannel);
                return;
            case 28:
                ((t7.l_2) first).a((HistoryEntry) second);
                return;
            default:
                // Any kind not matched by the cases above lands here.
                TvActivity tvActivity = (TvActivity) first;
                ChannelTab tab = (ChannelTab) second;
                boolean tvDefault = TvActivity.DEFAULT_FLAG;
                tvActivity.selectTab(tab);
                return;
        }
    }
}
