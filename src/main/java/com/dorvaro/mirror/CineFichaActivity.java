/*
 * Shows the detail page for a title whose id, taken from the "id" extra, must be exactly 32 hex
 * digits. onCreate binds views, sets click, scroll and inset listeners, loads the logo, the rank
 * line and a backdrop, then calls loadDetails. loadDetails resets the page to its loading state
 * and launches StreamCoroutine2 on the lifecycle scope. currentId keeps the shown id so that
 * onRestart can reload it. The static helpers take the activity as an argument and work on its
 * bound view fields, so they must run after onCreate has bound them.
 */
package com.dorvaro.mirror;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.j0_2;

import a5.AnimationSpec;

import b9.CharListUtils;

import c2.FichaScrollListener;
import c2.WebViewCallback;

import c8.g_2;
import c8.k_2;

import d8.b0_2;

import app.ui2.ActionClickListener5;
import app.ui2.ChannelEntry;
import app.ui2.CineCatalog;
import app.ui2.FichaClickListener;
import app.ui2.HistoryEntry;
import app.ui2.ImageLoadCallback;
import app.ui2.RelayRouter;
import app.ui2.SeriesDetail;
import app.ui2.StreamCoroutine2;
import app.ui2.StreamTask;
import app.ui2.Strings;
import app.ui2.UnionSync;

import g.j_2;

import h7.q_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import n0.h0_2;

import r4.i_2;

import t7.a_2;

import tele.util.TeleUtils;

import u7.h;

public final class CineFichaActivity extends j_2 {
    // Read by other classes' R8 class-initialisation code; they hold no state.
    public static final int ZERO = 0, staticState = 0;
    /**
     * Set by loadDetails and empty until then; onRestart reloads only when it is non-empty.
     */
    public String currentId = "";
    /**
     * Read by selectTab to decide which tab's views are shown; selectTab itself never changes it.
     */
    public boolean secondTabSelected;
    /**
     * The "nombre" extra, or "" when absent. registerWatch uses detail.name instead when k_2.F0
     * accepts this value.
     */
    public String title = "";
    public boolean isSeries;
    public final HashMap cache = new HashMap();
    /**
     * Cleared to null by loadDetails on every reload.
     */
    public g_2 currentRequest;
    public boolean firstLoad = true;
    public int lastSeason;
    /**
     * The "grande" extra, or "". When non-empty, onCreate loads this image as the backdrop instead
     * of building a URL.
     */
    public String bigImageUrl = "";
    public int lastScroll;
    /**
     * The view fields stay null until onCreate binds them. Every read checks for null, passes the
     * field's label to h.d, and then "throw null" raises a NullPointerException.
     */
    public TextView statusText;
    public LinearLayout episodesLayout;
    public TextView seasonText;
    public View watchButton;
    public View buttonsView;
    public ImageView myListIcon;
    public TextView noticeText;
    public ImageView backgroundImage;

