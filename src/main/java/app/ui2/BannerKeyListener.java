package app.ui2;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys on a top banner's action button: Back closes the banner when it may be closed (on key up;
 * the key down is taken too), and D-pad up/down stay on the button so focus does not wander under
 * the banner. Other keys act as usual.
 */
public final class BannerKeyListener implements View.OnKeyListener {
    public final boolean closable;
    public final u7.n_2 closeRef;

    public BannerKeyListener(boolean closable, u7.n_2 closeRef) {
        this.closable = closable;
        this.closeRef = closeRef;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && closable) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                Object close = closeRef.n;
                if (close != null) ((t7.a_2) close).b();
            }
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }
}
