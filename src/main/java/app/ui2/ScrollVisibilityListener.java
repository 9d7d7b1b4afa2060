/*
 * Shows or hides MainActivity's chips as the list scrolls while tab_play is selected. At the top
 * of the list the chips are always shown. While the list moves without a finger, any single step
 * beyond 6 px decides. During a drag, movement in one direction is summed, and the chips toggle at
 * most once per drag after 24 dp.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

public final class ScrollVisibilityListener extends w3.u0_2 {

    public final MainActivity activity;

    public int scrollAccum;

    public boolean toggled;

    public ScrollVisibilityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void a(RecyclerView recyclerView, int newState) {
        // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so each new drag starts with an empty sum
        // and may toggle again.
        if (newState == 1) {
            this.scrollAccum = 0;
            this.toggled = false;
        }
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        MainActivity mainActivity = this.activity;
        if (mainActivity.selectedTab == R.id.tab_play) {
            if (!recyclerView.canScrollVertically(-1)) {
                mainActivity.animateChips(true, true);
                return;
            }
            if (recyclerView.getScrollState() != 1) {
                if (dy > 6) {
                    mainActivity.animateChips(false, true);
                    return;
                } else {
                    if (dy < -6) {
                        mainActivity.animateChips(true, true);
                        return;
                    }
                    return;
                }
            }
            if (this.toggled) {
                return;
            }
            int accum = this.scrollAccum;
            // restart the sum whenever the drag changes direction
            this.scrollAccum = (accum >= 0) == (dy >= 0) ? accum + dy : dy;
            float threshold = 24 * mainActivity.getResources().getDisplayMetrics().density;
            if (this.scrollAccum > threshold && mainActivity.chipsVisible) {
                mainActivity.animateChips(false, true);
                this.toggled = true;
            } else if (this.scrollAccum < (-threshold) && !mainActivity.chipsVisible) {
                mainActivity.animateChips(true, true);
                this.toggled = true;
            }
        }
    }
}
