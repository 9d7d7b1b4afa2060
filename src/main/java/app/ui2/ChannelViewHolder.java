/*
 * Looks up the logo, name, star and data-row views of a channel cell once, in the constructor, and
 * keeps them in final fields.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;

/** Celda de canal y sus vistas: logo, nombre, estrella y fila de datos. */
public final class ChannelViewHolder extends w3.g1_2 {
    public final ImageView logo;
    public final TextView name;
    public final ImageView star;
    public final View row;

    public ChannelViewHolder(View view) {
        super(view);
        View logoView = view.findViewById(R.id.logo);
        // A missing id makes getClass throw NullPointerException here, and a view of the wrong
        // type fails the cast, so a mismatched layout fails at construction.
        logoView.getClass();
        this.logo = (ImageView) logoView;
        View nameView = view.findViewById(R.id.nombre);
        nameView.getClass();
        this.name = (TextView) nameView;
        View starView = view.findViewById(R.id.estrella);
        starView.getClass();
        this.star = (ImageView) starView;
        View rowView = view.findViewById(R.id.datosFila);
        rowView.getClass();
        this.row = rowView;
    }
}
