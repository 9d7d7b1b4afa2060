/*
 * Shared holder whose kind decides how its six Object slots are read. Kinds 0, 1 and 2 serve image
 * requests: k receives an ErrorResult and s a SuccessResult, and each toggles views or calls
 * callbacks stored at construction. Kind 3 keeps drawable id tables that getTintForResource
 * searches, and kind 4 keeps a track queue and a track-to-timeline map that buildTracks rebuilds
 * through addTrackIfPresent. The static helpers build tint lists and star layers, tint drawables
 * and pick the queued track matching a player's current position.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import coil.network.HttpException;

import com.dorvaro.mirror.tele.R;

import java.util.List;

// Multi-purpose holder; what each Object slot holds depends on kind.
public final class RendererState implements r4.j_2 {

    /**
     * Set by each constructor. k and s branch on 0 and 1 and send every other kind to their kind-2
     * branch.
     */
    public final int kind;
    /**
     * Only this slot is final; by kind it holds a URL, a c8.g_2, a league string, an id table, an
     * i1.r0_2 period or a codec.
     */
    public final Object data;
    public Object extra;
    public Object target;
    /**
     * For kind 4, alternate, fallback and callback start null and buildTracks casts them to
     * c2.d0_2, so anything assigned to them must be a c2.d0_2 or null.
     */
    public Object alternate;
    public Object fallback;
    public Object callback;

    public RendererState() {
        // getTintForResource searches extra, fallback and callback with containsId, so those slots
        // must stay int[] or its casts fail.
        this.kind = 3;
        this.data = new int[]{
                R.drawable.abc_textfield_search_default_mtrl_alpha,
                R.drawable.abc_textfield_default_mtrl_alpha,
                R.drawable.abc_ab_share_pack_mtrl_alpha};
        this.extra = new int[]{
                R.drawable.abc_ic_commit_search_api_mtrl_alpha,
                R.drawable.abc_seekbar_tick_mark_material,
                R.drawable.abc_ic_menu_share_mtrl_alpha,
                R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                R.drawable.abc_ic_menu_cut_mtrl_alpha,
                R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
        this.target = new int[]{
                R.drawable.abc_textfield_activated_mtrl_alpha,
                R.drawable.abc_textfield_search_activated_mtrl_alpha,
                R.drawable.abc_cab_background_top_mtrl_alpha,
                R.drawable.abc_text_cursor_material,
                R.drawable.abc_text_select_handle_left_mtrl,
                R.drawable.abc_text_select_handle_middle_mtrl,
                R.drawable.abc_text_select_handle_right_mtrl};
        this.alternate = new int[]{
                R.drawable.abc_popup_background_mtrl_mult,
                R.drawable.abc_cab_background_internal_bg,
                R.drawable.abc_menu_hardkey_panel_mtrl_mult};
        this.fallback = new int[]{
                R.drawable.abc_tab_indicator_material,
                R.drawable.abc_textfield_search_material};
        this.callback = new int[]{
                R.drawable.abc_btn_check_material,
                R.drawable.abc_btn_radio_material,
                R.drawable.abc_btn_check_material_anim,
                R.drawable.abc_btn_radio_material_anim};
    }

    public RendererState(String url, ImageView imagen, TextView placeholder, String nombre, TextView label, ImageView logo) {
        // Kind 0: on error, k keys logoMissing by url and swaps imagen for placeholder. On
        // success, s keys it by nombre and swaps label for logo.
        this.kind = 0;
        this.data = url;
        this.target = imagen;
        this.fallback = placeholder;
        this.extra = nombre;
        this.callback = label;
        this.alternate = logo;
    }

    public RendererState(c8.g_2 loaded, ImageView placeholder, ImageView image, ActionTask2 onLoaded, c8.g_2 active, View poster) {
        // Kind 1: k reads loaded and may hide placeholder, reset image and run onLoaded. s reads
        // active and may reveal poster.
        this.kind = 1;
        this.data = loaded;
        this.target = placeholder;
        this.alternate = image;
        this.extra = onLoaded;
        this.fallback = active;
        this.callback = poster;
    }

    public RendererState(LogoSource source, ImageView view, List parts, String league, t7.l_2 onFallback, t7.l_2 onBitmap) {
        // Kind 2: k retries through LogoLoader with league and onFallback, while s hands the
        // loaded bitmap to onBitmap.
        this.kind = 2;
        this.extra = source;
        this.target = view;
        this.alternate = parts;
        this.data = league;
        this.fallback = onFallback;
        this.callback = onBitmap;
    }

    /**
     * extra starts as com.google.common.collect.ImmutableList.of() and target as com.google.common.collect.ImmutableMap.of(); buildTracks replaces target with the
     * builder's result.
     */
    public RendererState(i1.r0_2 period) {
        this.kind = 4;
        this.data = period;
        this.extra = com.google.common.collect.ImmutableList.of();
        this.target = com.google.common.collect.ImmutableMap.of();
    }

    public RendererState(z1.m_2 codec, MediaFormat mediaFormat, i1.q_2 format, Surface surface, MediaCrypto crypto, z1.j_2 options) {
        this.kind = 5;
        this.data = codec;
        this.extra = mediaFormat;
        this.target = format;
        this.alternate = surface;
        this.fallback = crypto;
        this.callback = options;
    }

    /**
     * Linear scan that stops at the first equal element. An empty array gives false, and a null
     * array throws NullPointerException in the for-each.
     */
    public static final boolean containsId(int[] ids, int id) {
        for (int v : ids) {
            if (v == id) return true;
        }
        return false;
    }

    /**
     * Builds four state/color pairs. The u2_2.b state gets colorButtonNormal, and the d and c
     * states both get f0.a_2.c(highlight, color). The last state gets color itself, so
     * createTintList(context, 0) ends in color 0.
     */
    public static final ColorStateList createTintList(Context context, int color) {
        int[] colors = new int[4];
        int highlight = l.u2_2.c(context, R.attr.colorControlHighlight);
        colors[0] = l.u2_2.b(context, R.attr.colorButtonNormal);
        int[][] states = new int[4][];
        states[0] = l.u2_2.b;
        states[1] = l.u2_2.d;
        int pressedColor = f0.a_2.c(highlight, color);
        states[2] = l.u2_2.c;
        int focusedColor = f0.a_2.c(highlight, color);
        states[3] = l.u2_2.f_3;
        colors[1] = pressedColor;
        colors[2] = focusedColor;
        colors[3] = color;
        return new ColorStateList(states, colors);
    }

    /**
     * The cast to q1.y_2 makes any other Player implementation throw ClassCastException. The
     * method returns the first queued track that isMatchingTrack accepts, tries current only when
     * queue is empty, and otherwise returns null.
     */
    public static final c2.d0_2 selectTrack(androidx.media3.common.Player player, com.google.common.collect.ImmutableList queue, c2.d0_2 current, i1.r0_2 period) {
        q1.y_2 exoPlayer = (q1.y_2) player;
        i1.t0_2 timeline = exoPlayer.r();
        exoPlayer.h0();
        boolean emptyTimeline = exoPlayer.i0().a.p();
        int index = 0;
        int periodIndex;
        if (emptyTimeline) {
            periodIndex = 0;
        } else {
            q1.v0_2 info = exoPlayer.i0();
            periodIndex = info.a.b(info.b.a);
        }
        Object uid;
        // An empty timeline leaves uid null. Because track.a.equals(null) is false under the
        // equals contract, no track can match and null is returned.
        if (timeline.p()) {
            uid = null;
        } else {
            uid = timeline.l(periodIndex);
        }
        // groupIndex is -1 when D() is true or the timeline is empty. Otherwise it is looked up in
        // the period at periodIndex from l1.v_2.N(p()) minus period.e. isMatchingTrack reads it
        // only when D() is false.
        int groupIndex = !exoPlayer.D() && !timeline.p()
                ? timeline.f(periodIndex, period, false).b(l1.v_2.N(exoPlayer.p()) - period.e)
                : -1;
        for (; index < queue.size(); index++) {
            c2.d0_2 candidate = (c2.d0_2) queue.get(index);
            if (isMatchingTrack(candidate, uid, exoPlayer.D(), exoPlayer.l(), exoPlayer.m(), groupIndex)) {
                return candidate;
            }
        }
        // A non-empty queue with no match returns null even if current would match.
        if (queue.isEmpty() && current != null
                && isMatchingTrack(current, uid, exoPlayer.D(), exoPlayer.l(), exoPlayer.m(), groupIndex)) {
            return current;
        }
        return null;
    }

    /**
     * Builds a three-layer drawable from the full and half star. Each star is rasterized onto an
     * ARGB_8888 square of the sizeRes dimension unless it is already a BitmapDrawable of exactly
     * that size.
     */
    public static LayerDrawable createStarLayers(l.n2_2 resources, Context context, int sizeRes) {
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        Drawable star = resources.c(context, R.drawable.abc_star_black_48dp);
        Drawable halfStar = resources.c(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable background;
        BitmapDrawable progress;
        if (star instanceof BitmapDrawable && star.getIntrinsicWidth() == size
                && star.getIntrinsicHeight() == size) {
            background = (BitmapDrawable) star;
            // progress needs its own BitmapDrawable because its tile mode changes below. Sharing
            // the background object would make the background tile too.
            progress = new BitmapDrawable(background.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            star.setBounds(0, 0, size, size);
            star.draw(canvas);
            background = new BitmapDrawable(bitmap);
            progress = new BitmapDrawable(bitmap);
        }
        // REPEAT on X tiles the star horizontally across whatever width the progress layer gets;
        // background and secondary keep their default tiling.
        progress.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable secondary;
        if (halfStar instanceof BitmapDrawable && halfStar.getIntrinsicWidth() == size
                && halfStar.getIntrinsicHeight() == size) {
            // The half star is reused without a copy because its tiling is never changed.
            secondary = (BitmapDrawable) halfStar;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            halfStar.setBounds(0, 0, size, size);
            halfStar.draw(canvas);
            secondary = new BitmapDrawable(bitmap);
        }
        LayerDrawable layers = new LayerDrawable(new Drawable[]{background, secondary, progress});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.secondaryProgress);
        layers.setId(2, android.R.id.progress);
        return layers;
    }

    /**
     * Requires track.a to be non-null. With isAd true, b must equal groupIndex and c must equal
     * indexInGroup; with isAd false, b must be -1 and e must equal nextGroupIndex. Example: equal
     * uid, isAd false, b = -1, e = 3 and nextGroupIndex = 3 give true, and the same track with b =
     * 0 gives false.
     */
    public static boolean isMatchingTrack(c2.d0_2 track, Object uid, boolean isAd, int groupIndex, int indexInGroup, int nextGroupIndex) {
        Object trackUid = track.a;
        int trackGroup = track.b;
        if (!trackUid.equals(uid)) {
            return false;
        }
        return isAd && trackGroup == groupIndex && track.c == indexInGroup
                || !isAd && trackGroup == -1 && track.e == nextGroupIndex;
    }

    /**
     * mutate() gives this drawable its own state, so the filter does not spill onto other
     * drawables loaded from the same resource. A null mode falls back to l.u_2.b.
     */
    public static void applyColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
        drawable.mutate().setColorFilter(l.u_2.c(color, mode == null ? l.u_2.b : mode));
    }

    @Override
    public final void k(coil.request.ErrorResult error) {
        switch (this.kind) {
            case 0: {
                // Only an HttpException marks the URL false in logoMissing; any error still hides
                // the image and shows the placeholder.
                if (error.getThrowable() instanceof HttpException) {
                    CineCatalog.logoMissing.put((String) data, Boolean.FALSE);
                }
                ((ImageView) target).setVisibility(View.GONE);
                ((TextView) fallback).setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                ImageView image = (ImageView) this.alternate;
                // Nothing happens unless loaded.b() yields TRUE. A null result throws
                // NullPointerException when unboxed.
                if ((Boolean) ((c8.g_2) data).b()) {
                    ((ImageView) target).setVisibility(View.GONE);
                    FocusHelper.resetHighlight(image);
                    ((ActionTask2) extra).b();
                }
                return;
            }
            default: {
                // Permanent errors record the URL in the detector's registry; the retry happens either way.
                if (GenericLogoDetector.isPermanentError(error.getThrowable())) {
                    GenericLogoDetector.registry.add(((LogoSource) extra).url);
                }
                // The retry runs whatever the error, with h7.i_2.l0(parts, 1) as the new list and
                // the same league and onFallback. onBitmap is not passed on.
                LogoLoader.load((ImageView) target, h7.i_2.l0((List) alternate, 1), (String) data, (t7.l_2) fallback);
                return;
            }
        }
    }

    @Override
    public final void s(coil.request.ImageRequest request, coil.request.SuccessResult result) {
        switch (this.kind) {
            case 0: {
                // Success stores TRUE under extra (nombre), while failure stores FALSE under data
                // (url).
                CineCatalog.logoMissing.put((String) extra, Boolean.TRUE);
                ((TextView) callback).setVisibility(View.GONE);
                ((ImageView) alternate).setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                // active.b() is read when the callback fires, so its value at that moment decides
                // whether poster can be shown.
                if ((Boolean) ((c8.g_2) fallback).b()) {
                    View poster = (View) callback;
                    // Identity comparison on the view tag; showVisibleSlot runs only while the tag
                    // is PlayerState2.CARGANDO.
                    if (poster.getTag(R.id.destacadoPosterFondo) == PlayerState2.CARGANDO) {
                        StreamHelpers.showVisibleSlot(poster);
                    }
                }
                return;
            }
            default: {
                t7.l_2 onSuccess = (t7.l_2) callback;
                if (onSuccess != null) {
                    Drawable drawable = result.getDrawable();
                    // A drawable that is not a BitmapDrawable reaches onBitmap as null, and a null
                    // onBitmap skips the call.
                    BitmapDrawable bmpDrawable = drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
                    Bitmap bitmap = bmpDrawable != null ? bmpDrawable.getBitmap() : null;
                    onSuccess.a(bitmap);
                }
                return;
            }
        }
    }

    /**
     * Explicit ids are checked first, then the kind-3 tables, and null is returned when nothing
     * matches. The table casts assume a kind-3 instance.
     */
    public ColorStateList getTintForResource(Context context, int itemId) {
        if (itemId == R.drawable.abc_edit_text_material) {
            return t8.d_2.x(context, R.color.abc_tint_edittext);
        }
        if (itemId == R.drawable.abc_switch_track_mtrl_alpha) {
            return t8.d_2.x(context, R.color.abc_tint_switch_track);
        }
        if (itemId == R.drawable.abc_switch_thumb_material) {
            // When colorSwitchThumbNormal is stateful, its color for state u2_2.b and its default
            // color fill the first and last entries. Otherwise both come from the attribute
            // through u2_2.b and u2_2.c, and colorControlActivated fills the middle entry either
            // way.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList thumbColors = l.u2_2.d(context, R.attr.colorSwitchThumbNormal);
            if (thumbColors != null && thumbColors.isStateful()) {
                states[0] = l.u2_2.b;
                colors[0] = thumbColors.getColorForState(states[0], 0);
                states[1] = l.u2_2.e;
                colors[1] = l.u2_2.c(context, R.attr.colorControlActivated);
                states[2] = l.u2_2.f_3;
                colors[2] = thumbColors.getDefaultColor();
            } else {
                states[0] = l.u2_2.b;
                colors[0] = l.u2_2.b(context, R.attr.colorSwitchThumbNormal);
                states[1] = l.u2_2.e;
                colors[1] = l.u2_2.c(context, R.attr.colorControlActivated);
                states[2] = l.u2_2.f_3;
                colors[2] = l.u2_2.c(context, R.attr.colorSwitchThumbNormal);
            }
            return new ColorStateList(states, colors);
        }
        if (itemId == R.drawable.abc_btn_default_mtrl_shape) {
            return createTintList(context, l.u2_2.c(context, R.attr.colorButtonNormal));
        }
        if (itemId == R.drawable.abc_btn_borderless_material) {
            return createTintList(context, 0);
        }
        if (itemId == R.drawable.abc_btn_colored_material) {
            return createTintList(context, l.u2_2.c(context, R.attr.colorAccent));
        }
        // Both spinner ids skip the table lookups and receive abc_tint_spinner at the end.
        if (itemId != R.drawable.abc_spinner_mtrl_am_alpha && itemId != R.drawable.abc_spinner_textfield_background_material) {
            if (RendererState.containsId((int[]) extra, itemId)) {
                return l.u2_2.d(context, R.attr.colorControlNormal);
            }
            if (RendererState.containsId((int[]) fallback, itemId)) {
                return t8.d_2.x(context, R.color.abc_tint_default);
            }
            if (RendererState.containsId((int[]) callback, itemId)) {
                return t8.d_2.x(context, R.color.abc_tint_btn_checkable);
            }
            if (itemId == R.drawable.abc_seekbar_thumb_material) {
                return t8.d_2.x(context, R.color.abc_tint_seek_thumb);
            }
            return null;
        }
        return t8.d_2.x(context, R.color.abc_tint_spinner);
    }

    /**
     * A track whose uid the new timeline knows (b returns other than -1) is mapped to that
     * timeline. Otherwise it keeps the timeline stored for it in the current target map, or is
     * dropped if there is none. A null track is ignored.
     */
    public void addTrackIfPresent(com.google.common.collect.ImmutableMap.Builder builder, c2.d0_2 track, i1.t0_2 timeline) {
        if (track != null) {
            if (timeline.b(track.a) != -1) {
                builder.put(track, timeline);
                return;
            }
            i1.t0_2 knownTimeline = (i1.t0_2) ((com.google.common.collect.ImmutableMap) target).get(track);
            if (knownTimeline != null) {
                builder.put(track, knownTimeline);
            }
        }
    }

    /**
     * target is rebuilt from extra's queue, or from fallback, callback and alternate when the
     * queue is empty. The contains and t8.l_2.s checks keep a track from being put twice, which
     * buildOrThrow would reject with IllegalArgumentException.
     */
    public void buildTracks(i1.t0_2 timeline) {
        com.google.common.collect.ImmutableMap.Builder builder = com.google.common.collect.ImmutableMap.builderWithExpectedSize(4);
        if (!((com.google.common.collect.ImmutableList) extra).isEmpty()) {
            com.google.common.collect.ImmutableList queue = (com.google.common.collect.ImmutableList) extra;
            for (int index = 0; index < queue.size(); index++) {
                addTrackIfPresent(builder, (c2.d0_2) queue.get(index), timeline);
            }
            if (!queue.contains((c2.d0_2) alternate)) {
                addTrackIfPresent(builder, (c2.d0_2) alternate, timeline);
            }
        } else {
            addTrackIfPresent(builder, (c2.d0_2) fallback, timeline);
            if (!t8.l_2.s((c2.d0_2) callback, (c2.d0_2) fallback)) {
                addTrackIfPresent(builder, (c2.d0_2) callback, timeline);
            }
            if (!t8.l_2.s((c2.d0_2) alternate, (c2.d0_2) fallback)
                    && !t8.l_2.s((c2.d0_2) alternate, (c2.d0_2) callback)) {
                addTrackIfPresent(builder, (c2.d0_2) alternate, timeline);
            }
        }
        // This is assigned last, so addTrackIfPresent reads the previous map throughout the
        // rebuild.
        target = builder.buildOrThrow();
    }
}
