/*
 * Scroll listener that ties list motion to MainActivity. A state change sets how often the glass
 * bar may update. In state 1 it also drops the pending route and, on the search tab, hides the
 * search keyboard. Every scroll step refreshes the chip selection.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.GlassBar;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

public final class MainScrollListener extends w3.u0_2 {
    public final GlassBar glassBar;
    public final MainActivity activity;

    public MainScrollListener(MainActivity activity, GlassBar glassBar) {
        this.activity = activity;
        this.glassBar = glassBar;
    }

    @Override
    public final void a(RecyclerView recyclerView, int newState) {
        // newState 0 allows an update every 250 ms; any other state allows one every 33 ms.
        this.glassBar.minIntervalMs = newState == 0 ? 250L : 33L;
        if (newState == 1) {
            this.activity.pendingRouteId = null;
        }
        if (newState == 1 && this.activity.selectedTab == R.id.tab_search) {
            this.activity.hideSearchKeyboard();
        }
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        this.activity.updateChipSelection();
    }
}
