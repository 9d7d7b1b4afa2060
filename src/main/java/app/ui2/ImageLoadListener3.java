/*
 * Handles the outcome of a Coil image request. On error, if bannerEnabled yields true, it passes
 * the two side views, a sublist taken from matchList, the gate and the two flag actions to
 * ApertureQueue.loadBannerImage. On success, if imageEnabled yields true, it builds a second
 * request for imageUrl aimed at imageView, adds a transformation when logoSource.applyTransform is
 * set, gives it to the image loader for the view's context, and then runs onLoaded. Both gates are
 * read when the callback fires, not when the listener is built.
 */
package app.ui2;

import android.widget.ImageView;

import java.util.List;

public final class ImageLoadListener3 implements r4.j_2 {
    public final c8.g_2 bannerEnabled;
    public final List matchList;
    public final FlagSetterAction leftAction;
    public final FlagSetterAction rightAction;
    public final c8.g_2 imageEnabled;
    public final ImageView imageView;
    public final String imageUrl;
    public final FlagSetterAction onLoaded;
    public final ImageView leftView;
    public final ImageView rightView;
    public final LogoSource logoSource;

    /**
     * Only stores the views, callbacks and URL; nothing is loaded until a result callback arrives.
     */
    public ImageLoadListener3(c8.g_2 loadCallback, ImageView imageView, ImageView imageView2, List list, FlagSetterAction flagSetterAction, FlagSetterAction flagSetterAction2, c8.g_2 loadCallback2, ImageView imageView3, String str, FlagSetterAction flagSetterAction3, LogoSource logoSource) {
        this.bannerEnabled = loadCallback;
        this.leftView = imageView;
        this.rightView = imageView2;
        this.matchList = list;
        this.leftAction = flagSetterAction;
        this.rightAction = flagSetterAction2;
        this.imageEnabled = loadCallback2;
        this.imageView = imageView3;
        this.imageUrl = str;
        this.onLoaded = flagSetterAction3;
        this.logoSource = logoSource;
    }

    @Override // r4.j_2
    public final void k(coil.request.ErrorResult result) {
        c8.g_2 bannerEnabled = this.bannerEnabled;
        if (((Boolean) bannerEnabled.b()).booleanValue()) {
            List firstMatch = h7.i_2.l0(this.matchList, 1);
            FlagSetterAction leftAction = this.leftAction;
            FlagSetterAction rightAction = this.rightAction;
            ApertureQueue.loadBannerImage(this.leftView, this.rightView, firstMatch, bannerEnabled, leftAction, rightAction);
        }
    }

    @Override // r4.j_2
    public final void s(coil.request.ImageRequest request, coil.request.SuccessResult result) {
        if (((Boolean) this.imageEnabled.b()).booleanValue()) {
            ImageView imageView = this.imageView;
            h4.j_2 imageLoader = h4.a_2.a(imageView.getContext());
            r4.i_2 builder = new r4.i_2(this.imageView.getContext());
            builder.c = this.imageUrl;
            builder.g(this.imageView);
            builder.d(0);
            LogoSource logoSource = this.logoSource;
            // The transformation list is attached only when logoSource asks for it; otherwise the
            // request keeps the builder's defaults.
            if (logoSource.applyTransform) {
                builder.g = t6.g_2.k(h7.h.h0(new u4.b_2[]{new u4.a_2()}));
            }
            coil.request.ImageRequest imageRequest = builder.b();
            imageLoader.b(imageRequest);
            // onLoaded runs within the same callback, right after the new request is handed to the
            // loader.
            this.onLoaded.b();
        }
    }
}
