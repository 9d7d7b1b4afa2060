/*
 * Holds the two views of a movie row, looked up once by id: a title and a nested RecyclerView of
 * posters.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.tele.R;

import java.util.Objects;

import recycler.RecyclerHolder;

public final class MovieRowViewHolder extends RecyclerHolder {
    public final TextView title;
    public final RecyclerView posters;

    public MovieRowViewHolder(View view) {
        // A missing id fails at once with a NullPointerException, and a view of the wrong type
        // fails on its cast.
        super(view);
        View titleView = view.findViewById(R.id.cineFilaTitulo);
        Objects.requireNonNull(titleView);
        this.title = (TextView) titleView;
        View postersView = view.findViewById(R.id.cineFilaCarteles);
        Objects.requireNonNull(postersView);
        this.posters = (RecyclerView) postersView;
    }
}
