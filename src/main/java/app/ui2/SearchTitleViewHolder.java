/*
 * Holds a search result row's title TextView, found once by id at construction time.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import com.dorvaro.mirror.tele.R;

import w3.g1_2;

public final class SearchTitleViewHolder extends g1_2 {
    public final TextView searchTitle;

    public SearchTitleViewHolder(View view) {
        super(view);
        this.searchTitle = (TextView) view.findViewById(R.id.tituloBusqueda);
    }
}
