/*
 * Reacts to the outcome of a Coil image request for a title sheet, chaining fallbacks across two
 * modes chosen by kind. When a request fails and kind is not 0, it builds a backdrop URL from the
 * resolved server host and the slug, loads it into the activity's backgroundImage, and attaches a
 * new kind-0 instance as that request's listener. If that backdrop also fails, the kind-0 instance
 * loads the poster URL into backgroundImage and loads the poster into thumbView. On success,
 * either kind loads thumbUrl into bannerView.
 */
package app.ui2;

import android.content.Context;
import android.widget.ImageView;

import com.dorvaro.mirror.CineFichaActivity;


public final class ImageLoadCallback implements r4.j_2 {

    public final CineFichaActivity activity;

    /**
     * Path segment used in both the poster URL and the backdrop URL built on failure.
     */
    public final String slug;

    public final ImageView thumbView;

    public final String thumbUrl;

    public final ImageView bannerView;

    /**
     * 0 selects the poster fallback on error; any other value selects the backdrop attempt.
     */
    public final int kind;

    public ImageLoadCallback(CineFichaActivity activity, String slug, ImageView thumbView, String thumbUrl, ImageView bannerView, int i) {
        super();
        this.kind = i;
        this.activity = activity;
        this.slug = slug;
        this.thumbView = thumbView;
        this.thumbUrl = thumbUrl;
        this.bannerView = bannerView;
    }

    @Override
    public final void k(coil.request.ErrorResult event) {
        // Read once so both branches use the same activity for backgroundImage and the listener.
        CineFichaActivity activity3 = this.activity;
        switch (this.kind) {
            case 0: {
                CineCatalog catalog = CineCatalog.INSTANCE;
                int zero = CineFichaActivity.ZERO;
                String host = RelayRouter.resolveServerHost(this.activity);
                String posterUrl = CineCatalog.posterUrl(host, this.slug);
                ImageView picView = activity3.backgroundImage;
                // When backgroundImage is unset, u7.h.d is called with the field name and then
                // throw null runs, so no image is requested.
                if (picView == null) {
                    u7.h.d("foto");
                    throw null;
                } else {
                    ImageView view = picView;
                    Context context2 = view.getContext();
                    h4.j_2 inner = h4.a_2.a(context2);
                    r4.i_2 builder = new r4.i_2(context2);
                    builder.c = posterUrl;
                    builder.g(view);
                    // The poster request for foto carries the last-fallback listener (g4.j_2 kind
                    // 17) built from activity3; the thumb below is loaded separately through loadImage.
                    builder.e_2 = new g4.j_2(17, activity3);
                    inner.b(builder.b());
                    ImageView poster = this.thumbView;
                    String host2 = RelayRouter.resolveServerHost(this.activity);
                    String url = CineCatalog.posterUrl(host2, this.slug);
                    CineFichaActivity.loadImage(poster, url);
                }
                return;
            }
            default: {
                int zero = CineFichaActivity.ZERO;
                RelayRouter relayRouter2 = RelayRouter.instance;
                String host = RelayRouter.resolveServerHost(this.activity);
                // Example: host H and slug s give H/vod/fondo/s.jpg.
                String backdropUrl = (host + "/vod/fondo/" + this.slug + ".jpg");
                ImageView picView = activity3.backgroundImage;
                if (picView == null) {
                    u7.h.d("foto");
                    throw null;
                } else {
                    ImageView view = picView;
                    Context context2 = view.getContext();
                    h4.j_2 inner = h4.a_2.a(context2);
                    r4.i_2 builder = new r4.i_2(context2);
                    builder.c = backdropUrl;
                    builder.g(view);
                    builder.c();
                    ImageView thumb = this.thumbView;
                    // The kind-0 listener gets thumbView as both its thumb and its banner view,
                    // and the backdrop URL as its thumbUrl, so a backdrop success then loads that
                    // same backdrop into thumbView.
                    builder.e_2 = new app.ui2.ImageLoadCallback(this.activity, this.slug, thumb, backdropUrl, thumb, 0);
                    inner.b(builder.b());
                }
                return;
            }
        }
    }

    @Override
    public final void s(coil.request.ImageRequest request, coil.request.SuccessResult result) {
        // Both branches do the same thing, so a success behaves the same whatever kind is.
        switch (this.kind) {
            case 0:
                CineFichaActivity.loadImage(this.bannerView, this.thumbUrl);
                return;
            default:
                CineFichaActivity.loadImage(this.bannerView, this.thumbUrl);
                return;
        }
    }
}
