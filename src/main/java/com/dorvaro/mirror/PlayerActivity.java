package com.dorvaro.mirror;

import android.animation.ValueAnimator;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.ui.PlayerView;

import app.ui2.ApiClient;
import app.ui2.BlackBoxLogger;
import app.ui2.ControlsInitializer;
import app.ui2.FrameStallWatcher;
import app.ui2.PictureInPictureHelper;
import app.ui2.PlaybackCoroutine;
import app.ui2.PlaybackFallback;
import app.ui2.PlaybackInfo;
import app.ui2.PlaybackSession;
import app.ui2.PlaybackState;
import app.ui2.PlayerClickListener;
import app.ui2.PlayerConfig;
import app.ui2.PlayerDecoderCallbacks;
import app.ui2.PlayerEventListener2;
import app.ui2.PlayerEventListener3;
import app.ui2.PlayerEventLogger;
import app.ui2.PlayerKeyHandler;
import app.ui2.PlayerLoadErrorPolicy;
import app.ui2.PlayerLoadListener;
import app.ui2.PlayerSetupFunction;
import app.ui2.PlayerStateListener2;
import app.ui2.PlayerTickTask;
import app.ui2.PlayerTimeoutTask;
import app.ui2.PlayerUi;
import app.ui2.PlayerValueProvider;
import app.ui2.RelayRouter;
import app.ui2.ScrapeWebViewClient;
import app.ui2.StreamInfo;
import app.ui2.Strings;
import app.ui2.SubtitleCueListener;
import app.ui2.VodOpenCoroutine;
import com.dorvaro.mirror.tele.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import player.PlayerBuilder;
import player.PlayerListenerSet;

/**
 * Full-screen player for channels, matches and movies.
 *
 * <p>What it plays comes from the intent: a channel ({@code url}, {@code mode}, {@code cocina},
 * {@code receta}), a match source plan ({@code plan}: a list of steps "cocina / acción / url") or a
 * movie ({@code mode=pelicula}, {@code vodId}, {@code serie}, {@code posicion}, {@code pase}). A
 * page address is scraped for its HLS list (first by HTTP, then in a hidden WebView); a direct
 * address plays at once. Errors go through {@link PlayerEventListener3}: live-window recovery,
 * decoder fallback ({@link PlaybackFallback}), list re-requests, another source, and at last a
 * message on screen.
 */
public class PlayerActivity extends g.j_2 {
    // Companion statics read by the helpers (R8 left the reads in place).
    public static int DEFAULT_INDEX;
    public static int INIT_MARKER;
    public static int MENU_FLAG;
    public static int STABILITY;
    public static int startFlag;
    public static int playbackFlag;
    public static int staticState;
    public static int lastTick;

    private static final Pattern M3U8 = Pattern.compile("https?:\\\\?/\\\\?/[^\"'\\s<>]+?\\.m3u8[^\"'\\s<>]*");

    // --- player and views
    public PlayerListenerSet player;
    public PlayerView playerView;
    public View statusText;
    public TextView testTimer;
    public PlayerKeyHandler keyHandler;
    public ValueAnimator fadeAnimator2;
    public PictureInPictureHelper pipHelper;
    public app.ui2.PlayerBridge adBridge;
    public BlackBoxLogger blackBox;

    // --- handlers
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    public final Handler mainHandler3 = new Handler(Looper.getMainLooper());
    public final Handler delayedHandler = new Handler(Looper.getMainLooper());
    public final Handler resumeHandler = new Handler(Looper.getMainLooper());
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler eventHandler = new Handler(Looper.getMainLooper());
    public final Runnable testTimerTick = new PlayerTickTask(this, 5);

    // --- what is played
    public String currentUrl2 = "";
    public String currentUrl3;
    public String channelName = "";
    public String channelName2 = "";
    public String catalogItem = "";
    public String catcher = "";
    public String appName = "";
    public String lastMode = "";
    public String lastError = "";
    public String lastErrorText = "";
    public String lastEventKey = "";
    /** The movie's list (VOD only), reported once ready (PlayerStateListener2). */
    public String videoOk = "";
    public String hint = "";
    public String preferredOrDefaultProfile = "";
    public String currentPageUrl;
    public StreamInfo streamInfo;
    public boolean directMode;
    public boolean sourceSelectionEnabled;
    public boolean skipRescue;
    public boolean canSwapKitchen;
    public boolean adsEnabled = true;
    public boolean spyLogEnabled;

    // --- source plan
    public final List sources = new ArrayList();
    public final List sourceList = sources;
    public final List allSteps = new ArrayList();
    public final List candidates = Collections.synchronizedList(new ArrayList());
    public final Map<String, String> localPayloads = new HashMap<>();
    public final Set rawNavigatorUrls = new HashSet();
    public final Set blockedIds = new HashSet();
    public int stepIndex;
    public int currentSourceIndex;
    public int expectedSteps;
    public boolean awaitingWinner;
    public Object currentKey = "";
    public Object preferredKey = "";

    // --- scraping
    public WebView scrapeWebView;
    public WebView hiddenWebView;
    public PlayerTimeoutTask lectorHook;
    public final Set blockedHosts = new HashSet();
    public int scrapeAttempts;
    public long lastEventTime;
    public boolean finished;
    public boolean finished2;

    // --- movie
    public PlaybackSession activeCopy;
    public final PlaybackState playbackState = new PlaybackState();
    public long durationMs = -1L;
    public long maxSeconds = 15L;
    public long knownDuration;
    public long watchedMillis;
    public boolean isLastEpisode;
    public boolean nextOpened;
    public boolean alreadyWatched;
    public boolean resumeDismissed;
    public boolean resumeWatchPending;
    public boolean watchingCredits;
    public long countdownStartMs;
    public String livePulse = "";
    public String originalPlan = "";
    public String fallbackAudio = "";
    public int fallbackRetries;

    // --- state and counters
    /** Cuts (rebuffers after the picture came), reported in the heartbeats. */
    public final AtomicInteger requestSeq = new AtomicInteger();
    /** Opening attempts: answers of an attempt that a newer one replaced are dropped. */
    public final AtomicInteger openSeq = new AtomicInteger();
    public final AtomicInteger okChunks = new AtomicInteger();
    public final AtomicInteger badChunks = new AtomicInteger();
    public final AtomicLong bytesTotal = new AtomicLong();
    public final AtomicLong byteCounter = bytesTotal;
    public final List playlistItems = new ArrayList();
    public long arrivalDeadline;
    public int attemptCount = 60;
    public long lastDelayMs;
    public int errorCount;
    public int errorRetries;
    public int errorStreak;
    public int retryCount;
    public int retryCount2;
    public boolean retryInProgress;
    public boolean hasError;
    public boolean hasAudio;
    public boolean ready;
    public boolean advancing;
    public boolean failingOver;
    public boolean isPaused;
    public boolean isPlaybackActive;
    public boolean isFullscreen = true;
    public boolean inPictureInPicture;
    public boolean forceDecoderOrder;
    public boolean softwareOnlyThisMovie;

    // ------------------------------------------------------------------ statics

