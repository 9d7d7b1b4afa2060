/*
 * Callback that takes one String and passes it, with the player fixed at construction, to the
 * activity's onImageLost; both kinds run the same code and return g7.n_2.a.
 */
package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

public final class PlayerSourceSetter implements t7.l_2 {
    public final int kind;
    public final PlayerActivity activity;
    public final q1.y_2 player;

    public PlayerSourceSetter(PlayerActivity playerActivity, q1.y_2 player, int kind) {
        this.kind = kind;
        this.activity = playerActivity;
        this.player = player;
    }

    @Override
    public final Object a(Object obj) {
        switch (this.kind) {
            case 0:
                int index = PlayerActivity.DEFAULT_INDEX;
                // A non-String argument throws ClassCastException, and a null one throws
                // NullPointerException from getClass, before onImageLost is reached.
                String url = (String) obj;
                url.getClass();
                this.activity.onImageLost(this.player, url);
                return g7.n_2.a;

            default:
                int index2 = PlayerActivity.DEFAULT_INDEX;
                String path = (String) obj;
                path.getClass();
                this.activity.onImageLost(this.player, path);
                return g7.n_2.a;
        }
    }
}
