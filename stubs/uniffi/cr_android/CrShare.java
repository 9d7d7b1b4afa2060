// Stand-in for the UniFFI handle of the native bandwidth-sharing node (libcr_android.so and its
// backend can't be had). It keeps the node's state in memory: consent, opt-in, start/stop, pause,
// autostart, rate, battery and network reports, and an event log with sequence numbers. With no
// backend it never authenticates: a started node stays CONNECTING and shares nothing.
package uniffi.cr_android;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import types.ConsentResult;

public class CrShare implements CrShareInterface, Disposable, AutoCloseable {
    private String appId;
    private final String deviceId;
    private ConsentCopy copy = new ConsentCopy("Bandwidth sharing",
            "With your permission, a small, limited part of your unused bandwidth is shared.",
            "You can stop sharing at any time from the app's settings.",
            "Local networks are never reached, and bandwidth, data, CPU and memory are capped.",
            "I am 18 or older", "Accept", "Decline", "", "", "");
    private ConsentColors colors = new ConsentColors("#101010", "#FFFFFF", "#2E7D32", "#9E9E9E");
    private long configVersion;
    private CrConsentStatus consent = CrConsentStatus.NOT_RESPONDED;
    private boolean running, paused, enabled = true, autostart;
    private int mbps;
    private long startedAt;
    private CrBattery battery;
    private CrNetworkType network;
    private CrListener listener;
    private final List<CrEventInfo> events = new ArrayList<>();
    private CrEventInfo lastError;
    private boolean destroyed;

    public CrShare(String appId, String deviceId) {
        this.appId = appId;
        this.deviceId = deviceId;
    }

    private synchronized void event(CrEventType type, String code, String message) {
        CrEventInfo info = new CrEventInfo(events.size() + 1, type, code, message, 1);
        events.add(info);
        if (type != CrEventType.CONNECTED && type != CrEventType.RESUMED && type != CrEventType.WORKER_CHANGED) {
            lastError = info;
        }
        if (listener != null) listener.onEvent(info);
    }

    @Override public synchronized String appId() { return appId; }

    @Override
    public synchronized ConsentResult applyConsentConfig_JlBESG8(String json) {
        try {
            JSONObject o = new JSONObject(json);
            copy = new ConsentCopy(o.optString("title", copy.getTitle()), o.optString("intro", copy.getIntro()),
                    o.optString("acknowledgement", copy.getAcknowledgement()), o.optString("safety", copy.getSafety()),
                    o.optString("age", copy.getAge()), o.optString("accept", copy.getAccept()),
                    o.optString("decline", copy.getDecline()), o.optString("terms_url", copy.getTermsUrl()),
                    o.optString("privacy_url", copy.getPrivacyUrl()), o.optString("eula_url", copy.getEulaUrl()));
            configVersion = o.optLong("version", configVersion + 1);
            return new ConsentResult(true, null);
        } catch (Exception e) {
            return new ConsentResult(false, e.toString());
        }
    }

    @Override
    public synchronized CrAuthState authState() {
        return running ? CrAuthState.CONNECTING : CrAuthState.IDLE;
    }

    @Override
    public synchronized CrAuthStatus authStatus() {
        return new CrAuthStatus(authState(), running ? "no_backend" : "", running ? "sharing backend not reachable" : "");
    }

    @Override public synchronized boolean autostartEnabled() { return autostart; }
    @Override public boolean autostartSupported() { return true; }
    @Override public synchronized CrBattery battery() { return battery; }
    @Override public synchronized void clearLastError() { lastError = null; }
    @Override public synchronized void clearListener() { listener = null; }
    @Override public synchronized long consentConfigVersion_s_VKNKU() { return configVersion; }
    @Override public synchronized ManagedConsentScreen consentScreen() { return new ManagedConsentScreen(copy, colors); }
    @Override public synchronized CrConsentStatus consentStatus() { return consent; }
    @Override public synchronized ConsentCopy consentText() { return copy; }
    @Override public synchronized ConsentColors consentTheme() { return colors; }
    @Override public String deviceId() { return deviceId; }
    @Override public Earnings earnings() { return new Earnings(0.0, "USD"); }
    @Override public synchronized long eventSeq_s_VKNKU() { return events.size(); }

