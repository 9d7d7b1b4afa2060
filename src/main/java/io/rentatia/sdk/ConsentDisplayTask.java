/*
 * Wraps one of two static consent calls on RentaTia in a Runnable, capturing the activity,
 * listener and instance when it is built, so the call can be handed off and run later.
 */
package io.rentatia.sdk;

import android.app.Activity;

public final class ConsentDisplayTask implements java.lang.Runnable {
    // 0 runs RentaTia.presentConsent, 1 runs RentaTia.showConsentDialog
    public final int mode;
    public final Activity activity;
    public final CrConsentListener listener;
    public final RentaTia raven;
    
    /**
     * The argument types, not their names, pick the constructor, so this order selects mode 1.
     */
    public ConsentDisplayTask(Activity activity, CrConsentListener listener, RentaTia raven) {
        mode = 1;
        this.activity = activity;
        this.listener = listener;
        this.raven = raven;
    }
    
    public ConsentDisplayTask(RentaTia raven, Activity activity, CrConsentListener listener) {
        mode = 0;
        this.raven = raven;
        this.activity = activity;
        this.listener = listener;
    }
    
    @java.lang.Override()
    public final void run() {
        // Only 0 and 1 are ever assigned, and mode is final, so default handles exactly mode 1.
        switch (mode) {
            case 0:
                RentaTia.presentConsent(activity, listener, raven);
                return;
            default:
                RentaTia.showConsentDialog(activity, listener, raven);
                return;
        }
    }
}
