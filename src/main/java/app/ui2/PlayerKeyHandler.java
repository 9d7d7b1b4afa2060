/*
 * Turns remote-control key events into player actions and returns TRUE when an event is consumed.
 * Nothing is consumed while there is no player or while the controls view is visible. Left and
 * right seek through the DefaultTimeBar, using a step that grows as the key is held. Those seeks
 * are throttled by the last seek time kept in seekState.n. Center or Enter, with the player
 * focused and the controller hidden, acts on the player once per press and then shows the
 * controller.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.tele.R;

public final class PlayerKeyHandler implements t7.l_2 {

    public final PlayerActivity activity;
    public final DefaultTimeBar timeBar;
    public final PlayerView playerView;
    /**
     * Owned by the caller; its field n holds the event time of the last accepted seek step.
     */
    public final u7.m_2 seekState;
    public final View controls;

    public PlayerKeyHandler(PlayerView playerView, View controls, PlayerActivity activity, u7.m_2 seekState, DefaultTimeBar timeBar) {
        this.playerView = playerView;
        this.controls = controls;
        this.activity = activity;
        this.seekState = seekState;
        this.timeBar = timeBar;
    }

    @Override
    public final Object a(Object obj) {
        boolean flag;
        long j;
        KeyEvent event = (KeyEvent) obj;
        event.getClass();
        androidx.media3.common.Player player = playerView.getPlayer();
        boolean flag2 = false;
        if (player != null) {
            View controls = this.controls;
            // While the controls view is visible, every key falls through with FALSE.
            if (controls.getVisibility() != View.VISIBLE) {
                View currentFocus = activity.getCurrentFocus();
                boolean controllerVisible = playerView.isControllerFullyVisible();
                // True when nothing or the player view itself holds focus.
                boolean hasFocus = (currentFocus == null || currentFocus == playerView);
                int keyCode = event.getKeyCode();
                // DPAD_LEFT and DPAD_RIGHT seek only with the controller
                // hidden and the player focused, or with play/pause focused.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if ((!controllerVisible && hasFocus) || (currentFocus != null && currentFocus.getId() == R.id.exo_play_pause)) {
                        // Only ACTION_DOWN seeks, but ACTION_UP is still consumed through
                        // flag2.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Modo scrub: si el repeat llega antes de 250 ms desde el último salto, se ignora.
                            if (event.getRepeatCount() > 0 && event.getEventTime() - seekState.n < 250) {
                                // Throttled repeats still return TRUE, so they are swallowed
                                // rather than passed on.
                                return Boolean.TRUE;
                            }
                            // Only accepted steps update the timestamp, so a held key seeks at
                            // most once every 250 ms.
                            seekState.n = event.getEventTime();
                            if (!controllerVisible) {
                                playerView.showController();
                            }
                            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                            int repeatCount = event.getRepeatCount();
                            long duration = event.getEventTime() - event.getDownTime();
                            // El salto crece cuanto más tiempo se mantiene pulsada la tecla
                            if (repeatCount == 0) {
                                // A first press steps 5 s back or 15 s forward; held repeats step
                                // 30 s under 3 s of holding, 60 s under 6 s and 120 s after that,
                                // so a repeat 4000 ms after the down time moves 60000 ms.
                                j = flag ? 5000 : 15000;
                            } else if (duration < 3000) {
                                j = 30000;
                            } else if (duration < 6000) {
                                j = 60000;
                            } else {
                                j = 120000;
                            }
                            DefaultTimeBar timeBar2 = timeBar;
                            timeBar2.setKeyTimeIncrement(j);
                            // The time bar performs the seek using the increment just set.
                            timeBar2.onKeyDown(event.getKeyCode(), event);
                        }
                        flag2 = true;
                    }
                } else if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && hasFocus && !controllerVisible) {
                    // Only the first down event acts; repeats and the up event are still consumed
                    // by the TRUE below.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        // When l1.v_2.X accepts the player, l1.v_2.F runs; otherwise the player is
                        // cast to q1.y_2 and V(false) is called if A(1) allows it.
                        if (l1.v_2.X(player, true)) {
                            l1.v_2.F(player);
                        } else {
                            q1.y_2 exoPlayer = (q1.y_2) player;
                            if (exoPlayer.A(1)) {
                                exoPlayer.V(false);
                            }
                        }
                        playerView.showController();
                    }
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.valueOf(flag2);
    }
}
