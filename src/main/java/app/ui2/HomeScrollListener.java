package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.TvActivity;
import com.dorvaro.mirror.tele.R;

/**
 * Scroll listeners of the TV home (kind, activity), by kind:
 * 1: the cinema backdrop (tvCineFondo) shows only while the carousel at the top of the list is in
 * view and a backdrop has been set (cineBackdrop).
 * Other kinds add their case here.
 */
public final class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final TvActivity activity;
    public final int kind;

    public HomeScrollListener(TvActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (kind != 1) throw new IllegalStateException("HomeScrollListener: kind " + kind + " has no block");
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        boolean top = lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).findFirstVisibleItemPosition() == 0;
        // View type 2 of TeleRowAdapter is the featured carousel (ItemGroup).
        boolean carousel = recyclerView.getAdapter() instanceof TeleRowAdapter && recyclerView.getAdapter().getItemCount() > 0
                && recyclerView.getAdapter().getItemViewType(0) == 2;
        View backdrop = activity.findViewById(R.id.tvCineFondo);
        if (backdrop == null) return;
        backdrop.setVisibility(top && carousel && activity.cineBackdrop != null && !activity.cineBackdrop.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
