/*
 * A NestedScrollView whose measured height never exceeds a size fixed at construction.
 */
package app.ui2;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.dorvaro.mirror.MainActivity;

public final class FixedHeightScrollView extends NestedScrollView {
    public final int height;

    public FixedHeightScrollView(MainActivity ctx, int height) {
        super(ctx, null);
        this.height = height;
    }

    @Override // android.view.View
    public final void onMeasure(int w, int h) {
        // 0x80000000 is MeasureSpec.AT_MOST, so height is an upper bound; the parent's height spec
        // h is ignored and w is passed on unchanged.
        super.onMeasure(w, View.MeasureSpec.makeMeasureSpec(this.height, 0x80000000));
    }
}
