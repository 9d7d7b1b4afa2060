/*
 * Declares everything a share object offers its Java callers. This covers lifecycle control
 * (start, stop, pause, resume), the opt-in and consent state with its configuration, copy and
 * theme, and device reporting of battery and network. It also covers earnings and cash-out
 * requests, polling of events and the last error, and registration of a CrListener. The enums
 * elsewhere in this package serve as its argument and result types. Companion is a single shared
 * instance with no state.
 */
package uniffi.cr_android;

import types.ConsentResult;

import java.util.List;

public interface CrShareInterface {

    // Qualified so that the initializer reads the nested class's instance rather than referring to this field by simple name
    Companion Companion = CrShareInterface.Companion.$$INSTANCE;

    String appId();

    ConsentResult applyConsentConfig_JlBESG8(String json);

    CrAuthState authState();

    CrAuthStatus authStatus();

    boolean autostartEnabled();

    boolean autostartSupported();

    CrBattery battery();

    void clearLastError();

    void clearListener();

    long consentConfigVersion_s_VKNKU();

    ManagedConsentScreen consentScreen();

    CrConsentStatus consentStatus();

    ConsentCopy consentText();

    ConsentColors consentTheme();

    String deviceId();

    Earnings earnings();

    long eventSeq_s_VKNKU();

    /**
     * Takes a long sequence value; eventSeq_s_VKNKU is the only other member here that deals in
     * such a long.
     */
    List<CrEventInfo> eventsSince_VKZWuLQ(long seq);

    boolean hasConsentDecision();

    boolean isOptedIn();

    boolean isPaused();

    boolean isRunning();

    boolean isServingAllowed();

    String lastCashOutId();

    CrEventInfo lastError();

    ShareMetrics metrics();

    void optIn();

    void optOut();

    void pause();

    /**
     * Java bytes are signed, ranging from -128 to 127, so a percent of 0 to 100 fits without
     * wrapping.
     */
    void reportBattery_QWPFWSk(byte percent, CrChargingState charging, byte thermal);

    void reportNetwork(CrNetworkType kind);

    /**
     * Double is a boxed type, so an implementation may return null here, unlike the
     * primitive-returning members.
     */
    Double requestCashOut();

    CrCashOutResult requestCashOutDetailed();

    ResolvedConsentCopy resolvedConsent();

    void resume();

    CrServingStatus servingStatus();

    void setAppId(String appId);

    boolean setAutostart(boolean enabled);

    void setEnabled(boolean enabled);

    void setListener(CrListener listener);

    void setMbps_WZ4Q5Ns(int mbps);

    void start();

    void stop();

    public static final class Companion {
        /**
         * Created once when Companion initializes; with the constructor private, this is the only
         * instance.
         */
        static final Companion $$INSTANCE = new Companion();

        private Companion()  {
        }
    }
}
