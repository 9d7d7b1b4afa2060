package app.ui2;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

/**
 * Sizes a league crest to its aspect ratio once it loads (MatchUtils.bindCrest). Kind 0 is a
 * server logo whose error drawable is the bundled icon, which then shows at the view's size.
 * Kind 1 is the bundled icon itself: if even that fails the crest is hidden.
 */
public final class CrestLoadCallback implements r4.j_2 {
    public final ImageScaler scaler;
    public final int kind;

    public CrestLoadCallback(ImageScaler scaler, int kind) {
        this.scaler = scaler;
        this.kind = kind;
    }

    @Override
    public final void s(ImageRequest request, SuccessResult result) {
        scaler.invoke(request, result);
    }

    @Override
    public final void k(ErrorResult result) {
        // Kind 0: the bundled icon shows as the error drawable, at the size the view already has.
        if (kind != 0) {
            scaler.imageView.setVisibility(android.view.View.GONE);
        }
    }
}
