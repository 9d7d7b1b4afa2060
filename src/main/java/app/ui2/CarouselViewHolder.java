/*
 * Binds a carousel made of a page RecyclerView and a row of dot views. setCurrentPage keeps the
 * raw position, folds it into the page range, notifies the listener and resizes the dots so the
 * current one stands out. Whether the system animator duration scale allows animation is read once
 * at construction.
 */
package app.ui2;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DelayedActionRunnable;
import com.dorvaro.mirror.tele.R;
import androidx.recyclerview.widget.PagerSnapHelper;

public final class CarouselViewHolder extends w3.g1_2 {
    public final LinearLayout dots;
    public final RecyclerView pager;
    public int currentPosition;
    public PageChangeListener listener;

    public final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public final DelayedActionRunnable autoScroll = new DelayedActionRunnable(5, this);

    public final boolean animationsEnabled;
    public int pageCount;

    public CarouselViewHolder(View view) {
        super(view);
        View pagesView = view.findViewById(R.id.carruselPaginas);
        pagesView.getClass();
        this.pager = (RecyclerView) pagesView;
        View dotsView = view.findViewById(R.id.carruselPuntos);
        dotsView.getClass();
        this.dots = (LinearLayout) dotsView;
        // This is true when the global animator duration scale is above zero, and the default of 1
        // applies when the setting is absent.
        this.animationsEnabled = Settings.Global.getFloat(view.getContext().getContentResolver(), "animator_duration_scale", 1.0f) > 0.0f;
    }

    public final void setCurrentPage(int position) {
        // The unreduced position is stored; only the listener and the dots see the value reduced
        // modulo pageCount.
        this.currentPosition = position;
        int count = this.pageCount;
        // A pageCount of zero skips the modulo, which avoids division by zero, so the raw position
        // is passed on unchanged.
        if (count > 0) {
            position %= count;
        }
        PageChangeListener listener = this.listener;
        if (listener != null) {
            listener.onPageSelected(position);
        }
        float density = this.pager.getResources().getDisplayMetrics().density;
        ViewGroup viewGroup = this.dots;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = viewGroup.getChildAt(index);
            // Exactly one dot is selected, and none is when the position is past the number of dot
            // children.
            childAt.setSelected(index == position);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            layoutParams.getClass();
            // The cast holds because the dots are children of a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            // The selected dot is 18 dp wide and the others are 6 dp. At density 2 that gives 36
            // px and 12 px.
            params.width = (int) ((index == position ? 18 : 6) * density);
            childAt.setLayoutParams(params);
        }
    }
}
