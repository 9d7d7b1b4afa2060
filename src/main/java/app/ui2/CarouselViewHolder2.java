/*
 * Holds the views of one carousel row, looked up once by id when the holder is built: a title, a
 * "more" image button, an empty-state text and a nested RecyclerView strip.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.tele.R;

import java.util.Objects;

import recycler.RecyclerHolder;

public final class CarouselViewHolder2 extends RecyclerHolder {
    public final TextView title;
    public final ImageView moreButton;
    public final TextView emptyText;
    public final RecyclerView strip;

    public CarouselViewHolder2(View view) {
        // Each lookup passes through requireNonNull, so a layout missing any of the four ids fails
        // here with a NullPointerException and not later while binding. A view of the wrong type
        // fails on its cast.
        super(view);
        View titleView = view.findViewById(R.id.carruselTitulo);
        Objects.requireNonNull(titleView);
        TextView textView = (TextView) titleView;
        this.title = textView;
        View moreView = view.findViewById(R.id.carruselMas);
        Objects.requireNonNull(moreView);
        this.moreButton = (ImageView) moreView;
        View emptyView = view.findViewById(R.id.carruselVacio);
        Objects.requireNonNull(emptyView);
        this.emptyText = (TextView) emptyView;
        View stripView = view.findViewById(R.id.carruselTira);
        Objects.requireNonNull(stripView);
        this.strip = (RecyclerView) stripView;
    }
}
