package app.ui2;

import android.view.View;

import com.dorvaro.mirror.MainActivity;

/**
 * The Pelis tab's pills: 1 Películas, 2 Series (each opens that category), 3 Categorías (the
 * popup that jumps to a row of the list). The same actions as ToolbarClickListener 1–3, which
 * does the work.
 */
public final class PlayPillClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public PlayPillClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        new ToolbarClickListener(activity, kind).onClick(view);
    }
}
