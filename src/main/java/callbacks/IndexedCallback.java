package callbacks;

import android.view.View;

import app.ui2.VodItemViewHolder;
import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

/**
 * R8-merged image-request listeners (kind-switch), by kind:
 * 22: the TV home's featured card: the title's logo replaces the text title once it loads; without
 * a logo the text title shows.
 * Other kinds belong to other screens and add their case here.
 */
public final class IndexedCallback implements r4.j_2 {
    public final int kind;
    public final Object owner;

    public IndexedCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void k(ErrorResult result) {
        if (kind == 22) {
            VodItemViewHolder h = (VodItemViewHolder) owner;
            h.posterView.setVisibility(View.GONE);
            h.subtitleView.setVisibility(View.VISIBLE);
            return;
        }
        throw new IllegalStateException("IndexedCallback: kind " + kind + " has no error case");
    }

    @Override
    public void s(ImageRequest request, SuccessResult result) {
        if (kind == 22) {
            VodItemViewHolder h = (VodItemViewHolder) owner;
            h.posterView.setVisibility(View.VISIBLE);
            h.subtitleView.setVisibility(View.GONE);
            return;
        }
        throw new IllegalStateException("IndexedCallback: kind " + kind + " has no success case");
    }
}