    public static void logDebug(String msg) {
        Log.d("MisStreams", msg);
    }

    /** "1:02:03" from an hour up, otherwise "2:03"; negative or unknown times give "0:00". */
    public static String formatDuration(long ms) {
        long s = ms > 0 ? ms / 1000L : 0L;
        long h = s / 3600L, m = (s / 60L) % 60L, sec = s % 60L;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, sec) : String.format(Locale.ROOT, "%d:%02d", m, sec);
    }

    /** The page's host without "www.", used as a title when a source gives none. */
    public static String titleFromUrl(String url) {
        try {
            String host = Uri.parse(url).getHost();
            if (host == null) return url;
            return host.startsWith("www.") ? host.substring(4) : host;
        } catch (Exception e) {
            return url;
        }
    }

    /** How many times a stalled or failed opening is rescued by scraping again. */
    public static int getStallRetryLimit() {
        return (int) Strings.getLong(2L, 0L, 6L, "motor.rescates");
    }

    /** Kotlin default-arguments bridge: bit 7 of {@code mask} leaves the 8th argument at its default (null). */
    public static void startPlayback(PlayerActivity activity, String url, String title, String referer, String cookie, String userAgent,
            String origin, String subtitleUrl, MediaSource prepared, JSONObject headers, String extra, boolean fromRecording, int mask) {
        if ((mask & 128) != 0) prepared = null;
        activity.startPlayback(url, title, referer, cookie, userAgent, origin, subtitleUrl, prepared, headers, extra, fromRecording);
    }

    /**
     * Resolves one step of a source plan through the server ({@code /resolver}). Returns a
     * PlaybackInfo, or a short text saying why there is none. Blocking: callers run it off the
     * main thread.
     */
    public static Object resolveSource(PlayerActivity activity, g7.h step, boolean direct) {
        String name = step.n != null ? String.valueOf(step.n) : "";
        String url = step.p != null ? String.valueOf(step.p) : "";
        if (url.isEmpty()) return "paso sin dirección";
        try {
            ApiClient.StreamLink link = ApiClient.resolveStream(url, name, direct);
            if (link.stream == null || link.stream.isEmpty()) return "el servidor no consiguió enlace";
            return new PlaybackInfo(name, activity.channelName, url, RelayRouter.resolve(activity, link.stream), titleFromUrl(url), link.ref, "", "", 0L, 0L);
        } catch (Exception e) {
            String msg = e.getMessage();
            return e.getClass().getSimpleName() + ": " + (msg == null ? "" : msg.length() > 60 ? msg.substring(0, 60) : msg);
        }
    }

    /**
     * Decoder failures: the first gets a retry through the hardware decoder after
     * {@code motor.chip_pausa_ms}; a repeated one rebuilds the player with the software decoders
     * first and retries the same link. Returns false for failures that are not the decoder's.
     */
    public static boolean retryWithFallback(PlayerActivity activity, q1.y_2 controller, PlaybackException error, Runnable retry) {
        if (activity.isFinishing() || controller != activity.player) return false;
        switch (PlaybackFallback.classify(error)) {
            case RETRY_CHIP: {
                long pause = Strings.getLong(1000L, 0L, 5000L, "motor.chip_pausa_ms");
                activity.log2("LECTOR: el chip de vídeo falló (" + error.getErrorCodeName() + ") → otra vez con el chip en " + pause + " ms");
                activity.mainHandler2.postDelayed(retry, pause);
                return true;
            }
            case SOFTWARE: {
                activity.log2("LECTOR de repuesto: el chip de vídeo no pudo (" + error.getErrorCodeName() + ") → mismo enlace por software");
                activity.softwareOnlyThisMovie = true;
                activity.playbackState.fallback = true;
                activity.rebuildPlayer();
                activity.mainHandler2.post(retry);
                return true;
            }
            default:
                return false;
        }
    }

    /** A live stream that fell behind its window jumps back to the live edge (at most once per {@code motor.atras_min_ms}). */
    public static boolean tryRecover(PlayerActivity activity, q1.y_2 controller, PlaybackException error) {
        if (error.errorCode != PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW || controller == null) return false;
        long now = SystemClock.uptimeMillis();
        if (now - activity.lastDelayMs < Strings.getLong(45000L, 0L, 600000L, "motor.atras_min_ms") && activity.lastDelayMs > 0) return false;
        activity.lastDelayMs = now;
        activity.log2("atrás del directo → salto al último trozo");
        controller.P();
        controller.H();
        controller.V(true);
        return true;
    }

    /**
     * Gives up on the current opening: kind 1 = the source plays but never shows video
     * ({@code msg} says why), 2 = the stream could not be resolved, 3 = the page scrape timed out.
     * The next source of the plan is tried when there is one, unless the backup race already ran.
     */
    public static void showFailure(PlayerActivity activity, String msg, int kind) {
        if (activity.isFinishing()) return;
        finishCaptureCleanup(activity);
        String reason = msg != null ? msg : kind == 3 ? "la página no dio la lista a tiempo" : "no hubo enlace";
        activity.lastError = reason;
        activity.reportOpening("ERROR", reason, "");
        if (!activity.backupRaceStarted && activity.hasNextStream()) {
            activity.openNextStream("fallo");
            return;
        }
        activity.setLoadingVisible(false);
        activity.setThumbVisible(false);
        activity.hasError = true;
        activity.showStatus(Strings.get("reproductor.no_disponible", "Este canal no está disponible en este momento.\nVuelve más tarde."));
    }

    /** Remembers the source ("cocina") that is playing now; the next opening of the channel tries it first. */
    public static void setPlayingSource(PlayerActivity activity, String profile) {
        activity.lastMode = profile;
        String key = activity.channelName2.isEmpty() ? activity.channelName : activity.channelName2;
        if (!key.isEmpty()) {
            activity.getSharedPreferences("misstreams", 0).edit().putString("cocina." + key, profile).apply();
        }
    }

    /** A scrape found the stream: the page is dropped and the stream plays with the page as referer. */
    public static void onLocalCapture(PlayerActivity activity, String streamUrl, String referer) {
        finishCaptureCleanup(activity);
        if (activity.isFinishing()) return;
        String ref = referer != null && !referer.isEmpty() ? referer : activity.currentUrl3;
        activity.startPlayback(streamUrl, activity.channelName, ref, CookieManager.getInstance().getCookie(streamUrl), null, null, null,
                null, null, null, false);
    }

    /**
     * Serves a page request itself, without the WebView's X-Requested-With header (hosts of
     * {@code SkyConfig.sinXrw}). Returns null when the request cannot be made, so the WebView
     * loads it normally.
     */
    public static WebResourceResponse interceptRequest(PlayerActivity activity, WebResourceRequest request) {
        try {
            String url = request.getUrl().toString();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            for (Map.Entry<String, String> e : request.getRequestHeaders().entrySet()) {
                if (!e.getKey().equalsIgnoreCase("X-Requested-With")) conn.setRequestProperty(e.getKey(), e.getValue());
            }
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) conn.setRequestProperty("Cookie", cookie);
            int code = conn.getResponseCode();
            String type = conn.getContentType();
            String mime = "text/html", charset = "utf-8";
            if (type != null) {
                String[] parts = type.split(";");
                mime = parts[0].trim();
                for (String p : parts) {
                    String t = p.trim();
                    if (t.toLowerCase(Locale.ROOT).startsWith("charset=")) charset = t.substring(8);
                }
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) headers.put(h.getKey(), h.getValue().get(0));
            }
            InputStream body = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String reason = conn.getResponseMessage();
            return new WebResourceResponse(mime, charset, code, reason == null || reason.isEmpty() ? "OK" : reason, headers, body);
        } catch (Exception e) {
            activity.logAndScrape("sin-xrw falló " + e.getClass().getSimpleName());
            return null;
        }
    }

    /** Tears down the hidden scrape page and its timeout. */
    public static void finishCaptureCleanup(PlayerActivity activity) {
        PlayerTimeoutTask hook = activity.lectorHook;
        if (hook != null) activity.mainHandler2.removeCallbacks(hook);
        activity.lectorHook = null;
        WebView web = activity.hiddenWebView;
        activity.hiddenWebView = null;
        activity.scrapeWebView = null;
        activity.currentPageUrl = null;
        if (web != null) {
            web.stopLoading();
            ViewGroup parent = (ViewGroup) web.getParent();
            if (parent != null) parent.removeView(web);
            web.destroy();
        }
    }

    // ------------------------------------------------------------------ lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player);
        blackBox = new BlackBoxLogger(this, "reproductor");
        lastEventTime = SystemClock.uptimeMillis();
        statusText = findViewById(R.id.estadoCarga);
        testTimer = new TextView(this);
        testTimer.setVisibility(View.GONE);
        testTimer.setTextColor(0xFFFFFFFF);
        ((ViewGroup) findViewById(R.id.raiz)).addView(testTimer, new FrameLayout.LayoutParams(-2, -2));
        if (statusText != null) statusText.setOnClickListener(new PlayerClickListener(this, 0));
        findViewById(R.id.peliSiguienteBoton).setOnClickListener(new PlayerClickListener(this, 4));
        playerView = findViewById(R.id.video);
        pipHelper = (PictureInPictureHelper) new PlayerValueProvider(this, 7).b();
        // Ad breaks play over this player (and pause it); a "mientras_carga" break may come while it opens.
        app.ui2.AdBreakController.register(adBridge = new app.ui2.PlayerBridge(1, this));
        app.ui2.AdBreakController.schedulePauseTimer(adBridge, this);

        Intent intent = getIntent();
        String mode = extra(intent, "mode");
        channelName = firstNonEmpty(extra(intent, "name"), extra(intent, "titulo"));
        channelName2 = firstNonEmpty(extra(intent, "tarjetaCanal"), extra(intent, "id"), channelName);
        catcher = extra(intent, "catador");
        currentUrl2 = firstNonEmpty(extra(intent, "servidor"), RelayHost.of(this));
        // The viewing session opens on the server (POST /sesion): its "ap" goes into the heartbeat, its latido_s / latido_peli_s pace it.
        d8.b0_2.q(androidx.lifecycle.j0_2.e(this), kotlinx.coroutines.Dispatchers.getIO(), (s, c) -> {
            Object reply = ApiClient.INSTANCE.openSession(currentUrl2, null, (kotlin.coroutines.Continuation) c);
            if (reply instanceof JSONObject) mainHandler2.post(() -> appName = ((JSONObject) reply).optString("ap"));
            return kotlin.Unit.INSTANCE;
        }, 2);
        spyLogEnabled = Strings.getBoolean("motor.espia", false);
        long cap = intent.getIntExtra("tope_s", 0);
        if (cap > 0) mainHandler2.postDelayed(new PlayerTimeoutTask(this, catcher.isEmpty() ? 0 : 1), cap * 1000L);

        buildPlayer();
        // The two setup functions MainActivity hands on (PendingPlay); started without it (the TV), their own.
        (app.ui2.PendingPlay.items != null ? app.ui2.PendingPlay.items : new PlayerSetupFunction(0)).h(this, playerView);
        (app.ui2.PendingPlay.montar != null ? app.ui2.PendingPlay.montar : new ControlsInitializer(2, PlayerUi.INSTANCE, PlayerUi.class, "setupControls", "setupControls(Lcom/dorvaro/mirror/PlayerActivity;Landroidx/media3/ui/PlayerView;)V", 0, 0, 0))
                .h(this, playerView);
        // No companion view is named for this screen (a detached one stays GONE): the listener lifts the next-episode panel and focuses its button.
        playerView.setControllerVisibilityListener(new app.ui2.PlayerControlsVisibilityListener(new View(this), true, this));
        setLoadingVisible(true);

        if ("pelicula".equals(mode) || !extra(intent, "vodId").isEmpty()) {
            channelName = extra(intent, "vodId");
            catalogItem = extra(intent, "serie").isEmpty() ? "pelicula" : "capitulo";
            knownDuration = intent.getLongExtra("posicion", app.ui2.RelayRouter.loadVodPosition(this, channelName));
            maxSeconds = Strings.getLong(15L, 5L, 60L, "peli.cuenta_s");
            if (isSeries()) fetchNextEpisode();
            String pase = extra(intent, "pase");
            if (!pase.isEmpty()) {
                try {
                    startSession(new JSONObject(pase));
                } catch (Exception e) {
                    showStatus("Pase de prueba ilegible.");
                }
            } else {
                d8.b0_2.q(androidx.lifecycle.j0_2.e(this), null, new VodOpenCoroutine(this, SystemClock.uptimeMillis(), null, 0), 3);
            }
            resumeHandler.post(new PlayerTickTask(this, 2));
            resumeHandler.post(new PlayerTickTask(this, 4));
            return;
        }
        String plan = extra(intent, "plan");
        if (!plan.isEmpty()) {
            loadPlan(plan);
            if (!sources.isEmpty()) {
                sourceSelectionEnabled = canSwapKitchen = true;
                // A probe task with "carrera" runs every source at once; otherwise one after another.
                if (intent.getBooleanExtra("carrera", false)) startRace("carrera de " + sources.size(), allSteps, false);
                else runPlanStep(false);
                return;
            }
        }
        String url = extra(intent, "url");
        if (url.isEmpty()) {
            showFailure(this, "sin dirección", 2);
            return;
        }
        url = RelayRouter.resolve(this, url);
        currentUrl3 = url;
        if ("directo".equals(mode) || url.contains(".m3u8") || url.contains(".mpd") || url.contains("/grabaciones/")) {
            startPlayback(url, channelName, null, null, null, null, null, null, null, null, url.contains("/grabaciones/"));
        } else {
            startLocalScrape(url, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        if (!inPictureInPicture && player != null) player.V(false);
        saveProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (player != null && alreadyWatched) player.V(true);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPip, newConfig);
        inPictureInPicture = inPip;
        if (playerView != null) playerView.setUseController(!inPip);
        PictureInPictureHelper helper = pipHelper;
        if (helper == null) return;
        if (inPip && helper.controller == null) {
            // The window's back / play-pause / forward buttons arrive as this broadcast.
            helper.controller = new app.ui2.ControlReceiver(0, helper);
            androidx.core.content.ContextCompat.registerReceiver(this, helper.controller, new android.content.IntentFilter(helper.actionName),
                    androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
            helper.updatePipParams();
        } else if (!inPip && helper.controller != null) {
            unregisterReceiver(helper.controller);
            helper.controller = null;
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (alreadyWatched && player != null && player.C()) enterPip();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyHandler != null && Boolean.TRUE.equals(keyHandler.a(event))) return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        finished = true;
        saveProgress();
        finishCaptureCleanup(this);
        for (Handler h : new Handler[]{mainHandler2, mainHandler3, delayedHandler, resumeHandler, uiHandler, eventHandler}) {
            h.removeCallbacksAndMessages(null);
        }
        if (pipHelper != null && pipHelper.controller != null) {
            unregisterReceiver(pipHelper.controller);
            pipHelper.controller = null;
        }
        if (adBridge != null) app.ui2.AdBreakController.unregister(adBridge);
        app.ui2.AudioFocusManager.releaseFocus(this, this);
        releasePlayer();
        super.onDestroy();
    }

    // ------------------------------------------------------------------ player

    /** Builds the ExoPlayer: decoder order per the fallback state, the app's retry policy and listeners. */
    public final void buildPlayer() {
        forceDecoderOrder = PlaybackFallback.softwareActive || softwareOnlyThisMovie;
        PlayerDecoderCallbacks decoders = new PlayerDecoderCallbacks(this);
        DefaultRenderersFactory renderers = new DefaultRenderersFactory(this)
                .setEnableDecoderFallback(true)
                .setMediaCodecSelector(decoders)
                .setExtensionRendererMode(forceDecoderOrder ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
        PlayerBuilder builder = new PlayerBuilder(this);
        if (builder.mediaSourceFactory instanceof DefaultMediaSourceFactory) {
            ((DefaultMediaSourceFactory) builder.mediaSourceFactory).setLoadErrorHandlingPolicy(new PlayerLoadErrorPolicy(this));
        }
        builder.builder.setRenderersFactory(renderers);
        PlayerListenerSet p = builder.build();
        p.a(new PlayerLoadListener(this));
        p.addAnalyticsListener(new androidx.media3.exoplayer.analytics.AnalyticsListener() {
            @Override
            public void onVideoDecoderInitialized(EventTime t, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
                videoDecoderName = decoderName;
            }
        });
        p.addAnalyticsListener(new PlayerEventListener2(this));
        p.a(new PlayerEventLogger(this, p));
        p.listeners.add(new PlayerStateListener2(this, 1));
        p.listeners.add(new SubtitleCueListener(this));
        player = p;
        if (playerView != null) {
            playerView.setPlayer(p);
            playerView.setFullscreenButtonClickListener(decoders);
        }
        resumeHandler.postDelayed(new FrameStallWatcher(this, p), 2000L);
    }

    /** Drops the player (after a software fallback) and builds a new one on the same view. */
    public final void rebuildPlayer() {
        releasePlayer();
        buildPlayer();
    }

    private PlayerEventListener3 attemptListener;

    public final void releasePlayer() {
        PlayerListenerSet p = player;
        player = null;
        attemptListener = null;
        isPlaybackActive = false;
        if (p != null) p.I();
    }

    /**
     * Plays a stream address. {@code referer}, {@code cookie}, {@code userAgent} and
     * {@code origin} become request headers, as do the entries of {@code headers}; a prepared
     * media source (e.g. a ClearKey one) is played as given. {@code extra} names the source
     * shown in reports.
     */
    public final void startPlayback(String url, String title, String referer, String cookie, String userAgent, String origin,
            String subtitleUrl, MediaSource prepared, JSONObject headers, String extra, boolean fromRecording) {
        if (isFinishing()) return;
        if (player == null) buildPlayer();
        PlayerListenerSet p = player;
        currentUrl3 = currentUrl3 == null ? url : currentUrl3;
        lastEventKey = url;
        if (extra != null) lastMode = extra;
        Map<String, String> requestHeaders = new HashMap<>();
        if (referer != null && !referer.isEmpty()) requestHeaders.put("Referer", referer);
        if (cookie != null && !cookie.isEmpty()) requestHeaders.put("Cookie", cookie);
        if (origin != null && !origin.isEmpty()) requestHeaders.put("Origin", origin);
        if (headers != null) {
            for (Iterator<String> it = headers.keys(); it.hasNext(); ) {
                String k = it.next();
                requestHeaders.put(k, headers.optString(k));
            }
        }
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent != null && !userAgent.isEmpty() ? userAgent : PlayerConfig.getUserAgent())
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(requestHeaders);
        MediaSource source = prepared;
        if (source == null) {
            MediaItem.Builder item = new MediaItem.Builder().setUri(url).setMediaMetadata(
                    new androidx.media3.common.MediaMetadata.Builder().setTitle(title).build());
            if (url.contains(".m3u8")) item.setMimeType(MimeTypes.APPLICATION_M3U8);
            if (subtitleUrl != null && !subtitleUrl.isEmpty()) {
                item.setSubtitleConfigurations(Collections.singletonList(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                        .setMimeType(subtitleUrl.contains(".vtt") ? MimeTypes.TEXT_VTT : MimeTypes.APPLICATION_SUBRIP)
                        .setLanguage("es").setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build()));
            }
            source = new DefaultMediaSourceFactory(http).setLoadErrorHandlingPolicy(new PlayerLoadErrorPolicy(this)).createMediaSource(item.build());
        }
        log2("ABRO " + (url.length() > 90 ? url.substring(0, 90) : url));
        // One attempt listener at a time: the previous attempt's errors no longer count.
        if (attemptListener != null) p.J(attemptListener);
        attemptListener = new PlayerEventListener3(this, p, prepared == null ? null : new c2.a_2(prepared), url, title, referer, cookie,
                userAgent, origin, subtitleUrl, headers, extra, fromRecording);
        p.listeners.add(attemptListener);
        isPlaybackActive = true;
        // The stall watch (PlayerTimeoutTask 3): the first picture (PlayerEventListener2) cancels it.
        eventHandler.removeCallbacksAndMessages(null);
        eventHandler.postDelayed(new PlayerTimeoutTask(this, 3), Strings.getLong(8000L, 2000L, 60000L, "motor.cuelgue_ms"));
        p.setMediaSource(source);
        p.H();
        if (knownDuration > 0) p.O(knownDuration);
        app.ui2.AudioFocusManager.requestFocus(this, this, (functions.Action) m -> {
            log2(String.valueOf(m));
            return kotlin.Unit.INSTANCE;
        });
        p.V(true);
    }

    /** Plays a resolved {@link PlaybackInfo}; mode 1 keeps the current plan position (a backup race winner). */
    public final void startPlayback(PlaybackInfo info, int mode) {
        if (isFinishing()) return;
        if (mode == 0) currentSourceIndex = stepIndex;
        channelName2 = info.fileName.isEmpty() ? channelName2 : info.fileName;
        currentUrl3 = info.url;
        finishCaptureCleanup(this);
        startPlayback(info.hlsUrl, info.title, info.referer.isEmpty() ? info.url : info.referer, info.cookie, info.userAgent, null, null,
                null, null, info.fileName, false);
    }

    /** Server answer of {@code /resolver}: an address with its referer and, for ClearKey streams, key id and key. */
    public final void startPlayback(String stream, String ref, String keyId, String key, String type) {
        MediaSource prepared = null;
        if (keyId != null && !keyId.isEmpty() && key != null && !key.isEmpty()) {
            prepared = clearKeySource(stream, ref, keyId, key, type);
        }
        startPlayback(stream, channelName, ref, null, null, null, null, prepared, null, type, false);
    }

    private MediaSource clearKeySource(String stream, String ref, String keyId, String key, String type) {
        String json = "{\"keys\":[{\"kty\":\"oct\",\"k\":\"" + key + "\",\"kid\":\"" + keyId + "\"}],\"type\":\"temporary\"}";
        DefaultDrmSessionManager drm = new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .build(new LocalMediaDrmCallback(json.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        Map<String, String> h = new HashMap<>();
        if (ref != null && !ref.isEmpty()) h.put("Referer", ref);
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory().setUserAgent(PlayerConfig.getUserAgent()).setDefaultRequestProperties(h);
        MediaItem.Builder item = new MediaItem.Builder().setUri(stream);
        if ("dash".equals(type) || stream.contains(".mpd")) item.setMimeType(MimeTypes.APPLICATION_MPD);
        return new DefaultMediaSourceFactory(http).setDrmSessionManagerProvider(mi -> drm).createMediaSource(item.build());
    }

    /** Proxied answer of {@code /resolver}: the address needs the given authorisation header. */
    public final void playStream(String stream, String ref, String auth, String type) {
        JSONObject headers = null;
        if (auth != null && !auth.isEmpty()) {
            try {
                headers = new JSONObject().put("Authorization", auth);
            } catch (Exception ignored) {
            }
        }
        startPlayback(stream, channelName, ref, null, null, null, null, null, headers, type, false);
    }

    /** Opens a movie with its pass: the pass's list plays from the saved position. */
    public final void startSession(JSONObject pass) {
        PlaybackSession session = new PlaybackSession(pass);
        session.player = player;
        activeCopy = session;
        livePulse = pass.optString("pulso");
        originalPlan = pass.optString("plan");
        long tope = pass.optLong("creditos_ms", -1L);
        if (tope > 0) durationMs = tope;
        String list = fallbackAudio.isEmpty() ? pass.optString("lista") : fallbackAudio;
        playbackState.message = "";
        playbackState.attempts++;
        videoOk = list;
        startPlayback(list, getIntent().getStringExtra("titulo"), null, null, null, null, pass.optString("subs", null), null, null, "vod", false);
    }

    /** Continues the movie from {@code startMs} with the current session. */
    public final void continuePlayback(long startMs) {
        PlaybackSession s = activeCopy;
        if (s == null) {
            startPlayback();
            return;
        }
        knownDuration = startMs;
        startSession(s.pass);
    }

    /** Restart after an error with the movie's pass (asks for a new one). */
    public final void startPlayback() {
        hasError = false;
        d8.b0_2.q(androidx.lifecycle.j0_2.e(this), null, new VodOpenCoroutine(this, SystemClock.uptimeMillis(), null, 0), 3);
    }

    public final void restartPlayback(long positionMs) {
        knownDuration = positionMs;
        if (activeCopy != null) startSession(activeCopy.pass);
    }

    public final void restartAt(long positionMs) {
        restartPlayback(positionMs);
    }

    /** /vod/perelman gave nothing: the movie continues with the list it had, or shows the error. */
    public final void onFallbackFailed(PlaybackSession inflight, long positionMs) {
        if (++fallbackRetries <= 2) {
            restartPlayback(positionMs);
            return;
        }
        playbackState.message = "sin lista nueva";
        hasError = true;
        showStatus(Strings.get("peli.no_sigue", "La película se cortó.\nToca para reintentar."));
    }

    /** Saves the movie position (resume point) every few seconds and when leaving. */
    public final void saveProgress() {
        PlayerListenerSet p = player;
        String id = getIntent().getStringExtra("vodId");
        if (p == null || id == null || id.isEmpty() || !alreadyWatched) return;
        long pos = p.p(), dur = p.u();
        if (pos <= 0) return;
        SharedPreferences.Editor e = getSharedPreferences("misstreams", 0).edit();
        e.putLong("vod_pos_" + id, pos);
        if (dur > 0) e.putLong("vod_dur_" + id, dur);
        e.apply();
    }

    // ------------------------------------------------------------------ source plan

    private void loadPlan(String plan) {
        try {
            JSONArray steps = new JSONArray(plan);
            for (int i = 0; i < steps.length(); i++) {
                JSONObject s = steps.optJSONObject(i);
                if (s == null) continue;
                g7.h step = new g7.h(s.optString("cocina", s.optString("f")), s.optString("accion", s.optString("m")), s.optString("url", s.optString("u")));
                sources.add(step);
                allSteps.add(step);
                // The recipe of a "raspar-receta" step, looked up by the probe of that source.
                if (!s.optString("r").isEmpty()) localPayloads.put(String.valueOf(step.n), s.optString("r"));
            }
        } catch (Exception e) {
            log2("PLAN ilegible: " + e.getMessage());
        }
        String preferred = getSharedPreferences("misstreams", 0).getString("cocina." + channelName2, "");
        preferredOrDefaultProfile = preferred == null ? "" : preferred;
        preferredKey = preferredOrDefaultProfile;
    }

    /** Opens the plan step at {@code stepIndex}; {@code next} moves on first. */
    public final void runPlanStep(boolean next) {
        if (isFinishing()) return;
        if (next) stepIndex++;
        if (stepIndex >= sources.size()) {
            showFailure(this, "se acabaron los pasos", 2);
            return;
        }
        g7.h step = (g7.h) sources.get(stepIndex);
        currentSourceIndex = stepIndex;
        currentKey = sourceKey(step);
        String action = step.o != null ? String.valueOf(step.o) : "";
        String url = step.p != null ? String.valueOf(step.p) : "";
        // A path is on the app's server (the resolver below is asked with the step's own address).
        if (!url.isEmpty()) url = RelayRouter.resolve(this, url);
        log2("PASO " + (stepIndex + 1) + "/" + sources.size() + " " + step.n + " " + action);
        showStatus("");
        if (url.isEmpty()) {
            handleSourceError("paso sin dirección");
        } else if (action.equals("raspar-navegador")) {
            resetSession(String.valueOf(step.n), url);
            startWebViewScrape(Strings.getLong(24000L, 5000L, 60000L, "motor.raspado_tope_ms"), url);
        } else if (action.startsWith("raspar")) {
            resetSession(String.valueOf(step.n), url);
            startLocalScrape(url, null);
        } else if (action.equals("directo") || url.contains(".m3u8")) {
            startPlayback(url, channelName, null, null, null, null, null, null, null, String.valueOf(step.n), false);
        } else {
            final g7.h s = step;
            new Thread(() -> {
                Object r = resolveSource(this, s, directMode);
                mainHandler2.post(() -> {
                    if (r instanceof PlaybackInfo) startPlayback((PlaybackInfo) r, 0);
                    else handleSourceError(String.valueOf(r));
                });
            }, "plan").start();
        }
    }

    /** The key of a plan step (its source name), as compared with {@link #currentKey} and {@link #preferredKey}. */
    public final Object sourceKey(Object step) {
        if (step instanceof g7.h) return String.valueOf(((g7.h) step).n);
        if (step instanceof app.model.Channel) return ((app.model.Channel) step).id;
        return String.valueOf(step);
    }

    /** A next source of the plan, or for a series the next episode ({@link #nextEpisode}, asked of the server). */
    public final boolean hasNextStream() {
        if (isSeries()) return !isLastEpisode && nextEpisode != null;
        return sourceSelectionEnabled && stepIndex + 1 < sources.size();
    }

    private boolean isSeries() {
        return !extra(getIntent(), "serie").isEmpty();
    }

    /** The server's answer for the episode after this one ({@code /vod/siguiente}); null while unknown or after the last one. */
    public JSONObject nextEpisode;

    private void fetchNextEpisode() {
        String season = extra(getIntent(), "serie");
        d8.b0_2.q(androidx.lifecycle.j0_2.e(this), kotlinx.coroutines.Dispatchers.getIO(), (s, c) -> {
            try {
                Object next = ApiClient.INSTANCE.getVodNext(currentUrl2, channelName, catalogItem, 0L, season, (kotlin.coroutines.Continuation) c);
                if (((JSONObject) next).optJSONObject("siguiente") != null) mainHandler2.post(() -> nextEpisode = (JSONObject) next);
            } catch (Exception e) {
                logDebug("SIGUIENTE: no hay capítulo siguiente (" + e.getMessage() + ")");
            }
            return kotlin.Unit.INSTANCE;
        }, 2);
    }

    public final void openNextStream(String why) {
        if (isSeries()) {
            if (nextOpened || !hasNextStream()) return;
            nextOpened = true;
            ValueAnimator countdown = fadeAnimator2;
            fadeAnimator2 = null;
            if (countdown != null) countdown.cancel();
            logDebug("SIGUIENTE: abro el capítulo siguiente (" + why + ")");
            saveProgress();
            Intent next = new Intent(this, PlayerActivity.class)
                    .putExtra("mode", "pelicula")
                    .putExtra("vodId", nextEpisode.optJSONObject("siguiente").optString("id"))
                    .putExtra("serie", nextEpisode.optString("temporada", extra(getIntent(), "serie")))
                    .putExtra("titulo", extra(getIntent(), "titulo"))
                    .putExtra("datos", nextEpisode.optJSONObject("siguiente").optString("nombre"));
            startActivity(next);
            finish();
            return;
        }
        log2("SIGUIENTE fuente (" + why + ")");
        retryCount2 = 0;
        alreadyWatched = false;
        ready = false;
        runPlanStep(true);
    }

    /** The current source cannot be played: next source of the plan, or the final message. */
    public final void handleSourceError(String reason) {
        if (isFinishing()) return;
        lastError = reason;
        log2("FUENTE falló: " + reason);
        reportOpening("ERROR", reason, "");
        if (hasNextStream()) {
            openNextStream("error");
            return;
        }
        setLoadingVisible(false);
        hasError = true;
        showStatus(Strings.get("reproductor.no_disponible", "Este canal no está disponible en este momento.\nVuelve más tarde."));
    }

    /** The source that was playing was cut: fail over to the next one. */
    public final void failover(String reason) {
        if (failingOver) return;
        failingOver = true;
        lastError = reason;
        log2("CORTE: " + reason);
        reportOpening("ERROR", reason, "");
        if (hasNextStream()) {
            openNextStream("corte");
        } else {
            failingOver = false;
            hasError = true;
            showStatus(Strings.get("reproductor.se_corto", "Se cortó la señal.\nToca para reintentar."));
        }
    }

    // ------------------------------------------------------------------ race between sources

    /**
     * Probes every step of {@code steps} at once; the first one whose list answers plays
     * ({@link #onStepReady}). {@code backup} marks the second race, after which no other starts.
     */
    public final void startRace(String reason, List steps, boolean backup) {
        if (isFinishing()) return;
        if (!reason.isEmpty()) log2("CARRERA " + (backup ? "de repuesto" : "") + ": " + reason);
        backupRaceStarted |= backup;
        raceWon = false;
        preferredReleased = false;
        openSeq.incrementAndGet();
        awaitingWinner = true;
        expectedSteps = steps.size();
        candidates.clear();
        for (Object step : new ArrayList<>(steps)) startSourceProbe((g7.h) step);
        awaitingWinner = false;
        if (expectedSteps <= 0 && candidates.isEmpty()) startBackupRace("sin pasos");
    }

    private boolean backupRaceStarted;
    private boolean raceWon;

    /**
     * The decoder path changed (see ChipLectorCallback): the same link plays again on a fresh
     * player when {@code which} is still this screen's player.
     */
    public final void retryLectorOnSameLink(q1.y_2 which, String lector, Runnable retry) {
        if (isFinishing() || which != player) return;
        log2("LECTOR: " + lector + " → mismo enlace, otra vez");
        rebuildPlayer();
        mainHandler2.post(retry);
    }

    /** Resolves one step off the main thread and reports back like ProbeStreamJob does. */
    public final void startSourceProbe(g7.h step) {
        final long start = SystemClock.uptimeMillis();
        final int seq = openSeq.get();
        new Thread(() -> {
            Object result = resolveSource(this, step, directMode);
            String status = result instanceof PlaybackInfo ? waitForListReady((PlaybackInfo) result, 0, new long[0]) : String.valueOf(result);
            mainHandler2.post(() -> {
                if (seq != openSeq.get() || isFinishing()) return;
                long ms = SystemClock.uptimeMillis() - start;
                expectedSteps--;
                String id = String.valueOf(step.n);
                if (result instanceof PlaybackInfo && status.isEmpty()) {
                    reportProbeResult(id, String.valueOf(step.o), "carrera", true, ms, "");
                    PlaybackInfo winner = (PlaybackInfo) result;
                    candidates.add(winner);
                    onStepReady(winner);
                    return;
                }
                reportProbeResult(id, String.valueOf(step.o), "carrera", false, ms, status);
                if (sourceKey(step).equals(preferredKey)) releaseWaitForPreferred("falló su sonda");
                if (expectedSteps <= 0 && !awaitingWinner) startBackupRace("todas las sondas fallaron");
            });
        }, "sonda").start();
    }

    /** A probe found a playable list: the first one plays; the preferred source wins over earlier ones while it is still pending. */
    public final void onStepReady(PlaybackInfo winner) {
        if (isFinishing() || raceWon) return;
        boolean preferredPending = !"".equals(preferredKey) && !preferredKey.equals(winner.fileName) && expectedSteps > 0
                && !preferredReleased;
        if (preferredPending) {
            log2("CARRERA: " + winner.fileName + " listo, espero a la preferida");
            return;
        }
        raceWon = true;
        currentKey = winner.fileName;
        for (int i = 0; i < sources.size(); i++) {
            if (sourceKey(sources.get(i)).equals(winner.fileName)) stepIndex = i;
        }
        startPlayback(winner, 1);
    }

    private boolean preferredReleased;

    /** The preferred source failed: the best candidate found so far plays. */
    public final void releaseWaitForPreferred(String reason) {
        preferredReleased = true;
        log2("CARRERA: la preferida " + reason);
        if (!raceWon && !candidates.isEmpty()) onStepReady((PlaybackInfo) candidates.get(0));
    }

    /** No probe won: one more race over every step, then the failure message. */
    public final void startBackupRace(String reason) {
        if (raceWon) return;
        if (backupRaceStarted) {
            showFailure(this, reason, 2);
            return;
        }
        startRace(reason, allSteps, true);
    }

    /**
     * Waits until the winner's list answers with an HLS manifest, trying again for up to
     * {@code stepWaitMs}. Returns "" when it does, otherwise why not.
     */
    public final String waitForListReady(PlaybackInfo winner, int stepWaitMs, long[] ids) {
        long until = SystemClock.uptimeMillis() + Math.max(0, stepWaitMs);
        String why;
        do {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(winner.hlsUrl).openConnection();
                conn.setConnectTimeout(6000);
                conn.setReadTimeout(6000);
                conn.setRequestProperty("User-Agent", winner.userAgent.isEmpty() ? PlayerConfig.getUserAgent() : winner.userAgent);
                if (!winner.referer.isEmpty()) conn.setRequestProperty("Referer", winner.referer);
                int code = conn.getResponseCode();
                if (code / 100 == 2) {
                    byte[] head = new byte[7];
                    int n;
                    try (InputStream in = conn.getInputStream()) {
                        n = in.read(head);
                    }
                    if (n == 7 && new String(head, java.nio.charset.StandardCharsets.US_ASCII).equals("#EXTM3U")) return "";
                    why = "la lista no es HLS";
                } else {
                    why = "la lista contestó " + code;
                }
            } catch (Exception e) {
                why = e.getClass().getSimpleName();
            }
            if (SystemClock.uptimeMillis() >= until) break;
            SystemClock.sleep(1000L);
        } while (true);
        return why;
    }

    public final String keyFor(Object channel) {
        if (channel instanceof app.ui2.Channel) return ((app.ui2.Channel) channel).id;
        return String.valueOf(channel);
    }

    /** The picture froze on {@code url} while this player was on screen: the source is given up. */
    public final void onImageLost(q1.y_2 which, String url) {
        if (isFinishing() || which != player) return;
        log2("SIN IMAGEN en " + (url.length() > 80 ? url.substring(0, 80) : url));
        if (alreadyWatched) failover("se perdió la imagen");
        else handleSourceError("no llegó imagen");
    }

    /** Whether the player decodes video in software (its decoder, or the forced order while none is known). */
    public final boolean usesSoftwareDecoder(q1.y_2 which) {
        String name = which == player ? videoDecoderName : null;
        if (name == null || name.isEmpty()) return forceDecoderOrder;
        return isSoftwareDecoder(name);
    }

    /** media3's rule for codec names: Google/Android codecs and non-OMX/C2 (extension) decoders are software. */
    public static boolean isSoftwareDecoder(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.startsWith("omx.google.") || n.startsWith("c2.android.") || n.startsWith("c2.google.")
                || (!n.startsWith("omx.") && !n.startsWith("c2."));
    }

    public String videoDecoderName;

    /**
     * Finds the HLS list of page {@code url}, requested with the headers {@code headers} (an array
     * of "Name: value" strings or [name, value] pairs) and the referer. Blocking; "" when the page
     * has none.
     */
    public final String resolveStream(String url, JSONArray headers, String referer) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.setRequestProperty("User-Agent", PlayerConfig.getUserAgent());
            if (referer != null && !referer.isEmpty()) conn.setRequestProperty("Referer", referer);
            if (headers != null) {
                for (int i = 0; i < headers.length(); i++) {
                    JSONArray pair = headers.optJSONArray(i);
                    if (pair != null && pair.length() == 2) {
                        conn.setRequestProperty(pair.optString(0), pair.optString(1));
                    } else {
                        String line = headers.optString(i);
                        int colon = line.indexOf(':');
                        if (colon > 0) conn.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                    }
                }
            }
            String body;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0 && out.size() < 2_000_000) out.write(buf, 0, n);
                body = out.toString("UTF-8");
            }
            if (body.startsWith("#EXTM3U")) return url;
            Matcher m = M3U8.matcher(body);
            return m.find() ? m.group().replace("\\/", "/") : "";
        } catch (Exception e) {
            log2("LISTA sin resolver (" + e.getClass().getSimpleName() + ")");
            return "";
        }
    }

    // ------------------------------------------------------------------ scraping

    /** Starts a new opening of {@code url} for the source {@code name}. */
    public final void resetSession(String name, String url) {
        finishCaptureCleanup(this);
        finished = false;
        scrapeAttempts = 0;
        blockedHosts.clear();
        channelName2 = name == null ? channelName2 : name;
        currentUrl3 = url;
        lastEventTime = SystemClock.uptimeMillis();
        openSeq.incrementAndGet();
    }

    /** Fetches the page by HTTP and looks for its HLS list; without one, the page is opened in a hidden WebView. */
    public final void startLocalScrape(String url, String referer) {
        finished = false;
        lastEventTime = SystemClock.uptimeMillis();
        final int seq = openSeq.get();
        new Thread(() -> {
            g7.d_2 found = null;
            try {
                String html = fetchPage(url, referer);
                Matcher m = M3U8.matcher(html);
                if (m.find()) found = new g7.d_2(m.group().replace("\\/", "/"), url);
            } catch (Exception e) {
                logDebug("raspado HTTP: " + e);
            }
            final g7.d_2 result = found;
            mainHandler2.post(() -> {
                if (seq != openSeq.get()) return;
                d8.b0_2.q(androidx.lifecycle.j0_2.e(this), null, new PlaybackCoroutine(this, result, url, null), 3);
            });
        }, "raspado").start();
    }

    private static String fetchPage(String url, String referer) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(8000);
        conn.setRequestProperty("User-Agent", PlayerConfig.getUserAgent());
        if (referer != null) conn.setRequestProperty("Referer", referer);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0 && out.size() < 2_000_000) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    /** Opens the page in a hidden WebView that sniffs its requests for the stream; gives up after {@code timeoutMs}. */
    public final void startWebViewScrape(long timeoutMs, String url) {
        finishCaptureCleanup(this);
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        web.getSettings().setUserAgentString(PlayerConfig.getUserAgent());
        web.setWebViewClient(new ScrapeWebViewClient(this, new u7.k_2(), url, SystemClock.uptimeMillis(), new u7.l_2()));
        web.setVisibility(View.INVISIBLE);
        ((ViewGroup) findViewById(R.id.raiz)).addView(web, 0, new FrameLayout.LayoutParams(1, 1));
        hiddenWebView = web;
        scrapeWebView = web;
        currentPageUrl = url;
        lectorHook = new PlayerTimeoutTask(this, 2);
        mainHandler2.postDelayed(lectorHook, timeoutMs);
        logAndScrape("WEBVIEW-SCRAPE abre " + (url.length() > 80 ? url.substring(0, 80) : url));
        web.loadUrl(url);
    }

    // ------------------------------------------------------------------ UI

    public final void showStatus(String text) {
        showStatus(text, hasError);
    }

    public final void showStatus(String text, boolean tappable) {
        View v = statusText;
        if (!(v instanceof TextView)) return;
        ((TextView) v).setText(text);
        v.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        v.setClickable(tappable);
        if (!text.isEmpty()) setLoadingVisible(false);
    }

    public final void setLoadingVisible(boolean visible) {
        View v = findViewById(R.id.peliCargando);
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setThumbVisible(boolean visible) {
        if (!visible) setLoadingVisible(false);
        if (playerView != null) playerView.setShutterBackgroundColor(visible ? 0xFF000000 : 0);
    }

    public final void setFullscreen(boolean fullscreen, boolean fromUser) {
        isFullscreen = fullscreen;
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(fullscreen ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public final void setNextButtonVisible(boolean visible) {
        View v = findViewById(R.id.peliSiguiente);
        if (v != null) v.setVisibility(visible && isSeries() ? View.VISIBLE : View.GONE);
    }

    /** "Próximo episodio en N s" with the countdown fraction; a negative fraction hides the countdown. */
    public final void updateNextEpisodeButton(long remainingMs, float fraction) {
        View v = findViewById(R.id.peliSiguienteBoton);
        if (!(v instanceof TextView)) return;
        String base = Strings.get("peli.siguiente", "Próximo episodio");
        ((TextView) v).setText(fraction < 0 ? base : base + " en " + Math.max(0L, (remainingMs + 999) / 1000) + " s");
    }

    public final Rational pictureAspectRatio() {
        PlayerListenerSet p = player;
        if (p != null) {
            androidx.media3.common.VideoSize size = p.getVideoSize();
            if (size.width > 0 && size.height > 0) {
                float r = size.width / (float) size.height;
                if (r > 2.39f) return new Rational(239, 100);
                if (r < 1 / 2.39f) return new Rational(100, 239);
                return new Rational(size.width, size.height);
            }
        }
        return new Rational(16, 9);
    }

    public final void updatePipParams() {
        if (pipHelper != null) pipHelper.updatePipParams();
    }

    public final void enterPip() {
        if (Build.VERSION.SDK_INT < 26) return;
        try {
            PictureInPictureParams.Builder params = new PictureInPictureParams.Builder().setAspectRatio(pictureAspectRatio());
            if (pipHelper != null) params.setActions(pipHelper.buildActions());
            enterPictureInPictureMode(params.build());
        } catch (Exception e) {
            logDebug("VENTANITA: " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ reporting

    public final void log2(String msg) {
        logDebug(msg);
        if (blackBox != null) blackBox.addLine(msg, false);
    }

    public final void logAndScrape(String msg) {
        log2("RASPADO " + msg);
    }

    /** One line of the opening report: what happened ("SE VE", "ERROR" …) and why. */
    public final void reportOpening(String what, String why, String detail) {
        log2("APERTURA " + what + ": " + why + (detail.isEmpty() ? "" : " (" + detail + ")"));
        lastError = what.equals("SE VE") ? "" : why;
        // The picture is seen: the viewing heartbeats start ("latido-grande" to the server; "latido-peli" for a movie).
        if (what.equals("SE VE") && adBridge != null) app.ui2.AdBreakController.register(adBridge); // ends a "mientras_carga" break
        if (what.equals("SE VE") && arrivalDeadline <= 0) {
            arrivalDeadline = SystemClock.elapsedRealtime();
            if (ApiClient.pollSeconds > 0) mainHandler3.postDelayed(new PlayerTickTask(this, 0), app.ui2.ApertureQueue.randomizedDelay(ApiClient.pollSeconds * 1000L, 0.1D, "latido-grande"));
            if (ApiClient.heartbeatSeconds > 0 && !catalogItem.isEmpty()) resumeHandler.postDelayed(new PlayerTickTask(this, 3), app.ui2.ApertureQueue.randomizedDelay(ApiClient.heartbeatSeconds * 1000L, 0.1D, "latido-peli"));
        }
        try {
            g7.h step = (g7.h) h7.i_2.p0(stepIndex, sources);
            JSONObject report = new JSONObject().put("evento", what).put("motivo", why).put("detalle", detail).put("canal", channelName2)
                    .put("fuente", step != null ? String.valueOf(step.n) : lastMode)
                    .put("url", step != null ? String.valueOf(step.p) : currentUrl3 == null ? "" : currentUrl3)
                    .put("ya_veia", alreadyWatched);
            // The opening waits in OpeningQueue; its drain (when none runs) hands it to the server's event batches.
            if (!app.ui2.OpeningQueue.add(report)) {
                d8.b0_2.q(d8.b0_2.a(d8.i0.b), null, new app.ui2.StreamTask(new app.ui2.AnalyticsEventSender(2, null, 0), null), 3);
            }
            // A probe task (CatadorActivity) gets every opening result at its "destino".
            String destino = extra(getIntent(), "destino");
            if (!catcher.isEmpty() && destino.startsWith("https://")) {
                String payload = report.put("catador", catcher).put("paso", (stepIndex + 1) + "/" + sources.size()).toString();
                d8.b0_2.q(d8.b0_2.a(d8.i0.b), null, new app.ui2.SuspendCallContinuation(destino, payload, null, 1), 3);
            }
        } catch (org.json.JSONException ignored) {
        }
    }

    public final void reportProbeResult(String channelId, String action, String srcTag, boolean ok, long ms, String reason) {
        log2("SONDA " + (ok ? "ok " : "fallo ") + channelId + " " + action + " " + srcTag + " " + ms + "ms" + (reason.isEmpty() ? "" : ": " + reason));
    }

    public final void reportState(String state) {
        PlayerListenerSet p = player;
        log2("ESTADO " + state + (p != null ? " pos=" + formatDuration(p.p()) : ""));
    }

    public final void putCardTag(JSONObject report) throws org.json.JSONException {
        report.put("tarjeta", channelName2);
    }

    public final String buildDeviceInfoJson() throws org.json.JSONException {
        return new JSONObject().put("modelo", Build.MODEL).put("marca", Build.BRAND).put("sdk", Build.VERSION.SDK_INT)
                .put("software", forceDecoderOrder).toString();
    }

    // ------------------------------------------------------------------ helpers

    private static String extra(Intent intent, String name) {
        String v = intent.getStringExtra(name);
        return v == null ? "" : v;
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return "";
    }

    /** The app server's address from settings. */
    static final class RelayHost {
        static String of(PlayerActivity a) {
            try {
                return app.ui2.PlaybackStore.baseUrl(a);
            } catch (Exception e) {
                return "";
            }
        }
    }
}
