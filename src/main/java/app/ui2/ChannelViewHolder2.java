/*
 * Caches the child views of one channel row so an adapter can fill them on each bind without
 * searching the layout again. The constructor finds each view by id once and casts it to its
 * widget type. A child of another widget type than expected fails here with a ClassCastException,
 * while a missing id leaves its field null.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;

import recycler.RecyclerHolder;

public final class ChannelViewHolder2 extends RecyclerHolder {
    public final TextView bigName;
    public final TextView folderChip;
    public final ImageView logo;
    public final View logoBackground;
    public final TextView nameView;
    public final ImageView star;

    public ChannelViewHolder2(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.name);
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.folderChip);
        this.folderChip = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.logoImg);
        this.logo = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.logoFondo);
        // Kept as a plain View with no cast, so any widget type is accepted for the logo
        // background.
        this.logoBackground = findViewById4;
        View findViewById5 = view.findViewById(R.id.star);
        this.star = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(R.id.nombreGrande);
        this.bigName = (TextView) findViewById6;
    }
}
