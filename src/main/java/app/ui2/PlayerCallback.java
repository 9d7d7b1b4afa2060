/*
 * A single t7.l_2 implementation serving as several PlayerActivity callbacks, chosen by kind. Kind
 * 1 is a channel filter, kind 2 maps a channel to its source key, and every other kind passes a
 * string to log2 and returns g7.n_2.a.
 */
package app.ui2;

import com.dorvaro.mirror.PlayerActivity;

import app.model.Channel;

public final class PlayerCallback implements t7.l_2 {
    public final int kind;
    public final PlayerActivity activity;

    public PlayerCallback(PlayerActivity playerActivity, int i) {
        this.kind = i;
        this.activity = playerActivity;
    }

    @Override
    public final Object a(Object obj) {
        g7.n_2 unit = g7.n_2.a;
        PlayerActivity playerActivity = this.activity;
        switch (this.kind) {
            case 0: {
                String log = (String) obj;
                playerActivity.log2(log);
                return unit;
            }
            case 1: {
                Channel it = (Channel) obj;
                // Keeps only "raspar-navegador" channels that are not blocked by id and whose
                // source key is neither in rawNavigatorUrls nor equal to currentKey. The Boolean
                // result is boxed into the Object return.
                return u7.h.a(it.type, "raspar-navegador")
                        && !playerActivity.blockedIds.contains(it.id)
                        && !playerActivity.rawNavigatorUrls.contains(playerActivity.sourceKey(it))
                        && !playerActivity.sourceKey(it).equals(playerActivity.currentKey);
            }
            case 2: {
                Channel it2 = (Channel) obj;
                return playerActivity.sourceKey(it2);
            }
            case 3: {
                String line = (String) obj;
                playerActivity.log2(line);
                return unit;
            }
            default: {
                String line2 = (String) obj;
                playerActivity.log2(line2);
                return unit;
            }
        }
    }
}
