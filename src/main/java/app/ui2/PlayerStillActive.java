/*
 * Answers, as a Boolean, whether the PlayerActivity is not finishing and its player field still
 * holds the captured player instance. All three kinds run the same check.
 */
package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

/** Tells whether the activity is still open and still using the given player. */
public final class PlayerStillActive implements t7.a_2 {

    public final int kind;
    public final PlayerActivity activity;
    public final q1.y_2 player;

    public PlayerStillActive(PlayerActivity activity, q1.y_2 player, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final Object b() {
        switch (kind) {
            case 0:
                int i = PlayerActivity.DEFAULT_INDEX;
                PlayerActivity pActivity = this.activity;
                // This is a reference comparison, so a replaced player gives false even if it
                // would compare equal by value. A finishing activity gives false no matter which
                // player it holds.
                return !pActivity.isFinishing() && pActivity.player == this.player;
            case 1:
                int i2 = PlayerActivity.DEFAULT_INDEX;
                PlayerActivity pActivity2 = this.activity;
                return !pActivity2.isFinishing() && pActivity2.player == this.player;
            default:
                int i3 = PlayerActivity.DEFAULT_INDEX;
                PlayerActivity pActivity3 = this.activity;
                return !pActivity3.isFinishing() && pActivity3.player == this.player;
        }
    }
}
