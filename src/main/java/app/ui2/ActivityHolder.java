package app.ui2;

import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Wraps one MainActivity so it can be passed where any of these four interfaces is expected.
 */
public final class ActivityHolder implements Toolbar.OnMenuItemClickListener, NavigationBarView.OnItemSelectedListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnChildScrollUpCallback {
    public final MainActivity activity;

    public ActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /** Toolbar menu: only the cuisine filter is handled here. */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_filtro_cocina) {
            activity.showCuisineFilter();
            return true;
        }
        return false;
    }

    /** Bottom bar: leaving a tab forgets its list state, then the chosen tab shows. */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() != activity.selectedTab) {
            activity.resetListState();
        }
        activity.selectTab(item.getItemId());
        return true;
    }

    /** Pull to refresh. */
    @Override
    public void onRefresh() {
        activity.onPullToRefresh();
    }

    /** The pull starts only at the top of the list (or when the empty box shows). */
    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        RecyclerView recycler = activity.getRecycler();
        return recycler.getVisibility() == View.VISIBLE && recycler.canScrollVertically(-1);
    }
}
