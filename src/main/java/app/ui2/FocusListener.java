/*
 * Focus listener for TvActivity rows: when a view gains focus and no menu, overlay or search is
 * open, mode 0 reports target through onSectionFocused and any other mode through onEntryFocused.
 * Losing focus calls nothing on the activity.
 */
package app.ui2;

import android.view.View;

import com.dorvaro.mirror.TvActivity;

public final class FocusListener implements View.OnFocusChangeListener {
   public final int mode;
   public final TvActivity activity;
   public final String target;

   public FocusListener(TvActivity activity, String target, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.target = target;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      switch (this.mode) {
         case 0:
            if (hasFocus) {
               // While any of the three flags is set, gaining focus is ignored, so only focus
               // moves with all of them closed reach the activity.
               if (!this.activity.menuOpen && !this.activity.overlayOpen && !this.activity.searchOpen) {
                  this.activity.onSectionFocused(this.target);
               }
            } else {
               boolean active = TvActivity.active;
            }
            return;
         default:
            if (hasFocus) {
               if (!this.activity.menuOpen && !this.activity.overlayOpen && !this.activity.searchOpen) {
                  this.activity.onEntryFocused(this.target);
               }
            } else {
               boolean active = TvActivity.active;
            }
            return;
      }
   }
}
