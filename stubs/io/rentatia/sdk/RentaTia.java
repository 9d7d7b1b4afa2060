// Stand-in for the bandwidth-sharing SDK's public facade (the SDK, its native core and its backend
// can't be had). It wraps the core's stand-in handle (uniffi.cr_android.CrShare), keeps the consent
// decision in the SDK's preferences, shows the SDK's consent dialog and converts the core's records
// to the SDK's public types.
package io.rentatia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import kotlin.Unit;
import uniffi.cr_android.CrEventInfo;
import uniffi.cr_android.CrShare;
import uniffi.cr_android.ShareMetrics;

public final class RentaTia {
    private static final String PREFS = "io.rentatia.sdk.prefs";
    private final CrShare share;
    private final SharedPreferences prefs;
    private final boolean managed;

    private RentaTia(Context context, CrShare share, boolean managed) {
        this.share = share;
        this.managed = managed;
        this.prefs = context.getSharedPreferences(PREFS, 0);
        if (prefs.getBoolean("opted_in", false)) {
            share.optIn();
        }
    }

    /**
     * An instance whose consent the host app manages with its own dialog: starting it means the
     * app has the user's consent. The decision is kept across launches.
     */
    public static RentaTia createManaged(Context context, String appKey, String deviceId) {
        return new RentaTia(context.getApplicationContext(), new CrShare(appKey, deviceId), true);
    }

    /** Shows the consent dialog only while no decision is recorded; otherwise reports the decision. */
    public static void presentConsent(Activity activity, CrConsentListener listener, RentaTia raven) {
        if (raven.share.hasConsentDecision()) {
            listener.onResult(raven.share.isOptedIn() ? CrConsentResult.GRANTED : CrConsentResult.DECLINED);
            return;
        }
        showConsentDialog(activity, listener, raven);
    }

    public static void showConsentDialog(Activity activity, CrConsentListener listener, RentaTia raven) {
        RentaTiaConsent.show(activity, raven.consentText(), result -> h(raven, listener, (CrConsentResult) result));
    }

    /** Records the dialog's answer, then hands it to the listener. */
    public static Unit h(RentaTia raven, CrConsentListener listener, CrConsentResult result) {
        if (result == CrConsentResult.GRANTED) {
            raven.share.optIn();
            raven.prefs.edit().putBoolean("opted_in", true).apply();
        } else if (result == CrConsentResult.DECLINED) {
            raven.optOut();
        }
        listener.onResult(result);
        return Unit.INSTANCE;
    }

    public ConsentText consentText() {
        uniffi.cr_android.ConsentCopy c = share.consentText();
        return new ConsentText(c.getTitle(), c.getIntro(), c.getAcknowledgement(), c.getSafety(), c.getAge(),
                c.getAccept(), c.getDecline(), c.getTermsUrl(), c.getPrivacyUrl(), c.getEulaUrl());
    }

    public void start() {
        if (managed && !share.isOptedIn()) {
            share.optIn();
            prefs.edit().putBoolean("opted_in", true).apply();
        }
        share.start();
    }

    public void stop() {
        share.stop();
    }

    public void pause() {
        share.pause();
    }

    public void resume() {
        share.resume();
    }

    public void optOut() {
        share.optOut();
        prefs.edit().putBoolean("opted_in", false).apply();
    }

    public boolean isOptedIn() {
        return share.isOptedIn();
    }

    public boolean isRunning() {
        return share.isRunning();
    }

    public CrStatus status() {
        if (!share.isRunning()) return CrStatus.STOPPED;
        if (share.isPaused()) return CrStatus.PAUSED;
        return share.isServingAllowed() && share.authState() == uniffi.cr_android.CrAuthState.AUTHENTICATED
                ? CrStatus.SHARING : CrStatus.CONNECTING;
    }

    public uniffi.cr_android.CrConsentStatus consentState() {
        return share.consentStatus();
    }

    public CrAuthStatus authStatus() {
        uniffi.cr_android.CrAuthStatus s = share.authStatus();
        return new CrAuthStatus(CrAuthState.values()[s.state().ordinal()], s.code(), s.message());
    }

    public CrServingStatus servingStatus() {
        uniffi.cr_android.CrServingStatus s = share.servingStatus();
        return new CrServingStatus(CrServingReason.values()[s.reason().ordinal()], s.code(), s.message());
    }

    public CrMetrics metrics() {
        ShareMetrics m = share.metrics();
        return new CrMetrics(m.uploadedBytes(), m.downloadedBytes(), m.uptimeSecs());
    }

    public CrEvent lastError() {
        CrEventInfo e = share.lastError();
        return e == null ? null : new CrEvent(CrEventKind.values()[e.type().ordinal()], e.code(), e.message(), e.count());
    }
}
