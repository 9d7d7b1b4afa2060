/*
 * Static helpers for playback setup and for a custom message dialog. The playback helpers pick an
 * audio offload mode, adjust typeface weight and create a metrics session. They also attach that
 * session's log id to an AudioTrack, a DRM session or a codec format. The attach helpers skip the
 * id o0.c_2.d() that createMetricsSession uses when the metrics service is missing.
 * showMessageDialog builds a card with an optional title, message, image and buttons, and shows it
 * over a dimmed, full-screen translucent window with an entry animation.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaDrm;
import android.media.MediaFormat;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.datepicker.o_2;
import com.dorvaro.mirror.tele.R;

import java.util.ArrayList;

public abstract class MediaUtils {
    /** dp in whole pixels (truncated), for sizes, margins and padding. */
    public static int dpToPx(Activity a, float dp) { return (int) dpToPxFloat(a, dp); }

    /** dp in exact pixels, for radii and elevations. */
    public static float dpToPxFloat(Activity a, float dp) { return dp * a.getResources().getDisplayMetrics().density; }
    /**
     * Same truncation as dpToPx and used throughout the dialog: 16 dp at density 2.75 gives 44 px,
     * and 36 dp gives 99.
     */
    public static int dpToPixelsInt(Activity a, float dp) { return (int) (dp * a.getResources().getDisplayMetrics().density); }

    /**
     * Returns s1.h.d when AudioManager reports no offload support (0). Otherwise the builder gets
     * true, then the gapless flag, then the caller's isGaplessSupported. The gapless flag is true
     * only when l1.v_2.a is above 32 and the support level is 2, the gapless-offload level.
     */
    public static s1.h getAudioOffloadMode(AudioFormat format, AudioAttributes audioAttributes, boolean isGaplessSupported) {
        int offloadSupport = AudioManager.getPlaybackOffloadSupport(format, audioAttributes);
        if (offloadSupport == 0) {
            return s1.h.d;
        }
        e3.c_2 builder = new e3.c_2();
        boolean gaplessOffload = true;
        if (l1.v_2.a <= 32 || offloadSupport != 2) {
            gaplessOffload = false;
        }
        builder.a = true;
        builder.b = gaplessOffload;
        builder.c = isGaplessSupported;
        return builder.a();
    }

    /**
     * Returns null below API 31, when i4.b_2.b gives Integer.MAX_VALUE, when the adjustment is 0,
     * or when typeface is null. Otherwise the current weight plus the adjustment goes through
     * b_2.k with bounds 1 and 1000. For example, weight 400 with adjustment 300 passes 700, and
     * the italic style is kept.
     */
    public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31) {
            int weightAdjustment = i4.b_2.b(configuration);
            if (weightAdjustment != Integer.MAX_VALUE) {
                if (weightAdjustment != 0 && typeface != null) {
                    return Typeface.create(typeface, android.support.v4.media.session.b_2.k(typeface.getWeight() + i4.b_2.b(configuration), 1, 1000), typeface.isItalic());
                }
            }
        }
        return null;
    }

    /**
     * When the media_metrics service is missing, a warning is logged and the session gets
     * o0.c_2.d() as its id, which the set helpers below then skip. Otherwise a playback session is
     * created and its id is used. The wrapper is added to listenerSet only when useMediaMetrics is
     * true, but the id still comes from the real session.
     */
    public static r1.r_2 createMetricsSession(Context context, q1.y_2 listenerSet, boolean useMediaMetrics, String playerName) {
        MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
        r1.p_2 playbackSessionWrapper = mediaMetricsManager == null ? null : new r1.p_2(context, mediaMetricsManager.createPlaybackSession());
        if (playbackSessionWrapper == null) {
            l1.k_2.A("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return new r1.r_2(o0.c_2.d(), playerName);
        }
        if (useMediaMetrics) {
            listenerSet.a(playbackSessionWrapper);
        }
        return new r1.r_2(playbackSessionWrapper.c.getSessionId(), playerName);
    }

    public static boolean requiresSecureDecoder(MediaDrm drm, String mimeType, int securityLevel) {
        return drm.requiresSecureDecoder(mimeType, securityLevel);
    }

    /**
     * Sets the log id on the track only when it differs from o0.c_2.d(), the id given when no
     * metrics service exists.
     */
    public static void setAudioTrackLogSessionId(AudioTrack audioTrack, r1.r_2 session) {
        r1.q_2 holder = session.b;
        LogSessionId logSessionId = holder.a;
        if (!logSessionId.equals(o0.c_2.d())) {
            audioTrack.setLogSessionId(logSessionId);
        }
    }

    /**
     * Same check, with the id set on the DRM playback component for this sessionId.
     */
    public static void setDrmLogSessionId(MediaDrm drm, byte[] sessionId, r1.r_2 session) {
        r1.q_2 holder = session.b;
        LogSessionId logSessionId = holder.a;
        if (!logSessionId.equals(o0.c_2.d())) {
            MediaDrm.PlaybackComponent playbackComponent = drm.getPlaybackComponent(sessionId);
            playbackComponent.setLogSessionId(logSessionId);
        }
    }

    /**
     * Same check, with the id stored as a string under the log-session-id key of the codec's
     * MediaFormat.
     */
    public static void setFormatLogSessionId(androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Configuration config, r1.r_2 session) {
        r1.q_2 holder = session.b;
        LogSessionId logSessionId = holder.a;
        if (!logSessionId.equals(o0.c_2.d())) {
            ((MediaFormat) config.mediaFormat).setString("log-session-id", logSessionId.getStringId());
        }
    }

    /**
     * Returns a DialogHandle for the shown dialog, or null if Dialog.show throws, in which case no
     * animation or focus step runs. Title, message and image path must not be null, since their
     * lengths are read; an empty string leaves out that view. cb is wrapped in DismissListener
     * kind 1 and attached as the dialog's dismiss listener.
     */
    public static DialogHandle showMessageDialog(final Activity activity, String titolo, String msg, String ruta, ArrayList<LabeledCallback> botones, boolean cancelableFuera, final t7.a_2 cb) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);

        FrameLayout raiz = new FrameLayout(activity);
        final LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dpToPixelsInt(activity, 16), dpToPixelsInt(activity, 16), dpToPixelsInt(activity, 16), dpToPixelsInt(activity, 10));
        card.setClickable(true);
        // Card width is the screen width less 36 dp, capped at 420 dp. For example, a 1080 px
        // screen at density 2.75 gives min(1080 - 99, 1155) = 981 px.
        int anchoCard = Math.min(activity.getResources().getDisplayMetrics().widthPixels - dpToPixelsInt(activity, 36), dpToPixelsInt(activity, 420));
        GradientDrawable fondo = new GradientDrawable();
        fondo.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        fondo.setGradientCenter(0.5f, 0f); // x,y centro sobre la tarjeta
        fondo.setGradientRadius(anchoCard * 1.1f); // radio suficiente para cubrir toda la caja
        fondo.setColors(new int[]{0xFF3A5BFF, 0xFF1A2470, 0xFF141D56}); // azul → azul marino oscuro
        fondo.setCornerRadius(dpToPx(activity, 10));
        fondo.setStroke(dpToPixelsInt(activity, 1), 0x24FFFFFF);
        card.setBackground(fondo);

        if (titolo.length() > 0) {
            TextView t = new TextView(activity);
            t.setText(titolo);
            t.setTextColor(Color.WHITE);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            t.setTypeface(t.getTypeface(), Typeface.BOLD);
            t.setLineSpacing(0, 1.15f);
            card.addView(t);
        }
        if (msg.length() > 0) {
            TextView m = new TextView(activity);
            m.setText(msg);
            m.setTextColor(0xD9FFFFFF);
            m.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
            m.setLineSpacing(0, 1.3f);
            // The 6 dp gap above the message appears only when a title sits above it.
            if (titolo.length() > 0) {
                m.setPadding(0, dpToPixelsInt(activity, 6), 0, 0);
            }
            card.addView(m);
        }
        if (ruta.length() > 0) {
            ImageView img = new ImageView(activity);
            img.setAdjustViewBounds(true);
            img.setMaxHeight(dpToPixelsInt(activity, 220));
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setPadding(0, dpToPixelsInt(activity, 12), 0, 0);
            Context loc = img.getContext();

            String direccionPoner = ruta;
            // rutas relativas se completan con la dirección base
            if (c8.s_2.u0(ruta, "/", false)) {
                PlaybackStore store = PlaybackStore.INSTANCE;
                direccionPoner = t.e.a(PlaybackStore.getBaseUrl(activity), ruta);
            }

            h4.j_2 imageLoader = h4.a_2.a(loc);
            r4.i_2 imageRequest = new r4.i_2(img.getContext());
            imageRequest.c = direccionPoner;
            imageRequest.g(img);
            imageLoader.b(imageRequest.b());
            card.addView(img);
        }

        ArrayList<TextView> botonesEnLaLista = new ArrayList<>(h7.k_2.e0(botones, 10));
        int posicion = 0;
        for (LabeledCallback topItem : botones) {
            int siguiente = posicion + 1;
            if (posicion < 0) {
                h7.j_2.d0();
                throw null;
            }
            LabeledCallback b = topItem;
            TextView btn = new TextView(activity);
            btn.setText(b.label);
            btn.setGravity(Gravity.CENTER);
            btn.setFocusable(true);
            btn.setClickable(true);
            // The first button is the primary one: 15 sp dark text on a light rounded fill, 46 dp
            // tall with a 16 dp gap above. The rest use 14 sp translucent white text with no fill,
            // 40 dp tall with a 4 dp gap.
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, posicion == 0 ? 15 : 14);
            btn.setTypeface(btn.getTypeface(), Typeface.BOLD);
            if (posicion == 0) {
                btn.setTextColor(0xFF141414);
                GradientDrawable fillFocus = new GradientDrawable();
                fillFocus.setColor(0xFFF1F1F1);
                fillFocus.setCornerRadius(dpToPx(activity, 6));
                btn.setBackground(fillFocus);
            } else {
                btn.setTextColor(0xCCFFFFFF);
            }
            btn.setForeground(activity.getDrawable(R.drawable.foco_anillo_boton));
            btn.setOnClickListener(new o_2(1, b));
            btn.setOnTouchListener(new TouchFeedback(0));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPixelsInt(activity, posicion == 0 ? 46 : 40));
            lp.topMargin = dpToPixelsInt(activity, posicion == 0 ? 16 : 4);
            card.addView(btn, lp);
            botonesEnLaLista.add(btn);
            posicion = siguiente;
        }

        FrameLayout.LayoutParams lpCard = new FrameLayout.LayoutParams(anchoCard, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        raiz.addView(card, lpCard);
        // Taps on the card itself are consumed because it is clickable, so only taps around it
        // reach raiz. With cancelableFuera false, neither outside taps nor back close the dialog.
        if (cancelableFuera) {
            raiz.setOnClickListener(new o_2(2, dialog));
        }
        dialog.setContentView(raiz);
        dialog.setCancelable(cancelableFuera);
        dialog.setOnDismissListener(new DismissListener(1, cb));

        Window window = dialog.getWindow();
        if (window != null) {
            // The window fills the screen with a transparent background, so only the 0.62 dim
            // shows around the card, plus a 16 dp blur on API 31 and up.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.62f);
            if (Build.VERSION.SDK_INT >= 31) {
                window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.setBlurBehindRadius(dpToPixelsInt(activity, 16));
                window.setAttributes(attrs);
            }
        }

        // These are the starting values for the 240 ms fade and scale-up that runs once show
        // succeeds.
        card.setAlpha(0f);
        card.setScaleX(0.96f);
        card.setScaleY(0.96f);

        try {
            dialog.show();
        } catch (Exception e) {
            return null;
        }

        card.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(240).setInterpolator(new DecelerateInterpolator(2f)).start();

        // Focus is requested on the button that h7.i_2.o0 returns from the list. The request is
        // skipped when it returns null or when the button is in touch mode.
        TextView fv = (TextView) h7.i_2.o0(botonesEnLaLista);
        if (fv != null && !fv.isInTouchMode()) {
            fv.requestFocus();
        }
        return new DialogHandle(dialog, 0);
    }
}
