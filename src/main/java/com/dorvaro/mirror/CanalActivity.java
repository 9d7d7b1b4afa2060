/*
 * Shows one channel in an embedded player above a filterable channel list, with picture-in-picture
 * and a landscape fullscreen mode. onCreate builds the views, adds custom live controls to the
 * player's controller and hands the requested id and name to MirrorLoadCoroutine. showChannel sets
 * currentChannel, refreshes the header and list, then calls playChannel, which keeps only
 * supported options and either plays them through a lazily created StreamController or opens
 * PlayerActivity. The options list, selectedOption and the controller's fallbackIndex together
 * pick the highlighted tab and the own-signal badge. Lifecycle callbacks release the controller on
 * stop, on destroy or when a floating window is closed, and AppUpdater.activityRef lets a new
 * instance finish one still floating.
 */
package com.dorvaro.mirror;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Rational;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.Lifecycle;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.AdManager;
import app.ui2.AlphaSyncListener;
import app.ui2.ApertureQueue;
import app.ui2.AppUpdater;
import app.ui2.CanalClickListener;
import app.ui2.CanalRunnable;
import app.ui2.Channel2;
import app.ui2.ChannelCallbacks;
import app.ui2.ChannelListAdapter;
import app.ui2.ChannelLongClickListener;
import app.ui2.ChannelOption;
import app.ui2.ClickActionListener;
import app.ui2.CountryCodes;
import app.ui2.DeferredTask;
import app.ui2.FilterMode;
import app.ui2.FocusHelper;
import app.ui2.HideViewsOnLayout;
import app.ui2.ItemClickListener;
import app.ui2.LayoutChangeAction;
import app.ui2.LiveCapsuleController;
import app.ui2.LogoRepository;
import app.ui2.MirrorLoadCoroutine;
import app.ui2.OrientationWatcher;
import app.ui2.OwnSignalBadge;
import app.ui2.PlaybackStore;
import app.ui2.PlayerProvider;
import app.ui2.PlayerViewClickListener;
import app.ui2.RoundedBorderDrawable;
import app.ui2.ScrollOnLayoutListener;
import app.ui2.StreamController;
import app.ui2.StreamResolveCoroutine;
import app.ui2.Strings;
import app.ui2.VideoLayoutListener;
import app.ui2.ViewTask2;

import app.ui.DelayedActionRunnable;

import c1.y_2;

import c8.g_2;
import c8.k_2;
import c8.t_2;

import com.dorvaro.mirror.tele.R;

import d8.b0_2;

import g.j_2;

import app.player.ui.PlayerUiUtils;

import h7.q_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import app.views.a2_2;
import app.views.b2_2;
import n0.f0_2;
import app.views.z1_2;



public final class CanalActivity extends j_2 {
    public static final int DEFAULT_INDEX;
    public static final int INIT_MARKER = 0;
    public PlayerView playerView;
    public View loadingView;
    public RecyclerView channelList;
    public View headerView;
    /**
     * Created by the first playChannel that finds a supported option, then reused for later
     * channels. onStop, onDestroy and a floating window closed in the background release it; only
     * onDestroy also clears the field.
     */
    public StreamController playerController;
    /**
     * onResume reloads the channels only when more than 60000 ms of elapsedRealtime have passed
     * since this value.
     */
    public long lastResumeTime;
    /**
     * Set by refreshChannels just before it starts a resolve. While it is true, further calls skip
     * the resolve and only run their callback.
     */
    public boolean channelsLoaded;
    public Channel2 currentChannel;
    /**
     * Index into the filtered option list built by playChannel. 0 is the default, and any
     * requested index outside 1..size-1 is reset to it.
     */
    public int selectedOption;
    /**
     * Set when showTitleBriefly could not show the title because the player controls were fully
     * visible. It is cleared when the title is shown or fullscreen ends.
     */
    public boolean pendingTitleHide;
    /**
     * True only while applyFullscreen pushes the state into the player's fullscreen button; the
     * finally block resets it even if that call throws.
     */
    public boolean updatingFullscreenButton;
    public LiveCapsuleController liveControls;
    public View liveControlsView;
    public OrientationWatcher orientationListener;
    /**
     * True from the moment playChannel starts PlayerActivity until the next onResume. While it is
     * set, canAutoEnterPip returns false, so leaving for the player does not turn on automatic
     * picture-in-picture.
     */
    public boolean openingPlayer;
    /**
     * Turns true in onStop when a started stream was released outside PiP, and stays true
     * afterwards because onStop only ORs into it. onRestart reads it to schedule a new attempt.
     */
    public boolean stoppedInCanal;
    public List<Channel2> channels;
    public FilterMode filterMode;
    /**
     * An empty string means no country is chosen. filteredChannels then returns q_2.n for the
     * country filter, and renderChannels shows the prompt to pick one.
     */
    public String country;
    /**
     * The country setFilterMode tries first when the country filter opens with none chosen. It is
     * used only if some channel matches it.
     */
    public String preferredCountry;
    /**
     * Declared as Object and cast to List at every use. After playChannel it holds only the
     * ChannelOption entries whose kind is in StreamController.SUPPORTED_SOURCES.
     */
    public Object options;
    /**
     * All four handlers use the main looper, so their runnables run on the UI thread alongside the
     * view code they touch. This one carries the delayed title hide and is emptied with
     * removeCallbacksAndMessages(null).
     */
    public final Handler hideTitleHandler;
    public final Handler resumeHandler;
    /**
     * Posted 180000 ms after every onResume and removed in onPause, so it fires only after three
     * uninterrupted minutes in the foreground.
     */
    public final DelayedActionRunnable resumeRunnable;
    /**
     * Delay before restartRunnable runs after onRestart.
     */
    public final long restartDelayMs;
    public final Handler restartHandler;
    public final CanalRunnable restartRunnable;

    static {
        DEFAULT_INDEX = 0;
    }

    public CanalActivity() {
        this.channels = q_2.n;
        this.filterMode = FilterMode.TODOS;
        this.country = "";
        this.preferredCountry = "";
        this.options = q_2.n;
        this.hideTitleHandler = new Handler(Looper.getMainLooper());
        this.resumeHandler = new Handler(Looper.getMainLooper());
        this.resumeRunnable = new DelayedActionRunnable(4, this);
        this.restartDelayMs = 1000L;
        this.restartHandler = new Handler(Looper.getMainLooper());
        this.restartRunnable = new CanalRunnable(this, 2);
    }

