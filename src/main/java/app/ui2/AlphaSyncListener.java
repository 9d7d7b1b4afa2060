package app.ui2;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Before each draw, gives follower the alpha of leader (kind 0: the player's controls background
 * follows the controls; kind 1: the featured box's veil follows its bottom bar).
 */
public final class AlphaSyncListener implements ViewTreeObserver.OnPreDrawListener {
    public final View follower;
    public final View leader;
    public final int kind;

    public AlphaSyncListener(View follower, View leader, int kind) {
        this.follower = follower;
        this.leader = leader;
        this.kind = kind;
    }

    @Override
    public final boolean onPreDraw() {
        float alpha = this.leader.getVisibility() == View.VISIBLE ? this.leader.getAlpha() : 0f;
        if (this.follower.getAlpha() != alpha) {
            this.follower.setAlpha(alpha);
        }
        return true;
    }
}
