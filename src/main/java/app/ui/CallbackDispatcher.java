/*
 * Wraps one of several small no-argument actions behind Supplier, chosen by kind and applied to
 * the single target object. Some cases return the target itself or a value looked up from it, such
 * as a player or an iterator; the rest run a side effect and return Unit, except case 0, which
 * returns null.
 */
package app.ui;

import android.view.View;

import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

import app.ui2.FadeOverlay;
import app.ui2.ProfileScreen;
import app.ui2.StartupTimer;

import kotlin.Unit;

import androidx.activity.ComponentActivity;

import functions.Supplier;

import androidx.media3.common.Player;

import player.PlayerCore;

import java.util.ArrayList;

public final class CallbackDispatcher implements Supplier {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Returned as null by case 0, and by case 4 when no player view is found.
        Player result = null;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ComponentActivity) target).reportFullyDrawn();
                return result;
            case 1:
                return target;
            case 2:
                {
                    StartupTimer reporter = (StartupTimer) target;
                    // A null reporter is tolerated; Unit is returned either way.
                    if (reporter != null) {
                        reporter.mark("abierta");
                    }
                    return unit;
                }
            case 3:
                // Any Exception thrown while dismissing is swallowed, so this case returns Unit
                // even if the dialog is already gone.
                try {
                    ((FadeOverlay) target).dialog.dismiss();
                } catch (Exception ignored) {
                }
                return unit;
            case 4:
                int mainState = MainActivity.sharedState;
                // Looks the player view up by id inside the target view and returns its player,
                // which may itself be null.
                PlayerView video = (PlayerView) ((View) target).findViewById(R.id.destacadoVideo);
                return video != null ? video.getPlayer() : result;
            case 5:
                ((ProfileScreen) target).refresh();
                return unit;
            case 6:
                PlayerView idleVideo = (PlayerView) target;
                Player idlePlayer = idleVideo.getPlayer();
                // Rewinds only when a player is attached; the cast expects that player to be a
                // PlayerCore.
                if (idlePlayer != null) {
                    ((PlayerCore) idlePlayer).seekTo(0L);
                }
                return unit;
            default:
                // Any kind outside 0 to 6 treats the target as an ArrayList and returns a fresh
                // iterator over it.
                return ((ArrayList) target).iterator();
        }
    }
}
