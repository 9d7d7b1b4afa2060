/*
 * Only one overlay exists at a time: showOverlay first hides any current one, then stacks a new
 * full-screen layer over android.R.id.content, and hideOverlay fades it out. The back handler,
 * registered once in the constructor, is enabled only between those two calls. The track helpers
 * read the player's current track groups. populateTracks asks findSelectedLanguage and
 * collectLanguages for each type and draws both columns through buildTrackList. Each row's click
 * goes to an ActionClickListener4 carrying its row index and an OptionPairAction;
 * applyTrackOverride writes language preferences back to the player.
 */
package app.ui2;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import app.callbacks.ListenerHolder;
import c2.FocusRestoreTask;

import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.tele.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Capa translúcida con botón de cerrar que se monta sobre el contenido del reproductor;
 * también arma las columnas de pistas de audio y subtítulos.
 */
public final class TrackSelectionOverlay implements app.OverlayController {
    public final PlayerView playerView;
    public final PlayerActivity activity;
    /**
     * Pixels per dp, used by dp().
     */
    public final float density;
    public final FrameLayout rootLayout;
    /**
     * Current overlay view, or null when none is shown; hideOverlay clears it at once, before its
     * fade ends.
     */
    public FrameLayout overlay;
    /** The series being watched, once StreamCoroutine loaded it (null before, or for a movie). */
    public SeriesDetail series;
    public int mode;
    public final ListenerHolder backHandler;

    public TrackSelectionOverlay(PlayerActivity activity, PlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
        this.density = activity.getResources().getDisplayMetrics().density;
        this.rootLayout = activity.findViewById(android.R.id.content);
        this.backHandler = new ListenerHolder(3, this);
        // Registered once; showOverlay and hideOverlay only switch it on and off with c(true) and
        // c(false).
        activity.k().a(activity, this.backHandler);
    }

    /**
     * Aplica los idiomas preferidos: {@code type} es el de audio (o null) y {@code value}
     * el de subtítulos; con {@code value} null los subtítulos quedan desactivados.
     */
    public static void applyTrackOverride(androidx.media3.common.Player player, String type, String value) {
        q1.y_2 exoPlayer = (q1.y_2) player;
        f2.k_2 previous = exoPlayer.z();
        // Starts from the player's current parameters, so only the settings changed below differ
        // from before.
        f2.j_2 builder = new f2.j_2(previous);
        builder.a(1);
        builder.a(3);
        builder.e(value);
        builder.g(3, value == null);
        // With type null, the audio preference taken from the current parameters is left as it
        // was.
        if (type != null) {
            builder.d(type);
        }
        exoPlayer.X(new f2.k_2(builder));
    }

    /**
     * Código de idioma normalizado (parte anterior al guion, en minúsculas); cadena vacía si no lo hay.
     */
    public static String normalizeLanguage(String language) {
        String iso = l1.v_2.O(language == null ? "" : language);
        // A null from l1.v_2.O, like a null language, yields an empty string, which
        // collectLanguages then drops.
        if (iso == null) return "";
        return c8.k_2.T0(iso, '-').toLowerCase(Locale.ROOT);
    }

    /**
     * Idiomas distintos y no vacíos de las pistas del tipo {@code tipo} (1 = audio, 3 = subtítulos).
     */
    public static List collectLanguages(androidx.media3.common.Player player, int tipo) {
        com.google.common.collect.ImmutableList groups = ((q1.y_2) player).s().a;
        ArrayList grupos = new ArrayList();
        int len = groups.size();
        int i = 0;
        while (i < len) {
            Object item = groups.get(i);
            i++;
            // Keeps only groups whose b.c equals tipo; the loops below then map, filter and
            // deduplicate in separate passes.
            if (((i1.z0_2) item).b.c == tipo) {
                grupos.add(item);
            }
        }
        ArrayList mapped = new ArrayList(h7.k_2.e0(grupos, 10));
        int len1 = grupos.size();
        int i1 = 0;
        while (i1 < len1) {
            Object item1 = grupos.get(i1);
            i1++;
            i1.z0_2 grupo = (i1.z0_2) item1;
            // Only the first format of each group is read for its language.
            mapped.add(normalizeLanguage(grupo.b.d[0].d));
        }
        ArrayList idiomas = new ArrayList();
        int len2 = mapped.size();
        int i2 = 0;
        while (i2 < len2) {
            Object element = mapped.get(i2);
            i2++;
            String it = (String) element;
            if (it.length() > 0) {
                idiomas.add(element);
            }
        }
        // LinkedHashSet removes repeats but keeps first-seen order: normalized es, en, es gives
        // es, en, with empty codes already gone.
        return h7.i_2.G0(new LinkedHashSet(idiomas));
    }

