package app.holders;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.ui2.BannerView;
import app.ui2.FrameHolder;

/** Builds the row holder of an ad banner in a list: a full-width frame padded horizontally and vertically (in dp), holding one BannerView. */
public final class HolderFactory {
    public static final HolderFactory INSTANCE = new HolderFactory();

    private HolderFactory() {
    }

    public static FrameHolder create(ViewGroup parent, int paddingHorizontalDp, int paddingTopDp, int paddingBottomDp) {
        float density = parent.getResources().getDisplayMetrics().density;
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.setPadding((int) (paddingHorizontalDp * density), (int) (paddingTopDp * density), (int) (paddingHorizontalDp * density), (int) (paddingBottomDp * density));
        BannerView banner = new BannerView(parent.getContext());
        frame.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return new FrameHolder(banner, frame);
    }
}
