package app.ui2;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Plays a channel or a match in an embedded player (the featured box of the main screen, the
 * channel screen, the test harness) by going through its plan of options: each option is resolved
 * to a stream (server resolver, recipe, page scraping), played, and given a few seconds to show
 * picture; an option that gives no link, no picture or is cut hands over to the next one. The
 * first frame (RaceRenderListener) settles the session ({@code cancelled} = the race is over).
 * Also known as CatalogState.
 *
 * <p>Sessions are numbered ({@code sessionId}); every delayed task carries the number it was
 * made for and does nothing once a newer session started. Cuts are numbered too ({@code cutCount}).
 */
public final class StreamController {
    /** Kinds of option this controller can resolve and play by itself. */
    public static final Set<String> SUPPORTED_SOURCES = Collections.unmodifiableSet(new LinkedHashSet<>(java.util.Arrays.asList(
            "directo", "m3u8", "hls", "dash", "resolver-directo", "raspar-receta", "raspar-local", "raspar-navegador")));
    /** Kinds that may be loaded in the live box (others open PlayerActivity with the plan). */
    public static final Set<String> liveModes = SUPPORTED_SOURCES;
    /** Option keys that gave picture and were shared in this process (see shareWinner). */
    public static final Set<String> sharedKeys = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "carrera");
        t.setDaemon(true);
        return t;
    });

    // Construction.
    public final Activity activity;
    public final PlayerView playerView;
    public final String baseUrl;
    public final CoroutineScope scope;
    public final t7.p_2 onStateChange;
    public final StatusRelay statusListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public final Handler resetHandler = new Handler(Looper.getMainLooper());
    public final AtomicLong byteCounter = new AtomicLong();
    public final ProbeRunner probeRunner;
    public final WinnerStore winnerStore = new WinnerStore();

    // The plan.
    public List<ChannelOption> plan = new ArrayList<>();
    public List<ChannelOption> options = plan;
    public List<ChannelOption> items = plan;
    public String channelKey = "";
    public String selectedKey = "";
    public String finalKey = "";
    public String origen = "";
    public String statusText = "";
    public String sessionToken = "";
    public String catcherName = "";
    public String currentUrl = "";
    public int currentIndex;
    public int activeIndex;
    public int preferredIndex;
    public int fallbackIndex;
    public int lastHeldIndex = -1;

    // Sessions, cuts and generations.
    public int sessionId;
    public int currentSession = -1;
    public int generation;
    public int currentGeneration = -1;
    public int attempt;
    public int cutCount;
    public int totalCuts;
    public int errorCount;
    public int retries;
    public int stallCount;

    // Flags.
    public boolean cancelled;
    public boolean canceled;
    public boolean paused;
    public boolean playing;
    public boolean running;
    public boolean released;
    public boolean visible = true;
    public boolean loading;
    public boolean hasStarted;
    public boolean imageShown;
    public boolean timedOut;
    public boolean retrying;
    public boolean freshTried;
    public boolean inBackground;
    public boolean fullMode;
    public boolean wasSeen;
    public boolean raceMode;
    public boolean racing;
    public boolean backupActive;
    public boolean shareWinner;
    public boolean cacheUsed;
    public boolean usingCachedUrl;
    public boolean pendingFallback;
    public boolean pendingSwitch;

    // Timing (uptime ms).
    public long stepStartMs;
    public long stepDurationMs;
    public long lastAdvanceMs;
    public long lastLiveJumpAt;
    public long stoppedAt;
    public long stallStartedAt;
    public long firstSeenMs;
    public long bufferLagMs;

    // Probes.
    public int pendingProbes;
    public int probesRunning;
    public int probesStarted;
    public int slowProbes;
    public final List<SourceCandidate> candidates = new CopyOnWriteArrayList<>();
    public final Set<Integer> failedIndices = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final Set<String> staleKeys = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final Set<String> skippedKeys = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final Map<String, String> errorByKey = new ConcurrentHashMap<>();
    public final List<String> notes = new CopyOnWriteArrayList<>();
    private final Map<String, ProbeResult> cache = new ConcurrentHashMap<>();
    private final Map<String, Long> cachedAt = new ConcurrentHashMap<>();

    // Player and jobs.
    public q1.y_2 exoPlayer;
    public EmbedPlayer overlayHandle;
    public Job pendingJob;
    public Job retryJob;
    public Job browserTask;
    public Runnable screenWatcher;
    private DefaultHttpDataSource.Factory httpFactory;
    private Runnable noImageTask;
    private final List<String> log = new CopyOnWriteArrayList<>();

    public StreamController(Activity activity, PlayerView playerView, String baseUrl, CoroutineScope scope, t7.p_2 onState) {
        this.activity = activity;
        this.playerView = playerView;
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        this.scope = scope;
        this.onStateChange = onState;
        this.statusListener = new StatusRelay(onState);
        this.probeRunner = new ProbeRunner(scope, this, new OptionKey(), new OptionKey(), new HealthProbe(this),
                byteCounter::get, () -> app.Settings.getBoolean("motor.sondas_fondo", false), msg -> {
                    log3(String.valueOf(msg));
                    return kotlin.Unit.INSTANCE;
                });
    }

    // ---------------------------------------------------------------- keys

    /** Stable key of an option: its kind, source and address. */
    public static String keyOf(ChannelOption option) {
        return option == null ? "" : option.getKey();
    }

    /** Instance form of {@link #keyOf(ChannelOption)}. */
    public String keyOf(Object option) {
        return option instanceof ChannelOption ? keyOf((ChannelOption) option) : String.valueOf(option);
    }

    /** An option the race may use: a supported kind (or source named like one), an address, not excluded. */
    public static boolean isUsable(ChannelOption option) {
        return option != null && !option.excluded && !option.url.isEmpty()
                && (SUPPORTED_SOURCES.contains(option.kind) || SUPPORTED_SOURCES.contains(option.source));
    }

    // ---------------------------------------------------------------- sessions

    /**
     * Plays {@code name} from {@code list}: keeps the options as the plan and starts a session.
     * {@code tag} says where it came from ("canal-pantalla", "canal-opcion", …).
     */
    public void play(String name, String tag, String extra, List list) {
        startSession(name, tag, extra, list);
    }

    /**
     * Starts a new session for {@code key} with the options of {@code list}; the option that last
     * gave picture on this key goes first. Anything of the previous session is dropped.
     */
    public void startSession(String key, String origin, String info, List list) {
        stopSession("");
        sessionId++;
        attempt = 0;
        channelKey = key == null ? "" : key;
        origen = origin == null ? "" : origin;
        statusText = info == null ? "" : info;
        sessionToken = "";
        List<ChannelOption> next = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof ChannelOption && isUsable((ChannelOption) o)) next.add((ChannelOption) o);
            }
        }
        String working = StreamResolver2.workingOptionFor(channelKey);
        if (working != null) {
            for (int i = 1; i < next.size(); i++) {
                if (keyOf(next.get(i)).equals(working)) {
                    next.add(0, next.remove(i));
                    break;
                }
            }
        }
        plan = next;
        options = next;
        items = next;
        currentIndex = 0;
        activeIndex = 0;
        preferredIndex = 0;
        fallbackIndex = 0;
        lastHeldIndex = -1;
        cutCount = 0;
        totalCuts = 0;
        errorCount = 0;
        retries = 0;
        stallCount = 0;
        pendingProbes = 0;
        probesRunning = 0;
        stallStartedAt = 0L;
        firstSeenMs = 0L;
        cancelled = false;
        canceled = false;
        hasStarted = false;
        imageShown = false;
        freshTried = false;
        retrying = false;
        timedOut = false;
        wasSeen = false;
        pendingFallback = false;
        pendingSwitch = false;
        notes.clear();
        candidates.clear();
        failedIndices.clear();
        staleKeys.clear();
        errorByKey.clear();
        log3("SESION " + sessionId + " " + channelKey + " (" + origen + (statusText.isEmpty() ? "" : ", " + statusText)
                + "): " + next.size() + " opciones");
        if (next.isEmpty()) {
            failSession("no hay opciones que se puedan ver aquí");
            return;
        }
        // The viewing session opens on the server (POST /sesion): its "ap" is the heartbeat's token, its latido_s the heartbeat's pace.
        final int opened = sessionId;
        d8.b0_2.q(scope, kotlinx.coroutines.Dispatchers.getIO(), (s, c) -> {
            Object reply = ApiClient.INSTANCE.openSession(baseUrl, null, (kotlin.coroutines.Continuation) c);
            if (reply instanceof org.json.JSONObject) resetHandler.post(() -> { if (opened == sessionId) sessionToken = ((org.json.JSONObject) reply).optString("ap"); });
            return kotlin.Unit.INSTANCE;
        }, 2);
        running = true;
        prepare(visible);
        loadOption(0, false);
    }

    /** Makes sure the player exists and is attached to the view; {@code show} makes it visible. */
    public void prepare(boolean show) {
        if (exoPlayer == null) {
            httpFactory = new DefaultHttpDataSource.Factory()
                    .setUserAgent(PlayerConfig.getUserAgent())
                    .setAllowCrossProtocolRedirects(true)
                    .setConnectTimeoutMs(10000)
                    .setReadTimeoutMs(15000)
                    .setTransferListener(new ByteCounting(byteCounter));
            final DefaultHttpDataSource.Factory http = httpFactory;
            DataSource.Factory wrapped = () -> new PngStripDataSource(n1.g_2.of(http.createDataSource()));
            ExoPlayer exo = new ExoPlayer.Builder(activity, new DefaultRenderersFactory(activity))
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(wrapped))
                    .build();
            exoPlayer = new q1.y_2(exo);
            released = false;
        }
        if (playerView != null) {
            playerView.setPlayer(exoPlayer);
            if (show) playerView.setVisibility(android.view.View.VISIBLE);
        }
        updateKeepScreenOn();
    }

    /**
     * Loads option {@code index} of the plan: its cached stream (unless {@code fresh}) or a new
     * resolution off the main thread, then plays it.
     */
    public void loadOption(final int index, final boolean fresh) {
        if (index < 0 || index >= plan.size()) {
            failSession("ninguna opción dio imagen");
            return;
        }
        final int session = sessionId;
        final int cut = cutCount;
        final ChannelOption option = plan.get(index);
        currentIndex = index;
        activeIndex = index;
        fallbackIndex = index;
        loading = true;
        stepStartMs = SystemClock.uptimeMillis();
        lastAdvanceMs = stepStartMs;
        statusListener.h(PlayerState2.CARGANDO, option.name);
        log3("PASO " + (index + 1) + "/" + plan.size() + " " + option.name + " (" + option.kind + ")" + (fresh ? " fresco" : ""));
        ProbeResult cached = fresh ? null : cachedFor(option);
        if (cached != null) {
            usingCachedUrl = true;
            cacheUsed = true;
            startPlayback(cached, session, cutCount);
            return;
        }
        usingCachedUrl = false;
        IO.execute(() -> {
            ProbeResult result;
            String error = null;
            try {
                result = resolveSource(option);
            } catch (Exception e) {
                result = null;
                error = e.getClass().getSimpleName() + (e.getMessage() == null ? "" : ": " + e.getMessage());
            }
            final ProbeResult found = result;
            final String why = error;
            handler.post(() -> {
                if (session != sessionId || cut != cutCount || released) return;
                if (found == null) {
                    if (why != null) errorByKey.put(keyOf(option), why);
                    onStepFailed(option.name + " no dio enlace" + (why == null ? "" : " (" + why + ")"));
                    return;
                }
                cacheResult(option, found);
                startPlayback(found, session, cut);
            });
        });
    }

    /**
     * Resolves {@code option} to a stream: a direct address (a path is on the server), a recipe through the server
     * (RecipeCache), anything else through the server resolver. Blocking; returns null when there
     * is no link.
     */
    public ProbeResult resolveSource(ChannelOption option) throws Exception {
        String kind = SUPPORTED_SOURCES.contains(option.kind) ? option.kind : option.source;
        String url = option.url;
        String ua = PlayerConfig.getUserAgent();
        switch (kind) {
            case "directo":
            case "m3u8":
            case "hls":
                return new ProbeResult(RelayRouter.resolve(activity, url), "", ua, "hls");
            case "dash":
                return new ProbeResult(RelayRouter.resolve(activity, url), "", ua, "dash");
            case "raspar-receta": {
                String cooked = RecipeCache.lookupCachedRecipe(option.recipeKey);
                String recipe = RecipeCache.extractRecipeId(option.recipeKey);
                if (recipe != null && cooked.equals(option.recipeKey)) {
                    cooked = ApiClient.getRecipe(url, recipe);
                }
                if (cooked == null || cooked.isEmpty() || !cooked.startsWith("http")) return null;
                return new ProbeResult(cooked, url, ua, "");
            }
            default: {
                ApiClient.StreamLink link = ApiClient.resolveStream(url, option.source, false);
                if (link == null || link.stream == null || link.stream.isEmpty()) return null;
                return new ProbeResult(RelayRouter.resolve(activity, link.stream), link.ref, ua, "");
            }
        }
    }

    /** Suspend-style entry kept for the decompiled state machine (RepoContinuation): resolves at once. */
    public static Object resolveSource(StreamController controller, ChannelOption option, kotlin.coroutines.Continuation cont) {
        ChannelOption o = option;
        if (o == null && cont instanceof RepoContinuation) o = ((RepoContinuation) cont).holder;
        if (o == null) return null;
        try {
            return controller.resolveSource(o);
        } catch (Exception e) {
            return null;
        }
    }

    /** The stream resolved earlier for {@code option}, while it is fresh ("motor.lista_vale_ms"). */
    public ProbeResult cachedFor(ChannelOption option) {
        String key = keyOf(option);
        ProbeResult r = cache.get(key);
        Long at = cachedAt.get(key);
        if (r == null || at == null) return null;
        if (SystemClock.uptimeMillis() - at > PlayerConfig.getPlaylistTtlMs() || staleKeys.contains(key)) {
            cache.remove(key);
            cachedAt.remove(key);
            return null;
        }
        return r;
    }

    /** Keeps a resolved stream of {@code option} (it was just found or checked). */
    public void cacheResult(Object option, ProbeResult result) {
        String key = keyOf(option);
        cache.put(key, result);
        cachedAt.put(key, SystemClock.uptimeMillis());
        staleKeys.remove(key);
        probeRunner.markHealthy(option);
    }

    /**
     * Plays {@code probe} for session {@code session} at cut {@code cut}; the option then has
     * "motor.sin_imagen_ms" (per source) to show picture.
     */
    public void startPlayback(ProbeResult probe, int session, int cut) {
        if (session != sessionId || cut != cutCount || released) return;
        prepare(visible);
        q1.y_2 player = exoPlayer;
        ChannelOption option = currentOption();
        currentUrl = probe.url;
        currentSession = session;
        generation++;
        currentGeneration = generation;
        Map<String, String> headers = new HashMap<>();
        if (!probe.referer.isEmpty()) {
            headers.put("Referer", CronetSupport.refererFor(probe.url, probe.referer));
            Uri ref = Uri.parse(probe.referer);
            if (ref.getScheme() != null && ref.getHost() != null) headers.put("Origin", ref.getScheme() + "://" + ref.getHost());
        }
        httpFactory.setUserAgent(probe.userAgent.isEmpty() ? PlayerConfig.getUserAgent() : probe.userAgent);
        httpFactory.setDefaultRequestProperties(headers);
        MediaItem.Builder item = new MediaItem.Builder().setUri(probe.url);
        if ("dash".equals(probe.format)) item.setMimeType(MimeTypes.APPLICATION_MPD);
        else if ("hls".equals(probe.format)) item.setMimeType(MimeTypes.APPLICATION_M3U8);
        player.addListener(new PlayerListener(new u7.m_2(), session, this, generation, probe, player));
        player.addAnalyticsListener(new RaceRenderListener(session, this, cut, player));
        player.setMediaItem(item.build());
        player.prepare();
        player.setPlayWhenReady(true);
        playing = true;
        hasStarted = true;
        loading = true;
        stepDurationMs = 0L;
        log3("SUENA " + (option != null ? option.name : "?") + " " + c8.k_2.W0(90, probe.url));
        scheduleImageCheck(cutCount, byteCounter.get(), SystemClock.uptimeMillis());
        long cap = PlayerConfig.getNoImageDelayMs(option != null ? option.source : "") + PlayerConfig.getArrivingCapMs();
        handler.removeCallbacks(noImageTask);
        noImageTask = new TimeoutTask(session, 2, cap, this);
        handler.postDelayed(noImageTask, cap);
        updateKeepScreenOn();
    }

    /**
     * Checks, after the option's no-picture delay ("motor.sin_imagen_ms", per source), whether cut
     * {@code cut} showed picture (DelayedTask2): data still arriving gets more time; otherwise a
     * ready list of another option takes over.
     */
    public void scheduleImageCheck(int cut, long bytesAtStart, long startUptime) {
        lastHeldIndex = cut;
        ChannelOption option = currentOption();
        long delay = PlayerConfig.getNoImageDelayMs(option != null ? option.source : "");
        handler.postDelayed(new DelayedTask2(cut, this, bytesAtStart, startUptime), delay);
    }

    /** Download speed in KB/s since the byte count {@code bytesAtStart} was taken at uptime {@code since}. */
    public long speedKbps(long bytesAtStart, long since) {
        long ms = Math.max(1L, SystemClock.uptimeMillis() - since);
        return Math.max(0L, byteCounter.get() - bytesAtStart) / ms;
    }

    /** The current option failed: note why and go on with the next one, or end the session. */
    public void onStepFailed(String reason) {
        if (released) return;
        log3("FALLA " + reason);
        notes.add(reason);
        failedIndices.add(currentIndex);
        ChannelOption option = currentOption();
        if (option != null) staleKeys.add(keyOf(option));
        statusListener.h(PlayerState2.FALLO, reason);
        handler.removeCallbacks(noImageTask);
        stopPlayer();
        cancelled = false;
        int next = currentIndex + 1;
        if (next >= plan.size()) {
            failSession(reason);
            return;
        }
        cutCount++;
        loadOption(next, false);
    }

    /** Notes a cut of the current option (it gave no picture or stopped); the caller decides where to go. */
    public void recordCut(String reason) {
        log3("CORTE " + reason);
        notes.add(reason);
        failedIndices.add(currentIndex);
        ChannelOption option = currentOption();
        if (option != null) staleKeys.add(keyOf(option));
    }

    /** A playback error: reported and handled as a failed step. */
    public void reportFailure(String reason) {
        errorByKey.put(keyOf(currentOption()), reason);
        onStepFailed(reason);
    }

    /** No option is left: the session ends without picture. */
    public void failSession(String reason) {
        log3("SIN IMAGEN: " + reason);
        running = false;
        reportVerdict("NO SE VE", reason, "");
        statusListener.h(PlayerState2.FALLO, reason);
        stopSession(reason);
    }

    /** Stops the current session (its pending tasks see a newer number); the player is kept. */
    public void stopSession(String why) {
        if (why != null && !why.isEmpty()) log3("PARA " + why);
        sessionId++;
        running = false;
        loading = false;
        handler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        resetHandler.removeCallbacksAndMessages(null);
        cancelJob(pendingJob);
        cancelJob(retryJob);
        cancelJob(browserTask);
        pendingJob = retryJob = browserTask = null;
        probeRunner.cancel();
        stopPlayer();
        updateKeepScreenOn();
    }

    /** Stops and frees everything; the controller can be prepared again. */
    public void release(String why) {
        stopSession(why);
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        if (playerView != null) playerView.setPlayer(null);
        released = true;
    }

    /** Shows or hides the box; a hidden box keeps its session but lets the screen sleep. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (exoPlayer != null) exoPlayer.setVolume(visible ? 1f : 0f);
        updateKeepScreenOn();
    }

    /** The screen stays on while something plays in a visible box. */
    public void updateKeepScreenOn() {
        if (playerView != null) playerView.setKeepScreenOn(visible && playing);
    }

    /** Same as updateKeepScreenOn (older name). */
    public void updateScreenLock() {
        updateKeepScreenOn();
    }

    /** Rebuilds nothing but replays the same stream after a decoder failure (software decoders first). */
    public void restartInSoftware(ProbeResult probe, int session, int gen) {
        if (session != currentSession || gen != currentGeneration || released) return;
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        prepare(visible);
        startPlayback(probe, sessionId, cutCount);
    }

    /** Checks a stall at {@code kind} 0 (start) or 1 (still stalled); a stall too long fails the step. */
    public void checkStalled(int session, int kind) {
        if (session != sessionId || stallStartedAt <= 0) return;
        long stalled = SystemClock.uptimeMillis() - stallStartedAt;
        long limit = app.Settings.getLong(12000L, 2000L, 120000L, "motor.paron_cambio_ms");
        if (stalled >= limit) {
            stallStartedAt = 0L;
            onStepFailed("se trabó " + stalled / 1000 + " s");
        } else if (kind == 0) {
            handler.postDelayed(() -> checkStalled(session, 1), limit - stalled);
        }
    }

    /**
     * A ready list of another option than the one playing {@code url}: a probe winner first, else a
     * fresh cached stream of another option of the plan; null when there is none.
     */
    public SourceCandidate pickCandidate(String url) {
        for (SourceCandidate c : candidates) {
            if (c.result != null && !c.result.url.equals(url) && c.index != currentIndex && !failedIndices.contains(c.index)) {
                return c;
            }
        }
        for (int i = 0; i < plan.size(); i++) {
            if (i == currentIndex || failedIndices.contains(i)) continue;
            ProbeResult r = cachedFor(plan.get(i));
            if (r != null && !r.url.equals(url)) return new SourceCandidate(i, r, SystemClock.uptimeMillis());
        }
        return null;
    }

    /** Plays another candidate in place of the current option. */
    public void switchTo(SourceCandidate candidate, String why) {
        if (candidate == null || candidate.index < 0 || candidate.index >= plan.size()) return;
        log3("CAMBIO a " + plan.get(candidate.index).name + ": " + why);
        stopPlayer();
        cutCount++;
        currentIndex = candidate.index;
        activeIndex = candidate.index;
        fallbackIndex = candidate.index;
        startPlayback(candidate.result, sessionId, cutCount);
    }

    /** A probe finished with a playable stream: plays it when nothing plays yet. */
    public void onCandidateReady(SourceCandidate candidate) {
        if (!cancelled && !playing) switchTo(candidate, "la sonda llegó primero");
    }

    /** Probes of the other options: starts probing {@code index} for session {@code session}. */
    public void launchProbe(final int index, final int session) {
        if (session != sessionId || index < 0 || index >= plan.size()) return;
        final ChannelOption option = plan.get(index);
        probesStarted++;
        probesRunning++;
        pendingProbes++;
        IO.execute(() -> {
            ProbeResult r;
            try {
                r = resolveSource(option);
            } catch (Exception e) {
                r = null;
            }
            final ProbeResult found = r;
            handler.post(() -> {
                if (session != sessionId) return;
                probesRunning--;
                pendingProbes--;
                if (found != null) {
                    cacheResult(option, found);
                    SourceCandidate c = new SourceCandidate(index, found, SystemClock.uptimeMillis());
                    candidates.add(c);
                    onCandidateReady(c);
                } else {
                    staleKeys.add(keyOf(option));
                    if (index == preferredIndex) releaseWaiting("falló su sonda");
                    maybeFallback("todas las sondas fallaron");
                }
            });
        });
    }

    /** Stops waiting for the preferred option and goes on with the plan. */
    public void releaseWaiting(String why) {
        if (!cancelled && !playing) onStepFailed(why);
    }

    /** When no probe is pending and nothing plays, the plan goes on. */
    public void maybeFallback(String why) {
        if (pendingProbes <= 0 && !cancelled && !playing && !loading) onStepFailed(why);
    }

    /** A healthy other option seen within {@code maxAgeMs}, or null (see ProbeRunner). */
    public g7.h findHealthyOption(List options, long maxAgeMs) {
        return probeRunner.findHealthyOption(options, maxAgeMs);
    }

    public void onListStall(String why) {
        onStepFailed(why);
    }

    public void onListTimeout(String why) {
        onStepFailed(why);
    }

    public void onLiveNoImage(String why) {
        if (!cancelled) onStepFailed(why);
    }

    public void onNoImage(int session, String why) {
        if (session != sessionId || cancelled) return;
        ChannelOption o = currentOption();
        timedOut = true;
        onStepFailed((o != null ? o.name : "la opción") + " no dio imagen a tiempo (" + why + ")");
    }

    /** Forgets the race of this session (probes, candidates, notes); the plan stays. */
    public void reset() {
        probeRunner.reset();
        candidates.clear();
        notes.clear();
        failedIndices.clear();
        pendingProbes = probesRunning = probesStarted = slowProbes = 0;
        racing = false;
        backupActive = false;
    }

    /** The outcome of the session ("SE VE"/"NO SE VE") with its details, in the log. */
    public void reportVerdict(String verdict, String details, String extra) {
        finalKey = keyOf(currentOption());
        if ("SE VE".equals(verdict)) {
            wasSeen = true;
            imageShown = true;
            loading = false;
            if (firstSeenMs <= 0) {
                firstSeenMs = SystemClock.elapsedRealtime();
                // The session is seen: its heartbeat ("latido-caja") starts, every ApiClient.pollSeconds.
                if (ApiClient.pollSeconds > 0) resetHandler.postDelayed(new app.ui.DelayedActionRunnable(8, this), StreamHelpers.randomizedDelay(ApiClient.pollSeconds * 1000L, 0.1, "latido-caja"));
            }
            ChannelOption o = currentOption();
            if (o != null && o.turn == null) o.turn = (currentIndex + 1) + "/" + plan.size();
        }
        log3("VEREDICTO " + verdict + (details == null || details.isEmpty() ? "" : ": " + details)
                + (extra == null || extra.isEmpty() ? "" : " (" + extra + ")"));
    }

    /** One line of the session log (also to logcat). */
    public void log3(String line) {
        String stamped = "+" + (stepStartMs > 0 ? SystemClock.uptimeMillis() - stepStartMs : 0) + "ms " + line;
        log.add(stamped);
        while (log.size() > 300) log.remove(0);
        Log.d("MisStreams", "CAJA " + stamped);
    }

    /** The session log so far. */
    public List<String> logLines() {
        return new ArrayList<>(log);
    }

    private ChannelOption currentOption() {
        return currentIndex >= 0 && currentIndex < plan.size() ? plan.get(currentIndex) : null;
    }

    private void stopPlayer() {
        playing = false;
        stoppedAt = SystemClock.uptimeMillis();
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.clearMediaItems();
        }
    }

    private static void cancelJob(Job job) {
        if (job != null) job.cancel(null);
    }

    /** The state callback of the screen (state, detail), also callable as onStatus. */
    public static final class StatusRelay implements t7.p_2 {
        public final t7.p_2 target;

        StatusRelay(t7.p_2 target) {
            this.target = target;
        }

        @Override public Object h(Object state, Object detail) {
            return target != null ? target.h(state, detail) : kotlin.Unit.INSTANCE;
        }

        public void onStatus(Object state, Object detail) {
            h(state, detail);
        }
    }

    /** Counts the bytes every data source of the player transfers. */
    static final class ByteCounting implements TransferListener {
        private final AtomicLong counter;

        ByteCounting(AtomicLong counter) {
            this.counter = counter;
        }

        @Override public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {}

        @Override public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {}

        @Override public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
            counter.addAndGet(bytes);
        }

        @Override public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {}
    }

    /** Key and name of an option for the ProbeRunner. */
    static final class OptionKey implements t7.l_2 {
        @Override public Object a(Object option) {
            return option instanceof ChannelOption ? keyOf((ChannelOption) option) : String.valueOf(option);
        }
    }

    /** Background health probe of one option: resolves it and checks its list. Blocking; runs on IO. */
    static final class HealthProbe implements t7.p_2 {
        private final StreamController controller;

        HealthProbe(StreamController controller) {
            this.controller = controller;
        }

        @Override public Object h(Object option, Object continuation) {
            if (!(option instanceof ChannelOption)) return null;
            try {
                ProbeResult r = controller.resolveSource((ChannelOption) option);
                if (r == null) return null;
                String status = StreamResolver2.checkPlaylist(0, 16, r.url, r.referer, r.format);
                return status.isEmpty() ? r : null;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Shares each channel's winning option with the server at most once every
     * "motor.compartir_cada_ms" (default 10 min): {@code save} runs the share off the main thread.
     */
    public static final class WinnerStore {
        private final Map<String, Long> sharedAt = new ConcurrentHashMap<>();

        public void save(String channelKey, Object share) {
            if (channelKey == null || channelKey.isEmpty() || !(share instanceof kotlin.jvm.functions.Function0)) return;
            long now = SystemClock.elapsedRealtime();
            Long last = sharedAt.get(channelKey);
            long every = app.Settings.getLong(600000L, 60000L, 86400000L, "motor.compartir_cada_ms");
            if (last != null && now - last < every) return;
            sharedAt.put(channelKey, now);
            IO.execute(() -> {
                try {
                    ((kotlin.jvm.functions.Function0<?>) share).invoke();
                } catch (RuntimeException e) {
                    Log.w("MisStreams", "no se pudo compartir la opción ganadora", e);
                }
            });
        }
    }
}
