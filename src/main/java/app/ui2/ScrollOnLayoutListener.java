/*
 * One-shot layout listener. On its first layout change it unregisters itself and posts a
 * DeferredTask holding the anchor, scroll view and chip row to the scroll view, so that the task
 * runs after the current layout pass.
 */
package app.ui2;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public final class ScrollOnLayoutListener implements View.OnLayoutChangeListener {
   public final HorizontalScrollView scrollView;
   public final LinearLayout chips;
   public final View anchor;

   public ScrollOnLayoutListener(View anchor, HorizontalScrollView scrollView, LinearLayout chips) {
      this.scrollView = scrollView;
      this.chips = chips;
      this.anchor = anchor;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      view.removeOnLayoutChangeListener(this);
      LinearLayout chips = this.chips;
      View anchor = this.anchor;
      HorizontalScrollView scrollView = this.scrollView;
      scrollView.post(new DeferredTask(anchor, scrollView, chips));
   }
}
