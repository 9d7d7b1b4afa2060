/*
 * Supplies a list whose count method c reports exactly one item for every kind, in one of two
 * forms set by the constructor. Kind 0 builds its holder through HolderFactory and binds it to the
 * BannerItem stored in payload. Kind 1 builds a centered column in code, with a tinted icon and
 * the message String stored in payload. payload must match the kind, because l and m cast it
 * without checks.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.holders.HolderFactory;

import com.dorvaro.mirror.tele.R;
import androidx.recyclerview.widget.RecyclerView;

public final class EmptyStateAdapter extends w3.h0_2 {
    public final int kind;
    public final Object payload;
    public final int emptyIconRes;

    public EmptyStateAdapter(BannerItem carouselItem) {
        this.payload = carouselItem;
        this.kind = 0;
        // For kind 0 this value is never used as a drawable; m passes it to HolderFactory.create
        // as that method's second argument.
        this.emptyIconRes = 12;
    }

    public EmptyStateAdapter(String message) {
        this.kind = 1;
        this.emptyIconRes = R.drawable.ic_vacio_buscar;
        this.payload = message;
    }

    private final void bindEmpty(w3.g1_2 holder, int position) {
    }

    @Override
    public final int c() {
        switch (this.kind) {
            case 0:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public final void l(w3.g1_2 holder, int position) {
        switch (this.kind) {
            case 0:
                ((FrameHolder) holder).owner.bind((BannerItem) this.payload);
                break;
        }
    }

    @Override
    public final w3.g1_2 m(ViewGroup view, int viewType) {
        switch (this.kind) {
            case 0:
                return HolderFactory.create(view, this.emptyIconRes, 8, 8);
            default: {
                Context ctx = view.getContext();
                // Sizes below are in dp and are converted with the screen density; e.g. at density
                // 2.0 the 56 dp top padding becomes 112 px.
                float density = ctx.getResources().getDisplayMetrics().density;
                int muted = d0.b_2.a(ctx, R.color.muted);
                LinearLayout col = new LinearLayout(ctx);
                col.setOrientation(LinearLayout.VERTICAL);
                col.setGravity(Gravity.CENTER_HORIZONTAL);
                col.setPadding((int) (32 * density), (int) (56 * density), (int) (32 * density), (int) (32 * density));
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the column spans the full row width
                // and is as tall as its content.
                col.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

                ImageView icon = new ImageView(ctx);
                icon.setImageResource(this.emptyIconRes);
                icon.setImageTintList(ColorStateList.valueOf(muted));
                icon.setAlpha(0.8f);
                col.addView(icon, new LinearLayout.LayoutParams((int) (56 * density), (int) (56 * density)));

                TextView label = new TextView(ctx);
                label.setText(((String) this.payload));
                label.setGravity(Gravity.CENTER);
                label.setTextColor(muted);
                label.setTextSize(15f);
                // The label wraps its text in both directions, and the 14 dp top margin puts space
                // between it and the 56 dp icon above.
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
                labelParams.topMargin = (int) (14 * density);
                col.addView(label, labelParams);
                return new SimpleViewHolder(col);
            }
        }
    }
}
