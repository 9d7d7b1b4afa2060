package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.TeleFichaActivity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Merged suspend blocks launched on a lifecycle scope, by kind:
 * <ul>
 * <li>0: the player's "Episodios" overlay: loads a season and lays its episodes out in a row
 * (first = the TrackSelectionOverlay, second = the season id, then the row, the season label, the
 * row's scroll view).</li>
 * <li>8: the profile's "Invitar" row when no invite link is cached: asks the server for the account
 * again (on the IO dispatcher) and shares the invite it brings; says so when there is still none.
 * (first = the ProfileScreen)</li>
 * <li>1: DoorRefresher's probe of the relay doors (the 5-argument form): each enabled door gets a TLS
 * handshake with the configured SNI; a door that answers starts over at 0 failures, one that does not
 * counts one more. Ends the refresh (DoorRefresher.refreshing) whatever happens.</li>
 * </ul>
 */
public final class CoroutineTask extends m7.i_2 implements t7.p_2 {
    /** Kind of the door probe (its call site passes no kind). */
    public static final int DOOR_PROBE = 1;
    public static final int INVITE = 8;
    public static final int EPISODES = 0;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /** Kind 0's fifth capture (the scroll view of the episode row). */
    public final Object fifth;
    public final int kind;
    int label;

    public CoroutineTask(Object first, Continuation continuation, int kind) {
        this(first, null, null, null, continuation, kind);
    }

    /** Kind 0, the player's "Episodios" overlay: (overlay, season id, episode row, season label, row scroll). */
    public CoroutineTask(TrackSelectionOverlay overlay, String seasonId, LinearLayout row, TextView seasonLabel,
                         HorizontalScrollView scroll, Continuation continuation, int kind) {
        this((Object) overlay, seasonId, row, seasonLabel, scroll, continuation, kind);
    }

    /** The door probe: (doors, context, sni, network id). */
    public CoroutineTask(List doorList, Context context, String sni, String network, Continuation continuation) {
        this(doorList, context, sni, network, continuation, DOOR_PROBE);
    }

    private CoroutineTask(Object first, Object second, Object third, Object fourth, Continuation continuation, int kind) {
        this(first, second, third, fourth, null, continuation, kind);
    }

    private CoroutineTask(Object first, Object second, Object third, Object fourth, Object fifth, Continuation continuation, int kind) {
        super(2, continuation);
        this.fifth = fifth;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((CoroutineTask) i(scope, (Continuation) continuation)).k(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation i(Object value, Continuation completion) {
        return new CoroutineTask(first, second, third, fourth, fifth, completion, kind);
    }

    @Override
    public final Object k(Object result) {
        try {
            kotlin.ResultKt.throwOnFailure(result);
        } catch (Throwable t) {
            if (kind == DOOR_PROBE) endRefresh();
            throw t;
        }
        switch (kind) {
            case EPISODES:
                return loadEpisodes(result);
            case INVITE:
                return shareInvite(result);
            case DOOR_PROBE:
                return probeDoors(result);
            default:
                throw new IllegalStateException("CoroutineTask: kind " + kind + " has no block");
        }
    }

    /**
     * Kind 0: label 0 = ask the server for the season's detail, 1 = it arrived. The row gets one card
     * per episode (the one playing is marked and only closes the overlay; another is opened through
     * ExitActionListener); the label names the season and, when the series has several, opens the
     * season picker.
     */
    Object loadEpisodes(Object result) {
        TrackSelectionOverlay overlay = (TrackSelectionOverlay) first;
        String seasonId = (String) second;
        LinearLayout row = (LinearLayout) third;
        TextView seasonLabel = (TextView) fourth;
        HorizontalScrollView scroll = (HorizontalScrollView) fifth;
        PlayerActivity activity = overlay.activity;
        if (label == 0) {
            label = 1;
            result = CineCatalog.INSTANCE.fetchDetail(PlaybackStore.baseUrl(activity), seasonId, this);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        }
        if (activity.isFinishing() || activity.isDestroyed()) return kotlin.Unit.INSTANCE;
        SeriesDetail detail = result instanceof kotlin.Pair ? (SeriesDetail) ((kotlin.Pair) result).getSecond() : null;
        row.removeAllViews();
        if (detail == null) {
            row.addView(overlay.makeLabel(Strings.get("cine.error_ficha", "No se pudo cargar. Inténtalo de nuevo."), 15.0F, -5000269, false));
            return kotlin.Unit.INSTANCE;
        }
        if (detail.season > 0) {
            seasonLabel.setText(Strings.translate("cine.temporada", "Temporada {n}", new g7.d_2("n", detail.season)));
        }
        if (detail.seasons.size() > 1) {
            seasonLabel.setFocusable(true);
            seasonLabel.setOnClickListener(new SeasonPickerClickListener(overlay, seasonLabel, detail.seasons, detail, row, scroll));
        }
        if (detail.episodes.isEmpty()) {
            row.addView(overlay.makeLabel(Strings.get("cine.sin_capitulos", "Esta temporada aún no trae capítulos."), 15.0F, -5000269, false));
            return kotlin.Unit.INSTANCE;
        }
        String playing = activity.getIntent().getStringExtra("vodId");
        String seriesName = detail.name;
        View current = null;
        for (ChannelEntry episode : detail.episodes) {
            boolean isCurrent = episode.title.equals(playing);
            String name = TeleFichaActivity.episodeTitle(episode);
            String cap = Strings.format("cine.capitulo", "Capítulo {n}", new g7.d_2("n", episode.position));
            TextView card = overlay.makeLabel(name.equals(cap) ? name : episode.position + ". " + name, 15.0F,
                    isCurrent ? -1 : -5000269, isCurrent);
            card.setMaxLines(2);
            card.setEllipsize(TextUtils.TruncateAt.END);
            card.setPadding(overlay.dp(12), overlay.dp(10), overlay.dp(12), overlay.dp(10));
            card.setFocusable(true);
            TypedValue tv = new TypedValue();
            activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
            card.setBackgroundResource(tv.resourceId);
            card.setOnClickListener(new ExitActionListener(isCurrent, overlay, detail.minSeason, episode,
                    CineCatalog.firstSeasonTitle(detail), detail, seriesName));
            row.addView(card, new LinearLayout.LayoutParams(overlay.dp(180), -2));
            if (isCurrent) current = card;
        }
        if (current != null) {
            View shown = current;
            // Once laid out, the episode playing stands at the start of the row and takes the focus.
            scroll.post(() -> {
                scroll.smoothScrollTo(Math.max(0, shown.getLeft() - overlay.dp(12)), 0);
                shown.requestFocus();
            });
        }
        return kotlin.Unit.INSTANCE;
    }

    /** Kind 8: label 0 = ask the server, 1 = the account arrived. */
    Object shareInvite(Object result) {
        ProfileScreen screen = (ProfileScreen) first;
        Activity activity = screen.activity;
        if (label == 0) {
            label = 1;
            result = ApiClient.io(this, () -> AccountManager.fetchAccount(activity, null, true));
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        }
        if (activity.isFinishing() || activity.isDestroyed()) return kotlin.Unit.INSTANCE;
        AdInfo info = (AdInfo) result;
        if (!AccountManager.shareInvite(activity, info)) {
            Toast.makeText(activity, Strings.get("perfil.sin_invitacion", "Todavía no hay invitación. Prueba más tarde."), Toast.LENGTH_LONG).show();
        }
        return kotlin.Unit.INSTANCE;
    }

    /** Kind 1: label 0 = probe on IO, 1 = done. */
    Object probeDoors(Object result) {
        if (label == 0) {
            label = 1;
            try {
                result = ApiClient.io(this, () -> {
                    probeAll((List) first, (String) third);
                    return kotlin.Unit.INSTANCE;
                });
            } catch (RuntimeException e) {
                endRefresh();
                throw e;
            }
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        }
        endRefresh();
        return kotlin.Unit.INSTANCE;
    }

    private void endRefresh() {
        synchronized (DoorRefresher.lock) {
            DoorRefresher.refreshing = false;
        }
    }

    /** Probes every enabled door and records the outcome in DoorRefresher.failureCounts. */
    @SuppressWarnings("unchecked")
    static void probeAll(List doors, String sni) {
        int timeout = (int) DoorRefresher.throttleMillis();
        for (ChannelInfo door : (List<ChannelInfo>) doors) {
            if (!door.enabled) continue;
            boolean ok = reachable(door, sni, timeout);
            synchronized (DoorRefresher.lock) {
                Integer count = (Integer) DoorRefresher.failureCounts.get(door.id);
                DoorRefresher.failureCounts.put(door.id, Integer.valueOf(ok ? 0 : (count != null ? count.intValue() : 0) + 1));
            }
            Log.d("MisStreams", "puerta " + door.id + (ok ? " responde" : " no responde"));
        }
    }

    /**
     * A TLS handshake with the door, by its first DNS record when it has one (else its host), with
     * {@code sni} as server name when set.
     */
    static boolean reachable(ChannelInfo door, String sni, int timeoutMs) {
        List records = door.records != null ? door.records : Collections.emptyList();
        try (Socket plain = new Socket(Proxy.NO_PROXY)) {
            Object record = records.isEmpty() ? null : records.get(0);
            InetAddress address = record instanceof InetAddress ? (InetAddress) record
                    : InetAddress.getByName(record != null ? String.valueOf(record) : door.host);
            plain.connect(new InetSocketAddress(address, door.port), timeoutMs);
            plain.setSoTimeout(timeoutMs);
            String serverName = sni != null && !sni.isEmpty() ? sni : door.host;
            try (SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(plain, serverName, door.port, false)) {
                SSLParameters params = tls.getSSLParameters();
                params.setServerNames(Collections.singletonList(new SNIHostName(serverName)));
                tls.setSSLParameters(params);
                tls.startHandshake();
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
