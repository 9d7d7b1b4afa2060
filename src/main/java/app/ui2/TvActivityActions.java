/*
 * Wraps one TvActivity action for each action code as a t7.a_2 supplier, so the activity can hand
 * out callbacks that run later through b. Most codes call back into the activity and return
 * g7.n_2.a. Codes 6, 8, 9 and 11 instead return the menu state, a new LiveCapsuleController, the
 * video player and the live state. Code 8 gives the controller a code 9 instance as its player
 * supplier, and code 13 gives the consent dialog code 0 and code 1 instances as its two callbacks.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.BarraVivo;
import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

public final class TvActivityActions implements t7.a_2 {
    public final int action;
    public final TvActivity activity;

    public TvActivityActions(TvActivity tvActivity, int i) {
        this.action = i;
        this.activity = tvActivity;
    }

    @Override
    public final Object b() {
        TvActivity tvActivity = this.activity;
        switch (this.action) {
            case 0:
                tvActivity.refreshSettings();
                return g7.n_2.a;
            case 1:
                tvActivity.refreshSettings();
                return g7.n_2.a;
            case 2:
                // Set before refreshing; code 7 clears it once UnionSync.currentSession is null.
                tvActivity.waitingSession = true;
                tvActivity.refreshSettings();
                return g7.n_2.a;
            case 3:
                // Navigation is skipped only when section and screen are both tele and the list is
                // shown; in every case the list is then hidden.
                if (!u7.h.a(tvActivity.channelSection, "tele") || !tvActivity.isListShown() || !u7.h.a(tvActivity.screen, "tele")) {
                    Channel2 channel2 = tvActivity.selectedChannel;
                    // Falls back to the current program's channel when no channel is selected.
                    if (channel2 == null) {
                        ProgramDetail programDetail = tvActivity.currentProgram;
                        channel2 = programDetail != null ? programDetail.channel : null;
                    }
                    boolean z = tvActivity.silentNavigation;
                    // silentNavigation is forced on while switching tab and screen, and is
                    // restored afterwards, also when either call throws.
                    tvActivity.silentNavigation = true;
                    try {
                        tvActivity.selectTab(ChannelTab.CANALES);
                        if (!u7.h.a(tvActivity.screen, "tele")) {
                            tvActivity.openScreen("tele");
                        }
                        tvActivity.silentNavigation = z;
                        // Assigned after selectTab and openScreen, so these are the values left in
                        // place.
                        tvActivity.selectedChannel = channel2;
                        tvActivity.selectedGroup = null;
                        tvActivity.selectedItem = null;
                        tvActivity.channelSection = "tele";
                    } catch (Throwable th) {
                        tvActivity.silentNavigation = z;
                        throw th;
                    }
                }
                tvActivity.showList(false);
                return g7.n_2.a;
            case 4:
                tvActivity.reload();
                return g7.n_2.a;
            case 5:
                // Nothing runs once the activity is finishing or destroyed.
                if (!tvActivity.isFinishing() && !tvActivity.isDestroyed()) {
                    tvActivity.runAction(new StartupProvider(16));
                }
                return g7.n_2.a;
            case 6:
                return tvActivity.menuState;
            case 7:
                if (tvActivity.waitingSession) {
                    if (UnionSync.currentSession == null) {
                        tvActivity.waitingSession = false;
                    }
                }
                // The checks are independent, so one call can refresh the home, the guide and the
                // privacy settings together.
                if (u7.h.a(tvActivity.screen, "inicio")) {
                    tvActivity.refreshHome();
                }
                if (tvActivity.isGuideShown()) {
                    tvActivity.refreshGuide();
                }
                if (u7.h.a(tvActivity.screen, "ajustes") && tvActivity.settingsPanel == tvActivity.privacyPanel) {
                    tvActivity.refreshSettings();
                }
                return g7.n_2.a;
            case 8:
                BarraVivo barraVivo = (BarraVivo) tvActivity.findViewById(R.id.tvVivoBarra);
                // Focused sizes are larger than normal ones: 7 and 26 dp against 5 and 16 dp.
                barraVivo.setGrosor(tvActivity.dp(5));
                barraVivo.setBola(tvActivity.dp(16));
                barraVivo.setGrosorFoco(tvActivity.dp(7));
                barraVivo.setBolaFoco(tvActivity.dp(26));
                TextView capsule = (TextView) tvActivity.findViewById(R.id.tvVivoCapsula);
                View findViewById = tvActivity.findViewById(R.id.tvControles);
                // The code 9 supplier returns the player of video each time the controller invokes
                // it.
                TvActivityActions supplier = new TvActivityActions(tvActivity, 9);
                return new LiveCapsuleController(supplier, barraVivo, capsule, 9.0f, null, null, findViewById, 48);
            case 9:
                PlayerView playerView = tvActivity.video;
                // Called before video is set, this reports video through u7.h.d and then throws.
                if (playerView == null) {
                    u7.h.d("video");
                    throw null;
                }
                return playerView.getPlayer();
            case 10:
                AccountManager.showAccount(tvActivity);
                return g7.n_2.a;
            case 11:
                return tvActivity.liveState;
            case 12:
                // Loaded channels are shown at once; otherwise a StreamCoroutine is launched
                // through d8.b0_2.q.
                if (!tvActivity.channels.isEmpty()) {
                    tvActivity.showChannels(false);
                } else {
                    d8.b0_2.q(androidx.lifecycle.j0_2.e(tvActivity), null, new StreamCoroutine(tvActivity, null), 3);
                }
                return g7.n_2.a;
            case 13:
                RentaTiaConsent2 consent = RentaTiaConsent2.instance;
                // No dialog appears while RentaTiaConsent2.instance is null.
                if (consent != null) {
                    consent.showConsentDialog(tvActivity, (kotlin.jvm.functions.Function0) new TvActivityActions(tvActivity, 0), (kotlin.jvm.functions.Function0) new TvActivityActions(tvActivity, 1));
                }
                return g7.n_2.a;
            case 14:
                AppUpdater.checkForUpdate(tvActivity);
                ProgramDetail programDetail2 = tvActivity.currentProgram;
                // The current program starts only if nothing is playing; the code 11 coroutine
                // runs only for a logged-in account.
                if (programDetail2 != null && !tvActivity.playing) {
                    tvActivity.playProgram(programDetail2, true);
                }
                if (AccountManager.isLoggedIn()) {
                    d8.b0_2.q(androidx.lifecycle.j0_2.e(tvActivity), null, new TvActivityCoroutine(11, tvActivity, null), 3);
                }
                return g7.n_2.a;
            default:
                // Any code not listed above clears consent and then closes the activity.
                RentaTiaUtil.clearConsent();
                tvActivity.finish();
                return g7.n_2.a;
        }
    }
}
