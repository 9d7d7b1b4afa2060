/*
 * Error listener that walks a fallback chain of images for one ImageView. When a load fails, a
 * mode 1 instance requests the backdrop for url from the resolved server host and attaches a mode
 * 0 instance to that request. If the backdrop fails too, the mode 0 instance requests the poster
 * URL built by CineCatalog. The poster request gets no listener of this class, so the chain stops
 * there, and a successful load triggers nothing.
 */
package app.ui2;

import android.widget.ImageView;

import com.dorvaro.mirror.TeleFichaActivity;


public final class ImageLoadListener2 implements r4.j_2 {
    public final int mode;
    public final ImageView imageView;
    public final TeleFichaActivity activity;
    public final String url;

    public ImageLoadListener2(final ImageView imageView, final TeleFichaActivity activity, final String url, int mode) {
        this.mode = mode;
        this.imageView = imageView;
        this.activity = activity;
        this.url = url;
    }

    private final void ignoreEvent(coil.request.ImageRequest request, coil.request.SuccessResult response) {
    }

    private final void ignoreOtherEvent(coil.request.ImageRequest request, coil.request.SuccessResult response) {
    }

    @Override public final void k(coil.request.ErrorResult result) {
        int mode = this.mode;
        String url = this.url;
        TeleFichaActivity activity = this.activity;
        ImageView imageView = this.imageView;
        switch(mode) {
            case 0: {
                int state = TeleFichaActivity.staticState;
                CineCatalog catalog = CineCatalog.INSTANCE;
                PlaybackStore store = PlaybackStore.instance;
                // The poster URL is built by CineCatalog.posterUrl from the same resolved host and
                // the same url as the backdrop, so both fallbacks point at one server.
                final String posterUrl = CineCatalog.posterUrl(PlaybackStore.resolveServerHost(activity), url);
                final h4.j_2 loader = h4.a_2.a(imageView.getContext());
                r4.i_2 builder0 = new r4.i_2(imageView.getContext());
                builder0.c = posterUrl;
                builder0.g(imageView);
                builder0.f(24, 36);
                builder0.c();
                loader.b(builder0.b());
                return;
            }
            default: {
                int state = TeleFichaActivity.staticState;
                PlaybackStore store = PlaybackStore.instance;
                // Example: host H and url 42 give H/vod/fondo/42.jpg; url is inserted as it is,
                // without encoding.
                final String backdropUrl = (PlaybackStore.resolveServerHost(activity) + "/vod/fondo/" + url + ".jpg");
                final h4.j_2 loader = h4.a_2.a(imageView.getContext());
                r4.i_2 builder1 = new r4.i_2(imageView.getContext());
                builder1.c = backdropUrl;
                builder1.g(imageView);
                builder1.c();
                // when the backdrop is missing, the poster is loaded instead
                builder1.e_2 = new ImageLoadListener2(imageView, activity, url, 0);
                loader.b(builder1.b());
                return;
            }
        }
    }

    /**
     * Neither mode needs a follow-up after a successful load.
     */
    @Override public final void s(coil.request.ImageRequest request, coil.request.SuccessResult response) {
        int mode = this.mode;
    }
}