    /**
     * Loads a channel's logo into the view and reports whether only the generic placeholder is
     * left. getLogoType yields a drawable resource or 0. With a logo address, that resource is
     * passed to the request's e call. Without an address it becomes the image itself, or
     * ic_logo_play when it is 0. Example: no address and type 0 give ic_logo_play and a true
     * result.
     */
    public static boolean loadLogo(ImageView imageView, Channel2 channel2) {
        int fallback = LogoRepository.getLogoType(channel2);
        String logoUrl = LogoRepository.resolveLogoUrl(channel2);
        if (logoUrl != null) {
            h4.j_2 imageLoader = h4.a_2.a(imageView.getContext());
            r4.i_2 imageRequest = new r4.i_2(imageView.getContext());
            imageRequest.c = logoUrl;
            imageRequest.g(imageView);
            if (fallback != 0) {
                imageRequest.e(fallback);
            }
            imageLoader.b(imageRequest.b());
        } else {
            Integer drawableRes = fallback != 0 ? fallback : R.drawable.ic_logo_play;
            h4.j_2 imageLoader = h4.a_2.a(imageView.getContext());
            r4.i_2 imageRequest = new r4.i_2(imageView.getContext());
            imageRequest.c = drawableRes;
            a1.b_2.A(imageRequest, imageView, imageLoader);
        }
        // True when neither a logo address nor a logo of its own exist: the placeholder shows.
        return logoUrl == null && fallback == 0;
    }

    /**
     * Bit 1 of flags clears the full argument and bit 2 drops the callback. onResume passes 3,
     * which asks for a non-full resolve with no callback, while 0 keeps both. When the resolve is
     * skipped, because channelsLoaded is already set or no channels exist yet, a kept callback
     * runs at once instead.
     */
    public static void refreshChannels(CanalActivity activity, g_2 loadCallback, int flags) {
        boolean full = (flags & 1) == 0;
        g_2 onDone;
        if ((flags & 2) != 0) {
            onDone = null;
        } else {
            onDone = loadCallback;
        }
        if (!activity.channelsLoaded && !activity.channels.isEmpty()) {
            // The flag is raised before the work is handed to b0_2.q, so a second call arriving
            // before the resolve finishes does not start another one.
            activity.channelsLoaded = true;
            b0_2.q(j0_2.e(activity), null, new StreamResolveCoroutine(activity, onDone, full, null, 2), 3);
            return;
        }
        if (onDone != null) {
            onDone.b();
        }
    }

    /**
     * Re-lays the back button using the controller's current full visibility, so it can be called
     * after loading or orientation changes without a visibility event.
     */
    public static void updateBackButton(CanalActivity activity) {
        activity.layoutBackButton(activity.playerView.isControllerFullyVisible());
    }

