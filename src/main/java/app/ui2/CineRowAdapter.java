/*
 * Adapter that always reports exactly one item: a single row whose inner horizontal RecyclerView
 * shows every poster through one PosterAdapter built in the constructor. m inflates the row, gives
 * its poster list a horizontal LinearLayoutManager and adds a scroll listener that holds this
 * adapter. l then hides the row title, keeps that layout manager in rowLayout and attaches the
 * shared inner adapter. rowLayout stays null until the first bind.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.tele.R;

import java.util.ArrayList;
import java.util.Objects;

/** Single-row adapter that hosts a horizontal list of posters. */
public final class CineRowAdapter extends w3.h0_2 {
    public final ArrayList items;
    public final MainActivityHandler listener;
    public LinearLayoutManager rowLayout;
    public final PosterAdapter innerAdapter;
    public final d8.b1_2 parser;

    public CineRowAdapter(ArrayList items, String sectionTitle, MainActivityHandler listener, d8.b1_2 parser) {
        super();
        // Throws NullPointerException when sectionTitle is null, before any field is set.
        sectionTitle.getClass();
        this.items = items;
        this.listener = listener;
        this.parser = parser;
        // Built from this adapter and passed to the poster adapter, so actions from the inner list
        // can reach this adapter's fields.
        final MultiTask task = new MultiTask(3, this);
        this.innerAdapter = new PosterAdapter(items, sectionTitle, task, 0);
    }

    @Override
    public int c() {
        return 1;
    }

    @Override
    public void l(w3.g1_2 viewHolder, int position) {
        MovieRowViewHolder holder = (MovieRowViewHolder) viewHolder;
        holder.title.setVisibility(View.GONE);
        RecyclerView posters = holder.posters;
        RecyclerView.LayoutManager lm = posters.getLayoutManager();
        // Fails fast if m set no layout manager; the cast on the next line relies on the
        // LinearLayoutManager that m installs.
        lm.getClass();
        this.rowLayout = (LinearLayoutManager) lm;
        posters.setAdapter(this.innerAdapter);
    }

    @Override
    public w3.g1_2 m(ViewGroup parent, int viewType) {
        MovieRowViewHolder holder = new MovieRowViewHolder(
                Objects.requireNonNull(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_cine_fila, parent, false)));

        parent.getContext();
        // Orientation 0 is horizontal, and false means items are not laid out in reverse.
        LinearLayoutManager lm = new LinearLayoutManager(parent.getContext(), 0, false);

        RecyclerView posters = holder.posters;
        posters.setLayoutManager(lm);

        RecyclerScrollHandler scrollHandler = new RecyclerScrollHandler(1, this);
        posters.addOnScrollListener(scrollHandler);

        return holder;
    }
}
