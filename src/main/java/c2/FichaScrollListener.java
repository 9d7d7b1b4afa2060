package c2;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.dorvaro.mirror.CineFichaActivity;

/**
 * The phone ficha's scroll: the solid top bar (with the title) fades in over the first 200 dp of
 * scroll while the floating buttons fade out; the offset is kept in lastScroll.
 */
public final class FichaScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final View floatingTop;
    public final CineFichaActivity activity;
    public final View bar;

    public FichaScrollListener(View floatingTop, CineFichaActivity activity, View bar) {
        this.floatingTop = floatingTop;
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.lastScroll = scrollY;
        float range = 200 * activity.getDensity();
        float f = range <= 0 ? 1f : Math.max(0f, Math.min(1f, scrollY / range));
        if (bar != null) {
            bar.setAlpha(f);
            bar.setVisibility(f > 0f ? View.VISIBLE : View.INVISIBLE);
        }
        if (floatingTop != null) {
            floatingTop.setAlpha(1f - f);
            floatingTop.setVisibility(f < 1f ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
