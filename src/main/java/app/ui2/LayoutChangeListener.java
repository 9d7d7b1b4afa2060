/*
 * Reacts to layout changes in a way picked by kind, with target cast to the type that kind
 * expects. Most branches compare the new bounds with the old ones and defer their work with post,
 * so the follow-up runs later on the message queue rather than inside this callback. Kind 0 posts
 * work for MainActivity's destacadoBox after a size change. Kind 1 re-evaluates keep-screen-on.
 * Kind 2 clips and pads a TvActivity view. Kind 3 moves a showing PopupWindow. Kind 4 recomputes
 * the flag A from the available space. Every other kind posts work for a CarouselLayoutManager.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.TvActivity;

import app.ui.Listener;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0: {
                // Only a size change counts; a pure move with the same width and height returns
                // without doing anything.
                if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
                    return;
                }
                MainActivity mainActivity = (MainActivity) this.target;
                View box = mainActivity.destacadoBox;
                box.post(new ActivityTask(mainActivity, 2));
                return;
            }
            case 1:
                ((StreamController) this.target).updateKeepScreenOn();
                return;
            case 2: {
                TvActivity tvActivity = (TvActivity) this.target;
                // The clip starts 6 dp to the left of the view, so content may draw slightly past
                // its left edge, and it begins below the top padding.
                view.setClipBounds(new Rect(-tvActivity.dp(6), view.getPaddingTop(), view.getWidth(), view.getHeight()));
                // The height left over after whole 56 dp rows: at density 2, a 1000 px view with
                // 40 px top padding leaves 960 % 112 = 64 px.
                int height = (view.getHeight() - view.getPaddingTop()) % tvActivity.dp(56);
                // Posts only when the bottom padding differs from that remainder, so a settled
                // layout posts nothing more.
                if (view.getPaddingBottom() != height) {
                    view.post(new ViewTask(view, height, 0));
                }
                return;
            }
            case 3: {
                t3.o_2 controlView = (t3.o_2) this.target;
                int margin = controlView.y;
                PopupWindow popupWindow = controlView.x;
                // Runs only on a size change while the popup is showing. The popup is then
                // re-anchored to view, its x offset placing its right edge margin px inside the
                // control's width and its y offset lifting it by its own height plus margin. The
                // -1 values keep the popup's current size.
                if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popupWindow.isShowing()) {
                    controlView.q();
                    popupWindow.update(view, controlView.getWidth() - popupWindow.getWidth() - margin, -popupWindow.getHeight() - margin, -1, -1);
                }
                return;
            }
            case 4: {
                t3.t_2 controls = (t3.t_2) this.target;
                View root = controls.a;
                // The room inside root's padding, compared below with what the full layout needs.
                int availableWidth = (root.getWidth() - root.getPaddingLeft()) - root.getPaddingRight();
                int availableHeight = (root.getHeight() - root.getPaddingBottom()) - root.getPaddingTop();
                View center = controls.c;
                int centerWidth = t3.t_2.c(center);
                int centerPaddingX;
                if (center != null) {
                    int paddingLeft = center.getPaddingLeft();
                    centerPaddingX = center.getPaddingRight() + paddingLeft;
                } else {
                    centerPaddingX = 0;
                }
                // The center's width from t3.t_2.c minus its horizontal padding; a null center
                // counts as zero padding and, below, zero height.
                int centerContentWidth = centerWidth - centerPaddingX;
                int centerHeight;
                if (center == null) {
                    centerHeight = 0;
                } else {
                    centerHeight = center.getHeight();
                    ViewGroup.LayoutParams layoutParams = center.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        // When the layout params carry margins, the vertical margins count toward
                        // the center's height.
                        centerHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                    }
                }
                int centerPaddingY;
                if (center != null) {
                    int paddingTop = center.getPaddingTop();
                    centerPaddingY = center.getPaddingBottom() + paddingTop;
                } else {
                    centerPaddingY = 0;
                }
                int centerContentHeight = centerHeight - centerPaddingY;
                int leadingWidth = t3.t_2.c(controls.i);
                // The needed width is the larger of the center's content width and the widths of k
                // and i added together.
                int minWidth = Math.max(centerContentWidth, t3.t_2.c(controls.k) + leadingWidth);
                View bottomBar = controls.d;
                int bottomBarHeight;
                if (bottomBar == null) {
                    bottomBarHeight = 0;
                } else {
                    bottomBarHeight = bottomBar.getHeight();
                    ViewGroup.LayoutParams layoutParams = bottomBar.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        bottomBarHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                    }
                }
                boolean minimal;
                // The non-minimal form needs width strictly above minWidth and height strictly
                // above two bottom bars plus the center content; e.g. with a 48 px bar and 100 px
                // center, more than 196 px.
                if (availableWidth > minWidth && availableHeight > bottomBarHeight * 2 + centerContentHeight) {
                    minimal = false;
                } else {
                    minimal = true;
                }
                // A is rewritten and p_2 kind 1 is posted only when the flag flips, so repeated
                // layouts with the same outcome post nothing.
                if (controls.A != minimal) {
                    controls.A = minimal;
                    view.post(new t3.p_2(controls, 1));
                }
                boolean widthChanged = right - left != oldRight - oldLeft;
                // In the non-minimal form a width change alone also posts p_2 kind 2.
                if (!controls.A && widthChanged) {
                    view.post(new t3.p_2(controls, 2));
                }
                return;
            }
            default: {
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Any change of position or size, not only of size, posts Listener kind 10.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new Listener(10, carouselLayoutManager));
                }
                return;
            }
        }
    }
}
