/*
 * Serves as one click listener for two unrelated controls, chosen by the constructor used. The
 * first constructor sets kind 0 and stores a Title, its ChannelRowAdapter and a
 * CarouselViewHolder3. The second sets kind 1 and stores a FrameLayout, a callback, an action and
 * a position. onClick casts the three shared Object fields back to the types that constructor
 * stored, so a kind and its fields must match.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target, adapter, listener;

    public final int position;

    public ClickAction(Title title, ChannelRowAdapter teleListAdapter, int position, CarouselViewHolder3 holder) {
        kind = 0;
        target = title;
        adapter = teleListAdapter;
        this.position = position;
        listener = holder;
    }

    public ClickAction(FrameLayout layout, b.p_2 callback, t7.l_2 action, int position) {
        kind = 1;
        target = layout;
        adapter = callback;
        listener = action;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                Title title = (Title) target;
                ChannelRowAdapter teleListAdapter = (ChannelRowAdapter) adapter;
                CarouselViewHolder3 carouselViewHolder3 = (CarouselViewHolder3) listener;
                // Series go to the adapter's callback, which must be a TitleClickListener; any
                // other title opens the movie directly.
                if (title.isSeries()) {
                    TitleClickListener clickListener = (TitleClickListener) teleListAdapter.callback;
                    clickListener.onTitleSelected(title);
                    return;
                } else {
                    // The position is wrapped by the item count and made one-based: position 7 in
                    // a list of 5 gives 7 % 5 + 1 = 3. An empty list throws ArithmeticException
                    // here.
                    CineCatalog.setSource("carrusel", false, (position % ((List) teleListAdapter.items).size()) + 1);
                    Context context = view.getContext();
                    CineCatalog.openMovie(context, title.id, "", title.name, carouselViewHolder3.details.getText().toString());
                    return;
                }
            default:
                FrameLayout frameLayout = (FrameLayout) target;
                b.p_2 backCallback = (b.p_2) adapter;
                t7.l_2 action = (t7.l_2) listener;
                // The callback's b() runs first. The layout is then made unclickable, so it takes
                // no further taps during the 140 ms fade, and ViewRemover runs when the fade ends.
                backCallback.b();
                frameLayout.setClickable(false);
                frameLayout.animate().alpha(0f).setDuration(140L).withEndAction(new ViewRemover(frameLayout, 0)).start();
                // The action receives the stored position at once, without waiting for the fade to
                // finish.
                action.a(position);
                return;
        }
    }
}
