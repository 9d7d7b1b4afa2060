/*
 * Holds one movie item view, passes it to w3.g1_2, and looks up its poster image, placeholder
 * text, name text and details text once in the constructor. Later binding uses these fields
 * instead of searching the view again.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;

public final class MovieViewHolder extends w3.g1_2 {
    public final ImageView posterImage;
    public final TextView placeholderText;
    public final TextView titleText;
    public final TextView detailsText;

    public MovieViewHolder(View view) {
        super(view);
        View posterView = view.findViewById(R.id.cineFoto);
        // Throws NullPointerException here for any missing id and ClassCastException for a view of
        // another type, so a layout mismatch fails when the holder is created.
        posterView.getClass();
        this.posterImage = (ImageView) posterView;
        View placeholderView = view.findViewById(R.id.cineSinFoto);
        placeholderView.getClass();
        this.placeholderText = (TextView) placeholderView;
        View titleView = view.findViewById(R.id.cineNombre);
        titleView.getClass();
        this.titleText = (TextView) titleView;
        View detailsView = view.findViewById(R.id.cineDatos);
        detailsView.getClass();
        this.detailsText = (TextView) detailsView;
    }
}
