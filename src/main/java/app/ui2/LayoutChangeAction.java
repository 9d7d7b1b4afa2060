/*
 * Acts as a layout-change listener for two screens, chosen by kind. Kind 0 expects owner to be a
 * ViewGroup and target a CanalActivity, and posts a CanalRunnable on that view when its size
 * changes. Any other kind expects a MainActivity owner and an AutoSizeText target, and posts a
 * ChipsPoster on the chipsGrupo view when the width changes. Posting delays the work until after
 * the current layout pass.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvaro.mirror.CanalActivity;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

public final class LayoutChangeAction implements View.OnLayoutChangeListener {
    public final int kind;
    public final KeyEvent.Callback owner;
    public final Object target;

    public LayoutChangeAction(int kind, KeyEvent.Callback owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override  // android.view.View$OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        Object target = this.target;
        KeyEvent.Callback owner = this.owner;
        switch (kind) {
            case 0: {
                View root = (ViewGroup) owner;
                CanalActivity canalActivity = (CanalActivity) target;
                // Moves that keep the size are ignored; only a change in width or height, such as
                // 300 to 320 px wide, posts the runnable.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    root.post(new CanalRunnable(canalActivity, 1));
                }
                return;
            }
            default: {
                MainActivity mainActivity = (MainActivity) owner;
                AutoSizeText chipsScroll = (AutoSizeText) target;
                // A change in height alone does not post anything here.
                if (right - left != oldRight - oldLeft) {
                    mainActivity.findViewById(R.id.chipsGrupo).post(new ChipsPoster(chipsScroll, 1));
                }
                return;
            }
        }
    }
}
