/*
 * Holds several unrelated suspendable jobs in one class, chosen by variant, each working on the
 * object in target. i() makes a fresh instance with the same target and variant for a given
 * continuation, and h() builds that instance and runs k() on it at once. h() returns k's result
 * except for variant 0 and the default, which return the unit value. Variant 0 rebuilds the
 * featured box of a MainActivity and starts, keeps or switches its stream session; 1 and 3 check a
 * ProbeResult's address; 2 fetches a token; 4 pings a server; 5 works on a j4.e under its lock;
 * the default detaches a lifecycle request.
 */
package app.ui2;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

public final class SuspendTask extends m7.i_2 implements t7.p_2 {
    /**
     * Chooses the branch in k(), i() and h(); any value above 5 runs the lifecycle branch, which
     * i() recreates as 6.
     */
    public final int variant;
    /**
     * The object the branch works on; its type depends on variant, and each branch casts it to the
     * type it expects.
     */
    public final Object target;

    public SuspendTask(Object obj, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object k(Object obj) {
        // Every Throwable, checked ones included, leaves through rethrow unchanged.
        try {
            switch (this.variant) {
                case 0: {
                    g7.n_2 unit = g7.n_2.a;
                    android.support.v4.media.session.b_2.Q(obj);
                    MainActivity mainActivity = (MainActivity) this.target;
                    // Detail for the item at currentIndex; the match id is preferred over the
                    // channel name, and "" is used when neither exists.
                    ProgramDetail programDetail = (ProgramDetail) h7.i_2.p0(mainActivity.currentIndex, mainActivity.itemIds);
                    Match match;
                    Channel2 channel;
                    String match2;
                    if (programDetail != null && (match = programDetail.match) != null) {
                        match2 = match.id;
                    } else if (programDetail != null && (channel = programDetail.channel) != null) {
                        match2 = channel.name;
                    } else {
                        match2 = "";
                    }
                    String match3 = c8.k_2.U0(mainActivity.errorText, "|");
                    StreamController streamController = mainActivity.adapter;
                    // sessionActive and playing both need match2 to equal c8.k_2.U0(errorText,
                    // "|"), so a controller bound to another key counts as neither active nor
                    // playing.
                    boolean sessionActive = (streamController != null && streamController.cancelled) && match2.equals(match3);
                    RecyclerView recyclerView = mainActivity.recycler;
                    FilterAdapter filterAdapter = null;
                    // A null recycler or destacadoBox ends the task with a throw, here and at each
                    // later check of the same kind.
                    if (recyclerView == null) {
                        u7.h.d("recycler");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter instanceof FilterAdapter) {
                        filterAdapter = (FilterAdapter) adapter;
                    }
                    // The match is marked in the list only when the recycler's adapter is a
                    // FilterAdapter.
                    if (filterAdapter != null) {
                        filterAdapter.markSelected(match2);
                    }
                    StreamController streamController2 = mainActivity.adapter;
                    boolean playing = (streamController2 != null && streamController2.running) && match2.equals(c8.k_2.U0(mainActivity.errorText, "|"));
                    View featuredBox = mainActivity.destacadoBox;
                    if (featuredBox == null) {
                        u7.h.d("destacadoBox");
                        throw null;
                    }
                    // The current position is handed over only while playing with no cachedItems,
                    // otherwise 0. The boolean result decides between setting up the box and
                    // stopping the session further down.
                    boolean bindFeaturedMatch = StreamHelpers.bindFeaturedMatch(featuredBox, programDetail, sessionActive, playing && mainActivity.cachedItems == null ? mainActivity.getCurrentPosition() : 0);
                    mainActivity.highlightVisible = false;
                    // The startup timer is consumed on the first pass whatever the result, but its
                    // report is logged and handed to a SearchLoader only when the box was bound.
                    StartupTimer startupTimer = mainActivity.currentSource;
                    if (startupTimer != null) {
                        mainActivity.currentSource = null;
                        if (bindFeaturedMatch) {
                            String buildBoxReport = startupTimer.buildBoxReport(mainActivity);
                            Log.d("MisStreams", buildBoxReport);
                            d8.b0_2.q(androidx.lifecycle.j0_2.e(mainActivity), null, new SearchLoader(mainActivity, buildBoxReport, null, 2), 3);
                        }
                    }
                    if (bindFeaturedMatch) {
                        if (programDetail != null) {
                            Channel2 channel2 = programDetail.channel;
                            Match match4 = programDetail.match;
                            List list = mainActivity.cachedItems;
                            // cachedItems, when present, take precedence over the options built
                            // from the detail.
                            if (list == null) {
                                list = StreamHelpers.buildCardItems(programDetail);
                            }
                            // The player is only offered when none of the options can be played in the box
                            boolean noSupportedSource = true;
                            Iterator iterator = list.iterator();
                            while (iterator.hasNext()) {
                                if (StreamController.SUPPORTED_SOURCES.contains(((ChannelOption) iterator.next()).kind)) {
                                    noSupportedSource = false;
                                    break;
                                }
                            }
                            View tapBox = mainActivity.destacadoBox;
                            if (tapBox == null) {
                                u7.h.d("destacadoBox");
                                throw null;
                            }
                            ((TextView) tapBox.findViewById(R.id.destacadoTocar)).setText(noSupportedSource ? Strings.text("envivo.caja_abrir_reproductor", "Abrir reproductor") : Strings.text("envivo.caja_reintentar", "Toca para reintentar"));
                            // The play button gets noSupportedSource, so its action follows the
                            // same rule as the label set above.
                            ActionClickListener playClick = new ActionClickListener(noSupportedSource, mainActivity, programDetail, 1);
                            View clickBox = mainActivity.destacadoBox;
                            if (clickBox == null) {
                                u7.h.d("destacadoBox");
                                throw null;
                            }
                            // Clicks on the box, the full-screen button and the mini-window button
                            // all go to ToolbarClickListener, each with its own code.
                            clickBox.setOnClickListener(new ToolbarClickListener(mainActivity, 11));
                            View fullBox = mainActivity.destacadoBox;
                            if (fullBox == null) {
                                u7.h.d("destacadoBox");
                                throw null;
                            }
                            fullBox.findViewById(R.id.destacadoFull).setOnClickListener(new ToolbarClickListener(mainActivity, 12));
                            View pipBox = mainActivity.destacadoBox;
                            if (pipBox == null) {
                                u7.h.d("destacadoBox");
                                throw null;
                            }
                            View ventanita = pipBox.findViewById(R.id.destacadoVentanita);
                            // The mini-window button shows
                            // only when the resource flag is set and the device reports
                            // picture-in-picture.
                            ventanita.setVisibility((mainActivity.getResources().getBoolean(R.bool.ventanita_flotante) && mainActivity.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) ? View.VISIBLE : View.GONE);
                            ventanita.setOnClickListener(new ToolbarClickListener(mainActivity, 13));
                            View playBox = mainActivity.destacadoBox;
                            if (playBox == null) {
                                u7.h.d("destacadoBox");
                                throw null;
                            }
                            playBox.findViewById(R.id.destacadoPlay).setOnClickListener(playClick);
                            View muteBox = mainActivity.destacadoBox;
                            if (muteBox == null) {
                                u7.h.d("destacadoBox");
                                throw null;
                            }
                            ImageView imageView = (ImageView) muteBox.findViewById(R.id.destacadoMute);
                            imageView.setOnClickListener(new ClickActionListener(mainActivity, 18, imageView));
                            // match5 prefers the match id, then the channel name; newKey is built
                            // by a1.b_2.B from match5, "|" and the first option's URL, or "" when
                            // the list is empty or that URL is null.
                            String match5 = match4 != null ? match4.id : channel2 != null ? channel2.name : "";
                            ChannelOption firstOption = (ChannelOption) h7.i_2.o0(list);
                            String firstUrl = firstOption != null ? firstOption.url : null;
                            String newKey = a1.b_2.B(match5, "|", firstUrl != null ? firstUrl : "");
                            // Same key while the controller is running means this source is
                            // already playing, so nothing restarts.
                            if (newKey.equals(mainActivity.errorText)) {
                                StreamController current = mainActivity.adapter;
                                if (current != null && current.running) {
                                    return unit;
                                }
                            }
                            // After retries on the same match, a running controller is kept and
                            // only errorText takes the new key.
                            if (mainActivity.retryCount > 0 && c8.k_2.U0(mainActivity.errorText, "|").equals(match5)) {
                                StreamController current = mainActivity.adapter;
                                if (current != null && current.running) {
                                    mainActivity.errorText = newKey;
                                    return unit;
                                }
                            }
                            // When the controller for the same match has cancelled set, its
                            // session is reused rather than started anew; this branch returns in
                            // every case.
                            if (mainActivity.errorText.length() > 0 && c8.k_2.U0(mainActivity.errorText, "|").equals(match5)) {
                                StreamController current = mainActivity.adapter;
                                if (current != null && current.cancelled) {
                                    // Same match already loaded: switch sources within the running session
                                    mainActivity.errorText = newKey;
                                    String channelKey = current.channelKey;
                                    String origen = current.origen;
                                    ArrayList supported = new ArrayList<>();
                                    for (Object item : list) {
                                        if (StreamController.SUPPORTED_SOURCES.contains(((ChannelOption) item).kind)) {
                                            supported.add(item);
                                        }
                                    }
                                    ChannelOption firstSupported = (ChannelOption) h7.i_2.o0(supported);
                                    q1.y_2 player = current.exoPlayer;
                                    // With a supported first option and a player, the switch runs
                                    // as a SourceSwitchTask whose job is kept in pendingJob;
                                    // otherwise startSession reloads the whole list with an empty
                                    // third argument.
                                    if (firstSupported != null && player != null && current.cancelled) {
                                        int sessionId = current.sessionId;
                                        current.pendingJob = d8.b0_2.q(current.scope, null, new SourceSwitchTask(sessionId, current, list, channelKey, origen, firstSupported, player, null), 3);
                                        return unit;
                                    }
                                    current.startSession(channelKey, origen, "", list);
                                    return unit;
                                }
                            }
                            // Full start from here: errorText takes the new key, and a controller
                            // is created only if none exists yet, then reused on later passes.
                            mainActivity.errorText = newKey;
                            StreamController streamController3 = mainActivity.adapter;
                            if (streamController3 == null) {
                                streamController3 = new StreamController(mainActivity, mainActivity.getDestacadoPlayer(), RelayRouter.resolveServerHost(mainActivity), androidx.lifecycle.j0_2.e(mainActivity), new c8.t_2(4, mainActivity));
                                mainActivity.adapter = streamController3;
                            }
                            // Visibility follows pendingPipExit; the mute icon then shows
                            // ic_volume_off while the controller is visible and ic_volume_up
                            // otherwise.
                            streamController3.setVisible(!mainActivity.pendingPipExit);
                            imageView.setImageResource(streamController3.visible ? R.drawable.ic_volume_off : R.drawable.ic_volume_up);
                            View stateBox = mainActivity.destacadoBox;
                            if (stateBox == null) {
                                u7.h.d("destacadoBox");
                                throw null;
                            }
                            StreamHelpers.applyStateToView(stateBox, PlayerState2.CARGANDO);
                            // matchId falls back to the channel id, not the channel name as match5
                            // does.
                            String matchId = match4 != null ? match4.id : channel2 != null ? channel2.id : "";
                            // retryCount is reset before the chips are built, so highlightTab
                            // below receives 0.
                            mainActivity.retryCount = 0;
                            ArrayList supportedOptions = new ArrayList<>();
                            for (Object item : list) {
                                ChannelOption option = (ChannelOption) item;
                                if (StreamController.SUPPORTED_SOURCES.contains(option.kind)) {
                                    supportedOptions.add(item);
                                }
                            }
                            mainActivity.matchList = supportedOptions;
                            View optionsBox = mainActivity.findViewById(R.id.opcionesCaja);
                            LinearLayout linearLayout = (LinearLayout) mainActivity.findViewById(R.id.opcionesFila);
                            linearLayout.removeAllViews();
                            // With no supported option the options row is hidden, the own-signal
                            // badge is hidden and downward focus from the box is cleared with -1.
                            if (((List) mainActivity.matchList).isEmpty()) {
                                optionsBox.setVisibility(View.GONE);
                                View badgeBox = mainActivity.destacadoBox;
                                if (badgeBox == null) {
                                    u7.h.d("destacadoBox");
                                    throw null;
                                }
                                OwnSignalBadge.setOwnSignalVisible((TextView) badgeBox.findViewById(R.id.destacadoPropia), false);
                                View focusBox = mainActivity.destacadoBox;
                                if (focusBox == null) {
                                    u7.h.d("destacadoBox");
                                    throw null;
                                }
                                focusBox.setNextFocusDownId(-1);
                            } else {
                                optionsBox.setVisibility(View.VISIBLE);
                                int i = 0;
                                // Each chip gets its position i, so its click and long-click
                                // listeners refer to the option at the same index of matchList.
                                for (Object item : (Iterable) mainActivity.matchList) {
                                    int next = i + 1;
                                    ChannelOption option = (ChannelOption) item;
                                    TextView newOption = mainActivity.createOptionChip(i);
                                    ProgramDetail currentDetail = (ProgramDetail) h7.i_2.p0(mainActivity.currentIndex, mainActivity.itemIds);
                                    OwnSignalBadge.applyOwnSignalIcon(newOption, option, currentDetail != null ? currentDetail.match : null);
                                    newOption.setOnClickListener(new OptionClickListener(mainActivity, i, matchId, 2));
                                    newOption.setOnLongClickListener(new ChannelInfoLongClickListener(mainActivity, option, i));
                                    linearLayout.addView(newOption);
                                    i = next;
                                }
                                mainActivity.highlightTab(mainActivity.retryCount);
                            }
                            // The origin is "caja-toque" when currentMatch is set and "caja-auto"
                            // otherwise; infoText is passed once and then cleared.
                            streamController3.startSession(matchId, mainActivity.currentMatch != null ? "caja-toque" : "caja-auto", mainActivity.infoText, list);
                            mainActivity.infoText = "";
                            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so the layout
                            // is updated for landscape.
                            mainActivity.updateDestacadoLayout(mainActivity.getResources().getConfiguration().orientation == 2);
                        }
                    } else {
                        // Box not bound: any session is stopped with a reason and the options row
                        // is hidden.
                        StreamController streamController5 = mainActivity.adapter;
                        if (streamController5 != null) {
                            streamController5.stopSession("la caja no se pintó");
                        }
                        mainActivity.findViewById(R.id.opcionesCaja).setVisibility(View.GONE);
                    }
                    return unit;
                }
                case 1: {
                    android.support.v4.media.session.b_2.Q(obj);
                    u7.n_2 holder = (u7.n_2) this.target;
                    // holder.n is cast to ProbeResult; its url, referer and format go to
                    // checkPlaylist.
                    ProbeResult probeResult = (ProbeResult) holder.n;
                    return StreamResolver2.checkPlaylist(0, 24, probeResult.url, probeResult.referer, probeResult.format);
                }
                case 2:
                    android.support.v4.media.session.b_2.Q(obj);
                    // Returns whatever fetchToken returns.
                    return ((TokenProvider) this.target).fetchToken();
                case 3: {
                    android.support.v4.media.session.b_2.Q(obj);
                    ProbeResult check = (ProbeResult) this.target;
                    String url = check.url;
                    String referer = check.referer;
                    String format = check.format;
                    // The path is lower-cased with Locale.ROOT so the ".mpd" test does not depend
                    // on the device locale.
                    String path = c8.k_2.T0(c8.k_2.T0(url, '?'), '#').toLowerCase(Locale.ROOT);
                    // HLS: follow master lists to a variant and make sure its first segment answers
                    if (!format.equals("dash") && !c8.s_2.o0(path, ".mpd", false)) {
                        // Each pass reads one playlist; a master list sends the next pass to its
                        // first entry, so at most three levels are followed before giving up.
                        for (int attempt = 0; attempt < 3; attempt++) {
                            g7.d_2 response = StreamResolver2.fetch(url, referer, 262144, false, false);
                            int status = ((Number) response.n).intValue();
                            String body = (String) response.o;
                            // Any status outside 200 to 299 ends the check with a message carrying
                            // that status.
                            if (200 > status || status >= 300) {
                                return a1.b_2.g(status, "la lista contest\u00f3 HTTP ");
                            }
                            String playlist = c8.k_2.b1(body).toString();
                            // Text failing the "#EXTM3U" test is reported as an empty list when it
                            // has no characters and as not an m3u8 otherwise.
                            if (!c8.s_2.u0(playlist, "#EXTM3U", false)) {
                                return playlist.length() == 0 ? "la lista lleg\u00f3 vac\u00eda"
                                        : "la lista no es un m3u8";
                            }
                            Iterator iterator = c8.k_2.I0(playlist).iterator();
                            String firstEntry = null;
                            // firstEntry is the first line that passes both the F0 test and the
                            // "#" test, so tag lines are skipped.
                            while (iterator.hasNext()) {
                                String line = (String) iterator.next();
                                if (!c8.k_2.F0(line) && !c8.s_2.u0(line, "#", false)) {
                                    firstEntry = line;
                                    break;
                                }
                            }
                            if (firstEntry == null) {
                                return "la lista no trae trozos";
                            }
                            String entry = c8.k_2.Y0(firstEntry).toString();
                            if (entry == null) {
                                return "la lista no trae trozos";
                            }
                            url = new URL(new URL(url), entry).toString();
                            // Without "#EXT-X-STREAM-INF" the list is treated as a media list: its
                            // first segment is fetched, and a 2xx with a non-empty body returns
                            // "", meaning success.
                            if (!c8.k_2.v0(playlist, "#EXT-X-STREAM-INF", false)) {
                                g7.d_2 segment = StreamResolver2.fetch(url, referer, 4096, true, false);
                                int segmentStatus = ((Number) segment.n).intValue();
                                String segmentBody = (String) segment.o;
                                return 200 <= segmentStatus && segmentStatus < 300 && segmentBody.length() > 0 ? ""
                                        : a1.b_2.g(segmentStatus, "el trozo contest\u00f3 HTTP ");
                            }
                        }
                        // Reached when all three passes found master lists.
                        return "lista maestra sin variante";
                    }
                    // DASH, by format or by the ".mpd" path test, goes straight to checkPlaylist.
                    return StreamResolver2.checkPlaylist(0, 24, url, referer, format);
                }
                case 4: {
                    android.support.v4.media.session.b_2.Q(obj);
                    String url = ((ServerEntry) this.target).url;
                    // elapsedRealtime is monotonic, so the measured time is unaffected by
                    // wall-clock changes.
                    long start = SystemClock.elapsedRealtime();
                    HttpURLConnection connection = null;
                    // Any HTTP answer counts as reachable; only the elapsed time and the code are kept
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestProperty("User-Agent", PlayerConfig.getUserAgent());
                        connection.setRequestProperty("Accept", "*/*");
                        connection.setInstanceFollowRedirects(true);
                        // Connect and read share the same limit from ServerProbe, narrowed to int.
                        connection.setConnectTimeout((int) ServerProbe.timeoutMillis());
                        connection.setReadTimeout((int) ServerProbe.timeoutMillis());
                        // getResponseCode returns 4xx and 5xx codes without throwing, so such
                        // servers still count as reachable.
                        int responseCode = connection.getResponseCode();
                        try {
                            InputStream inputStream;
                            // Codes 200 to 399 read the normal stream and others the error stream;
                            // up to 512 bytes are read, and a failure there is ignored so it
                            // cannot turn a reachable result into a failure.
                            if (200 <= responseCode && responseCode < 400) {
                                inputStream = connection.getInputStream();
                            } else {
                                inputStream = connection.getErrorStream();
                            }
                            if (inputStream != null) {
                                inputStream.read(new byte[512]);
                            }
                        } catch (Exception ignored) {
                        }
                        return new PingResult(true, responseCode, SystemClock.elapsedRealtime() - start, "");
                    } catch (Exception e) {
                        // Common network failures map to fixed reasons; anything else reports the
                        // exception's simple class name, with code 0 and the time spent until the
                        // failure.
                        String reason = e instanceof UnknownHostException ? "no resuelve el nombre"
                                : e instanceof SocketTimeoutException ? "no contesta a tiempo"
                                : e instanceof ConnectException ? "no acepta la conexi\u00f3n"
                                : e instanceof SSLException ? "el saludo seguro falla"
                                : e.getClass().getSimpleName();
                        return new PingResult(false, 0, SystemClock.elapsedRealtime() - start, reason);
                    } finally {
                        // connection stays null if openConnection failed; disconnect errors are
                        // swallowed so they do not replace the returned result.
                        if (connection != null) {
                            try {
                                connection.disconnect();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                case 5: {
                    android.support.v4.media.session.b_2.Q(obj);
                    j4.e cache = (j4.e) this.target;
                    // Everything runs under the object's own lock; when y is false or z is true it
                    // returns at once.
                    synchronized (cache) {
                        if (!cache.y || cache.z) {
                            return g7.n_2.a;
                        }
                        // An IOException from y() sets A and the work continues; any other
                        // exception propagates.
                        try {
                            cache.y();
                        } catch (Exception e) {
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            cache.A = true;
                        }
                        try {
                            // A() runs only when v is at least 2000; if it throws IOException, B
                            // is set and w becomes a buffered sink over Okio's blackhole, which
                            // discards all later writes.
                            if (cache.v >= 2000) {
                                cache.A();
                            }
                        } catch (Exception e) {
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            cache.B = true;
                            cache.w = okio.Okio.buffer(okio.Okio.blackhole());
                        }
                    }
                    return g7.n_2.a;
                }
                default: {
                    android.support.v4.media.session.b_2.Q(obj);
                    r4.t_2 manager = (r4.t_2) this.target;
                    // When a request exists, d8.b0_2.d is called on its r, then its observer p and
                    // the request itself are removed from lifecycle q.
                    r4.s_2 request = manager.q;
                    if (request != null) {
                        androidx.lifecycle.Lifecycle lifecycle = request.q;
                        d8.b0_2.d(request.r);
                        t4.a_2 observer = request.p;
                        if (observer != null) {
                            lifecycle.removeObserver(observer);
                        }
                        lifecycle.removeObserver(request);
                    }
                    // q is cleared even when it was already null, so a repeated run only clears it
                    // again.
                    manager.q = null;
                    return g7.n_2.a;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final kotlin.coroutines.Continuation i(Object obj, kotlin.coroutines.Continuation continuation) {
        // Copies target and variant into a new instance for the given continuation; the default
        // recreates the variant as 6.
        switch (this.variant) {
            case 0:
                return new SuspendTask((MainActivity) this.target, continuation, 0);
            case 1:
                return new SuspendTask((u7.n_2) this.target, continuation, 1);
            case 2:
                return new SuspendTask((TokenProvider) this.target, continuation, 2);
            case 3:
                return new SuspendTask((ProbeResult) this.target, continuation, 3);
            case 4:
                return new SuspendTask((ServerEntry) this.target, continuation, 4);
            case 5:
                return new SuspendTask((j4.e) this.target, continuation, 5);
            default:
                return new SuspendTask((r4.t_2) this.target, continuation, 6);
        }
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        // The scope is passed on to i(), which does not use it.
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (this.variant) {
            // Variant 0 and the default run for their side effects, so h() returns the unit value
            // instead of k's result.
            case 0:
                ((SuspendTask) i(scope, continuation)).k(g7.n_2.a);
                return g7.n_2.a;
            case 1:
                return ((SuspendTask) i(scope, continuation)).k(g7.n_2.a);
            case 2:
                return ((SuspendTask) i(scope, continuation)).k(g7.n_2.a);
            case 3:
                return ((SuspendTask) i(scope, continuation)).k(g7.n_2.a);
            case 4:
                return ((SuspendTask) i(scope, continuation)).k(g7.n_2.a);
            case 5:
                return ((SuspendTask) i(scope, continuation)).k(g7.n_2.a);
            default:
                ((SuspendTask) i(scope, continuation)).k(g7.n_2.a);
                return g7.n_2.a;
        }
    }

    // Lets checked exceptions pass through k(), which declares none
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
