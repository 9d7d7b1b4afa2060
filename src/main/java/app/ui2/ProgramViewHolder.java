/*
 * Binds one Title to a list row. The name fills the title, the subtitle and the content
 * description. The logo is requested from CineCatalog.posterUrl(serverHost, id) through the shared
 * image loader, and the detail joins the type label with the count.
 */
package app.ui2;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * Holder de un programa: logo, título y detalle. Al tocarlo se pasa el programa a la acción recibida.
 */
public final class ProgramViewHolder extends w3.g1_2 {
    public static final int ZERO = 0;
    public final FrameLayout container;
    public final ImageView logo;
    public final TextView title;
    public final TextView subtitle;
    public final TextView detail;

    public ProgramViewHolder(LinearLayout root, FrameLayout container, ImageView logo, TextView title, TextView subtitle, TextView detail) {
        super(root);
        this.container = container;
        this.logo = logo;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
    }

    public final void bind(Title channel, String serverHost, t7.l_2 onPlay) {

        title.setText(channel.name);
        CineCatalog catalog = CineCatalog.INSTANCE;
        String str = CineCatalog.posterUrl(serverHost, channel.id);
        StreamHelpers helpers = StreamHelpers.INSTANCE;
        Context applicationContext = logo.getContext().getApplicationContext();
        h4.j_2 imageLoader = helpers.getImageLoader(applicationContext);
        r4.i_2 req = new r4.i_2(logo.getContext());
        req.c = str;    // url del logo
        req.g(logo);
        req.c();
        req.a(true);
        imageLoader.b(req.b());

        subtitle.setText(channel.name);
        // A positive count is appended after a middle dot, e.g. count 3 gives "label · 3"; zero or
        // a negative count shows the label alone.
        detail.setText(CineCatalog.typeLabel(channel).concat(channel.count > 0 ? (" · " + channel.count) : ""));
        container.setContentDescription(channel.name);
        // Each bind replaces the click listener, so a recycled row reports the title it is
        // currently showing.
        container.setOnClickListener(v -> onPlay.a(channel));
    }
}