    @Override
    public synchronized List<CrEventInfo> eventsSince_VKZWuLQ(long seq) {
        return new ArrayList<>(events.subList((int) Math.min(Math.max(seq, 0), events.size()), events.size()));
    }

    @Override public synchronized boolean hasConsentDecision() { return consent != CrConsentStatus.NOT_RESPONDED; }
    @Override public synchronized boolean isOptedIn() { return consent == CrConsentStatus.ACCEPTED; }
    @Override public synchronized boolean isPaused() { return paused; }
    @Override public synchronized boolean isRunning() { return running; }

    @Override
    public synchronized boolean isServingAllowed() {
        return isOptedIn() && enabled && running && !paused;
    }

    @Override public String lastCashOutId() { return null; }
    @Override public synchronized CrEventInfo lastError() { return lastError; }

    @Override
    public synchronized ShareMetrics metrics() {
        long uptime = running ? (System.currentTimeMillis() - startedAt) / 1000 : 0;
        return new ShareMetrics(0L, 0L, uptime);
    }

    @Override public synchronized void optIn() { consent = CrConsentStatus.ACCEPTED; }

    @Override
    public synchronized void optOut() {
        consent = isOptedIn() ? CrConsentStatus.REVOKED : hasConsentDecision() ? consent : CrConsentStatus.DECLINED;
        stop();
    }

    @Override public synchronized void pause() { paused = true; }

    @Override
    public synchronized void reportBattery_QWPFWSk(byte percent, CrChargingState charging, byte thermal) {
        battery = new CrBattery(percent, charging, thermal);
    }

    @Override public synchronized void reportNetwork(CrNetworkType kind) { network = kind; }
    @Override public Double requestCashOut() { return null; }
    @Override public CrCashOutResult requestCashOutDetailed() { return new CrCashOutResult(CrCashOutStatus.NO_BALANCE, 0.0, null); }
    @Override public synchronized ResolvedConsentCopy resolvedConsent() { return new ResolvedConsentCopy(copy, appId, copy.getIntro()); }

    @Override
    public synchronized void resume() {
        if (paused) {
            paused = false;
            if (running) event(CrEventType.RESUMED, "", "");
        }
    }

    @Override
    public synchronized CrServingStatus servingStatus() {
        CrServingReason reason = !isOptedIn() ? CrServingReason.NOT_OPTED_IN : paused ? CrServingReason.PAUSED
                : !running || !enabled ? CrServingReason.NOT_STARTED : CrServingReason.NONE;
        return new CrServingStatus(reason, "", "");
    }

    @Override public synchronized void setAppId(String appId) { this.appId = appId; }
    @Override public synchronized boolean setAutostart(boolean enabled) { autostart = enabled; return true; }
    @Override public synchronized void setEnabled(boolean enabled) { this.enabled = enabled; }
    @Override public synchronized void setListener(CrListener listener) { this.listener = listener; }
    @Override public synchronized void setMbps_WZ4Q5Ns(int mbps) { this.mbps = mbps; }

    @Override
    public synchronized void start() {
        if (destroyed || running || !isOptedIn()) return;
        running = true;
        startedAt = System.currentTimeMillis();
        event(CrEventType.CONNECT_FAILED, "no_backend", "sharing backend not reachable");
    }

    @Override
    public synchronized void stop() {
        if (!running) return;
        running = false;
        event(CrEventType.DISCONNECTED, "", "");
    }

    @Override public synchronized void destroy() { stop(); destroyed = true; }
    @Override public void close() { destroy(); }
}
