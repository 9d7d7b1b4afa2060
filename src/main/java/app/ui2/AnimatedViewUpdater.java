/*
 * Applies each frame of a ValueAnimator, with mode choosing what the frame does. In mode 0 the
 * payload is a list of views and the host a MainActivity, and every view is passed to
 * MainActivity.applyStripScale with the frame's float value. Any other mode ignores the value and
 * invalidates the parent of the content view of the ContentHolder that owns the IndexedCallback
 * payload. Mode, host and payload are fixed at construction, so the casts in onAnimationUpdate
 * hold only when the constructor received the matching types.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;

import callbacks.IndexedCallback;
import com.dorvaro.mirror.MainActivity;
import dialogs.ContentHolder;

import java.util.ArrayList;

public final class AnimatedViewUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object payload;
    public final KeyEvent.Callback host;

    public AnimatedViewUpdater(int mode, KeyEvent.Callback host, Object payload) {
        this.mode = mode;
        this.payload = payload;
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int mode = this.mode;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                ArrayList views = (ArrayList) payload;
                MainActivity mainActivity = (MainActivity) this.host;
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                animation.getClass();
                Object animatedValue = animation.getAnimatedValue();
                animatedValue.getClass();
                // The animator must produce Float values, as a float ValueAnimator does; any other
                // value type throws ClassCastException here.
                float floatValue = ((Float) animatedValue).floatValue();
                int size = views.size();
                for (int index = 0; index < size; index++) {
                    Object item = views.get(index);
                    ((View) item).getClass();
                    MainActivity.applyStripScale(mainActivity, (View) item, floatValue);
                }
                return;
            default:
                ((View) ((ContentHolder) ((IndexedCallback) payload).owner).content.getParent()).invalidate();
                return;
        }
    }
}
