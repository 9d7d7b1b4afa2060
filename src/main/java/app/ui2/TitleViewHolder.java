/*
 * Caches the single title TextView of its row, found once by id in the constructor so binding
 * needs no lookup.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;

import recycler.RecyclerHolder;

public final class TitleViewHolder extends RecyclerHolder {
    public final TextView title;

    public TitleViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tituloBusqueda);
        this.title = (TextView) findViewById;
    }
}
