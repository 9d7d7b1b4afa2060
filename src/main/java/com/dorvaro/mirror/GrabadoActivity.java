/*
 * Plays a recorded match whose key arrives in the "clave" extra, starting at the part given by
 * "parte". onCreate checks the account, builds the player and attaches it to the PlayerView. It
 * wires the fullscreen button, back handling and insets, then launches StreamCoroutine with the
 * key. showRecording fills the header, the part chips and the list of other recordings, then loads
 * the chosen part from the server's "/grabaciones/" path. Positions are saved per file name in the
 * "grabado_posiciones" preferences by savePlaybackPosition, on stop and before switching match.
 * showRecording reads them back and resumes past 30 s. Orientation drives fullscreen: landscape
 * hides the list and system bars.
 */
package com.dorvaro.mirror;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.b_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.j0_2;
import androidx.media3.ui.PlayerView;

import com.dorvaro.mirror.tele.R;

import app.player.ui.PlayerUiUtils;
import app.ui.DelayedActionRunnable;
import app.ui2.AccountDialogs;
import app.ui2.AccountManager;
import app.ui2.ClickActionListener;
import ui.FullscreenListener;
import app.ui2.Recording;
import app.ui2.KeyValuePair;
import app.ui2.MatchUtils;
import app.ui2.PlayerStateListener2;
import app.ui2.RelayRouter;
import app.ui2.StreamCoroutine;
import app.ui2.ItemClickListener;
import app.views.ViewCompatHelper;
import views.InsetsControllerApi26;
import views.InsetsControllerApi30;
import androidx.core.view.ViewCompat;
import views.InsetsControllerLegacy;

import callbacks.ListenerHolder;

import c2.FocusRestoreTask;

import text.StringUtils;
import text.TextPattern;

import coroutines.CoroutineLauncher;

import g.j_2;

import collections.Defaults;
import collections.ListUtils;
import collections.ListUtils2;

import decor.DecorViewHolder;

import media.MediaItems;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import player.PlayerBuilder;
import player.PlayerListenerSet;

import ranges.IndexIterator;

import tele.util.TeleUtils;

import com.google.common.collect.ImmutableList;

import checks.Strings;

import math.MathUtils;

/** Reproductor de partidos grabados: video arriba, chips de partes y la lista de partidos debajo. La posición
 * de reproducción se guarda por archivo en SharedPreferences y se retoma al volver. */
public final class GrabadoActivity extends j_2 {
    /**
     * Used both as the "parte" extra's default and as the lower bound when clamping partIndex.
     */
    public static final int DEFAULT_PART = 0;
    public List<KeyValuePair> recordings = Defaults.EMPTY;
    /**
     * Stays null until showRecording runs; savePlaybackPosition does nothing while it is null.
     */
    public KeyValuePair currentMatch;
    /**
     * Read from the intent in onCreate, then clamped to the match's parts in showRecording.
     */
    public int partIndex;
    public String lastFile;
    public PlayerView videoView;
    public View belowView;
    public PlayerListenerSet player;

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * When true, returning to portrait does not post the delayed task in onConfigurationChanged.
     */
    public boolean fullscreenBlocked = false;
    /**
     * Posted 10 s after each onStart and cancelled in onStop, so it never fires while the activity
     * is stopped.
     */
    public final DelayedActionRunnable hideControlsRunnable = new DelayedActionRunnable(6, this);

