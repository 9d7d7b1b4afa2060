package imaging;

import android.view.View;
import android.widget.ImageView;

import app.ui2.BannerItem;
import app.ui2.BannerView;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

/**
 * App image-request listeners (kind-switch). Kind 5 (ListFilterAction 1): a banner slide's
 * picture: shown once it loads, hidden when it fails, and the banner redrawn either way.
 */
public final class ImageListener implements r4.j_2 {
    public final BannerView banner;
    public final BannerItem item;
    public final ImageView image;
    public final int kind;

    public ImageListener(BannerView banner, BannerItem item, ImageView image, int kind) {
        this.banner = banner;
        this.item = item;
        this.image = image;
        this.kind = kind;
    }

    @Override
    public void k(ErrorResult result) {
        if (kind != 5) throw new IllegalStateException("ImageListener: kind " + kind + " has no error case");
        image.setVisibility(View.GONE);
        banner.invalidate();
    }

    @Override
    public void s(ImageRequest request, SuccessResult result) {
        if (kind != 5) throw new IllegalStateException("ImageListener: kind " + kind + " has no success case");
        image.setVisibility(View.VISIBLE);
        banner.invalidate();
    }
}
