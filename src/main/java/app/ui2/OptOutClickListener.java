/*
 * Click handler for a RentaTia consent dialog. In directMode it hands over to
 * manager.showExitDialog. Otherwise it records the refusal, opts the SDK out, stops its service,
 * clears the launched flag, runs the policy hook, logs the refusal with the reason, calls onDone
 * and dismisses the dialog.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.net.policy.PolicyHooks;
import io.rentatia.sdk.RentaTia;
import io.rentatia.sdk.RentaTiaService;

public final class OptOutClickListener implements View.OnClickListener {
   public final Activity activity;
   public final Dialog dialog;
   public final boolean directMode;
   public final RentaTiaConsent2 manager;
   public final t7.a_2 onDone;
   public final String reason;

   public OptOutClickListener(boolean directMode, RentaTiaConsent2 manager, Activity activity, Dialog dialog, String reason, t7.a_2 onDone) {
      this.directMode = directMode;
      this.manager = manager;
      this.activity = activity;
      this.dialog = dialog;
      this.reason = reason;
      this.onDone = onDone;
   }

   @Override
   public void onClick(View view) {
      // directMode first asks with the exit dialog (manager.showExitDialog). Everything else below is
      // the refusal path.
      if (this.directMode) {
         this.manager.showExitDialog(this.activity, this.dialog, this.reason);
      } else {
         // The refusal is saved before rentaTia is checked, so it is stored even when the branch
         // below throws.
         RentaTiaConsent2.saveConsent(false);
         RentaTia rentaTia = RentaTiaConsent2.rentaTia;
         if (rentaTia != null) {
            rentaTia.optOut();
            RentaTiaService.Companion.stop(this.activity);
            RentaTiaConsent2.launched = false;
            RentaTiaUtil policy = RentaTiaConsent2.consentPolicy;

            // Any Throwable from the hook is ignored, so a failing hook cannot skip the log,
            // onDone or the dismissal.
            try {
               PolicyHooks.onOptOut();
            } catch (Throwable ignored) {
            }

            RentaTiaUtil.sendLog(this.activity, "rechazo ".concat(this.reason));
            this.onDone.b();
            this.dialog.dismiss();
         } else {
            // With no RentaTia instance, u7.h.d is called with "cr" and then throw null raises a
            // NullPointerException, so neither onDone nor dismiss runs.
            u7.h.d("cr");
            throw null;
         }
      }
   }
}