    /**
     * Restyles the existing tabs without rebuilding them, so it can follow the controller's
     * fallback steps. A null row is looked up in the header, and the method gives up if the header
     * has none.
     */
    public final void updateOptionTabs(LinearLayout linearLayout) {
        HorizontalScrollView horizontalScrollView = null;
        if (linearLayout == null) {
            linearLayout = (LinearLayout) this.headerView.findViewById(R.id.opcionesFila);
            if (linearLayout == null) {
                return;
            }
        }
        // The highlight follows the option actually playing, which may differ from the one tapped
        // once the controller has stepped ahead.
        int selected = currentOptionIndex();
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = linearLayout.getChildAt(i);
            TextView textView = childAt instanceof TextView ? (TextView) childAt : null;
            if (textView != null) {
                boolean active = i == selected;
                textView.setBackgroundResource(active ? R.drawable.tab_filtro_on : R.drawable.tab_filtro_off);
                textView.setTextColor(d0.b_2.a(this, active ? R.color.boton_texto : R.color.muted));
                // The tab's badge is refreshed only when p0 yields an option for this index.
                ChannelOption channelOption = (ChannelOption) h7.i_2.p0(i, (List) this.options);
                if (channelOption != null) {
                    OwnSignalBadge.applyOwnSignalIcon(textView, channelOption, null);
                }
            }
        }
        TextView ownSignal = (TextView) this.headerView.findViewById(R.id.senalPropia);
        ChannelOption selectedOption = (ChannelOption) h7.i_2.p0(selected, (List) this.options);
        OwnSignalBadge.setOwnSignalVisible(ownSignal, selectedOption != null && OwnSignalBadge.isOwnSignal(selectedOption, null));
        updateLiveTitle();
        View selectedChild = linearLayout.getChildAt(selected);
        // The row's tag remembers the tab last scrolled to, so repeated calls with the same
        // selection do not scroll again.
        if (selectedChild != null && linearLayout.getTag() != selectedChild) {
            linearLayout.setTag(selectedChild);
            ViewParent parent = linearLayout.getParent();
            if (parent instanceof HorizontalScrollView) {
                horizontalScrollView = (HorizontalScrollView) parent;
            }
            if (horizontalScrollView != null) {
                // A tab that is already laid out has its position, so the scroll is posted.
                // Otherwise the scroll waits for the tab's next layout change.
                if (selectedChild.isLaidOut() && !selectedChild.isLayoutRequested()) {
                    horizontalScrollView.post(new DeferredTask(selectedChild, horizontalScrollView, linearLayout));
                    return;
                }
                selectedChild.addOnLayoutChangeListener(new ScrollOnLayoutListener(selectedChild, horizontalScrollView, linearLayout));
            }
        }
    }

    // Option playing now: the chosen one plus the controller's fallback steps.
    public final int currentOptionIndex() {
        int base = this.selectedOption;
        StreamController streamController = this.playerController;
        int fallback = streamController != null ? streamController.fallbackIndex : 0;
        // Example: selectedOption 1, fallbackIndex 2 and three options give (1 + 2) % 3 = 0, the
        // first tab. With no options the method returns 0 before the modulo, which avoids a
        // division by zero.
        int size = ((List) this.options).size();
        if (size <= 0) {
            return 0;
        }
        return (base + fallback) % size;
    }

    /**
     * Pushes the filtered list into the adapter and rebuilds the header for the current channel
     * and filter. With scroll true the list jumps to the current channel's row. The search passes
     * over channels whose id the k_2.F0 test accepts and leaves i at -1 when no row matches, in
     * which case nothing scrolls.
     */
    public final void renderChannels(boolean scroll) {
        List list = filteredChannels();
        ChannelListAdapter channelListAdapter = (ChannelListAdapter) this.channelList.getAdapter();
        channelListAdapter.channels = list;
        channelListAdapter.refresh();
        if (scroll) {
            Iterator it = list.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                }
                Channel2 channel2 = (Channel2) it.next();
                if (!k_2.F0(channel2.id)) {
                    Channel2 current = this.currentChannel;
                    if (channel2.id.equals(current != null ? current.id : null)) {
                        break;
                    }
                }
                i++;
            }
            if (i >= 0) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.channelList.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(i, 0);
            }
        }
        View view = this.headerView;
        Channel2 channel = this.currentChannel;
        TextView textView = (TextView) view.findViewById(R.id.nombreCanal);
        String name = channel != null ? channel.name : null;
        textView.setText(name == null ? "" : name);
        if (channel != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.logoCanal);
            // The 23 dp logo background depends on whether loadLogo left only the placeholder.
            applyLogoBackground(imageView, channel, 23.0F, loadLogo(imageView, channel));
        }
        ImageView imageView2 = (ImageView) view.findViewById(R.id.estrella);
        imageView2.setImageResource(channel != null && PlaybackStore.isFavorite(this, channel.id)
                ? R.drawable.ic_star : R.drawable.ic_star_outline);
        // Listeners are set again on every render. setOnClickListener replaces the previous
        // listener, so they do not pile up.
        imageView2.setOnClickListener(new CanalClickListener(this, 1));
        buildOptionTabs(view);
        TextView textView2 = (TextView) view.findViewById(R.id.pastillaPais);
        FilterMode filterMode2 = FilterMode.PAIS;
        textView2.setSelected(this.filterMode == filterMode2);
        view.findViewById(R.id.pastillaFavoritos).setSelected(this.filterMode == FilterMode.FAVORITOS);
        view.findViewById(R.id.pastillaTodos).setSelected(this.filterMode == FilterMode.TODOS);
        textView2.setOnClickListener(new CanalClickListener(this, 2));
        view.findViewById(R.id.pastillaFavoritos).setOnClickListener(new CanalClickListener(this, 3));
        view.findViewById(R.id.pastillaTodos).setOnClickListener(new CanalClickListener(this, 4));
        View countriesBox = view.findViewById(R.id.paisesCaja);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.paises);
        countriesBox.setVisibility(this.filterMode == filterMode2 ? View.VISIBLE : View.GONE);
        // The chip row is rebuilt only for the country filter. It holds one chip with the chosen
        // country's name or, when none is set, the prompt text, and it shows as selected only when
        // a country is set.
        if (this.filterMode == filterMode2) {
            linearLayout.removeAllViews();
            TextView textView3 = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.item_chip_pais, linearLayout, false);
            String countryName = CountryCodes.displayName(this.country);
            if (k_2.F0(countryName)) {
                countryName = Strings.get("canal.elige_pais", "Elige un pa\u00eds");
            }
            textView3.setText(countryName);
            textView3.setSelected(!k_2.F0(this.country));
            Drawable drawable = d0.a_2.b(this, R.drawable.ic_chevron_abajo);
            Drawable drawableMutate;
            // The chevron is mutated before tinting so the tint, taken from the chip's current
            // text color, does not change other users of the same drawable.
            if (drawable != null && (drawableMutate = drawable.mutate()) != null) {
                g0.a_2.g(drawableMutate, textView3.getCurrentTextColor());
            } else {
                drawableMutate = null;
            }
            textView3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableMutate, null);
            // 4 dp of padding converted to pixels: 8 px at density 2.0.
            textView3.setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
            textView3.setOnClickListener(new CanalClickListener(this, 5));
            linearLayout.addView(textView3);
        }
        TextView textView4 = (TextView) view.findViewById(R.id.vacio);
        // The empty message shows only when the current filter yields no channels; the switch
        // below picks its text for each filter mode.
        textView4.setVisibility(!filteredChannels().isEmpty() ? View.GONE : View.VISIBLE);
        String message;
        switch (this.filterMode) {
            case PAIS:
                if (k_2.F0(this.country)) {
                    message = Strings.get("canal.vacio_sin_pais", "Elige un pa\u00eds arriba.");
                } else {
                    // The {pais} placeholder is filled with the country's display name.
                    message = Strings.format("canal.vacio_pais", "Todav\u00eda no tenemos canales de {pais}.",
                            new g7.d_2[]{new g7.d_2("pais", CountryCodes.displayName(this.country))});
                }
                break;
            case FAVORITOS:
                message = Strings.get("canal.vacio_favoritos",
                        "Todav\u00eda no tienes canales favoritos. Toca la estrella de un canal para guardarlo aqu\u00ed.");
                break;
            case TODOS:
                message = Strings.get("canal.vacio_todos", "No hay canales.");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        textView4.setText(message);
    }

    /**
     * Rebuilds the option tabs from options, one TextView per option with labels counted from 1,
     * then lets updateOptionTabs mark the current one. With no options, the whole box and the
     * own-signal badge are hidden and the method returns before any styling.
     */
    public final void buildOptionTabs(View view) {
        View optionsBox = view.findViewById(R.id.opcionesCaja);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.opcionesFila);
        linearLayout.removeAllViews();
        if (((List) this.options).isEmpty()) {
            optionsBox.setVisibility(View.GONE);
            OwnSignalBadge.setOwnSignalVisible((TextView) view.findViewById(R.id.senalPropia), false);
            return;
        }
        optionsBox.setVisibility(View.VISIBLE);
        Channel2 channel2 = this.currentChannel;
        int size = ((List) this.options).size();
        for (int i = 0; i < size; i++) {
            float density = getResources().getDisplayMetrics().density;
            TextView textView = new TextView(this);
            textView.setText(Strings.format("canal.opcion", "Opci\u00f3n {n}",
                    new g7.d_2[]{new g7.d_2("n", Integer.valueOf(i + 1))}));
            textView.setTextSize(12.0F);
            int horizontal = (int) (12 * density);
            int vertical = (int) (5 * density);
            textView.setPadding(horizontal, vertical, horizontal, vertical);
            // -2 is WRAP_CONTENT for both sides. Padding and margin are given in dp and converted
            // through the display density.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMarginEnd((int) (8 * density));
            textView.setLayoutParams(params);
            textView.setBackgroundResource(R.drawable.tab_filtro_off);
            textView.setForeground(d0.a_2.b(this, R.drawable.foco_anillo_pastilla));
            textView.setTextColor(d0.b_2.a(this, R.color.muted));
            OwnSignalBadge.applyOwnSignalIcon(textView, (ChannelOption) ((List) this.options).get(i), null);
            // Each tab captures its index and the channel that was current at build time, so a tap
            // refers to the channel the tabs were built for.
            textView.setOnClickListener(new ItemClickListener(this, i, channel2, 0));
            textView.setOnLongClickListener(new ChannelLongClickListener(this, i));
            linearLayout.addView(textView);
        }
        updateOptionTabs(linearLayout);
    }

    /**
     * The list scrolls to the channel only on the first call, when no channel was current yet, so
     * later switches keep the user's scroll position. Both loading-screen logos are loaded, and
     * playback always starts from option 0.
     */
    public final void showChannel(Channel2 channel2) {
        boolean first = this.currentChannel == null;
        this.currentChannel = channel2;
        ((TextView) findViewById(R.id.rotuloNombre)).setText(channel2.name);
        updateLiveTitle();
        loadLogo((ImageView) findViewById(R.id.logoCargando), channel2);
        ImageView fillView = (ImageView) findViewById(R.id.logoCargandoRelleno);
        loadLogo(fillView, channel2);
        FocusHelper.setup(fillView);
        renderChannels(first);
        playChannel(channel2, 0);
    }

    /**
     * Automatic picture-in-picture needs the resource flag, the platform feature, a playing
     * controller and no PlayerActivity launch in progress. It is false until the first controller
     * exists.
     */
    public final boolean canAutoEnterPip() {
        if (!this.openingPlayer && getResources().getBoolean(R.bool.ventanita_flotante)
                && getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
            StreamController streamController = this.playerController;
            if (streamController != null && streamController.playing) {
                return true;
            }
        }
        return false;
    }

    public final void playChannel(Channel2 channel2, int option) {
        ArrayList allOptions = ApertureQueue.optionsFor(channel2);
        String name = channel2.name;
        String id = channel2.id;
        ArrayList supported = new ArrayList<>();
        int size = allOptions.size();
        for (int i = 0; i < size; i++) {
            Object obj = allOptions.get(i);
            // Only sources in SUPPORTED_SOURCES become tabs, so every option index elsewhere in
            // this class refers to this filtered list, not to allOptions. The set holds the ways
            // of playing (the option's kind), as SuspendTask checks it for the featured box.
            if (StreamController.SUPPORTED_SOURCES.contains(((ChannelOption) obj).kind)) {
                supported.add(obj);
            }
        }
        this.options = supported;
        // Example: option 2 with three supported options stays 2, while option 0, a negative value
        // or 3 falls back to 0.
        this.selectedOption = 1 > option || option >= supported.size() ? 0 : option;
        buildOptionTabs(this.headerView);
        // This loop only checks whether any supported option exists. It returns at the first
        // match, so the code after it runs only when supported is empty.
        for (int i = 0; i < size; i++) {
            Object obj = allOptions.get(i);
            if (StreamController.SUPPORTED_SOURCES.contains(((ChannelOption) obj).kind)) {
                ((TextView) findViewById(R.id.estadoCarga)).setText(Strings.get("canal.buscando", "Buscando el canal\u2026"));
                this.loadingView.setVisibility(View.VISIBLE);
                updateBackButton(this);
                StreamController streamController = this.playerController;
                if (streamController == null) {
                    // Created once and kept; later channels reuse it and only call prepare again.
                    streamController = this.playerController = new StreamController(this, this.playerView,
                            PlaybackStore.getClientId(this), j0_2.e(this), new t_2(2, this));
                }
                streamController.prepare(false);
                int selected = this.selectedOption;
                if (selected > 0) {
                    // A chosen option above 0 plays from that index of the filtered options,
                    // tagged "canal-opcion". Option 0 gives the controller the filtered list
                    // from its start, so fallback steps match the tabs.
                    streamController.play(name, "canal-opcion", "", PlayerUiUtils.windowAndJoin(selected, (List) this.options));
                    return;
                }
                streamController.play(name, "canal-pantalla", "", supported);
                return;
            }
        }
        // With no supported option, the channel is handed to PlayerActivity through extras. The
        // logo extra is added only when present, and tarjetaCanal falls back to the name when
        // k_2.F0 accepts the id.
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        String logo = channel2.logo;
        if (logo != null) {
            intent.putExtra("logo", logo);
        }
        intent.putExtra("url", channel2.url);
        intent.putExtra("mode", channel2.mode);
        intent.putExtra("cocina", channel2.category);
        intent.putExtra("receta", channel2.recipe);
        intent.putExtra("tarjetaCanal", !k_2.F0(id) ? id : name);
        // openingPlayer is set and the PiP params are refreshed before startActivity, so leaving
        // this screen for the player does not auto-enter picture-in-picture.
        this.openingPlayer = true;
        updatePipParams();
        startActivity(intent);
    }

    /**
     * Fills the title inside the live controls. Orientation value 2 is landscape, and the title
     * and the own-signal badge show only there. The method does nothing until onCreate has added
     * the live controls.
     */
    public final void updateLiveTitle() {
        View view = this.liveControlsView;
        if (view == null) {
            return;
        }
        boolean landscape = getResources().getConfiguration().orientation == 2;
        TextView textView = (TextView) view.findViewById(R.id.canalTitulo);
        Channel2 channel2 = this.currentChannel;
        String name = channel2 != null ? channel2.name : null;
        textView.setText(name == null ? "" : name);
        CharSequence text;
        textView.setVisibility(landscape && (text = textView.getText()) != null && !k_2.F0(text) ? View.VISIBLE : View.GONE);
        ChannelOption channelOption = (ChannelOption) h7.i_2.p0(currentOptionIndex(), (List) this.options);
        boolean own = channelOption != null && OwnSignalBadge.isOwnSignal(channelOption, null);
        OwnSignalBadge.setOwnSignalVisible((TextView) view.findViewById(R.id.canalPropia), landscape && own);
    }

    /**
     * From API 31, auto-enter is set through these params instead of through onUserLeaveHint. The
     * params are rebuilt on each call because canAutoEnterPip depends on playback and
     * openingPlayer. Any exception from the platform is only logged.
     */
    public final void updatePipParams() {
        if (Build.VERSION.SDK_INT < 31) {
            return;
        }
        try {
            setPictureInPictureParams(new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9))
                    .setAutoEnterEnabled(canAutoEnterPip()).build());
        } catch (Exception e) {
            Log.d("MisStreams", "CANAL PiP autoEnter: " + e.getMessage());
        }
    }

    /**
     * Changing the filter always re-renders and scrolls to the current channel. A country is
     * picked only when switching to the country filter with none set, so an existing choice is
     * kept.
     */
    public final void setFilterMode(FilterMode mode) {
        this.filterMode = mode;
        if (mode == FilterMode.PAIS && k_2.F0(this.country)) {
            // Keep the preferred country only if some channel belongs to it.
            String chosen = this.preferredCountry;
            boolean matches = false;
            for (Object channel : this.channels) {
                if (CountryCodes.matches((Channel2) channel, chosen)) {
                    matches = true;
                    break;
                }
            }
            if (!matches) {
                chosen = null;
            }
            if (chosen == null) {
                // Otherwise pick the first country with the most channels.
                Iterable counts = CountryCodes.countByCountry(this.channels);
                g7.d_2 best = null;
                int bestCount = 0;
                for (Object entry : counts) {
                    g7.d_2 pair = (g7.d_2) entry;
                    int count = ((Number) pair.o).intValue();
                    // The strict comparison keeps the earlier entry on ties, so counts AR 3, MX 5,
                    // ES 5 choose MX. Entries with count 0 are never chosen; if none is left, the
                    // country becomes an empty string.
                    if (count > 0 && (best == null || bestCount < count)) {
                        best = pair;
                        bestCount = count;
                    }
                }
                String code = best != null ? (String) best.n : null;
                chosen = code == null ? "" : code;
            }
            this.country = chosen;
        }
        renderChannels(true);
    }

    /**
     * Positions the custom live controls to match the video's insets. It returns early until both
     * the player controller and the live bar have been measured, so calls before the first layout
     * change nothing.
     */
    public final void layoutControls() {
        View controls = this.liveControlsView;
        if (controls == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginParams = null;
        View viewFindViewById = this.playerView.findViewById(R.id.exo_controller);
        if (viewFindViewById == null) {
            return;
        }
        View viewFindViewById2 = controls.findViewById(R.id.canalVivoBarra);
        View viewFindViewById3 = controls.findViewById(R.id.canalAbajo);
        if (viewFindViewById.getHeight() == 0 || viewFindViewById2.getHeight() == 0) {
            return;
        }
        float f = getResources().getDisplayMetrics().density;
        boolean z = getResources().getConfiguration().orientation == 2;
        // Landscape aligns with the horizontal inset of the video box; portrait uses a fixed 12
        // dp.
        int iI = z ? ApertureQueue.horizontalInset(findViewById(R.id.cajaVideo)) : (int) (12 * f);
        int i = (int) (12 * f);
        View viewFindViewById4 = controls.findViewById(R.id.canalBotones);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) viewFindViewById4.getLayoutParams();
        int i2 = iI - (int) (9 * f);
        int i3 = (int) ((z ? 20 : 10) * f);
        // setLayoutParams requests a new layout, so each block writes only when a margin actually
        // changed. This keeps a layout pass that calls this method from requesting another when
        // nothing moved.
        if (layoutParams2.rightMargin != i2 || layoutParams2.topMargin != i3) {
            layoutParams2.rightMargin = i2;
            layoutParams2.topMargin = i3;
            viewFindViewById4.setLayoutParams(layoutParams2);
        }
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) viewFindViewById2.getLayoutParams();
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) viewFindViewById3.getLayoutParams();
        int i6 = (int) (6 * f);
        // The lower row sits above the bar at bar height + 12 dp + 4 dp. At density 2.0 with a 40
        // px bar that is 40 + 24 + 8 = 72 px.
        int i4 = viewFindViewById2.getHeight() + i + (int) (4 * f);
        if (layoutParams4.bottomMargin != i || layoutParams4.leftMargin != iI - i6) {
            layoutParams4.bottomMargin = i;
            layoutParams4.rightMargin = layoutParams4.leftMargin = iI - i6;
            viewFindViewById2.setLayoutParams(layoutParams4);
        }
        if (layoutParams6.bottomMargin != i4 || layoutParams6.rightMargin != iI || layoutParams6.leftMargin != iI) {
            layoutParams6.bottomMargin = i4;
            layoutParams6.leftMargin = iI;
            layoutParams6.rightMargin = iI;
            viewFindViewById3.setLayoutParams(layoutParams6);
        }
        View viewFindViewById5 = controls.findViewById(R.id.vivoAdelante);
        if (viewFindViewById5 == null) {
            return;
        }
        // The forward button is pushed further in from the start in landscape (118 dp) than in
        // portrait (32 dp). Its params change only when they are margin params.
        int marginStart = (int) ((z ? 118 : 32) * viewFindViewById5.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams layoutParams7 = viewFindViewById5.getLayoutParams();
        if (layoutParams7 instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) layoutParams7;
        }
        if (marginParams != null && marginParams.getMarginStart() != marginStart) {
            marginParams.setMarginStart(marginStart);
            viewFindViewById5.setLayoutParams(marginParams);
        }
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The base context is replaced by the one applyDisplayScale returns before any resources
        // are read, so every later size lookup uses that scale.
        super.attachBaseContext(tele.util.TeleUtils.applyDisplayScale(context));
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Orientation 2 is landscape, which switches fullscreen on; any other value switches it
        // off.
        applyFullscreen(configuration.orientation == 2);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // activityRef points at an activity that entered picture-in-picture. Opening this screen
        // clears the reference and finishes that activity if it is a different one still running,
        // so a floating window does not stay beside the new screen.
        Reference reference = AppUpdater.activityRef;
        Activity activity = reference != null ? (Activity) reference.get() : null;
        AppUpdater.activityRef = null;
        if (activity != null && activity != this && !activity.isFinishing()) {
            Log.d("MisStreams", "VENTANITA se abre otro v\u00eddeo: cierro la que flotaba ("
                    + activity.getClass().getSimpleName() + ")");
            activity.finish();
        }
        CountryCodes.setCountries(PlaybackStore.getCountries(this));
        setContentView(R.layout.activity_canal);
        this.playerView = (PlayerView) findViewById(R.id.video);
        this.loadingView = findViewById(R.id.cargando);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lista);
        this.channelList = recyclerView;
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.channelList.setAdapter(new ChannelListAdapter(this));
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.cabeceraFija);
        View viewInflate = LayoutInflater.from(this).inflate(R.layout.item_canal_cabecera, viewGroup, false);
        this.headerView = viewInflate;
        viewGroup.addView(viewInflate);
        PlayerUiUtils.disableHorizontalScrollFocus(this.headerView);
        AdManager.attach((LinearLayout) findViewById(R.id.raiz), "canal", 1, 12, 8);
        k().a(this, new y_2(2, this, false));
        this.playerView.setFullscreenButtonClickListener(new ChannelCallbacks(this));
        this.playerView.setControllerVisibilityListener(new ChannelCallbacks(this));
        // The custom live controls are added only when the player layout has exo_controller.
        // Without it, liveControlsView stays null and the methods that use it return early.
        ViewGroup controllerView = (ViewGroup) this.playerView.findViewById(R.id.exo_controller);
        if (controllerView != null) {
            View controls = LayoutInflater.from(this).inflate(R.layout.controles_vivo_canal, controllerView, false);
            controllerView.addView(controls);
            this.liveControlsView = controls;
            View forwardButton = controls.findViewById(R.id.vivoAdelante);
            View backButton = controls.findViewById(R.id.vivoAtras);
            View[] seekButtons = {backButton, forwardButton};
            PlayerProvider playerProvider = new PlayerProvider(this, 0);
            BarraVivo liveBar = (BarraVivo) controls.findViewById(R.id.canalVivoBarra);
            TextView liveLabel = (TextView) controls.findViewById(R.id.canalVivo);
            List buttons = h7.j_2.Z(seekButtons);
            LiveCapsuleController liveCapsuleController = new LiveCapsuleController(playerProvider, liveBar, liveLabel,
                    7.0F, buttons, forwardButton, controllerView, 64);
            // The provider given to the constructor is replaced right away by one built with 1 as
            // its second argument.
            liveCapsuleController.playerProvider = new PlayerProvider(this, 1);
            backButton.setOnClickListener(new PlayerViewClickListener(liveCapsuleController, this, 0));
            forwardButton.setOnClickListener(new PlayerViewClickListener(liveCapsuleController, this, 1));
            View pipButton = controls.findViewById(R.id.canalVentanita);
            pipButton.setVisibility(getResources().getBoolean(R.bool.ventanita_flotante)
                    && getPackageManager().hasSystemFeature("android.software.picture_in_picture") ? View.VISIBLE : View.GONE);
            pipButton.setOnClickListener(new ClickActionListener(this, 2, pipButton));
            controls.findViewById(R.id.canalCompleta).setOnClickListener(new CanalClickListener(this, 0));
            ((BarraVivo) controls.findViewById(R.id.canalVivoBarra))
                    .setBola(getResources().getDisplayMetrics().density * 12.0F);
            this.liveControls = liveCapsuleController;
            View controlsBackground = controllerView.findViewById(R.id.exo_controls_background);
            // The controller background and the live controls go to AlphaSyncListener before each
            // draw. The ids of the stock center controls, progress bar, time and bottom bars go to
            // HideViewsOnLayout, which runs on every global layout of the controller.
            controllerView.getViewTreeObserver().addOnPreDrawListener(new AlphaSyncListener(controlsBackground, controls, 0));
            int[] hiddenIds = {R.id.exo_center_controls, R.id.exo_progress, R.id.exo_time, R.id.exo_bottom_bar,
                    R.id.exo_minimal_controls};
            controllerView.getViewTreeObserver().addOnGlobalLayoutListener(new HideViewsOnLayout(hiddenIds, controllerView));
            controllerView.addOnLayoutChangeListener(new LayoutChangeAction(0, controllerView, this));
        }
        findViewById(R.id.canalAtras).setOnClickListener(new CanalClickListener(this, 6));
        findViewById(R.id.cajaVideo).addOnLayoutChangeListener(new VideoLayoutListener(this, 0));
        View contentFrame = this.playerView.findViewById(R.id.exo_content_frame);
        if (contentFrame != null) {
            contentFrame.addOnLayoutChangeListener(new VideoLayoutListener(this, 1));
        }
        n0.h0_2.u(findViewById(R.id.raiz), new ChannelCallbacks(this));
        // Fullscreen is applied once at creation for the starting orientation, since
        // onConfigurationChanged covers only later changes.
        applyFullscreen(getResources().getConfiguration().orientation == 2);
        String stringExtra = getIntent().getStringExtra("id");
        // Missing id or nombre extras become empty strings before the load starts.
        String id = stringExtra == null ? "" : stringExtra;
        String stringExtra2 = getIntent().getStringExtra("nombre");
        String name = stringExtra2 != null ? stringExtra2 : "";
        // Loading is handed to MirrorLoadCoroutine through b0_2.q together with j0_2.e(this).
        b0_2.q(j0_2.e(this), null, new MirrorLoadCoroutine(this, id, name, null), 3);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Tears down everything that could outlive the activity: the orientation watcher, the
        // pending title and restart callbacks, and the stream.
        OrientationEventListener orientationEventListener = this.orientationListener;
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        this.orientationListener = null;
        this.hideTitleHandler.removeCallbacksAndMessages(null);
        this.restartHandler.removeCallbacks(this.restartRunnable);
        StreamController streamController = this.playerController;
        if (streamController != null) {
            streamController.release("cerr\u00f3 el canal");
        }
        this.playerController = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Keeps the three-minute resume task from firing while the activity is not in front.
        this.resumeHandler.removeCallbacks(this.resumeRunnable);
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean z, Configuration configuration) {
        super.onPictureInPictureModeChanged(z, configuration);
        // While floating, the activity registers itself so that a newly opened screen can close
        // it. Leaving PiP clears the reference only if it still points here, so another activity's
        // registration is kept.
        if (z) {
            AppUpdater.activityRef = new WeakReference<>(this);
        } else {
            Reference reference = AppUpdater.activityRef;
            if ((reference != null ? (Activity) reference.get() : null) == this) {
                AppUpdater.activityRef = null;
            }
        }
        // Leaving PiP while below STARTED is treated as the floating window being closed rather
        // than expanded, so the stream is released and the activity finishes.
        if (!z && !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            StreamController streamController = this.playerController;
            if (streamController != null) {
                streamController.release("cerr\u00f3 la ventanita");
            }
            finish();
            return;
        }
        // Controls are disabled in the floating window and restored on return.
        this.playerView.setUseController(!z);
        if (z) {
            this.playerView.hideController();
        }
        applyFullscreen(configuration.orientation == 2);
        f0_2.c(findViewById(R.id.raiz));
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Only a stream released by onStop is restarted, and only when a channel and options
        // exist. The loading screen shows during the 1000 ms wait, and removing the runnable first
        // keeps a single restart pending.
        if (this.stoppedInCanal && this.currentChannel != null && !((List) this.options).isEmpty()) {
            this.loadingView.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.estadoCarga)).setText(Strings.get("canal.buscando", "Buscando el canal\u2026"));
            this.restartHandler.removeCallbacks(this.restartRunnable);
            this.restartHandler.postDelayed(this.restartRunnable, this.restartDelayMs);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning here ends any PlayerActivity launch, so auto-PiP can be allowed again before
        // updatePipParams runs.
        this.openingPlayer = false;
        updatePipParams();
        // Channels are refreshed only when some are already loaded and more than 60000 ms have
        // passed since lastResumeTime.
        if (!this.channels.isEmpty() && SystemClock.elapsedRealtime() - this.lastResumeTime > 60000L) {
            refreshChannels(this, null, 3);
        }
        this.resumeHandler.removeCallbacks(this.resumeRunnable);
        this.resumeHandler.postDelayed(this.resumeRunnable, 180000L);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The stream keeps playing when the activity stops while in picture-in-picture. Otherwise
        // it is released, and stoppedInCanal records whether it had started so onRestart can
        // restart it.
        if (!isInPictureInPictureMode()) {
            StreamController streamController = this.playerController;
            this.stoppedInCanal = this.stoppedInCanal || (streamController != null && streamController.hasStarted);
            if (streamController != null) {
                streamController.release("sali\u00f3 del canal");
            }
        }
        // Any pending restart is dropped, whether or not PiP is active.
        this.restartHandler.removeCallbacks(this.restartRunnable);
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Before API 31, picture-in-picture is entered by hand here. From 31 the auto-enter flag
        // set in updatePipParams takes over, so this method returns.
        if (Build.VERSION.SDK_INT >= 31 || !canAutoEnterPip()) {
            return;
        }
        try {
            PictureInPictureParams.Builder builderAspectRatio = new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9));
            Rect rect = new Rect();
            // The video box's on-screen rectangle, when non-empty, becomes the source hint for the
            // window transition.
            findViewById(R.id.cajaVideo).getGlobalVisibleRect(rect);
            if (!rect.isEmpty()) {
                builderAspectRatio.setSourceRectHint(rect);
            }
            enterPictureInPictureMode(builderAspectRatio.build());
        } catch (Exception e) {
            Log.d("MisStreams", "CANAL PiP no pude entrar: " + e.getMessage());
        }
    }

    /**
     * z means landscape. PiP also counts as fullscreen for layout, but system bars change only
     * outside PiP. The insets controller is chosen by SDK level: 30 and up, 26 and up, or older.
     */
    public final void applyFullscreen(boolean z) {
        boolean inPip = isInPictureInPictureMode();
        boolean z2 = z || inPip;
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        g6.a_2 insetsHelper = new g6.a_2(decorView);
        int sdk = Build.VERSION.SDK_INT;
        z1_2 insetsController;
        if (sdk >= 30) {
            insetsController = new b2_2(window, insetsHelper);
        } else if (sdk >= 26) {
            insetsController = new a2_2(window, insetsHelper);
        } else {
            insetsController = new z1_2(window, insetsHelper);
        }
        if (!inPip) {
            if (z) {
                insetsController.A();
                insetsController.T();
            } else {
                insetsController.U(7);
            }
        }
        View viewFindViewById = findViewById(R.id.cajaVideo);
        View viewFindViewById2 = findViewById(R.id.lista);
        ViewGroup.LayoutParams layoutParams = viewFindViewById.getLayoutParams();
        // -1 is MATCH_PARENT. In portrait the video box is 220 dp tall, which is 440 px at density
        // 2.0.
        layoutParams.height = z2 ? -1 : (int) (220 * getResources().getDisplayMetrics().density);
        viewFindViewById.setLayoutParams(layoutParams);
        viewFindViewById2.setVisibility(z2 ? View.GONE : View.VISIBLE);
        // The view tagged canal inside the root, if any, is hidden together with the list in
        // fullscreen.
        View viewFindViewWithTag = findViewById(R.id.raiz).findViewWithTag("canal");
        if (viewFindViewWithTag != null) {
            viewFindViewWithTag.setVisibility(z2 ? View.GONE : View.VISIBLE);
        }
        this.updatingFullscreenButton = true;
        try {
            this.playerView.setFullscreenButtonState(z);
        } finally {
            this.updatingFullscreenButton = false;
        }
        // Outside landscape fullscreen, any pending hide is removed and the title is hidden at
        // once, so no earlier delayed hide stays queued.
        if (z && !inPip) {
            showTitleBriefly();
        } else {
            this.pendingTitleHide = false;
            this.hideTitleHandler.removeCallbacksAndMessages(null);
            View viewFindViewById3 = findViewById(R.id.rotulo);
            viewFindViewById3.animate().cancel();
            viewFindViewById3.setVisibility(View.GONE);
        }
        // The back button and the live title depend on orientation and PiP, so both are refreshed
        // last.
        updateBackButton(this);
        updateLiveTitle();
    }

    /**
     * Locks portrait and starts an OrientationWatcher, disabling any previous one first. When the
     * device cannot detect orientation, the lock is lifted again with -1, the unspecified
     * orientation.
     */
    public final void startOrientationWatcher() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        OrientationEventListener previous = this.orientationListener;
        if (previous != null) {
            previous.disable();
        }
        OrientationWatcher orientationWatcher = new OrientationWatcher(this, 0);
        if (orientationWatcher.canDetectOrientation()) {
            orientationWatcher.enable();
        } else {
            setRequestedOrientation(-1);
            this.orientationListener = null;
        }
        this.orientationListener = orientationWatcher;
    }

    /**
     * Sets a rounded background on the logo's parent from the channel's background name, or blanco
     * for a placeholder. f is given in dp and scaled by density, so 23 dp becomes 46 px at density
     * 2.0. Placeholders are tinted with the configured color, and real logos have their tint
     * removed.
     */
    public final void applyLogoBackground(ImageView imageView, Channel2 channel2, float f, boolean z) {
        ViewParent parent = imageView.getParent();
        View view = parent instanceof View ? (View) parent : null;
        if (view != null) {
            String backgroundName = z ? "blanco" : LogoRepository.getBackgroundName(channel2);
            float f2 = getResources().getDisplayMetrics().density;
            view.setBackground(new RoundedBorderDrawable(backgroundName, f * f2));
        }
        imageView.setImageTintList(z ? ColorStateList.valueOf(Strings.color("color.canales_sin_logo_tinta", "#0B0E1F")) : null);
    }

    public final List filteredChannels() {
        // Favorites are read before the switch, even when the filter does not use them.
        Set favorites = PlaybackStore.getFavoriteIds(this);
        switch (this.filterMode) {
            case PAIS: {
                if (k_2.F0(this.country)) {
                    return q_2.n;
                }
                ArrayList list = new ArrayList<>();
                for (Object channel : this.channels) {
                    if (CountryCodes.matches((Channel2) channel, this.country)) {
                        list.add(channel);
                    }
                }
                return CountryCodes.sortForCountry(this.country, list);
            }
            case FAVORITOS: {
                ArrayList list = new ArrayList<>();
                for (Object channel : this.channels) {
                    if (favorites.contains(((Channel2) channel).id)) {
                        list.add(channel);
                    }
                }
                return PlaybackStore.sortFavorites(this, list);
            }
            case TODOS:
                return new ArrayList<>((List) this.channels);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Shows the landscape title for 6000 ms. Nothing happens in portrait, while the loading screen
     * is visible or when the name is empty. If the player controls are fully visible, showing is
     * put off by setting pendingTitleHide.
     */
    public final void showTitleBriefly() {
        View viewFindViewById = findViewById(R.id.rotulo);
        if (getResources().getConfiguration().orientation != 2) {
            return;
        }
        if (this.loadingView.getVisibility() != View.VISIBLE) {
            CharSequence text = ((TextView) findViewById(R.id.rotuloNombre)).getText();
            if (text == null || k_2.F0(text)) {
                return;
            }
            if (this.playerView.isControllerFullyVisible()) {
                this.pendingTitleHide = true;
                return;
            }
            this.pendingTitleHide = false;
            Handler handler = this.hideTitleHandler;
            // Older hide tasks are removed and any fade is cancelled, so the new 6 s window starts
            // fresh at full opacity.
            handler.removeCallbacksAndMessages(null);
            viewFindViewById.animate().cancel();
            viewFindViewById.setAlpha(1.0F);
            viewFindViewById.setVisibility(View.VISIBLE);
            handler.postDelayed(new ViewTask2(viewFindViewById, 0), 6000L);
        }
    }

    /**
     * Positions the back button and shows or hides it; z is whether the player controls are fully
     * visible. In PiP it is hidden at once, with no fade.
     */
    public final void layoutBackButton(boolean z) {
        View viewFindViewById = findViewById(R.id.canalAtras);
        if (viewFindViewById == null) {
            return;
        }
        if (isInPictureInPictureMode()) {
            viewFindViewById.animate().cancel();
            viewFindViewById.setVisibility(View.GONE);
            return;
        }
        boolean z2 = getResources().getConfiguration().orientation == 2;
        float f = getResources().getDisplayMetrics().density;
        // Landscape uses the inset minus 2 dp from the start and 18 dp from the top; portrait uses
        // 8 dp for both.
        int iP = z2 ? ApertureQueue.horizontalInset(findViewById(R.id.cajaVideo)) - (int) (2 * f) : (int) (8 * f);
        int iP2 = (int) ((z2 ? 18 : 8) * f);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewFindViewById.getLayoutParams();
        if (marginLayoutParams.getMarginStart() != iP || marginLayoutParams.topMargin != iP2) {
            marginLayoutParams.setMarginStart(iP);
            marginLayoutParams.topMargin = iP2;
            viewFindViewById.setLayoutParams(marginLayoutParams);
        }
        // In landscape the button hides with the player controls unless loading is shown.
        boolean visible = !z2 || z || this.loadingView.getVisibility() == View.VISIBLE;
        // Cancelling first also drops the end action of an earlier fade-out, which the animator
        // runs only when an animation ends normally. A fade-in therefore cannot be followed by a
        // stale hide.
        viewFindViewById.animate().cancel();
        if (visible) {
            viewFindViewById.setVisibility(View.VISIBLE);
            viewFindViewById.animate().alpha(1.0F).setDuration(180L).start();
            return;
        }
        // Fades out over 180 ms and hands the view to ViewTask2 only when the fade completes.
        viewFindViewById.animate().alpha(0.0F).setDuration(180L).withEndAction(new ViewTask2(viewFindViewById, 2)).start();
    }
}
