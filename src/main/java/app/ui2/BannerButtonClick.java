package app.ui2;

import android.view.View;

/** The action button of a top banner (kind 0): the banner closes and the button's action runs. */
public final class BannerButtonClick implements View.OnClickListener {
    public final LabeledCallback button;
    public final int kind;
    public final u7.n_2 closeRef;

    public BannerButtonClick(LabeledCallback button, int kind, u7.n_2 closeRef) {
        this.button = button;
        this.kind = kind;
        this.closeRef = closeRef;
    }

    @Override
    public void onClick(View v) {
        Object close = closeRef.n;
        if (close != null) ((t7.a_2) close).b();
        button.callback.b();
    }
}
