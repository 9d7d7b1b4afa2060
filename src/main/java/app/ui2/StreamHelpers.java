package app.ui2;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.InputDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaro.mirror.CanalActivity;
import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.tele.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Helpers of the featured box ("destacado") and of the device: what kind of screen the app runs
 * on, opening a channel, and randomized timer delays.
 */
public final class StreamHelpers {
    public static final StreamHelpers INSTANCE = new StreamHelpers();
    public static final StreamHelpers instanceR = INSTANCE;
    public static final StreamHelpers instanceA = INSTANCE;

    /** Forces the main toolbar hidden (updateToolbarVisibility's forceHide). */
    public static volatile boolean toolbarVisible;
    /** The drain of the debug messages kept while the server did not answer is running (MainTask(7) starts it). */
    public static volatile boolean pinReady;
    /** Whether such debug messages wait; FALSE when none, null when not known yet. */
    public static volatile Boolean debugPendingResult;
    /** The device's input profile ("t1k0|b1f0x1"), built once by DeviceInfo. */
    public static volatile String currentSection;
    /** Click on a card of the arcade panel, set by whoever shows it. */
    public static volatile t7.a_2 onCardClick;

    private StreamHelpers() {
    }

    // ---------------------------------------------------------------- device

    /** A television: UI mode TELEVISION or the leanback feature. */
    public static boolean isTvDevice(Context context) {
        UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) return true;
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) || pm.hasSystemFeature("android.software.leanback_only");
    }

    /** The installed build is the TV ("tele") one: it has a leanback launcher entry. */
    public static boolean isTeleFlavor(Context context) {
        try {
            return context.getPackageManager().getLeanbackLaunchIntentForPackage(context.getPackageName()) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Some connected input device supports the source (e.g. 4098 touchscreen, 513 D-pad). */
    public static boolean hasInputSource(int source) {
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null && !device.isVirtual() && device.supportsSource(source)) return true;
        }
        return false;
    }

    /** A usable SIM is in the device (a phone, not a box). */
    public static boolean hasSimCard(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            return false;
        }
    }

    /** What the user answered to "¿dónde estás viendo?" ("celular", "tele"), "" before asking. */
    public static String readDeviceType(Context context) {
        String said = context.getSharedPreferences("pantalla", Context.MODE_PRIVATE).getString("dijo", "");
        return said == null ? "" : said;
    }

    /**
     * Whether the build fits the device: BIEN when the device is clearly a TV (no touch) or clearly
     * a phone (touch and a SIM) and the build is the matching one, MAL when it is the other build,
     * DUDA when the device can't be told (touch TVs, tablets without SIM, boxes with touch).
     */
    public Verdict classifyDevice(Context context) {
        boolean tv = isTvDevice(context);
        boolean touch = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
        boolean tele = isTeleFlavor(context);
        if (tv && !touch) return tele ? Verdict.BIEN : Verdict.MAL;
        if (!tv && touch && hasSimCard(context)) return tele ? Verdict.MAL : Verdict.BIEN;
        return Verdict.DUDA;
    }

    /** Smallest width in dp, screen size class and density in dpi. */
    public int[] getScreenCounters(Context context) {
        Configuration c = context.getResources().getConfiguration();
        return new int[]{c.smallestScreenWidthDp, c.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK, c.densityDpi};
    }

    /** The app's image loader. */
    public h4.j_2 getImageLoader(Context context) {
        return h4.a_2.a(context);
    }

    // ---------------------------------------------------------------- TLS

    /**
     * After the normal chain check: a connection to the app's own domain (and its subdomains)
     * must present a key of the pinned set (CertPinning); other hosts are not pinned. An unknown
     * host (no handshake session) is left to the chain check.
     */
    public static void checkPinning(java.security.cert.X509Certificate[] chain, String authType, String host, int port)
            throws java.security.cert.CertificateException {
        if (host == null || host.isEmpty()) return;
        String own = java.net.URI.create(RelayRouter.DOMAIN).getHost();
        if (own == null) return;
        String h = host.toLowerCase(java.util.Locale.ROOT);
        if (!h.equals(own) && !h.endsWith("." + own)) return;
        boolean ok;
        try {
            ok = CertPinning.matchesPins(chain);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new java.security.cert.CertificateException(e);
        }
        if (!ok) {
            throw new java.security.cert.CertificateException("Certificate pinning failure for " + host + ":" + port);
        }
    }

    // ---------------------------------------------------------------- timing

    /**
     * The delay spread by ±jitter so that devices don't all call at once: 600 000 ms with 0.2
     * gives 480 000–720 000 ms.
     */
    public static long randomizedDelay(long millis, double jitter, String tag) {
        double factor = 1.0 + (ThreadLocalRandom.current().nextDouble() * 2.0 - 1.0) * jitter;
        long delay = Math.max(0L, Math.round(millis * factor));
        Log.d("MisStreams", "REPARTO " + tag + ": " + delay + " ms");
        return delay;
    }

    // ---------------------------------------------------------------- channels

    /**
     * Opens a channel. Flag 8 plays this very route (a developer's pick): the player gets its
     * address. Otherwise the channel screen opens and races its routes.
     */
    public static void openChannel(Activity activity, Channel2 channel, String label, int flags) {
        try {
            if ((flags & 8) != 0 && channel.url != null && !channel.url.isEmpty()) {
                JSONArray plan = new JSONArray().put(new JSONObject()
                        .put("f", channel.brand == null ? "" : channel.brand)
                        .put("m", channel.mode == null ? "" : channel.mode)
                        .put("u", channel.url)
                        .put("r", channel.recipe == null ? "" : channel.recipe));
                activity.startActivity(new Intent(activity, PlayerActivity.class)
                        .putExtra("name", channel.name)
                        .putExtra("tarjetaCanal", channel.id)
                        .putExtra("plan", plan.toString())
                        .putExtra("url", channel.url));
                return;
            }
            Intent intent = new Intent(activity, CanalActivity.class)
                    .putExtra("id", channel.id)
                    .putExtra("nombre", channel.name)
                    // The label is the shelf the channel was tapped on; the channel screen opens on it.
                    .putExtra("seccion", label);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.d("MisStreams", "no se pudo abrir el canal " + channel.id + ": " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- featured box

    /** Shows or hides the box's info layer (veil, bottom bar and buttons), with a short fade. */
    public static void setHighlightVisibility(View box, boolean visible) {
        for (int id : new int[]{R.id.destacadoVelo, R.id.destacadoAbajo, R.id.destacadoBotones}) {
            View v = box.findViewById(id);
            if (v == null) continue;
            v.animate().cancel();
            if (visible) {
                v.setVisibility(View.VISIBLE);
                v.animate().alpha(1f).setDuration(180L).start();
            } else {
                v.animate().alpha(0f).setDuration(180L).withEndAction(() -> v.setVisibility(View.INVISIBLE)).start();
            }
        }
    }

    /** The poster slot shows while the video is not playing yet. */
    public static void showVisibleSlot(View box) {
        View poster = box.findViewById(R.id.destacadoPosterFondo);
        if (poster != null) {
            poster.setAlpha(1f);
            poster.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The box's playing state, kept as the poster's tag: the poster covers the video until it
     * plays (VIENDO).
     */
    public static void applyStateToView(View box, PlayerState2 state) {
        box.setTag(R.id.destacadoPosterFondo, state);
        View poster = box.findViewById(R.id.destacadoPosterFondo);
        if (poster != null) poster.setVisibility(state == PlayerState2.VIENDO ? View.GONE : View.VISIBLE);
        View buttons = box.findViewById(R.id.destacadoBotones);
        if (buttons != null) buttons.setVisibility(state == PlayerState2.CARGANDO ? View.INVISIBLE : View.VISIBLE);
    }

    /** "Opción 2 de 3" under the title, for the option the box plays. */
    public static void bindOptionLabel(View box, MatchEntry match, int tabIndex) {
        TextView label = box.findViewById(R.id.destacadoTocar);
        if (label == null) return;
        int total = optionsOf(match).size();
        label.setText(total > 1 ? "Opción " + (tabIndex + 1) + " de " + total : match.displayTitle());
    }

    /**
     * Puts a match in the box: its title, crests and league logo. False when the option index is
     * outside its options (nothing to play at that tab).
     */
    public static boolean bindFeatured(View box, MatchEntry match, int tabIndex) {
        List<ChannelOption> options = optionsOf(match);
        if (tabIndex < 0 || (!options.isEmpty() && tabIndex >= options.size())) return false;
        TextView name = box.findViewById(R.id.destacadoNombreGrande);
        if (name != null) {
            name.setText(match.displayTitle());
            name.setVisibility(View.VISIBLE);
        }
        box.setTag(R.id.destacadoNombreGrande, match.id);
        ImageView home = box.findViewById(R.id.destacadoEscudoL);
        ImageView away = box.findViewById(R.id.destacadoEscudoV);
        View crests = box.findViewById(R.id.destacadoEscudos);
        boolean teams = match.home != null && !match.home.isEmpty() && match.away != null && !match.away.isEmpty();
        if (crests != null) crests.setVisibility(teams ? View.VISIBLE : View.GONE);
        if (teams && home != null && away != null) TeamLogos.loadShields(match, home, away);
        ImageView logo = box.findViewById(R.id.destacadoLogo);
        if (logo != null) {
            logo.setVisibility(View.VISIBLE);
            TeamLogos.loadLeagueLogo(logo, match);
        }
        box.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Binds the featured program (see {@link #bindFeatured}) at the option that plays; when no
     * session runs, the poster shows in the meantime.
     */
    public static boolean bindFeaturedMatch(View box, ProgramDetail detail, boolean sessionActive, int position) {
        if (detail == null || detail.match == null) return false;
        boolean bound = bindFeatured(box, detail.match, position);
        if (bound) {
            bindOptionLabel(box, detail.match, position);
            if (!sessionActive) showVisibleSlot(box);
        }
        return bound;
    }

    /** The options of the featured program: its match's links, each a playable option. */
    public static List<ChannelOption> buildCardItems(ProgramDetail detail) {
        return detail == null || detail.match == null ? new ArrayList<>() : optionsOf(detail.match);
    }

    /** Options of a match: its links, group by group, then its loose links, then its channels (route = channel id). */
    public static ArrayList<ChannelOption> optionsOf(MatchEntry match) {
        ArrayList<ChannelOption> out = new ArrayList<>();
        if (match.groups != null) {
            for (LinkGroup group : match.groups) {
                for (MatchStream link : group.links) {
                    out.add(new ChannelOption(group.name, sourceKind(link.link), link.link, "", link.label, "", match.id, false, false));
                }
            }
        }
        if (match.links != null) {
            for (MatchStream link : match.links) {
                out.add(new ChannelOption(link.label, sourceKind(link.link), link.link, "", link.label, "", match.id, false, false));
            }
        }
        for (ChannelGroup group : match.channelGroups) {
            for (Channel channel : group.channels) {
                if (channel.url.isEmpty()) continue;
                ChannelOption option = new ChannelOption(group.name, sourceKind(channel.url), channel.url, "", channel.name, channel.detail, match.id, false, false);
                option.channelId = channel.id;
                out.add(option);
            }
        }
        return out;
    }

    /** The kind of source a link is: an HLS or DASH stream plays in the box, a page is scraped. */
    static String sourceKind(String url) {
        if (url == null) return "";
        String u = url.toLowerCase(java.util.Locale.ROOT);
        if (u.contains(".m3u8")) return "hls";
        if (u.contains(".mpd")) return "dash";
        return "pagina";
    }

    /**
     * A channel card follows the screen: on narrow phones (under 360 dp) its logo box is 80 dp
     * high and its name 12 sp, elsewhere 96 dp and 14 sp.
     */
    public static void applyCardSizes(View card) {
        float density = card.getResources().getDisplayMetrics().density;
        boolean narrow = card.getResources().getConfiguration().smallestScreenWidthDp < 360;
        View logoBox = card.findViewById(R.id.logoCaja);
        if (logoBox != null) {
            ViewGroup.LayoutParams lp = logoBox.getLayoutParams();
            lp.height = (int) ((narrow ? 80 : 96) * density);
            logoBox.setLayoutParams(lp);
        }
        TextView name = card.findViewById(R.id.name);
        if (name != null) name.setTextSize(narrow ? 12f : 14f);
    }

    // ---------------------------------------------------------------- cards and crest colours

    /**
     * A focusable card: the art {@code frame}, {@code heightDp} high (kind 1 is 16:9 wide, any other
     * kind a 2:3 poster), inside a 3 dp ring that shows focus; the title under it and, when given, a
     * muted subtitle. A click runs {@code onClick}; {@code focusNow} gives the card focus once shown.
     */
    public static android.widget.LinearLayout createCard(int kind, int heightDp, Context context, android.widget.FrameLayout frame,
                                                        String title, String subtitle, t7.a_2 onClick, boolean focusNow) {
        float d = context.getResources().getDisplayMetrics().density;
        int height = (int) (heightDp * d);
        int width = kind == 1 ? height * 16 / 9 : height * 2 / 3;
        int ring = (int) (3 * d);
        frame.setClipToOutline(true);
        android.widget.FrameLayout tile = new android.widget.FrameLayout(context);
        tile.setPadding(ring, ring, ring, ring);
        tile.setFocusable(true);
        tile.setClickable(true);
        tile.setForeground(context.getDrawable(R.drawable.foco_anillo_cartel));
        tile.setStateListAnimator(android.animation.AnimatorInflater.loadStateListAnimator(context, R.animator.tele_foco_tarjeta));
        tile.addView(frame, new android.widget.FrameLayout.LayoutParams(width, height));
        if (onClick != null) tile.setOnClickListener(v -> onClick.b());
        android.widget.LinearLayout card = new android.widget.LinearLayout(context);
        card.setOrientation(android.widget.LinearLayout.VERTICAL);
        card.setClipChildren(false);
        card.addView(tile);
        int span = width + 2 * ring;
        TextView name = cardLabel(context, d, 13f, -1, true, title);
        android.widget.LinearLayout.LayoutParams nameLp = new android.widget.LinearLayout.LayoutParams(span, -2);
        nameLp.topMargin = (int) (4 * d);
        card.addView(name, nameLp);
        if (subtitle != null) {
            card.addView(cardLabel(context, d, 11f, context.getColor(R.color.muted), false, subtitle),
                    new android.widget.LinearLayout.LayoutParams(span, -2));
        }
        if (focusNow) tile.post(tile::requestFocus);
        return card;
    }

    private static TextView cardLabel(Context context, float d, float size, int color, boolean bold, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(size);
        label.setTextColor(color);
        label.setMaxLines(1);
        label.setEllipsize(android.text.TextUtils.TruncateAt.END);
        if (bold) label.setTypeface(label.getTypeface(), android.graphics.Typeface.BOLD);
        int pad = (int) (3 * d);
        label.setPadding(pad, 0, pad, 0);
        return label;
    }

    /**
     * One of a match's two crests has loaded: keeps it and its main palette colour at {@code index};
     * once both are in, the background splits into the two colours (when they look alike, the second
     * crest's next palette colour that differs is taken).
     */
    public static void updateColorPalette(android.graphics.Bitmap[] bitmaps, Integer[] colors, GradientBackgroundDrawable target,
                                          int index, android.graphics.Bitmap bitmap) {
        bitmaps[index] = bitmap;
        List<Integer> palette = ColorPalette.extractPalette(bitmap);
        colors[index] = palette == null || palette.isEmpty() ? null : palette.get(0);
        if (bitmaps[0] == null || bitmaps[1] == null) return;
        Integer start = colors[0];
        Integer end = colors[1];
        if (start != null && ColorPalette.isSimilar(start, end)) {
            for (Integer other : ColorPalette.extractPalette(bitmaps[1])) {
                if (!ColorPalette.isSimilar(start, other)) {
                    end = other;
                    break;
                }
            }
        }
        if (start != null) target.startColor = start;
        if (end != null) target.endColor = end;
        target.updateShader();
        target.invalidateSelf();
    }

    // ---------------------------------------------------------------- update download

    /**
     * Java form of the suspend {@code downloadApk} (ApkDownload.kt; Kotlin callers reach that one):
     * downloads the update APK into {@code file}, resuming cut runs; resolves to true once it is
     * complete and verified. {@code update} is the UpdateInfo.
     */
    public final Object downloadApk(String baseUrl, Object update, java.io.File file, String userAgent, t7.p_2 onProgress,
                                    kotlin.coroutines.Continuation<? super Boolean> continuation) {
        return ApkDownloadKt.downloadApk(this, baseUrl, (UpdateInfo) update, file, userAgent, onProgress, continuation);
    }

    /**
     * One crest of the featured box finished (flags[i]: 1 loaded, -1 failed, 0 still loading).
     * A failed crest's two views (ids in entries' pairs, looked up in root) are hidden. Once none
     * is pending, the crest row shows if any loaded and the box's setup goes on; nothing happens
     * when the box no longer wants these crests (state false).
     */
    public static void updateMatchVisibility(c8.g_2 state, int[] flags, View crests, SetupTask next, List entries, View root) {
        if (!((Boolean) state.b()).booleanValue()) return;
        boolean anyLoaded = false;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] == 0) return;
            if (flags[i] > 0) {
                anyLoaded = true;
            } else if (i < entries.size()) {
                g7.h pair = (g7.h) entries.get(i);
                for (Object id : new Object[]{pair.o, pair.p}) {
                    View v = root.findViewById(((Number) id).intValue());
                    if (v != null) v.setVisibility(View.GONE);
                }
            }
        }
        crests.setVisibility(anyLoaded ? View.VISIBLE : View.GONE);
        next.execute();
    }
}
