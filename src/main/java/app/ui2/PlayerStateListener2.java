/*
 * Reacts to player state values for two activities, chosen by kind. For kind 0 on a
 * GrabadoActivity, state 4 drops the saved position for lastFile from the "grabado_posiciones"
 * preferences. Other kinds work on a PlayerActivity with a player. There, state 3 starts at most
 * one PlaybackReadyJob with the current position and a track value. State 4, with a non-empty
 * lastEventKey and next not yet opened, does one of three things: it shows the next button, it
 * opens the next stream once a countdown has run 3 s, or it starts a countdown animator.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;

import com.dorvaro.mirror.GrabadoActivity;
import com.dorvaro.mirror.PlayerActivity;

import i1.m0_2;
import java.util.Iterator;

public final class PlayerStateListener2 implements m0_2 {
    public final int kind;
    public final g.j_2 activity;

    public PlayerStateListener2(g.j_2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void B(int state) {
        switch (this.kind) {
            case 0:
                if (state == 4) {
                    GrabadoActivity grabadoActivity = (GrabadoActivity) this.activity;
                    String key = grabadoActivity.lastFile;
                    if (key != null) {
                        // Mode 0 is Context.MODE_PRIVATE and apply writes in the background. A
                        // null lastFile leaves the preferences untouched.
                        grabadoActivity.getSharedPreferences("grabado_posiciones", 0).edit().remove(key).apply();
                        break;
                    }
                }
                break;
            default:
                PlayerActivity playerActivity = (PlayerActivity) this.activity;
                q1.y_2 player = playerActivity.player;
                if (player != null) {
                    if (state == 3) {
                        long position = player.u();
                        // A negative position is clamped to 0 before it is handed to the job.
                        if (position < 0) {
                            position = 0;
                        }
                        // retryInProgress is set before the job is launched and nothing here
                        // clears it, so later state 3 events start no further job.
                        if (playerActivity.videoOk.length() != 0 && !playerActivity.retryInProgress) {
                            playerActivity.retryInProgress = true;
                            String currentUrl = playerActivity.currentUrl2;
                            String channelName = playerActivity.channelName;
                            String videoOk = playerActivity.videoOk;
                            StreamInfo streamInfo = playerActivity.streamInfo;
                            String trackValue = null;
                            if (streamInfo != null) {
                                // Only a stream of type "directo" can supply a track value; any
                                // other type falls through to the empty default.
                                if (!streamInfo.type.equals("directo")) {
                                    streamInfo = null;
                                }
                                if (streamInfo != null) {
                                    // first Spanish or English track of a live stream
                                    Iterator it = h7.i_2.B0(streamInfo.tracks, new BaseComparator(19)).iterator();
                                    while (it.hasNext()) {
                                        Object next = it.next();
                                        NamedValue namedValue = (NamedValue) next;
                                        if (c8.s_2.u0(namedValue.name, "es", false) || c8.s_2.u0(namedValue.name, "en", false)) {
                                            NamedValue match = (NamedValue) next;
                                            if (match != null) {
                                                trackValue = match.value;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            // The job always receives a non-null track, which is "" when nothing
                            // matched.
                            if (trackValue == null) {
                                trackValue = "";
                            }
                            d8.b0_2.q(androidx.lifecycle.j0_2.e(playerActivity), null, new PlaybackReadyJob(playerActivity, currentUrl, channelName, videoOk, position, trackValue, null), 3);
                        }
                    }
                    if (state == 4 && ((PlayerActivity) this.activity).lastEventKey.length() > 0) {
                        PlayerActivity playerActivity2 = (PlayerActivity) this.activity;
                        if (!playerActivity2.nextOpened) {
                            // For the last episode, the button is shown after
                            // updateNextEpisodeButton(0, -1) and no countdown starts.
                            if (playerActivity2.isLastEpisode) {
                                playerActivity2.updateNextEpisodeButton(0L, -1.0f);
                                playerActivity2.setNextButtonVisible(true);
                            } else if (playerActivity2.countdownStartMs > 0 && SystemClock.uptimeMillis() - playerActivity2.countdownStartMs >= 3000) {
                                // This branch is reached when a countdown has already run at least
                                // 3000 ms. For example, a countdown started at uptime 5000 and
                                // checked at 8200 has run 3200 ms.
                                playerActivity2.openNextStream("cuenta atrás");
                            } else if (playerActivity2.fadeAnimator2 == null) {
                                // This branch runs only when no animator exists yet, so repeated
                                // state 4 events do not stack countdowns. The new animator is
                                // stored in fadeAnimator2 at the end.
                                playerActivity2.setNextButtonVisible(true);
                                PlayerActivity.logDebug("SIGUIENTE: fin del capítulo sin cuenta a la vista, cuenta de " + playerActivity2.maxSeconds + " s");
                                u7.k_2 finished = new u7.k_2();
                                // maxSeconds * 1000L uses long math, and the value runs linearly
                                // from 0 to 1 over that time; 10 s gives 10000 ms.
                                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(playerActivity2.maxSeconds * 1000L);
                                animator.setInterpolator(new LinearInterpolator());
                                animator.addUpdateListener(new AnimationUpdateListener(3, playerActivity2));
                                animator.addListener(new c4.j_2(1, playerActivity2, finished));
                                animator.start();
                                playerActivity2.fadeAnimator2 = animator;
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }
}