    public final float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    public static final void loadImage(ImageView view, String url) {
        h4.j_2 imageLoader = h4.a_2.a(view.getContext());
        i_2 imageRequest = new i_2(view.getContext());
        imageRequest.c = url;
        imageRequest.g(view);
        imageRequest.f(24, 30);
        imageRequest.c();
        imageLoader.b(imageRequest.b());
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // getClass() throws NullPointerException on a null context before it is wrapped.
        newBase.getClass();
        // Resources, and therefore getDensity, come from the context that applyDisplayScale
        // returns.
        super.attachBaseContext(TeleUtils.applyDisplayScale(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(com.dorvaro.mirror.tele.R.layout.activity_cine_ficha);
        String id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "";
        }
        String name = getIntent().getStringExtra("nombre");
        String name2 = name != null ? name : "";
        // matches() tests the whole string, so an id must be exactly 32 hex digits of either case.
        // A missing id becomes "" and fails, and so does "abc".
        Pattern pattern = Pattern.compile("[0-9A-Fa-f]{32}");
        if (!pattern.matcher(id).matches()) {
            finish();
            return;
        }
        String landscape = getIntent().getStringExtra("grande");
        this.bigImageUrl = landscape != null ? landscape : "";
        this.title = name2;
        View viewFindViewById = findViewById(com.dorvaro.mirror.tele.R.id.fichaEstado);
        // Each getClass() makes a missing view fail right away with NullPointerException, before
        // the cast.
        viewFindViewById.getClass();
        this.statusText = (TextView) viewFindViewById;
        View viewFindViewById2 = findViewById(com.dorvaro.mirror.tele.R.id.fichaCapitulos);
        viewFindViewById2.getClass();
        this.episodesLayout = (LinearLayout) viewFindViewById2;
        View viewFindViewById3 = findViewById(com.dorvaro.mirror.tele.R.id.fichaTemporada);
        viewFindViewById3.getClass();
        this.seasonText = (TextView) viewFindViewById3;
        View viewFindViewById4 = findViewById(com.dorvaro.mirror.tele.R.id.fichaVer);
        viewFindViewById4.getClass();
        this.watchButton = viewFindViewById4;
        View viewFindViewById5 = findViewById(com.dorvaro.mirror.tele.R.id.fichaBotones);
        viewFindViewById5.getClass();
        this.buttonsView = viewFindViewById5;
        View viewFindViewById6 = findViewById(com.dorvaro.mirror.tele.R.id.fichaMiLista);
        viewFindViewById6.getClass();
        this.myListIcon = (ImageView) viewFindViewById6;
        View viewFindViewById7 = findViewById(com.dorvaro.mirror.tele.R.id.fichaAviso);
        viewFindViewById7.getClass();
        this.noticeText = (TextView) viewFindViewById7;
        View viewFindViewById8 = findViewById(com.dorvaro.mirror.tele.R.id.fichaFondo);
        viewFindViewById8.getClass();
        this.backgroundImage = (ImageView) viewFindViewById8;
        TextView textView = this.statusText;
        if (textView == null) {
            h.d("estado");
            throw null;
        }
        textView.setOnClickListener(new FichaClickListener(this, 0));
        findViewById(com.dorvaro.mirror.tele.R.id.fichaAtras).setOnClickListener(new FichaClickListener(this, 1));
        View fichaArriba = findViewById(com.dorvaro.mirror.tele.R.id.fichaArriba);
        View raiz = findViewById(com.dorvaro.mirror.tele.R.id.raiz);
        WebViewCallback webViewCallback = new WebViewCallback(this, 3, fichaArriba);
        h0_2.u(raiz, webViewCallback);
        FichaScrollListener scrollListener = new FichaScrollListener(fichaArriba, this, findViewById(com.dorvaro.mirror.tele.R.id.fichaBarra));
        ((NestedScrollView) findViewById(com.dorvaro.mirror.tele.R.id.fichaScroll)).setOnScrollChangeListener(scrollListener);
        ((TextView) findViewById(com.dorvaro.mirror.tele.R.id.fichaNombre)).setText(name2);
        ((TextView) findViewById(com.dorvaro.mirror.tele.R.id.fichaBarraNombre)).setText(name2);
        View viewFindViewById9 = findViewById(com.dorvaro.mirror.tele.R.id.fichaLogo);
        viewFindViewById9.getClass();
        ImageView imageView = (ImageView) viewFindViewById9;
        View viewFindViewById10 = findViewById(com.dorvaro.mirror.tele.R.id.fichaNombre);
        viewFindViewById10.getClass();
        CineCatalog.loadLogo(imageView, (TextView) viewFindViewById10, RelayRouter.resolveServerHost(this), id);
        setCredits(id, q_2.n);
        ImageView imageView2 = (ImageView) findViewById(com.dorvaro.mirror.tele.R.id.fichaDifuso);
        // A supplied backdrop is used as it is. Otherwise the URL is built as
        // <host>/vod/ancha/<id>.jpg, and ImageLoadCallback also receives that URL and the id.
        if (this.bigImageUrl.length() > 0) {
            ImageView imageView3 = this.backgroundImage;
            if (imageView3 == null) {
                h.d("foto");
                throw null;
            }
            String landscapeUrl = this.bigImageUrl;
            h4.j_2 imageLoader = h4.a_2.a(imageView3.getContext());
            i_2 imageRequest = new i_2(imageView3.getContext());
            imageRequest.c = landscapeUrl;
            imageRequest.g(imageView3);
            imageRequest.c();
            imageRequest.e_2 = new AnimationSpec(this, 12, imageView2);
            imageLoader.b(imageRequest.b());
        } else {
            String landscapeUrl2 = RelayRouter.resolveServerHost(this) + "/vod/ancha/" + id + ".jpg";
            ImageView imageView4 = this.backgroundImage;
            if (imageView4 == null) {
                h.d("foto");
                throw null;
            }
            h4.j_2 imageLoader2 = h4.a_2.a(imageView4.getContext());
            i_2 imageRequest2 = new i_2(imageView4.getContext());
            imageRequest2.c = landscapeUrl2;
            imageRequest2.g(imageView4);
            imageRequest2.c();
            imageRequest2.e_2 = new ImageLoadCallback(this, id, imageView2, landscapeUrl2, imageView2, 1);
            imageLoader2.b(imageRequest2.b());
        }
        // Called last, so every view field it touches is already bound.
        loadDetails(id);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Each restart launches StreamTask with code 4 on the lifecycle scope. The details are
        // reloaded only when an id was loaded before.
        b0_2.q(j0_2.e(this), null, new StreamTask(this, null, 4), 3);
        if (this.currentId.length() > 0) {
            loadDetails(this.currentId);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        String stringExtra = getIntent().getStringExtra("de");
        if (stringExtra != null) {
            // sourceTag is static and shared by every instance. It is overwritten on each resume
            // while the intent carries "de"; otherwise the earlier value stays.
            CineCatalog.sourceTag = stringExtra;
        }
    }

    /**
     * Resets the page before loading: it records the id, drops currentRequest, shows the loading
     * text (with "Cargando…" as the Strings.get fallback), hides the watch button, the buttons and
     * the notice, and empties the episode list. The hidden views come back only through later
     * calls such as showWatchButton.
     */
    public final void loadDetails(String id) {
        this.currentId = id;
        this.currentRequest = null;
        TextView textView = this.statusText;
        if (textView == null) {
            h.d("estado");
            throw null;
        }
        textView.setText(Strings.get("cine.cargando", "Cargando…"));
        View view = this.statusText;
        if (view == null) {
            h.d("estado");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        View view2 = this.watchButton;
        if (view2 == null) {
            h.d("ver");
            throw null;
        }
        view2.setVisibility(View.GONE);
        View view3 = this.buttonsView;
        if (view3 == null) {
            h.d("botones");
            throw null;
        }
        view3.setVisibility(View.GONE);
        TextView textView2 = this.noticeText;
        if (textView2 == null) {
            h.d("aviso");
            throw null;
        }
        textView2.setVisibility(View.GONE);
        LinearLayout linearLayout = this.episodesLayout;
        if (linearLayout == null) {
            h.d("capitulos");
            throw null;
        }
        linearLayout.removeAllViews();
        b0_2.q(j0_2.e(this), null, new StreamCoroutine2(this, id, null, 1), 3);
    }

    public static final void updateMyListIcon(CineFichaActivity activity, String id, boolean animate) {
        // The list state comes from CharListUtils.isInMyList; it picks both the icon and the
        // spoken description, which names the action a tap would take.
        final boolean enList = CharListUtils.isInMyList(activity, id);
        ImageView imageView = activity.myListIcon;
        if (imageView == null) {
            h.d("miLista");
            throw null;
        }
        imageView.setImageResource(enList ? com.dorvaro.mirror.tele.R.drawable.ic_mi_lista_esta : com.dorvaro.mirror.tele.R.drawable.ic_mi_lista_mas);
        View view = activity.myListIcon;
        if (view == null) {
            h.d("miLista");
            throw null;
        }
        view.setContentDescription(enList ? "Quitar de Mi lista" : "Añadir a Mi lista");
        if (animate) {
            View view2 = activity.myListIcon;
            if (view2 == null) {
                h.d("miLista");
                throw null;
            }
            // Cancelling first means a repeated tap restarts the pop from 0.7 instead of
            // continuing from the middle of the previous animation.
            view2.animate().cancel();
        }
        if (animate) {
            View view3 = activity.myListIcon;
            if (view3 == null) {
                h.d("miLista");
                throw null;
            }
            view3.setScaleX(0.7f);
            View view4 = activity.myListIcon;
            if (view4 == null) {
                h.d("miLista");
                throw null;
            }
            view4.setScaleY(0.7f);
            View view5 = activity.myListIcon;
            if (view5 == null) {
                h.d("miLista");
                throw null;
            }
            // Scales back to full size over 220 ms; the overshoot tension of 2.2 lets it pass 1.0
            // briefly before settling.
            view5.animate().scaleX(1.0f).scaleY(1.0f).setDuration(220L).setInterpolator(new OvershootInterpolator(2.2f)).start();
        }
    }

    // alterna entre la pestaña de capítulos y la segunda pestaña
    public static final void selectTab(View firstTab, CineFichaActivity activity, View secondTab, boolean showStatus, View secondContent) {
        // With the second tab selected, season, episodes and status are hidden and secondContent
        // is shown. Otherwise season and episodes are shown, and status only when showStatus is
        // true; for example, showStatus false leaves status GONE.
        firstTab.setSelected(!activity.secondTabSelected);
        secondTab.setSelected(activity.secondTabSelected);
        View season = activity.seasonText;
        if (season == null) {
            h.d("temporada");
            throw null;
        }
        season.setVisibility(activity.secondTabSelected ? View.GONE : View.VISIBLE);
        View episodes = activity.episodesLayout;
        if (episodes == null) {
            h.d("capitulos");
            throw null;
        }
        episodes.setVisibility(activity.secondTabSelected ? View.GONE : View.VISIBLE);
        View status = activity.statusText;
        if (status == null) {
            h.d("estado");
            throw null;
        }
        status.setVisibility(!activity.secondTabSelected && showStatus ? View.VISIBLE : View.GONE);
        secondContent.setVisibility(!activity.secondTabSelected ? View.GONE : View.VISIBLE);
    }

    /**
     * Undoes the hiding done by loadDetails for the watch button and the button row.
     * setOnClickListener replaces any earlier handler, so only the latest onClick runs.
     */
    public final void showWatchButton(String text, final a_2 onClick) {
        ((TextView) findViewById(com.dorvaro.mirror.tele.R.id.fichaVerTexto)).setText(text);
        View view = this.watchButton;
        if (view == null) {
            h.d("ver");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        View view2 = this.buttonsView;
        if (view2 == null) {
            h.d("botones");
            throw null;
        }
        view2.setVisibility(View.VISIBLE);
        View view3 = this.watchButton;
        if (view3 != null) {
            view3.setOnClickListener(new ActionClickListener5(onClick, 3));
        } else {
            h.d("ver");
            throw null;
        }
    }

    public final void setCredits(String str, Collection collection) {
        TextView textView = (TextView) findViewById(com.dorvaro.mirror.tele.R.id.fichaPuesto);
        textView.setText(CineCatalog.rankText(str, collection));
        // The rank line is visible only when k_2.F0 returns false for the text it received.
        textView.setVisibility(k_2.F0(textView.getText()) ^ true ? View.VISIBLE : View.GONE);
    }

    /**
     * Saves the last video through RelayRouter.saveLastVod, then builds a history entry stamped
     * with the current time. Existing entries whose seriesId h.a matches against serieId are
     * dropped, the new entry and the rest are combined through h7.i_2.y0 and saved, a delayed sync
     * is scheduled, and the movie opens.
     */
    public static final void registerWatch(int position, CineFichaActivity activity, ChannelEntry chapter, SeriesDetail detail, String ep) {
        String serieId = detail.id;
        String title = chapter.title;
        RelayRouter.saveLastVod(activity, ep, serieId, title);
        String episodeLabel = CineCatalog.episodeLabel(position, chapter);
        String str3 = activity.title;
        String seriesName = k_2.F0(str3) ? detail.name : str3;
        List listF = CharListUtils.listOf(new HistoryEntry(System.currentTimeMillis(), title, serieId, serieId, seriesName, episodeLabel, seriesName));
        ArrayList listLoadWatched = TeleUtils.loadWatched(activity);
        ArrayList result = new ArrayList();
        for (Object element : listLoadWatched) {
            if (!h.a(((HistoryEntry) element).seriesId, serieId)) {
                result.add(element);
            }
        }
        TeleUtils.saveWatched(activity, h7.i_2.y0(listF, result));
        UnionSync.scheduleDelayedSync(activity);
        CineCatalog.openMovie(activity, title, serieId, seriesName, episodeLabel);
    }
}