    @Override
    public final void attachBaseContext(Context ctx) { super.attachBaseContext(TeleUtils.applyDisplayScale(ctx)); }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Orientation 2 is ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT. An undefined
        // orientation leaves fullscreen and returns without posting anything.
        boolean isLandscape = config.orientation == 2;
        setFullscreenMode(isLandscape);
        if (config.orientation != 1 || this.fullscreenBlocked) return;
        View view = this.videoView;
        if (view != null) {
            // Runs 1.5 s after switching back to portrait, on the video view's queue.
            view.postDelayed(new b0_2(10, this), 1500);
        } else {
            Strings.throwUninitialized("video");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check happens before setContentView. An expired account only gets the toast and
        // finishes, with no player built.
        if (AccountManager.forContext(this).isExpired()) {
            AccountDialogs.showExpiredToast(this, AccountManager.forContext(this));
            finish();
            return;
        }
        setContentView(R.layout.activity_grabado);
        View videoFound = findViewById(R.id.video);
        // getClass() throws a NullPointerException if the layout lacks the view, so a missing id
        // fails here rather than later.
        videoFound.getClass();
        this.videoView = (PlayerView) videoFound;
        View debajoFound = findViewById(R.id.debajo);
        debajoFound.getClass();
        this.belowView = debajoFound;
        PlayerBuilder builder = new PlayerBuilder(this);
        final PlayerListenerSet player = builder.build();
        PlayerView playerView = this.videoView;
        if (playerView != null) {
            playerView.setPlayer(player);
            this.player = player;
            // The listener is added after the player is stored in this.player.
            player.listeners.add(new PlayerStateListener2(this, 0));
            PlayerView video = this.videoView;
            if (video != null) {
                video.setFullscreenButtonClickListener(new FullscreenListener(this));
                getOnBackPressedDispatcher().addCallback(this, new ListenerHolder(5, this, false));
                View raiz = findViewById(R.id.raiz);
                FullscreenListener insetsListener = new FullscreenListener(this);
                WeakHashMap weakHashMap = ViewCompatHelper.VIEW_MAP;
                ViewCompat.setOnApplyWindowInsetsListener(raiz, insetsListener);
                Configuration config = getResources().getConfiguration();
                boolean isLandscape = config.orientation == 2;
                // Applied once at start, because onConfigurationChanged only fires on later
                // changes. It needs both belowView and videoView, which are assigned above.
                setFullscreenMode(isLandscape);
                String stringExtra = getIntent().getStringExtra("clave");
                // Without a key there is nothing to load, so the activity closes.
                if (stringExtra == null) { finish(); return; }
                this.partIndex = getIntent().getIntExtra("parte", DEFAULT_PART);
                CoroutineLauncher.launch(j0_2.e(this), null, new StreamCoroutine(this, stringExtra, null, 2), 3);
                return;
            }
            Strings.throwUninitialized("video");
            throw null;
        }
        Strings.throwUninitialized("video");
        throw null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nulling the field after release makes savePlaybackPosition and showRecording skip the
        // released player.
        PlayerListenerSet player = this.player;
        if (player != null) {
            player.release();
        }
        this.player = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        DelayedActionRunnable runnable = this.hideControlsRunnable;
        this.uiHandler.postDelayed(runnable, 10000);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Saving runs before pausing, while the player still holds the current position.
        savePlaybackPosition();
        Handler uiHandler = this.uiHandler;
        DelayedActionRunnable runnable = this.hideControlsRunnable;
        uiHandler.removeCallbacks(runnable);
        PlayerListenerSet player = this.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public final void setFullscreenMode(boolean isFullscreen) {
        View belowView = this.belowView;
        if (belowView != null) {
            // The list is GONE in fullscreen, so it disappears entirely.
            belowView.setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
            int width = getResources().getDisplayMetrics().widthPixels;
            View videoView = this.videoView;
            if (videoView != null) {
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                // Vertical: alto 16:9 del ancho de pantalla.
                params.height = isFullscreen ? -1 : width * 9 / 16;
                videoView.setLayoutParams(params);
                Window window = getWindow();
                View decorView = getWindow().getDecorView();
                DecorViewHolder controller = new DecorViewHolder(decorView);
                InsetsControllerLegacy insetsController;
                int sdkInt = Build.VERSION.SDK_INT;
                // The insets controller is chosen by API level: 30 and up, 26 to 29, and anything
                // older.
                if (sdkInt >= 30) {
                    insetsController = new InsetsControllerApi30(window, controller);
                } else if (sdkInt >= 26) {
                    insetsController = new InsetsControllerApi26(window, controller);
                } else {
                    insetsController = new InsetsControllerLegacy(window, controller);
                }
                PlayerUiUtils.setSystemBarsVisible(getWindow(), !isFullscreen);
                if (isFullscreen) {
                    insetsController.hideBars();
                    insetsController.setTransientBars();
                } else {
                    insetsController.showBars(7);
                }
                View raiz = findViewById(R.id.raiz);
                WeakHashMap weakHashMap = ViewCompatHelper.VIEW_MAP;
                // Asks for insets to be dispatched again so the listener set in onCreate sees the
                // new bar visibility.
                ViewCompat.requestApplyInsets(raiz);
                return;
            }
            Strings.throwUninitialized("video");
            throw null;
        }
        Strings.throwUninitialized("debajo");
        throw null;
    }

    public final void savePlaybackPosition() {
        PlayerListenerSet player = this.player;
        if (player != null) {
            KeyValuePair partido = this.currentMatch;
            if (partido != null) {
                List<Recording> partes = partido.parts;
                // A null result (no entry at partIndex) skips saving.
                Recording grabacion = (Recording) ListUtils.getOrNull(this.partIndex, partes);
                if (grabacion != null) {
                    String fileKey = grabacion.file;
                    // State 4 is Player.STATE_ENDED. Ended playback and position 0 are not
                    // written, so the file keeps its previously saved value. The key is the file
                    // name, the same one showRecording reads back.
                    if (player.getPlaybackState() != 4 && player.getCurrentPosition() > 0) {
                        SharedPreferences sp = getSharedPreferences("grabado_posiciones", MODE_PRIVATE);
                        sp.edit().putLong(fileKey, player.getCurrentPosition()).apply();
                    }
                }
            }
        }
    }

    public final void showRecording(KeyValuePair match, int partIndex) {
        // Called before currentMatch and partIndex are overwritten, so the position saved belongs
        // to the part that was playing.
        savePlaybackPosition();
        this.currentMatch = match;
        List<Recording> partes = match.parts;
        // Example: 3 parts and partIndex 5 gives 2. The match needs at least one part, because
        // partes.get(this.partIndex) below reads it.
        this.partIndex = MathUtils.clamp(partIndex, DEFAULT_PART, partes.size() - 1);
        TextView titulo = (TextView) findViewById(R.id.titulo);
        titulo.setText(match.title);
        ImageView logo = (ImageView) findViewById(R.id.ligaLogo);
        TextPattern m = MatchUtils.PATTERN;
        logo.getClass();
        Integer pr = MatchUtils.bindCrest(match, logo, null, 24.0f, 30.0f, 30.0f);
        // A hidden crest becomes INVISIBLE instead of GONE, so it keeps its space and the header
        // does not shift.
        if (logo.getVisibility() != View.VISIBLE) {
            logo.setVisibility(View.INVISIBLE);
        }
        String liga = MatchUtils.buildSubtitle(this, match, pr);
        TextView ligaNombre = (TextView) findViewById(R.id.ligaNombre);
        String nombre = match.league;
        ligaNombre.setText(StringUtils.isBlank(nombre) ? "Partido grabado" : nombre);
        TextView ligaPais = (TextView) findViewById(R.id.ligaPais);
        ArrayList<String> ligaPaisTextos = new ArrayList<>();
        // Blank pieces are dropped before joining, so no dangling " · " appears when the date or
        // the subtitle's tail is empty.
        for (Object texto : ListUtils2.listOf(new String[]{StringUtils.substringAfter(liga, " · ", ""), MatchUtils.formatSpanishDate(match.date)})) {
            if (!StringUtils.isBlank((String) texto)) {
                ligaPaisTextos.add((String) texto);
            }
        }
        ligaPais.setText(ListUtils.joinToString(ligaPaisTextos, " · ", null, null, null, 62));
        LinearLayout partesPest = (LinearLayout) findViewById(R.id.partes);
        partesPest.removeAllViews();
        // Chips appear only for two or more parts. A single-part match hides the row.
        partesPest.setVisibility(partes.size() > 1 ? View.VISIBLE : View.GONE);
        if (partes.size() > 1) {
            float density = getResources().getDisplayMetrics().density;
            IndexIterator it = (IndexIterator) ListUtils2.indices(partes).iterator();
            while (it.hasMore) {
                int chipIdx = it.nextInt();
                TextView chip = new TextView(this);
                // Labels are 1-based: index 0 shows "Parte 1".
                chip.setText("Parte " + (chipIdx + 1));
                chip.setTextSize(14.0f);
                chip.setTextColor(getColorStateList(R.color.chip_filtro_texto));
                chip.setBackgroundResource(R.drawable.chip_filtro);
                // Padding is 16 dp by 8 dp in pixels. Density 2.75 gives 44 and 22 px, and the end
                // margin reuses the vertical value.
                int hpx = (int) (16 * density);
                int vpx = (int) (8 * density);
                chip.setPadding(hpx, vpx, hpx, vpx);
                // Marks the chip of the clamped current part as selected.
                chip.setSelected(chipIdx == this.partIndex);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                lp.setMarginEnd(vpx);
                chip.setLayoutParams(lp);
                chip.setOnClickListener(new ItemClickListener(chipIdx, this, match));
                partesPest.addView(chip);
            }
        }
        LinearLayout listaCon = (LinearLayout) findViewById(R.id.lista);
        listaCon.removeAllViews();
        // La lista solo se muestra si trae algún partido distinto del actual.
        boolean hayLista = false;
        List<KeyValuePair> list = this.recordings;
        // An empty list leaves hayLista false, hiding the "tituloLista" header and all rows.
        if (list == null || !list.isEmpty()) {
            String act = b_2.l(match);
            boolean hayOtro = false;
            for (KeyValuePair it2 : list) {
                // Compares each entry's b_2.l value with the current match's. A list holding only
                // the current match shows no list.
                if (!b_2.l(it2).equals(act)) {
                    hayOtro = true;
                    break;
                }
            }
            hayLista = hayOtro;
        }
        findViewById(R.id.tituloLista).setVisibility(hayLista ? View.VISIBLE : View.GONE);
        if (hayLista) {
            LayoutInflater from = LayoutInflater.from(this);
            View elegida = null;
            for (KeyValuePair pt : list) {
                String clave = b_2.l(pt);
                List<Recording> ptPartes = pt.parts;
                // The current match still gets a row, but it is highlighted and given no click
                // listener. Only the other rows switch recordings.
                boolean esElegida = clave.equals(b_2.l(match));
                View fila = from.inflate(R.layout.item_grabado_fila, listaCon, false);
                ((TextView) fila.findViewById(R.id.equipos)).setText(pt.title);
                ImageView logoPt = (ImageView) fila.findViewById(R.id.logo);
                TextPattern m2 = MatchUtils.PATTERN;
                logoPt.getClass();
                MatchUtils.bindCrest(pt, logoPt, (TextView) fila.findViewById(R.id.logoTexto), 38.0f, 70.0f, 48.0f);
                // Example: 3 parts appends " · 3 partes". A single part appends nothing.
                String numPartes = ptPartes.size() > 1 ? "" + " · " + ptPartes.size() + " partes" : "";
                TextView sub = (TextView) fila.findViewById(R.id.sub);
                ArrayList<String> subTextos = new ArrayList<>();
                // The formatted date is cut at the first " de 20", so a text like "5 de marzo de
                // 2024" becomes "5 de marzo".
                for (Object texto : ListUtils2.listOf(new String[]{StringUtils.substringBefore(MatchUtils.formatSpanishDate(pt.date), " de 20"), pt.league})) {
                    if (!StringUtils.isBlank((String) texto)) {
                        subTextos.add((String) texto);
                    }
                }
                sub.setText(ListUtils.joinToString(subTextos, " · ", null, null, null, 62) + numPartes);
                if (esElegida) {
                    View baldoza = (View) logoPt.getParent();
                    baldoza.setBackgroundResource(R.drawable.baldosa_elegida_logo);
                    fila.findViewById(R.id.datosFila).setBackgroundResource(R.drawable.baldosa_elegida);
                    sub.setTextColor(-637534209);
                    elegida = fila;
                } else {
                    fila.setOnClickListener(new ClickActionListener(this, 13, pt));
                }
                listaCon.addView(fila);
            }
            NestedScrollView desliza = (NestedScrollView) findViewById(R.id.desliza);
            if (elegida != null) {
                // Posted so it runs after the rows just added, with the highlighted row and the
                // scroll view.
                desliza.post(new FocusRestoreTask(elegida, 10, desliza));
            }
        }
        Recording recording = (Recording) partes.get(this.partIndex);
        PlayerListenerSet player = this.player;
        // Without a player (after onDestroy) the views are filled but nothing is loaded.
        if (player == null) {
            return;
        }
        String base = RelayRouter.instance.resolveServerHost(this);
        String file = recording.file;
        // The file name is percent-encoded for the URL path: "final 1.mp4" becomes
        // "final%201.mp4".
        ImmutableList media = ImmutableList.of(MediaItems.fromUri(base + "/grabaciones/" + Uri.encode(file)));
        player.verifyApplicationThread();
        ArrayList mediaSource = player.createMediaSources(media);
        player.verifyApplicationThread();
        // Index -1 and -9223372036854775807 are C.INDEX_UNSET and C.TIME_UNSET, and true resets
        // the position. The new part therefore starts from the beginning unless the seek below
        // moves it.
        player.setMediaSources(mediaSource, -1, -9223372036854775807L, true);
        SharedPreferences sp = getSharedPreferences("grabado_posiciones", Context.MODE_PRIVATE);
        long pos = sp.getLong(file, 0);
        // Only positions over 30 s are resumed. A saved 12000 ms starts from 0 with no toast,
        // while 95000 ms seeks to 1:35 and shows the toast.
        if (pos > 30000) {
            player.seekTo(pos);
            Toast.makeText(this, "Sigues donde lo dejaste", Toast.LENGTH_SHORT).show();
        }
        this.lastFile = file;
        // The seek above is done before prepare, so loading starts at the resumed point; playback
        // then begins on its own.
        player.prepare();
        player.setPlayWhenReady(true);
    }
}
