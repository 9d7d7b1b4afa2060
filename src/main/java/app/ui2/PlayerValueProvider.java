/*
 * Returns a value chosen by kind from a PlayerActivity: the player (1), lastDelayMs (2 to 4),
 * alreadyWatched (6) or byteCounter.get() (9). Kinds 5, 7 and 8 build new helpers. Kind 0 and
 * every unlisted kind open the next stream with "arriba" when one exists and return g7.n_2.a.
 */
package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

/** Supplies PlayerActivity values and helpers, picked by kind. */
public final class PlayerValueProvider implements t7.a_2 {

    public final PlayerActivity activity;
    public final int kind;

    public PlayerValueProvider(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object b() {
        switch (kind) {
            case 0:
                if (this.activity.hasNextStream()) this.activity.openNextStream("arriba");
                return g7.n_2.a;
            case 1:
                return this.activity.player;
            case 2:
                return this.activity.lastDelayMs;
            case 3:
                return this.activity.lastDelayMs;
            case 4:
                return this.activity.lastDelayMs;
            case 5:
                int i = PlayerActivity.DEFAULT_INDEX;
                return new BlackBoxLogger(this.activity, "pantalla");
            case 6:
                return this.activity.alreadyWatched;
            case 7:
                int i2 = PlayerActivity.DEFAULT_INDEX;
                // The helper receives a kind 1 provider, which returns activity.player as it
                // stands at each call to b() rather than the player at this moment.
                return new PictureInPictureHelper(this.activity, new PlayerValueProvider(activity, 1));
            case 8:
                int i3 = PlayerActivity.DEFAULT_INDEX;
                PlayerActivity pActivity = this.activity;
                // The ProbeRunner is wired with several callbacks bound to the same activity,
                // including a kind 9 provider that reads byteCounter.get() at call time.
                return new ProbeRunner(androidx.lifecycle.j0_2.e(pActivity), pActivity, new PlayerCallback(pActivity, 2), new ViewMapper(3), new StreamCoroutine2(pActivity, null, 12), new PlayerValueProvider(pActivity, 9), new StartupProvider(13), new PlayerCallback(pActivity, 0));
            case 9:
                return this.activity.byteCounter.get();
            default:
                if (this.activity.hasNextStream()) this.activity.openNextStream("arriba");
                return g7.n_2.a;
        }
    }
}
