/*
 * Zero-argument action that dismisses its dialog, with the mode choosing what happens first; every
 * mode returns g7.n_2.a.
 */
package app.ui2;

import android.app.Dialog;

import com.dorvaro.mirror.TvActivity;

public final class DismissAction implements t7.a_2 {
   public final int mode;
   public final Dialog dialog;

   public DismissAction(Dialog dialog, int mode) {
      this.mode = mode;
      this.dialog = dialog;
   }

   @Override
   public final Object b() {
      int mode = this.mode;
      g7.n_2 unit = g7.n_2.a;
      Dialog dialog = this.dialog;
      // Mode 0 swallows any Exception thrown by dismiss. Modes 1 and 2 first pass PendingWork.job,
      // when set, to d8.b0_2.d. Any other mode just dismisses, and an exception there propagates.
      switch (mode) {
         case 0:
            try {
               dialog.dismiss();
            } catch (Exception e) {}
            return unit;
         case 1:
            {
               kotlinx.coroutines.Job job = PendingWork.job;
               if (job != null) {
                  d8.b0_2.d(job);
               }
               dialog.dismiss();
               return unit;
            }
         case 2:
            {
               kotlinx.coroutines.Job job = PendingWork.job;
               if (job != null) {
                  d8.b0_2.d(job);
               }
               dialog.dismiss();
               return unit;
            }
         default:
            {
               boolean active = TvActivity.active;
               dialog.dismiss();
               return unit;
            }
      }
   }
}
