package attach;

import android.view.View;

import app.ui2.VodItemViewHolder;

/**
 * R8-merged View.OnAttachStateChangeListener group (kind-switch), by kind:
 * 2: the TV home's featured carousel: its 15 s auto-advance runs only while the card is attached.
 * Other kinds belong to other screens and add their case here.
 */
public final class AttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object owner;

    public AttachListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (kind == 2) {
            VodItemViewHolder holder = (VodItemViewHolder) owner;
            v.removeCallbacks(holder.autoScrollRunnable);
            v.postDelayed(holder.autoScrollRunnable, 15000L);
            return;
        }
        throw new IllegalStateException("AttachListener: kind " + kind + " has no block");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (kind == 2) {
            v.removeCallbacks(((VodItemViewHolder) owner).autoScrollRunnable);
            return;
        }
        throw new IllegalStateException("AttachListener: kind " + kind + " has no block");
    }
}
