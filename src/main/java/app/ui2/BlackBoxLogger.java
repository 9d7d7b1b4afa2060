/*
 * Keeps a per-session diary of playback lines and turns it into JSON reports for the opening and
 * viewing stages of a channel session. startSession resets every per-session field and stamps the
 * start times. addLine then appends timed lines, which go into a head list, a bounded tail and a
 * list of rescued highlighted lines. onOpeningResult and onViewingResult decide whether a stage
 * result is worth sending; emitRecord applies an hourly cap, builds the report with buildReport
 * and writes it on the IO dispatcher, and persistSnapshot is launched when a report is not sent.
 * Static state shared by all instances is guarded by the blackBoxLogger$ monitor; the per-instance
 * lists are guarded by synchronized(this).
 */
package app.ui2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.o_2;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Lazy;
import collections.CollectionUtils;
import kotlin.collections.ArrayDeque;
import collections.ListUtils;
import collections.ListUtils2;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import lang.Equality;
import media.MediaSource;
import player.DecoderStats;
import player.PlayerListenerSet;
import c2.FocusRestoreTask;
import text.MatchResultHolder;
import text.StringGroups;
import text.StringUtils;
import text.TextPattern;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlackBoxLogger {

    /**
     * Monitor shared by every instance, guarding horaEnviados and recentResultados.
     */
    public static final Logger blackBoxLogger$ = new Logger();
    /**
     * Case-insensitive pattern of failure-related words; saveProvisional uses a match against its
     * own note line as that line's highlight flag.
     */
    public static final TextPattern saltarReponder;
    /**
     * A line matching this sets sinAudio, which on its own forces the viewing report to be sent.
     */
    public static final TextPattern sonidoPerdido;
    /**
     * Loggers between startSession and the end of viewing; the weak keys let a logger that is no
     * longer referenced drop out without an explicit remove.
     */
    public static final Set activeSessions;
    /**
     * Elapsed-realtime stamps of sent reports, oldest first; emitRecord prunes stamps older than
     * one hour before counting.
     */
    public static final ArrayDeque horaEnviados;
    /**
     * Maps an opening-result key such as "la1|FALLO" to the elapsed time it was first sent;
     * entries matched by ExpiredBefore are pruned on each check, and a key still present
     * suppresses a repeat report.
     */
    public static final HashMap recentResultados;
    public static final AtomicBoolean cerradoDeRepente;
    public static final AtomicBoolean respaldoInstalado;
    /**
     * Strips " from /address" and an optional " (port N)" so lines that differ only in the peer
     * address merge as duplicates in addLine.
     */
    public static final TextPattern dePuerto;
    /**
     * Elapsed time of the latest attachPlayer on any instance; 0 means no attach yet, which
     * attachPlayer reports as -1.
     */
    public static volatile long ultimoInstanciado;
    /**
     * Copied from extraerCookies; when true, startSession schedules no provisional save.
     */
    public boolean rapida;
    /**
     * The parsed opening result; it is the base of the viewing report and of the provisional copy,
     * and null before the opening closes.
     */
    public JSONObject primero;

    public final String location;
    public final Context appContext;
    /**
     * Head of the diary: the first lines of the session, up to caja_negra.max_inicio (default
     * 140).
     */
    public final ArrayList currentSessionEvents;
    /**
     * Rolling tail that receives lines once the head is full, trimmed from the front to
     * caja_negra.max_cola (default 220).
     */
    public final ArrayDeque tramoFinal;
    /**
     * Lines evicted from the tail with isLive set, kept up to caja_negra.max_rescatados (default
     * 120) so they still appear in the report.
     */
    public final ArrayList tramoInicial;
    /**
     * Session id; an empty string means no session is open, and onOpeningResult, onViewingResult
     * and the recording part of addLine return early then.
     */
    public volatile String ap;
    /**
     * Elapsed realtime at session start; line times and the provisional "ms" value are measured
     * from it.
     */
    public long ms0;
    /**
     * Wall-clock start time, the first part of every sessionKey.
     */
    public long cuando;
    public JSONObject contexto;
    public final Handler mainHandler;
    public String etiquetaCanal;
    public String canal;
    public String origen;
    public long sigo;
    /**
     * Stall count, reported as "parones"; a non-zero value forces the viewing report.
     */
    public int pegas;
    public long pegasMs;
    public boolean sinAudio;
    public long parado0;
    /**
     * -1 until a value is stored; reported as "imagen_ms".
     */
    public long imagenMs;
    public int erroresCarga;
    public int cargasOk;
    public long enCola;
    public long vistos;
    public long sondeo0;
    /**
     * Weak so the logger does not keep the player alive; emitRecord only reads it on the player's
     * own looper.
     */
    public WeakReference playerRef;
    public int enviados;
    public int reintentos;
    public int escuchadores;
    /**
     * Count of tail lines dropped without being rescued, reported as "saltados".
     */
    public int saltados;

    /**
     * Keeps the application context rather than the passed one, and a main-looper handler for the
     * delayed provisional save; the -1 values mean "not yet known".
     */
    public BlackBoxLogger(Context context, String location) {
        this.location = location;
        this.appContext = context.getApplicationContext();
        this.currentSessionEvents = new ArrayList();
        this.tramoFinal = new ArrayDeque();
        this.tramoInicial = new ArrayList();
        this.ap = "";
        this.imagenMs = -1L;
        this.enCola = -1L;
        this.sondeo0 = -1L;
        this.etiquetaCanal = "";
        this.canal = "";
        this.origen = "";
        this.sigo = -1L;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    static {
        saltarReponder = new TextPattern("(?i)error|\u2717|fall|corte|cort[\u00f3o]|par[\u00f3o]n|http [45]\\d\\d|exception|imagen|enlace|no dio|rind|agot|apagad|red:|plano|pantalla|tope|lenta|sin lista|carrera|respaldo|sonido turno");
        sonidoPerdido = new TextPattern("SONIDO turno (perdido|NEGADO)");
        activeSessions = Collections.newSetFromMap(new WeakHashMap());
        horaEnviados = new ArrayDeque();
        recentResultados = new HashMap();
        cerradoDeRepente = new AtomicBoolean(false);
        respaldoInstalado = new AtomicBoolean(false);
        dePuerto = new TextPattern(" from /[0-9a-fA-F.:%]*(?: \\(port \\d+\\))?");
    }

    /**
     * The getClass calls throw NullPointerException for a null argument. Pending handler callbacks
     * are removed first, so a provisional save scheduled for the previous session cannot fire
     * during this one.
     */
    public final void startSession(String ap, final String canal, final String etiquetaCanal, final String origen, boolean extraerCookies) {
        try {
            ap.getClass();
            canal.getClass();
            etiquetaCanal.getClass();
            origen.getClass();
            this.mainHandler.removeCallbacksAndMessages(null);
            synchronized (this) {
                this.currentSessionEvents.clear();
                this.tramoFinal.clear();
                this.tramoInicial.clear();
                this.saltados = 0;
                this.ap = ap;
                this.ms0 = SystemClock.elapsedRealtime();
                this.cuando = System.currentTimeMillis();
                this.canal = canal;
                this.etiquetaCanal = etiquetaCanal;
                this.origen = origen;
                this.rapida = extraerCookies;
                this.primero = null;
                this.sigo = -1L;
                this.imagenMs = -1L;
                this.pegas = 0;
                this.sinAudio = false;
                this.parado0 = 0L;
                this.pegasMs = 0L;
                this.erroresCarga = 0;
                this.cargasOk = 0;
                this.enCola = -1L;
                this.vistos = 0L;
                this.sondeo0 = -1L;
                this.playerRef = null;
                this.enviados = 0;
                this.reintentos = 0;
                this.escuchadores = 0;
            }
            JSONObject contextJson;
            try {
                Context context = this.appContext;
                context.getClass();
                // A failure reading the device context is stored as an "error" field instead of
                // aborting the start.
                contextJson = Logger.contextJson(context);
            } catch (Exception e) {
                contextJson = new JSONObject().put("error", Logger.describe(e));
            }
            this.contexto = contextJson;
            Set set = activeSessions;
            set.getClass();
            synchronized (set) {
                set.add(this);
            }
            Context context2 = this.appContext;
            context2.getClass();
            Logger.markStart(context2, canal);
            ApiClient apiClient = ApiClient.INSTANCE;
            final int i = ApiClient.connectTimeoutMs;
            // The delay is the smaller of connectTimeoutMs and caja_negra.provisional_ms, read
            // with 2000, 500 and 60000; for example 8000 and 2000 give 2000 ms. onOpeningResult
            // cancels this task if the opening closes first.
            if (!extraerCookies && i > 1) {
                Strings strings = Strings.INSTANCE;
                this.mainHandler.postDelayed(new FocusRestoreTask(this, 4, ap), Math.min((long) i, (long) (int) Strings.getNum(2000, 500, 60000, "caja_negra.provisional_ms")));
            }
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchanged without being declared.
            throw BlackBoxLogger.<RuntimeException>sneakyThrow(e);
        }
    }

    public final void onOpeningResult(String ap, String json) throws JSONException {
        JSONObject jSONObject;
        ap.getClass();
        // Results that arrive with no open session, or that are not valid JSON, are ignored.
        if (this.ap.length() == 0) {
            return;
        }
        try {
            jSONObject = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        this.primero = jSONObject;
        // The opening has closed, so the pending provisional save is no longer needed.
        this.mainHandler.removeCallbacksAndMessages(null);
        String optString2 = jSONObject.optString("veredicto");
        long optLong = jSONObject.optLong("ms");
        addLine("CIERRE de la apertura: " + optString2 + " a los " + (optLong / 1000) + " s", true);
        String optString3 = jSONObject.optString("catador");
        optString3.getClass();
        // A non-empty "catador" ends handling here, with no report and no snapshot.
        if (optString3.length() <= 0) {
            ApiClient apiClient = ApiClient.INSTANCE;
            int i = ApiClient.connectTimeoutMs;
            if (i > 0) {
                // Sends when connectTimeoutMs is 1, when the verdict is "SALIO SIN VER" and
                // caja_negra.salio_sin_ver is on, or when the verdict is neither "SE VE" nor
                // "SALIO SIN VER" or took at least connectTimeoutMs. With 8000: "SE VE" at 3000 ms
                // falls through to a snapshot, while "SE VE" at 9000 ms is sent.
                if (i == 1
                        || (Equality.areEqual(optString2, "SALIO SIN VER") && Strings.getBool2("caja_negra.salio_sin_ver", true))
                        || !((Equality.areEqual(optString2, "SE VE") || Equality.areEqual(optString2, "SALIO SIN VER")) && optLong < i)) {
                    String optString;
                    if (Equality.areEqual(optString2, "SALIO SIN VER")) {
                        optString = "|" + jSONObject.optString("cocina") + "|" + jSONObject.optString("por");
                    } else {
                        optString = "";
                    }
                    // Dedup key: channel and verdict, plus cocina and por for "SALIO SIN VER",
                    // e.g. "la1|SALIO SIN VER|x|y".
                    String sb = jSONObject.optString("canal") + "|" + optString2 + optString;
                    // With connectTimeoutMs 1, every qualifying result is sent and the dedup map
                    // is skipped.
                    if (i != 1) {
                        boolean seen;
                        Logger logger = blackBoxLogger$;
                        synchronized (logger) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            HashMap hashMap = recentResultados;
                            Set entrySet = hashMap.entrySet();
                            entrySet.getClass();
                            CollectionUtils.removeWhere(entrySet, new ExpiredBefore(elapsedRealtime));
                            seen = hashMap.containsKey(sb);
                            if (!seen) {
                                hashMap.put(sb, Long.valueOf(elapsedRealtime));
                            }
                        }
                        // The same key was already sent within the retention window, so only a
                        // local snapshot is kept.
                        if (seen) {
                            persistSnapshot("apertura");
                            return;
                        }
                    }
                    emitRecord(ap, "apertura", jSONObject);
                    return;
                }
            }
            // Reached when connectTimeoutMs is 0 or less, or when the result is not worth sending.
            persistSnapshot("apertura");
        }
    }

    public final void onViewingResult(String ap, String json, boolean anterior) throws JSONException {
        JSONObject jSONObject;
        ap.getClass();
        if (this.ap.length() == 0) {
            return;
        }
        // A null result or anterior ends the session without any report.
        if (json == null || anterior) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.ap = "";
            Set set = activeSessions;
            set.getClass();
            synchronized (set) {
                set.remove(this);
            }
            return;
        }
        // The finally below also runs on the early returns, so an unparseable result or
        // connectTimeoutMs of 0 or less still closes the session.
        try {
            try {
                jSONObject = new JSONObject(json);
            } catch (Exception e) {
                return;
            }
            ApiClient apiClient = ApiClient.INSTANCE;
            int i = ApiClient.connectTimeoutMs;
            if (i <= 0) {
                return;
            }
            int optInt = jSONObject.optInt("cortes");
            // Reports only when connectTimeoutMs is 1 or something went wrong: stalls, cuts, or
            // lost audio.
            if (i == 1 || this.pegas != 0 || optInt != 0 || this.sinAudio) {
                addLine("CIERRE del visionado: " + jSONObject.optLong("visto_s") + " s visto, " + this.pegas + " parones, " + optInt + " cortes", true);
                JSONObject jSONObject2 = this.primero;
                if (jSONObject2 == null) {
                    jSONObject2 = new JSONObject();
                }
                // Copying through toString keeps primero unchanged; for example primero
                // {veredicto:"SE VE"} with viewing {visto_s:120, cortes:2} gives {veredicto:"SE
                // VE", visto_s:120, cortes:2}.
                JSONObject jSONObject3 = new JSONObject(jSONObject2.toString());
                for (String str : (List<String>) ListUtils2.listOf(new String[]{"visto_s", "cortes", "full"})) {
                    if (jSONObject.has(str)) {
                        jSONObject3.put(str, jSONObject.get(str));
                    }
                }
                emitRecord(ap, "visionado", jSONObject3);
            }
        } finally {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.ap = "";
            Set set2 = activeSessions;
            set2.getClass();
            synchronized (set2) {
                set2.remove(this);
            }
        }
    }

    /**
     * The same session and stage always give the same key, e.g. cuando 1000, ap "abc", etapa
     * "apertura" gives "1000-abc-apertura".
     */
    public final String sessionKey(String etapa) {
        return this.cuando + "-" + this.ap + "-" + etapa;
    }

    public final void persistSnapshot(String motivo) {
        String key = sessionKey(motivo);
        // Runs an o_2 task on the IO dispatcher with this key instead of sending a report.
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(Dispatchers.IO), null, new o_2(this, key, null, 3), 3);
    }

    /**
     * "contexto" is the device context taken at start, while "contexto_fin" is the network read
     * now; a failed read leaves it as an empty object.
     */
    public final JSONObject buildReport(String motivo, JSONObject apertura) throws JSONException {
        JSONObject withConnectionInfo = new JSONObject().put("ap", this.ap).put("donde", this.location).put("tramo", motivo).put("apertura", apertura);
        Lazy apiKeyHolder = DeviceInfo.hevcSupported;
        Context context = this.appContext;
        context.getClass();
        JSONObject put = withConnectionInfo.put("v", DeviceInfo.appVersionCode(context));
        JSONObject jSONObject = this.contexto;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JSONObject put2 = put.put("contexto", jSONObject);
        JSONObject jSONObject2;
        try {
            JSONObject jSONObject3 = new JSONObject();
            Context context2 = this.appContext;
            context2.getClass();
            jSONObject2 = jSONObject3.put("red", Logger.networkInfo(context2));
        } catch (Exception e) {
            jSONObject2 = new JSONObject();
        }
        JSONObject put3 = put2.put("contexto_fin", jSONObject2).put("imagen_ms", this.imagenMs).put("parones", this.pegas).put("parones_ms", this.pegasMs).put("errores_carga", this.erroresCarga).put("cargas_ok", this.cargasOk);
        synchronized (this) {
            // Joins head, rescued and tail lines under the monitor so addLine cannot change them
            // mid-copy, then orders them with SortComparator(2). Each event becomes [timeMs,
            // label], and a label repeated 3 times is written as "label (×3)".
            List sortedWith = ListUtils.sortedWith(ListUtils.plus(ListUtils.plus(this.currentSessionEvents, this.tramoInicial), this.tramoFinal), new SortComparator(2));
            JSONArray jSONArray = new JSONArray();
            Iterator it = sortedWith.iterator();
            while (true) {
                if (it.hasNext()) {
                    SegmentInfo segmentInfo = (SegmentInfo) it.next();
                    JSONArray put4 = new JSONArray().put(segmentInfo.timeMs);
                    int i = segmentInfo.count;
                    String str = segmentInfo.label;
                    if (i > 1) {
                        str = str + " (\u00d7" + i + ")";
                    }
                    jSONArray.put(put4.put(str));
                } else {
                    put3.put("eventos", jSONArray).put("saltados", this.saltados);
                    return put3;
                }
            }
        }
    }

    public final void emitRecord(String ap, String tramo, JSONObject apertura) throws JSONException {
        Logger logger = blackBoxLogger$;
        boolean allowed;
        synchronized (logger) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ArrayDeque eventDeque;
            while (true) {
                eventDeque = horaEnviados;
                // Drops stamps older than 3600000 ms from the front; those left are the reports
                // sent in the last hour.
                if (eventDeque.isEmpty() || elapsedRealtime - ((Number) eventDeque.first()).longValue() <= 3600000L) {
                    break;
                }
                eventDeque.removeFirst();
            }
            int sentLastHour = eventDeque.size();
            Strings strings = Strings.INSTANCE;
            // Allowed while fewer than caja_negra.max_por_hora (default 30) reports went out in
            // the last hour; with 30 recent stamps the report is denied and only a snapshot is
            // kept. The stamp is reserved inside the lock so concurrent callers cannot overrun the
            // cap.
            allowed = sentLastHour < (int) Strings.getNum(30, 0, 500, "caja_negra.max_por_hora");
            if (allowed) {
                eventDeque.addLast(Long.valueOf(elapsedRealtime));
            }
        }
        if (!allowed) {
            persistSnapshot(tramo);
            return;
        }
        WeakReference weakReference = this.playerRef;
        ExoPlayer exoPlayer = weakReference != null ? (ExoPlayer) weakReference.get() : null;
        // Player state is read only on the player's own looper, since verifyThread checks the
        // calling thread; on any other thread the state line is skipped.
        if (exoPlayer != null && Equality.areEqual(Looper.myLooper(), ((PlayerListenerSet) exoPlayer).looper)) {
            try {
                PlayerListenerSet playerListenerSet = (PlayerListenerSet) exoPlayer;
                // Buffer ahead of playback, e.g. buffered 12000 ms minus position 10000 ms gives
                // "cojín 2000 ms".
                long bufferedPosition = playerListenerSet.bufferedPosition() - playerListenerSet.currentPosition();
                String stateName = Logger.stateName(playerListenerSet.playbackState());
                PlayerListenerSet playerListenerSet1 = (PlayerListenerSet) exoPlayer;
                playerListenerSet1.verifyThread();
                String str = playerListenerSet1.isLoading() ? "s\u00ed" : "no";
                PlayerListenerSet playerListenerSet2 = (PlayerListenerSet) exoPlayer;
                playerListenerSet2.verifyThread();
                MediaSource mediaSource = playerListenerSet2.videoSource();
                String str2 = mediaSource != null ? ", v\u00eddeo " + Logger.sourceName(mediaSource) : ", sin v\u00eddeo";
                PlayerListenerSet playerListenerSet3 = (PlayerListenerSet) exoPlayer;
                playerListenerSet3.verifyThread();
                DecoderStats decoderStats = playerListenerSet3.videoDecoderCounters();
                addLine("ESTADO al cerrar: " + stateName + ", coj\u00edn " + bufferedPosition + " ms, cargando " + str + str2 + (decoderStats != null ? ", cuadros desde que arranc\u00f3 su descodificador: " + Logger.countersSummary(decoderStats) : ""), true);
            } catch (Exception e) {
            }
        }
        Context context = this.appContext;
        context.getClass();
        String sessionKey = sessionKey(tramo);
        JSONObject put = buildReport(tramo, apertura);
        // Writes the report with the provisional flag off, under the stage's sessionKey.
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(Dispatchers.IO), null, new BlackBoxLogWriter(context, sessionKey, false, ap, put, null), 3);
    }

    public final void addLine(String text, boolean destacar) {
        String text2 = text;
        text.getClass();
        DohResolver dohResolver = DohResolver.INSTANCE;
        // The DNS check runs even with no open session. For a "failed to connect to" line, unless
        // the debug property is "1", the lowercased host from the first group is queued for one
        // check at most every 600000 ms on a daemon thread.
        if (StringUtils.contains(text, "failed to connect to ", false)) {
            SealManager sealManager = SealManager.INSTANCE;
            if (!SealManager.getDebugProperty("debug.misstreams.sin_dns_cifrado").equals("1")) {
                MatchResultHolder match = DohResolver.hostPattern.find(text);
                if (match != null) {
                    String lowerCase = ((String) ((StringGroups) match.groups()).get(1)).toLowerCase(Locale.ROOT);
                    lowerCase.getClass();
                    String str = (String) ((StringGroups) match.groups()).get(2);
                    long currentTimeMillis = System.currentTimeMillis();
                    if (DohResolver.needsLookup(lowerCase) && !DohResolver.isKnownGood(lowerCase)) {
                        ConcurrentHashMap concurrentHashMap = DohResolver.pending;
                        Long l = (Long) concurrentHashMap.get(lowerCase);
                        // An absent deadline counts as 0. The next deadline is stored before the
                        // thread starts, so a line at time t blocks new checks of that host until
                        // t + 600000.
                        if ((l != null ? l.longValue() : 0L) <= currentTimeMillis) {
                            concurrentHashMap.put(lowerCase, Long.valueOf(currentTimeMillis + 600000L));
                            Thread thread = new Thread(new DnsCheckTask(1, lowerCase, str));
                            thread.setDaemon(true);
                            thread.start();
                        }
                    }
                }
            }
        }
        // Nothing is recorded outside a session.
        if (this.ap.length() == 0) {
            return;
        }
        if (sonidoPerdido.matches(text)) {
            this.sinAudio = true;
        }
        if (StringUtils.contains(text, " from /", false)) {
            text2 = dePuerto.replace(text, "");
        }
        // Line time is measured from session start, not from boot.
        long elapsedRealtime = SystemClock.elapsedRealtime() - this.ms0;
        synchronized (this) {
            ArrayDeque eventDeque = this.tramoFinal;
            // Compares against the newest line, which is in the tail once the tail has lines and
            // in the head otherwise; rescued lines are not compared.
            SegmentInfo segmentInfo = eventDeque.isEmpty() ? null : (SegmentInfo) eventDeque.last();
            if (segmentInfo == null) {
                segmentInfo = this.currentSessionEvents.isEmpty() ? null : (SegmentInfo) this.currentSessionEvents.get(this.currentSessionEvents.size() - 1);
            }
            // A repeated line only raises the counter of the previous one.
            if (segmentInfo != null && segmentInfo.label.equals(text2)) {
                segmentInfo.count++;
                return;
            }
            // Text is cut to caja_negra.max_texto (default 240).
            SegmentInfo segmentInfo2 = new SegmentInfo(elapsedRealtime, StringUtils.truncate((int) Strings.getNum(240, 80, 2000, "caja_negra.max_texto"), text2), destacar);
            int size = this.currentSessionEvents.size();
            Strings strings = Strings.INSTANCE;
            // The head fills first; after that every new line goes to the tail.
            if (size < (int) Strings.getNum(140, 20, 2000, "caja_negra.max_inicio")) {
                this.currentSessionEvents.add(segmentInfo2);
                return;
            }
            this.tramoFinal.addLast(segmentInfo2);
            // Trims the tail from the front. An evicted line with isLive set is rescued while
            // there is room; otherwise it counts as skipped. With max_cola 220, the 221st tail
            // line evicts the oldest.
            while (true) {
                ArrayDeque eventDeque2 = this.tramoFinal;
                if (eventDeque2.size() <= (int) Strings.getNum(220, 20, 4000, "caja_negra.max_cola")) {
                    return;
                }
                SegmentInfo segmentInfo3 = (SegmentInfo) eventDeque2.removeFirst();
                if (segmentInfo3.isLive && this.tramoInicial.size() < (int) Strings.getNum(120, 0, 2000, "caja_negra.max_rescatados")) {
                    this.tramoInicial.add(segmentInfo3);
                } else {
                    this.saltados++;
                }
            }
        }
    }

    /**
     * Replaces any earlier player. Returns the attach count and the milliseconds since the
     * previous attach on any logger, -1 for the first.
     */
    public final PlayerAttachment attachPlayer(PlayerListenerSet player) {
        this.playerRef = new WeakReference(player);
        int i = this.escuchadores + 1;
        this.escuchadores = i;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long j = ultimoInstanciado > 0 ? elapsedRealtime - ultimoInstanciado : -1;
        ultimoInstanciado = elapsedRealtime;
        return new PlayerAttachment(this, player, i, j);
    }

    public final void saveProvisional(String motivo) {
        try {
            JSONObject put;
            // The base is a copy of the opening result, or, if the opening has not closed, a "SIN
            // TERMINAR" record with the label cut to 70 characters, elapsed ms and device info
            // (empty if the device read fails).
            JSONObject jSONObject = this.primero;
            Context context = this.appContext;
            if (jSONObject != null) {
                put = new JSONObject(jSONObject.toString());
            } else {
                JSONObject put2 = new JSONObject().put("canal", StringUtils.truncate(70, this.etiquetaCanal)).put("origen", this.origen).put("veredicto", "SIN TERMINAR").put("ms", SystemClock.elapsedRealtime() - this.ms0);
                JSONObject jSONObject2;
                try {
                    Lazy apiKeyHolder = DeviceInfo.hevcSupported;
                    context.getClass();
                    jSONObject2 = DeviceInfo.deviceJson(context);
                } catch (Exception e) {
                    jSONObject2 = new JSONObject();
                }
                put = put2.put("aparato", jSONObject2);
            }
            addLine("(copia provisional en el teléfono, por si la app se cierra)", saltarReponder.matches("(copia provisional en el teléfono, por si la app se cierra)"));
            context.getClass();
            String str = this.canal;
            String key = sessionKey(motivo);
            put.getClass();
            // Unlike emitRecord, this is not counted against the hourly cap. It is marked
            // provisional and keyed with canal instead of ap.
            JSONObject put3 = buildReport(motivo, put).put("provisional", true);
            put3.getClass();
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(Dispatchers.IO), null, new BlackBoxLogWriter(context, key, true, str, put3, null), 3);
        } catch (JSONException e) {
            throw BlackBoxLogger.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Session-log line for a finished source probe: the channel, how long the probe took and the
     * ids of the requests it made, e.g. "SONDA la1 fin 2300 ms [3,4]".
     */
    public static String formatLine(String channelId, long startedAt, long[] ids, long elapsedMs) {
        StringBuilder b = new StringBuilder("SONDA ").append(channelId).append(" fin ").append(elapsedMs).append(" ms [");
        // Ids are joined by commas without spaces; an empty array gives "[]".
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) b.append(',');
            b.append(ids[i]);
        }
        return b.append(']').toString();
    }
}
