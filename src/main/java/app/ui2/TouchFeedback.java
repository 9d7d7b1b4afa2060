package app.ui2;

import android.view.MotionEvent;
import android.view.View;

/** Kind 0: a pressed button shrinks a little and springs back; the touch is not consumed. */
public final class TouchFeedback implements View.OnTouchListener {
    public final int kind;

    public TouchFeedback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(0.96f).scaleY(0.96f).setDuration(90L).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1f).scaleY(1f).setDuration(140L).start();
                break;
        }
        return false;
    }
}
