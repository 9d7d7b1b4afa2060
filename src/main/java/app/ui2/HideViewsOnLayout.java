/*
 * On every global layout pass, sets to INVISIBLE each view found under root for the first five ids
 * of viewIds that is currently VISIBLE.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dorvaro.mirror.CanalActivity;

public final class HideViewsOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
   public final int[] viewIds;
   public final ViewGroup root;

   public HideViewsOnLayout(int[] viewIds, ViewGroup root) {
      this.viewIds = viewIds;
      this.root = root;
   }

   @Override
   public void onGlobalLayout() {
      int state = CanalActivity.DEFAULT_INDEX;

      // The bound is fixed at 5, so viewIds needs at least five entries or an
      // ArrayIndexOutOfBoundsException is thrown. Ids with no matching view are skipped.
      for(int index = 0; index < 5; ++index) {
         View found = this.root.findViewById(this.viewIds[index]);
         View visible;
         if (found != null) {
            if (found.getVisibility() == View.VISIBLE) {
               visible = found;
            } else {
               visible = null;
            }

            if (visible != null) {
               // INVISIBLE keeps the view's space in the layout, so the others do not shift.
               // Because this runs on each later layout, a view made visible again is hidden
               // again.
               visible.setVisibility(View.INVISIBLE);
            }
         }
      }

   }
}