    /**
     * Idioma normalizado de la primera pista seleccionada del tipo {@code tipo}
     * (1 = audio, 3 = subtítulos), o {@code null} si ninguna lo está.
     */
    public static String findSelectedLanguage(androidx.media3.common.Player player, int tipo) {
        com.google.common.collect.ImmutableList groups = ((q1.y_2) player).s().a;
        Iterator iterator = groups.iterator();
        i1.z0_2 grupo = null;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            i1.z0_2 group = (i1.z0_2) element;
            // The first matching group for which a() is true wins; later selected groups of the
            // same type are ignored.
            if (group.b.c == tipo && group.a()) {
                grupo = (i1.z0_2) element;
                break;
            }
        }
        if (grupo != null) {
            // Can return an empty string rather than null when the selected track has no usable
            // language; in populateTracks that matches no row, not even the off row, which needs
            // null.
            return normalizeLanguage(grupo.b.d[0].d);
        }
        return null;
    }

    public final void showOverlay(ViewGroup content, int padding, boolean padEnd) {
        // Hiding first keeps a single overlay and hands the old one to its fade-out before the
        // field is replaced.
        this.hideOverlay();
        this.playerView.hideController();
        FrameLayout overlay = new FrameLayout(this.activity);
        overlay.setBackgroundColor(-351005676);
        // A clickable layer consumes touches, so taps do not pass through to the player view
        // underneath.
        overlay.setClickable(true);
        // Starts transparent and is faded to full opacity over 180 ms once attached.
        overlay.setAlpha(0.0F);
        WindowInsetsPaddingListener listener = new WindowInsetsPaddingListener(
                this, padding, padEnd
        );
        n0.h0_2.u(overlay, listener);

        // -1 is LayoutParams.MATCH_PARENT, so the content fills the overlay.
        FrameLayout.LayoutParams fullLp = new FrameLayout.LayoutParams(-1, -1);
        overlay.addView(content, fullLp);

        ImageView close = new ImageView(this.activity);
        close.setImageResource(R.drawable.ic_rep_cerrar);
        close.setContentDescription("Cerrar");
        close.setScaleType(ImageView.ScaleType.CENTER);
        TypedValue tv = new TypedValue();
        this.activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, tv, true);
        close.setBackgroundResource(tv.resourceId);
        close.setOnClickListener(new com.google.android.material.datepicker.o_2(3, this));

        // A 48 dp square in the top end corner; padEnd adds a 28 dp end margin.
        FrameLayout.LayoutParams btnLp = new FrameLayout.LayoutParams(this.dp(48), this.dp(48), Gravity.TOP | Gravity.END);
        if (padEnd) {
            btnLp.setMarginEnd(this.dp(28));
        }
        overlay.addView(close, btnLp);

        FrameLayout.LayoutParams newFull = new FrameLayout.LayoutParams(-1, -1);
        this.rootLayout.addView(overlay, newFull);
        n0.f0_2.c(overlay);
        overlay.animate().alpha(1.0F).setDuration(180L).start();
        // The field and back handler change only after the view is attached and its fade has
        // started.
        this.overlay = overlay;
        this.backHandler.c(true);
    }

    public final void loadCast(String title, TextView label, LinearLayout wrapper, HorizontalScrollView listView) {
        wrapper.removeAllViews();
        // Only a loading label is shown here; the CoroutineTask launched next receives the title,
        // wrapper, label and scroll view.
        wrapper.addView(this.makeLabel(Strings.text("cine.cargando", "Cargando…"), 15.0F, -5000269, false));
        d8.b0_2.q(
                androidx.lifecycle.j0_2.e(this.activity),
                null, new CoroutineTask(this, title, wrapper, label, listView, null, 0), 3
        );
    }

    @Override
    public final void hideOverlay() {
        FrameLayout overlay = this.overlay;
        if (overlay != null) {
            // The local copy is faded out and handed to FocusRestoreTask at the end, so a new
            // overlay can take the field in the meantime.
            overlay.animate().alpha(0.0F).setDuration(150L).withEndAction(new FocusRestoreTask(this, 6, overlay)).start();
        }
        this.overlay = null;
        // Runs even with no overlay, leaving the back handler off.
        this.backHandler.c(false);
    }

    public final int dp(int value) {
        // Truncates toward zero: 9 dp at density 1.33 gives 11.97, returned as 11.
        return (int)((float)value * this.density);
    }

    /**
     * Rellena el wrapper con las dos columnas de Audio y Subtítulos, con las filas clicables que aplican el override al instante.
     */
    public final void populateTracks(androidx.media3.common.Player player, LinearLayout wrapper) {
        wrapper.removeAllViews();
        // Selections are read before the lists and passed into each column's OptionPairAction, so
        // a click in one column carries the other column's current choice.
        String selAudio = findSelectedLanguage(player, 1);
        String selSub = findSelectedLanguage(player, 3);
        List audios = collectLanguages(player, 1);
        List subtitulos = collectLanguages(player, 3);

        String audioTitulo = Strings.text("cine.audio_titulo", "Audio");
        ArrayList audioItems = new ArrayList(h7.k_2.e0(audios, 10));
        Iterator aIter = audios.iterator();
        while (aIter.hasNext()) {
            String iso = (String) aIter.next();
            String name = CineCatalog.languageName(iso);
            Boolean marcado = iso.equals(selAudio);
            // Each item pairs a display name with whether it is the selected language; its
            // position matches audios.
            audioItems.add(new g7.d_2(name, marcado));
        }
        // Width 0 with weight 1 gives both columns equal halves of the wrapper.
        wrapper.addView(
                buildTrackList(
                        this, wrapper,
                        player, audioTitulo, audioItems, new OptionPairAction(this, player, audios, selSub)
                ),
                new LinearLayout.LayoutParams(0, -2, 1.0F)
        );

        String subTitulo = Strings.text("cine.subtitulos", "Subtítulos");
        String apagado = Strings.text("cine.sin_subtitulos", "Desactivados");
        // The off row is marked only when selSub is null.
        List headItem = b9.b_2.F(new g7.d_2(apagado, selSub == null));
        ArrayList listItems = new ArrayList(h7.k_2.e0(subtitulos, 10));
        Iterator sIter = subtitulos.iterator();
        while (sIter.hasNext()) {
            String iso = (String) sIter.next();
            String name = CineCatalog.languageName(iso);
            Boolean marcado = iso.equals(selSub);
            listItems.add(new g7.d_2(name, marcado));
        }
        // The off row comes first, so row indices in this column are one higher than positions in
        // subtitulos.
        wrapper.addView(
                buildTrackList(
                        this, wrapper,
                        player, subTitulo, h7.i_2.y0(headItem, listItems), new OptionPairAction(this, player, selAudio, subtitulos)
                ),
                new LinearLayout.LayoutParams(0, -2, 1.0F)
        );
    }

    public static LinearLayout buildTrackList(TrackSelectionOverlay host, LinearLayout wrapper,
                                              androidx.media3.common.Player player, String tituloColumna, ArrayList items, t7.l_2 overrideBlock) {
        LinearLayout column = new LinearLayout(host.activity);
        column.setOrientation(LinearLayout.VERTICAL);

        TextView title = host.makeLabel(tituloColumna, 19.0F, -1, true);
        // Margen interno arriba y abajo del título de la columna.
        title.setPadding(0, host.dp(10), 0, host.dp(10));
        column.addView(title);

        // idx counts item rows from 0, not counting the title, and is the index handed to each
        // row's click listener.
        int idx = 0;
        Iterator it = items.iterator();
        while (it.hasNext()) {
            int next = idx + 1;
            g7.d_2 entry = (g7.d_2) it.next();
            String option = (String) entry.n;
            Boolean selectedOption = (Boolean) entry.o;
            // The selected flag picks the color and the bold style together.
            TextView item = host.makeLabel(
                    option, 16.0F,
                    selectedOption != false ? -1 : -5000269,
                    selectedOption
            );
            // Icono de marca solo en la opción activa.
            item.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    selectedOption != false ? R.drawable.ic_mi_lista_esta : 0,
                    0, 0, 0
            );
            item.setCompoundDrawablePadding(host.dp(10));
            // Las inactivas se sangran para alinearse con el texto de la activa.
            int left = selectedOption != false ? 0 : host.dp(36);
            item.setPadding(left, host.dp(9), host.dp(12), host.dp(9));
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setOnClickListener(
                    new ActionClickListener4(
                            overrideBlock, idx, wrapper, host, player
                    )
            );
            column.addView(item);
            idx = next;
        }
        return column;
    }

    /**
     * sizeSp is in sp, the unit setTextSize(float) uses; bold keeps the current font family.
     */
    public final TextView makeLabel(String text, float sizeSp, int color, boolean bold) {
        TextView textView = new TextView(this.activity);
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        if (bold) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
        return textView;
    }
}
