package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dorvaro.mirror.tele.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * State and helpers of the featured box ("destacado") and of the scroll-smoothness statistics.
 *
 * <p>The statistics: while a list scrolls, FrameMetricsListener counts frames ({@link #focusIndex}),
 * late frames ({@link #lastIndex}), very late frames over 100 ms ({@link #maxIndex}) and the worst
 * frame ({@link #lastFetchTime}); the scroll listener (datepicker.l_2) resets them when a gesture
 * starts ({@link #readyFlag}) and reports them when it ends, at most 12 times
 * ({@link #screenIndex}). All counters are guarded by {@link #lock}.
 */
public final class ApertureQueue {
    public static final ApertureQueue INSTANCE = new ApertureQueue();
    public static final ApertureQueue instance = INSTANCE;
    public static final ApertureQueue instanceH = INSTANCE;
    public static final ApertureQueue instanceY = INSTANCE;
    /** The statistics' lock (the same object FrameMetricsListener synchronizes on). */
    public static final Object lock = INSTANCE;

    /** A scroll gesture is being measured. */
    public static volatile boolean readyFlag;
    /** Reports sent in this process (at most 12). */
    public static volatile int screenIndex;
    /** Frames, late frames and frames over 100 ms of the gesture. */
    public static int focusIndex;
    public static int lastIndex;
    public static int maxIndex;
    /** Worst frame of the gesture, in ms. */
    public static long lastFetchTime;

    /** The featured box is open full screen (overlay); back closes it. */
    public static volatile boolean canGoBack;

    private ApertureQueue() {
    }

    /** Process start: no gesture is being measured and no report was sent yet. */
    public void start() {
        synchronized (lock) {
            readyFlag = false;
            screenIndex = 0;
            focusIndex = 0;
            lastIndex = 0;
            maxIndex = 0;
            lastFetchTime = 0L;
        }
        canGoBack = false;
    }

    /** The app's image loader. */
    public h4.j_2 getImageLoader(Context context) {
        return StreamHelpers.INSTANCE.getImageLoader(context);
    }

    // ---------------------------------------------------------------- timing

    public static long randomizedDelay(long millis, double jitter, String tag) {
        return StreamHelpers.randomizedDelay(millis, jitter, tag);
    }

    /** Logs the delay a spread-out timer got ("reparto"). */
    public static void logReparto(long delay, String tag) {
        Log.d("MisStreams", "REPARTO " + tag + ": próxima en " + (delay / 1000L) + " s");
    }

    // ---------------------------------------------------------------- channels

    public static void openChannel(Activity activity, Channel2 channel, String label, int flags) {
        StreamHelpers.openChannel(activity, channel, label, flags);
    }

    /**
     * The routes of a channel, in order: its own address, then each backup ("respaldos": a bare
     * address or an object with url, marca and cdn). Blank addresses are left out.
     */
    public static ArrayList<ChannelOption> optionsFor(Channel2 channel) {
        ArrayList<ChannelOption> out = new ArrayList<>();
        if (channel.url != null && !channel.url.isEmpty()) {
            ChannelOption main = new ChannelOption(channel.brand, StreamHelpers.sourceKind(channel.url), channel.url,
                    channel.recipe, channel.name, channel.cdn, null, false, false);
            main.brand = channel.brand;
            main.cdn = channel.cdn;
            main.channelId = channel.id;
            out.add(main);
        }
        if (channel.backups != null) {
            for (Object backup : channel.backups) {
                JSONObject json = backup instanceof JSONObject ? (JSONObject) backup : null;
                String url = json != null ? json.optString("url") : String.valueOf(backup);
                if (backup == null || url.isEmpty()) continue;
                String brand = json != null ? json.optString("marca", channel.brand) : channel.brand;
                String cdn = json != null ? json.optString("cdn", channel.cdn) : channel.cdn;
                ChannelOption option = new ChannelOption(brand, StreamHelpers.sourceKind(url), url,
                        channel.recipe, channel.name, cdn, null, false, false);
                option.brand = brand;
                option.cdn = cdn;
                option.channelId = channel.id;
                out.add(option);
            }
        }
        return out;
    }

    /** The options the featured program can play. */
    public static ArrayList<ChannelOption> optionsFor(ProgramDetail detail) {
        return new ArrayList<>(StreamHelpers.buildCardItems(detail));
    }

    // ---------------------------------------------------------------- featured box

    /**
     * The programs the featured box can show, best first: featured matches live now, then those
     * starting soon. The live minute grows with the time since the schedule was fetched.
     */
    public static List<ProgramDetail> featuredMatches(MatchData schedule, List<Channel2> channels) {
        if (schedule == null) return Collections.emptyList();
        ArrayList<ProgramDetail> live = new ArrayList<>();
        ArrayList<ProgramDetail> soon = new ArrayList<>();
        long elapsedMin = schedule.fetchedAt <= 0L ? 0L
                : Math.max(0L, (System.currentTimeMillis() / 1000L - schedule.fetchedAt) / 60L);
        for (Match match : schedule.matches) {
            if (!match.featured) continue;
            MatchRelevance state = ScheduleUtils.statusFor(match, schedule.date).relevance;
            int minute = match.minute <= 0 ? 0 : (int) (match.minute + elapsedMin);
            if (state == MatchRelevance.LIVE) live.add(new ProgramDetail(match, null, minute));
            else if (state == MatchRelevance.SOON) soon.add(new ProgramDetail(match, null, 0));
        }
        live.addAll(soon);
        return live;
    }

    /** Shows a program in the box; its session starts right after the caller is done (posted checkForUpdate). */
    public static void showFeatured(View box, ProgramDetail detail) {
        StreamHelpers.bindFeaturedMatch(box, detail, false, 0);
        if (!(box.getContext() instanceof com.dorvaro.mirror.MainActivity)) return;
        com.dorvaro.mirror.MainActivity activity = (com.dorvaro.mirror.MainActivity) box.getContext();
        activity.itemIds = Collections.singletonList(detail);
        activity.currentIndex = 0;
        box.post(activity::checkForUpdate);
    }

    public static void setStatus(View box, PlayerState2 state) {
        StreamHelpers.applyStateToView(box, state);
    }

    /** Whether the box holds a match: the play button is only offered then. */
    public static void setHasMatch(View box, boolean hasMatch) {
        View play = box.findViewById(R.id.destacadoPlay);
        if (play != null) play.setVisibility(hasMatch ? View.VISIBLE : View.GONE);
        View tap = box.findViewById(R.id.destacadoTocar);
        if (tap != null) tap.setEnabled(hasMatch);
    }

    public static void setHighlightVisibility(View box, boolean visible) {
        StreamHelpers.setHighlightVisibility(box, visible);
    }

    /**
     * Side gap left by a 16:9 video fitted to the view's height (landscape letterbox), 0 when the
     * video is wider than the view.
     */
    public static int horizontalInset(View view) {
        if (view == null) return 0;
        int width = view.getWidth();
        int videoWidth = view.getHeight() * 16 / 9;
        return Math.max(0, (width - videoWidth) / 2);
    }

    // ---------------------------------------------------------------- server config

    /** The server's published version (the /version answer). */
    public static UpdateInfo parseServerConfig(JSONObject o) {
        ArrayList<Object> changes = new ArrayList<>();
        org.json.JSONArray array = o.optJSONArray("cambios");
        for (int i = 0; array != null && i < array.length(); i++) changes.add(array.opt(i));
        return new UpdateInfo(o.optLong("code"), o.optString("name"), o.optString("url"), o.optString("sha256"),
                changes, o.optString("nota"), o.optLong("minima"));
    }

    /**
     * Loads one crest of the featured box into image, trying the candidate logos in order
     * (LogoSource, or plain addresses): each failure moves on to the next (ImageLoadListener3.k),
     * a success also fills the backdrop view and runs onLoaded; when none is left, onFailed runs.
     * stillWanted is asked before each step, so a box that changed meanwhile stops the chain.
     */
    public static void loadBannerImage(android.widget.ImageView image, android.widget.ImageView fill, List sources,
                                       c8.g_2 stillWanted, FlagSetterAction onLoaded, FlagSetterAction onFailed) {
        if (sources == null || sources.isEmpty()) {
            onFailed.b();
            return;
        }
        Object first = sources.get(0);
        LogoSource source = first instanceof LogoSource ? (LogoSource) first : new Option(String.valueOf(first), false);
        r4.i_2 builder = new r4.i_2(image.getContext());
        builder.c = source.url;
        builder.g(image);
        builder.d(0);
        if (source.applyTransform) {
            builder.g = t6.g_2.k(h7.h.h0(new u4.b_2[]{new u4.a_2()}));
        }
        builder.e_2 = new ImageLoadListener3(stillWanted, image, fill, sources, onLoaded, onFailed, stillWanted, fill,
                source.url, onLoaded, source);
        h4.a_2.a(image.getContext()).b(builder.b());
    }

    /**
     * The card of one match in a TV home row (RowListAdapter): a 16:9 tile with both crests side by
     * side (TeamLogos), the row's port text in the lower corner (red when the row is tied to its
     * port, grey when it is loose), a "VIENDO" badge when it is the match playing now, and under
     * the tile the match title with its prefix (e.g. the start time) or league. A click runs
     * onClick.
     */
    public static View buildMatchCard(Context context, Match match, boolean current, CharSequence port, boolean loose,
                                      t7.a_2 onClick) {
        float density = context.getResources().getDisplayMetrics().density;
        android.widget.FrameLayout frame = new android.widget.FrameLayout(context);
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setCornerRadius(10f * density);
        background.setColor(0xFF1B1E2B);
        frame.setBackground(background);

        android.widget.LinearLayout crests = new android.widget.LinearLayout(context);
        crests.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        crests.setGravity(android.view.Gravity.CENTER);
        int crestSize = (int) (48 * density);
        android.widget.ImageView home = new android.widget.ImageView(context);
        android.widget.ImageView away = new android.widget.ImageView(context);
        home.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        away.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        android.widget.LinearLayout.LayoutParams awayLp = new android.widget.LinearLayout.LayoutParams(crestSize, crestSize);
        awayLp.setMarginStart((int) (20 * density));
        crests.addView(home, new android.widget.LinearLayout.LayoutParams(crestSize, crestSize));
        crests.addView(away, awayLp);
        frame.addView(crests, new android.widget.FrameLayout.LayoutParams(-1, -1));
        TeamLogos.loadShields(match, home, away);

        if (port != null && port.length() > 0) {
            android.widget.TextView portLabel = cardBadge(context, density, port, loose ? -7696200 : -1754827);
            android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(-2, -2,
                    android.view.Gravity.BOTTOM | android.view.Gravity.START);
            int margin = (int) (8 * density);
            lp.setMargins(margin, 0, 0, margin);
            frame.addView(portLabel, lp);
        }
        if (current) {
            android.widget.TextView badge = cardBadge(context, density, "VIENDO", -16447728);
            android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(-2, -2,
                    android.view.Gravity.TOP | android.view.Gravity.END);
            int margin = (int) (8 * density);
            lp.setMargins(0, margin, margin, 0);
            frame.addView(badge, lp);
        }
        String subtitle = !match.prefix.isEmpty() ? match.prefix : !match.label.isEmpty() ? match.label : null;
        return StreamHelpers.createCard(1, 96, context, frame, match.title, subtitle, onClick, false);
    }

    private static android.widget.TextView cardBadge(Context context, float density, CharSequence text, int color) {
        android.widget.TextView badge = new android.widget.TextView(context);
        badge.setText(text);
        badge.setTextSize(11f);
        badge.setTypeface(badge.getTypeface(), android.graphics.Typeface.BOLD);
        badge.setLetterSpacing(0.06f);
        badge.setTextColor(-1);
        int padH = (int) (6 * density);
        int padV = (int) (2 * density);
        badge.setPadding(padH, padV, padH, padV);
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setCornerRadius(5f * density);
        drawable.setColor(color);
        badge.setBackground(drawable);
        return badge;
    }
}
