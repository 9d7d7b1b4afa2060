/*
 * Builds and fills list rows in one of several modes picked by viewType, covering channel cards,
 * title carousels, search results, history cards, ranked titles, match rows, recorded programs,
 * chip strips and nested horizontal poster lists. Each constructor fixes viewType and stores a
 * list, a base string and a callback in untyped fields. m creates a holder for the mode, l fills
 * it from items at a position, c reports the row count and e gives some modes their own item code.
 * Because the fields are Object or Serializable, every cast in m, l and c must match what that
 * mode's constructor stored. Taps go to handlers built with this adapter, a numeric action code
 * and the bound item.
 */
package app.ui2;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaro.mirror.tele.R;

import imageload.ConnectionTracker;
import app.ui.LoadMoreListener;
import tele.util.AppConfig;
import viewutil.ViewUnits;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adaptador de filas cuyo contenido y tarjetas dependen de {@code viewType}.
 */
public final class ChannelRowAdapter extends w3.h0_2 {

    /**
     * Read by every override to pick a branch. Values 0 to 10 have explicit cases, and anything
     * else, such as 11, falls to the default poster-card branch in m, l and c.
     */
    public final int viewType;
    /**
     * Holds a list whose element type depends on viewType, for example Channel2 for mode 0 and
     * HistoryEntry for modes 3 and 11. Each branch casts it back to that type.
     */
    public final Object items;
    /**
     * Usually the base address passed to CineCatalog and AppConfig URL builders. In modes 5 and 7
     * it is passed as the second argument to TextMatcher.highlightMatches. In mode 8 it holds the
     * LoadMoreListener instead.
     */
    public final Serializable baseUrl;
    /**
     * Holds a different object per mode, such as a ChannelAdapter, a ListCallback, a MultiTask or,
     * in mode 8, a PosterAdapter. Branches cast it without checks, so storing the wrong kind fails
     * at bind time with a ClassCastException.
     */
    public final Object callback;

    /**
     * Generic constructor that takes the mode as a parameter. Mode 11 keeps the callback as given,
     * which the default bind branch later casts to t7.l_2. Every other mode stores it cast to
     * u7.g_2.
     */
    public ChannelRowAdapter(ArrayList<?> items, String baseUrl, t7.l_2 callback, int viewType) {
        this.viewType = viewType;
        this.items = items;
        this.baseUrl = baseUrl;
        if (viewType == 11) {
            this.callback = callback;
        } else {
            this.callback = (u7.g_2) callback;
        }
    }

    /**
     * Mode 5: text-only match rows built in code, with a shield, two text lines and an arrow.
     */
    public ChannelRowAdapter(ArrayList<MatchRow> items, String baseUrl, ItemCallback callback) {
        this.viewType = 5;
        this.items = items;
        this.baseUrl = baseUrl;
        this.callback = callback;
    }

    /**
     * Mode 9: a single row that hosts a horizontal poster list. Each bind creates a new
     * PosterAdapter from these items and this listener.
     */
    public ChannelRowAdapter(List<?> items, String baseUrl, CineActionFunction clickListener) {
        this.viewType = 9;
        this.items = items;
        this.baseUrl = baseUrl;
        this.callback = clickListener;
    }

    /**
     * Mode 8: a single row whose inner PosterAdapter is created once here. The baseUrl argument
     * goes to that PosterAdapter, while the baseUrl field stores the LoadMoreListener.
     */
    public ChannelRowAdapter(List<?> items, String baseUrl, CineActionFunction listener, LoadMoreListener more) {
        this.viewType = 8;
        this.items = items;
        this.baseUrl = more;
        this.callback = new PosterAdapter(items, baseUrl, listener, 1);
    }

    /**
     * Mode 10: program rows whose holder and binding are delegated to b_2.q and
     * ProgramViewHolder.bind.
     */
    public ChannelRowAdapter(List<Title> items, String baseUrl, MultiTask onPlay) {
        this.viewType = 10;
        this.items = items;
        this.baseUrl = baseUrl;
        this.callback = onPlay;
    }

    /**
     * Mode 0: channel cards. The ChannelAdapter passed in provides the compact flag and maxWidth
     * used when sizing cards, and it also performs the binding.
     */
    public ChannelRowAdapter(ChannelAdapter callback, List<Channel2> items, String baseUrl) {
        this.viewType = 0;
        this.callback = callback;
        this.items = items;
        this.baseUrl = baseUrl;
    }

    /**
     * Mode 6: recorded program cards with a thumbnail, team shields, a league crest and a part
     * count.
     */
    public ChannelRowAdapter(List<KeyValuePair> items, String baseUrl, t7.l_2 onClick) {
        this.viewType = 6;
        this.items = items;
        this.baseUrl = baseUrl;
        this.callback = (u7.g_2) onClick;
    }

    /**
     * Mode 3: wide "continue watching" cards that show progress and either an episode label or the
     * minutes left.
     */
    public ChannelRowAdapter(List<HistoryEntry> items, String baseUrl, ItemCallback callback) {
        this.viewType = 3;
        this.items = items;
        this.baseUrl = baseUrl;
        this.callback = callback;
    }

    /**
     * Mode 4: numbered top-list cards. The slotIndex argument only selects this overload and is
     * not stored.
     */
    public ChannelRowAdapter(List<Title> items, String baseUrl, ListCallback dispatcher, byte slotIndex) {
        this.viewType = 4;
        this.items = items;
        this.baseUrl = baseUrl;
        this.callback = dispatcher;
    }

    /**
     * Mode 1: a looping carousel with watch and info buttons.
     */
    public ChannelRowAdapter(List<Title> items, String baseUrl, ListCallback callback) {
        this.viewType = 1;
        this.items = items;
        this.baseUrl = baseUrl;
        this.callback = callback;
    }

    /**
     * Mode 2: search result rows with a poster, the name and a type/year line.
     */
    public ChannelRowAdapter(List<Title> items, String baseUrl, CineResultListener listener) {
        this.viewType = 2;
        this.items = items;
        this.baseUrl = baseUrl;
        this.callback = listener;
    }

    /**
     * Modes 3, 4 and 11 return their own codes (2, 1 and 3). All other modes use the base class
     * value, so every row in one adapter shares a single code.
     */
    @Override public int e(int position) {
        switch (viewType) {
            case 3:  return 2;   // seguir viendo (tarjeta ancha con barra de progreso)
            case 4:  return 1;   // top (tarjeta con número)
            case 11: return 3;   // cartel con barra de progreso
            default: return super.e(position);
        }
    }

    /**
     * Switches on the field this.viewType, not on the viewType parameter, so every holder an
     * adapter creates has the same shape. Most modes inflate a layout; modes 5, 7, 8, 9 and the
     * default build their views in code.
     */
    @Override public final w3.g1_2 m(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 2:  return new ResultViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cine_resultado, parent, false)));
            case 3:  return new FollowViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cine_seguir, parent, false)));
            case 4:  return new TopViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cine_top, parent, false)));
            case 6: {
                MatchViewHolder teleMatchHolder = new MatchViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grabado, parent, false)));
                Context context = parent.getContext();
                // The stripe background is built from the screen density and the primary and
                // accent colors, so it is created once per holder rather than on each bind.
                teleMatchHolder.stripe.setBackground(new StripeDrawable(context.getResources().getDisplayMetrics().density,
                        context.getColor(R.color.primary), context.getColor(R.color.accent)));
                return teleMatchHolder;
            }
            case 7: {
                // Mode 7 holder: a horizontal LinearLayout inside a HorizontalScrollView. The bind
                // branch finds that layout as child 0 and refills it with chips.
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                HorizontalScrollView scroll = new HorizontalScrollView(parent.getContext());
                scroll.setHorizontalScrollBarEnabled(false);
                // With clipToPadding off, chips can scroll into the 2dp/3dp padding instead of
                // being cut at the padding edge.
                scroll.setClipToPadding(false);
                scroll.setPadding(ViewUnits.dp(scroll, 2), ViewUnits.dp(scroll, 3), ViewUnits.dp(scroll, 2), ViewUnits.dp(scroll, 3));
                scroll.addView(row);
                scroll.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new SimpleViewHolder(scroll);
            }
            case 0: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
                // Card size is picked from the ChannelAdapter settings. Compact mode with a
                // positive maxWidth uses maxWidth; compact mode otherwise uses 151dp; normal mode
                // uses 140dp. Each is multiplied by density, so a normal card at density 2 is 280
                // px wide.
                StreamHelpers.applyCardSizes(v);
                float displayDensity = parent.getResources().getDisplayMetrics().density;
                ChannelAdapter adp = (ChannelAdapter) callback;
                boolean compact = adp.compact;
                int cardWidth = (compact && adp.maxWidth > 0) ? adp.maxWidth : (compact ? CARD_WIDTH_SIDEBAR : CARD_WIDTH_MAIN);
                ViewGroup.MarginLayoutParams margin = new RecyclerView.LayoutParams(
                        (int) (cardWidth * displayDensity),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes left, top, right, bottom. In compact mode at density 2, m is 14
                // and mY is 12, giving 12 px on the sides and 14 px above and below. In normal
                // mode at density 2, the sides get 8 px and top and bottom get 0.
                int m = (int) ((compact ? 7 : CARD_MARGIN) * displayDensity);
                int mY = compact ? (int) (CARD_MARGIN_COMPACT * displayDensity) : m;
                margin.setMargins(
                        mY, compact ? m : 0,
                        mY, compact ? m : 0
                );
                v.setLayoutParams(margin);
                return new ChannelViewHolder2(v);
            }
            case 1: {
                View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cine_carrusel_tarjeta, parent, false);
                View veil = card.findViewById(R.id.carruselVelo);
                // The veil over the carousel card is a full-rect PaintDrawable whose paint shader
                // comes from GradientShaderFactory.
                ShapeDrawable veilDrawable = new PaintDrawable();
                veilDrawable.setShape(new RectShape());
                veilDrawable.setShaderFactory(new GradientShaderFactory());
                veil.setBackground(veilDrawable);
                CarouselViewHolder3 cvh = new CarouselViewHolder3(card);
                // Button labels are set once at creation, using the Spanish fallback text when
                // Strings has no value for the key.
                cvh.watchButton.setText(Strings.getString("play.carrusel_ver", "Ver ahora"));
                cvh.infoButton.setText(Strings.getString("play.carrusel_info", "Info"));
                return cvh;
            }
            case 5: {
                Context c = parent.getContext();
                // The mode 5 row is built in code with the shield ImageView as child 0 and the
                // text column as child 1. The text column holds the time at index 0 and the
                // subtitle at index 1. The mode 5 bind branch reads views by these indexes, so
                // changing the order breaks binding.
                LinearLayout fila = new LinearLayout(c);
                fila.setOrientation(LinearLayout.HORIZONTAL);
                fila.setGravity(Gravity.CENTER_VERTICAL);
                fila.setBackgroundResource(R.drawable.tele_fila);
                fila.setForeground(fila.getContext().getDrawable(R.drawable.foco_anillo));
                fila.setFocusable(true);
                fila.setClickable(true);
                fila.setPadding(ViewUnits.dp(fila, 12), ViewUnits.dp(fila, 10), ViewUnits.dp(fila, 12), ViewUnits.dp(fila, 10));
                ImageView escudo = new ImageView(fila.getContext());
                fila.addView(escudo, new LinearLayout.LayoutParams(ViewUnits.dp(fila, 36), ViewUnits.dp(fila, 36)));
                LinearLayout textos = new LinearLayout(fila.getContext());
                textos.setOrientation(LinearLayout.VERTICAL);
                TextView hora = new TextView(textos.getContext());
                hora.setTextSize(16f);
                hora.setMaxLines(1);
                hora.setTextColor(hora.getContext().getColor(R.color.text));
                hora.setTypeface(hora.getTypeface(), Typeface.BOLD);
                textos.addView(hora);
                TextView subt = new TextView(textos.getContext());
                subt.setTextSize(12f);
                subt.setMaxLines(1);
                subt.setTextColor(subt.getContext().getColor(R.color.muted));
                textos.addView(subt);
                LinearLayout.LayoutParams pt = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                // The 12dp start margin separates the text column from the 36dp shield. Weight 1
                // with width 0 lets the column take the space left before the 18dp arrow.
                pt.setMarginStart(ViewUnits.dp(parent, 12));
                fila.addView(textos, pt);
                ImageView flecha = new ImageView(fila.getContext());
                flecha.setImageResource(R.drawable.ic_tele_flecha_derecha);
                flecha.setImageTintList(ColorStateList.valueOf(flecha.getContext().getColor(R.color.muted)));
                fila.addView(flecha, new LinearLayout.LayoutParams(ViewUnits.dp(fila, 18), ViewUnits.dp(fila, 18)));
                ViewGroup.MarginLayoutParams mlp = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mlp.bottomMargin = ViewUnits.dp(parent, 8);
                fila.setLayoutParams(mlp);
                return new SimpleViewHolder(fila);
            }
            case 8: {
                // The nested horizontal list does not take focus itself, and
                // FOCUS_AFTER_DESCENDANTS passes focus to its poster items. The item animator is
                // removed so rebinding does not animate.
                RecyclerView recycler = new RecyclerView(parent.getContext());
                recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
                recycler.setItemAnimator(null);
                recycler.setClipChildren(false);
                recycler.setFocusable(false);
                recycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                recycler.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                SimpleViewHolder h = new SimpleViewHolder(recycler);
                // Scroll events of the inner list go to RecyclerScrollHandler along with this
                // adapter. Mode 9 builds the same list without this handler.
                recycler.addOnScrollListener(new RecyclerScrollHandler(3, this));
                return h;
            }
            case 9: {
                RecyclerView recycler = new RecyclerView(parent.getContext());
                recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
                recycler.setItemAnimator(null);
                recycler.setClipChildren(false);
                recycler.setFocusable(false);
                recycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                recycler.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new SimpleViewHolder(recycler);
            }
            case 10: {
                return android.support.v4.media.session.b_2.q(parent.getContext());
            }
            default: {
                Context context = parent.getContext();
                // Default (mode 11 and any other unlisted mode): a poster card stacked on a name
                // line and a time line. Sizes are in dp and multiplied by density.
                float density = context.getResources().getDisplayMetrics().density;
                // Título que queda visible mientras no hay cartel.
                TextView fallbackTitle = new TextView(context);
                fallbackTitle.setTextSize(14f);
                fallbackTitle.setTypeface(fallbackTitle.getTypeface(), Typeface.BOLD);
                fallbackTitle.setTextColor(0xFFC3C7E0);
                fallbackTitle.setGravity(Gravity.CENTER);
                fallbackTitle.setMaxLines(4);
                fallbackTitle.setEllipsize(TextUtils.TruncateAt.END);
                // The 10dp corner radius is reused as an integer: as the fallback title's side
                // padding and as the column's end margin.
                float corner = 10 * density;
                int gap = (int) corner;
                fallbackTitle.setPadding(gap, 0, gap, 0);
                ImageView poster = new ImageView(context);
                poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                View progressFill = new View(context);
                GradientDrawable fillShape = new GradientDrawable();
                float barRadius = 2 * density;
                fillShape.setCornerRadius(barRadius);
                fillShape.setColor(context.getColor(R.color.acento_tele));
                progressFill.setBackground(fillShape);
                FrameLayout progressTrack = new FrameLayout(context);
                GradientDrawable trackShape = new GradientDrawable();
                trackShape.setCornerRadius(barRadius);
                trackShape.setColor(0x59FFFFFF);
                progressTrack.setBackground(trackShape);
                // The fill starts 0 wide and gets its width in the default bind branch as a share
                // of the 100dp track.
                progressTrack.addView(progressFill, new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
                FrameLayout frame = new FrameLayout(context);
                GradientDrawable frameShape = new GradientDrawable();
                frameShape.setCornerRadius(corner);
                frameShape.setColor(context.getColor(R.color.surface2));
                frame.setBackground(frameShape);
                // Clipping to the outline makes the poster follow the frame background's 10dp
                // rounded corners.
                frame.setClipToOutline(true);
                frame.addView(fallbackTitle, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Children draw in the order they are added. The poster covers the fallback title,
                // and the progress track added after it sits on top at the bottom center, 8dp
                // above the edge.
                frame.addView(poster, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int barHeight = (int) (4 * density);
                FrameLayout.LayoutParams trackParams = new FrameLayout.LayoutParams((int) (100 * density), barHeight,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                trackParams.bottomMargin = (int) (8 * density);
                frame.addView(progressTrack, trackParams);
                FrameLayout card = new FrameLayout(context);
                int ring = (int) (3 * density);
                // The 3dp padding leaves room around the 116x174dp frame for the focus ring
                // foreground.
                card.setPadding(ring, ring, ring, ring);
                card.setFocusable(true);
                card.setClickable(true);
                card.setForeground(context.getDrawable(R.drawable.foco_anillo_cartel));
                card.addView(frame, new FrameLayout.LayoutParams((int) (116 * density), (int) (174 * density)));
                TextView name = android.support.v4.media.session.b_2.s(context, density, 13f, -1, true);
                TextView time = android.support.v4.media.session.b_2.s(context, density, 11f,
                        context.getColor(R.color.muted), false);
                LinearLayout column = new LinearLayout(context);
                column.setOrientation(LinearLayout.VERTICAL);
                column.addView(card);
                // 122dp is the 116dp frame plus 3dp of ring padding on each side, so the name and
                // time lines are exactly as wide as the card.
                int columnWidth = (int) (122 * density);
                LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The name's top margin reuses the 4dp bar height as spacing below the card.
                nameParams.topMargin = barHeight;
                column.addView(name, nameParams);
                column.addView(time, new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                ViewGroup.MarginLayoutParams columnParams = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                columnParams.setMarginEnd(gap);
                column.setLayoutParams(columnParams);
                card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(card.getContext(),
                        R.animator.tele_foco_tarjeta));
                // With clipping off, anything the card draws beyond its own bounds during its
                // state-list animation is not cut by the column.
                column.setClipChildren(false);
                return new CardViewHolder(column, card, poster, fallbackTitle, progressFill, progressTrack, name, time);
            }
        }
    }

    /**
     * Fills the holder created by m for the same mode. Each case casts items, baseUrl and callback
     * to the types its constructor stored and attaches click handlers with a per-mode action code.
     */
    @Override public final void l(w3.g1_2 holder, int position) {
        switch (viewType) {
            case 2: {
                ResultViewHolder rvh = (ResultViewHolder) holder;
                Title show = ((List<Title>) items).get(position);
                rvh.name.setText(show.name);
                String typeLabel = CineCatalog.typeLabel(show);
                // The type label is followed by AppConfig.formatCount(year, " · ") only when year
                // is positive. Otherwise the empty string is appended.
                rvh.details.setText(typeLabel.concat(show.year > 0 ? AppConfig.formatCount(show.year, " \u00b7 ") : ""));
                ImageView u = rvh.photo;
                // Without a poster, the request is built with a null address and handed to
                // AppConfig.setDefaultImage together with the view and loader.
                if (show.hasPoster) {
                    String poster = CineCatalog.posterUrl((String) baseUrl, show.id);
                    h4.j_2 loader = h4.a_2.a(u.getContext());
                    r4.i_2 b = new r4.i_2(u.getContext());
                    b.c = poster;
                    b.g(u);
                    b.c();
                    loader.b(b.b());
                } else {
                    h4.j_2 loader = h4.a_2.a(u.getContext());
                    r4.i_2 b = new r4.i_2(u.getContext());
                    b.c = null;
                    AppConfig.setDefaultImage(b, u, loader);
                }
                rvh.a.setOnClickListener(new ClickActionListener(this, 8, show));
                break;
            }
            case 3: {
                FollowViewHolder fvh = (FollowViewHolder) holder;
                HistoryEntry entry = ((List<HistoryEntry>) items).get(position);
                View v = fvh.a;
                Context ctx = v.getContext();
                // Duration and position come from RelayRouter for the entry id and are treated as
                // milliseconds, since the code divides by 60000 to get minutes.
                long duration = RelayRouter.loadVodDuration(ctx, entry.id);
                long savedPosition = RelayRouter.loadVodPosition(ctx, entry.id);
                String title = entry.title;
                fvh.nameText.setText(title);
                TextView detailView = fvh.dataText;
                String suffix = "";
                // For series, the detail text is reformatted as an episode label. A detail that
                // the first pattern handles is replaced with that result's c() value. Otherwise
                // the second pattern captures the first two digit runs, and the values at indexes
                // 1 and 2 are rebuilt as "T<season> E<episode>".
                if (entry.serie.length() > 0) {
                    suffix = entry.detail;
                    Pattern pattern = Pattern.compile("^T(\\d+) E(\\d+)");
                    Matcher matcher = pattern.matcher(suffix);
                    c8.f_2 result = b9.b_2.e(matcher, 0, suffix);
                    if (result != null) {
                        suffix = result.c();
                    } else {
                        Pattern pattern2 = Pattern.compile("(\\d+)\\D+?(\\d+)");
                        Matcher matcher2 = pattern2.matcher(suffix);
                        c8.f_2 result2 = b9.b_2.e(matcher2, 0, suffix);
                        if (result2 != null) {
                            Object season = ((c8.e) result2.a()).get(1);
                            Object episode = ((c8.e) result2.a()).get(2);
                            suffix = "T" + season + " E" + episode;
                        }
                    }
                } else if (duration > 0) {
                    long remaining = Math.max(1, (duration - savedPosition) / 60000);
                    suffix = Strings.format("cine.quedan", "Quedan {min} min",
                            new g7.d_2[]{new g7.d_2("min", remaining)});
                }
                detailView.setText(suffix);
                fvh.noPhotoText.setText(title);

                ImageView imageView = fvh.photoImage;
                String posterUrl = CineCatalog.posterUrl((String) baseUrl, entry.posterPath);
                h4.j_2 loader = h4.a_2.a(imageView.getContext());
                r4.i_2 imageBuilder = new r4.i_2(imageView.getContext());
                imageBuilder.c = posterUrl;
                imageBuilder.g(imageView);
                imageBuilder.c();
                loader.b(imageBuilder.b());

                // With a duration, the watched ratio is passed with 0.04f and 1f; without one, a
                // fixed 0.10 is used. The fill is 96dp times that value, so 0.5 at density 2 gives
                // 96 px.
                float progress = duration > 0 ? v1.q_2.e((float) savedPosition / duration, 0.04f, 1f) : 0.10f;
                View fill = fvh.progressView;
                ViewGroup.LayoutParams layoutParams = fill.getLayoutParams();
                layoutParams.width = (int) (96 * ctx.getResources().getDisplayMetrics().density * progress);
                fill.setLayoutParams(layoutParams);
                v.setOnClickListener(new ClickActionListener(this, 9, entry));
                break;
            }
            case 4: {
                TopViewHolder tvh = (TopViewHolder) holder;
                TextView placeholder = tvh.topNoPhotoLabel;
                Title show = ((List<Title>) items).get(position);
                // Ranks are 1-based, so position 0 shows "1".
                tvh.topNumber.setNumero(String.valueOf(position + 1));
                boolean hasPic = show.hasPoster;
                tvh.topName.setText(show.name);
                tvh.topDetails.setText(CineCatalog.typeLabel(show)
                        .concat(show.year > 0 ? AppConfig.formatCount(show.year, " \u00b7 ") : ""));
                placeholder.setText(show.name);
                // The name placeholder is shown only when the title has no poster to cover it.
                placeholder.setVisibility(hasPic ? View.GONE : View.VISIBLE);
                ImageView poster = tvh.topPhoto;
                if (hasPic) {
                    String posterUrl = CineCatalog.posterUrl((String) baseUrl, show.id);
                    h4.j_2 loader = h4.a_2.a(poster.getContext());
                    r4.i_2 b = new r4.i_2(poster.getContext());
                    b.c = posterUrl;
                    b.g(poster);
                    b.c();
                    loader.b(b.b());
                } else {
                    h4.j_2 loader = h4.a_2.a(poster.getContext());
                    r4.i_2 b = new r4.i_2(poster.getContext());
                    b.c = null;
                    AppConfig.setDefaultImage(b, poster, loader);
                }
                tvh.a.setOnClickListener(new ClickActionListener(this, 10, show));
                break;
            }
            case 6: {
                MatchViewHolder vh = (MatchViewHolder) holder;
                TextView parts = vh.parts;
                TextView duration = vh.league;
                ImageView homeIcon = vh.shield1;
                ImageView awayIcon = vh.shield2;
                KeyValuePair program = ((List<KeyValuePair>) items).get(position);
                Context ctx = vh.a.getContext();
                List<?> segments = program.parts;

                vh.date.setText(MatchUtils.formatSpanishDate(program.date));
                vh.title.setText(program.title);

                ImageView thumb = vh.background;
                // The thumbnail is reset to the stadium placeholder before any request. A program
                // whose thumbnail key does not pass the check then never shows an image left from
                // an earlier binding.
                thumb.setImageResource(R.drawable.estadio_reserva);
                if (!c8.k_2.F0(program.thumbnailKey())) {
                    String thumbUrl = AppConfig.buildUrl((String) baseUrl, "/thumbs/", program.thumbnailKey(), ".jpg");
                    h4.j_2 loader = h4.a_2.a(thumb.getContext());
                    r4.i_2 thumbReq = new r4.i_2(thumb.getContext());
                    thumbReq.c = thumbUrl;
                    thumbReq.g(thumb);
                    // The thumbnail request carries BitmapEffect(0) as its transformation and the
                    // stadium drawable as its error image.
                    thumbReq.g = t6.g_2.k(h7.h.h0(new u4.b_2[]{new BitmapEffect(0)}));
                    thumbReq.c();
                    thumbReq.e(R.drawable.estadio_reserva);
                    loader.b(thumbReq.b());
                }

                // Solo se muestran los escudos si ambos existen y ninguno es genérico.
                boolean hasShields = !c8.k_2.F0(program.home) && !c8.k_2.F0(program.away)
                        && !GenericLogoDetector.registry.contains(program.home)
                        && !GenericLogoDetector.registry.contains(program.away);
                homeIcon.setVisibility(hasShields ? View.VISIBLE : View.GONE);
                awayIcon.setVisibility(hasShields ? View.VISIBLE : View.GONE);
                // The program is stored as the home shield's tag, and each shield request gets a
                // ConnectionTracker built from its URL, this holder and the program.
                homeIcon.setTag(program);

                if (hasShields) {
                    // Both shields follow the same request steps: each slot pairs an ImageView
                    // with its URL, and GenericLogoDetector.INSTANCE runs before BitmapEffect(1).
                    for (g7.d_2 slot : (List<g7.d_2>) h7.j_2.Z(new g7.d_2[]{
                            new g7.d_2(homeIcon, program.home), new g7.d_2(awayIcon, program.away)})) {
                        ImageView slotView = (ImageView) slot.n;
                        String shieldUrl = (String) slot.o;
                        h4.j_2 loader = h4.a_2.a(slotView.getContext());
                        r4.i_2 req = new r4.i_2(slotView.getContext());
                        req.c = shieldUrl;
                        req.g(slotView);
                        req.g = t6.g_2.k(h7.h.h0(new u4.b_2[]{GenericLogoDetector.INSTANCE, new BitmapEffect(1)}));
                        req.c();
                        req.e_2 = new ConnectionTracker(shieldUrl, vh, program);
                        loader.b(req.b());
                    }
                }

                // bindCrest fills the league logo and text and returns a value that buildSubtitle
                // uses when composing the league line. The line is hidden when its text fails the
                // same check used for the other strings.
                Integer vsPos = MatchUtils.bindCrest(program, vh.leagueLogo, vh.leagueText, 44f, 92f, 56f);
                duration.setText(MatchUtils.buildSubtitle(ctx, program, vsPos));
                duration.setVisibility(c8.k_2.F0(duration.getText()) ? View.GONE : View.VISIBLE);

                // The count label always holds "<n> partes" but is visible only when the program
                // has more than one part.
                parts.setVisibility(segments.size() > 1 ? View.VISIBLE : View.GONE);
                parts.setText(segments.size() + " partes");

                vh.a.setOnClickListener(new ClickActionListener(this, 14, program));
                break;
            }
            case 7: {
                // Mode 7 has a single row, so binding rebuilds the whole strip. Existing chips are
                // removed, then one chip is added per entry, each pairing a key string with a
                // Match.
                ArrayList<g7.d_2> entries = (ArrayList<g7.d_2>) items;
                LinearLayout row = (LinearLayout) ((HorizontalScrollView) holder.a).getChildAt(0);
                row.removeAllViews();
                for (g7.d_2 entry : entries) {
                    String entryKey = (String) entry.n;
                    Match match = (Match) entry.o;
                    LinearLayout card = new LinearLayout(row.getContext());
                    card.setOrientation(LinearLayout.HORIZONTAL);
                    card.setGravity(Gravity.CENTER_VERTICAL);
                    card.setBackgroundResource(R.drawable.tele_chip);
                    card.setForeground(card.getContext().getDrawable(R.drawable.foco_anillo_pastilla));
                    card.setFocusable(true);
                    card.setClickable(true);
                    card.setPadding(ViewUnits.dp(card, 8), 0, ViewUnits.dp(card, 14), 0);
                    // Tapping a chip sends action 15 with the entry's key string, not the Match.
                    card.setOnClickListener(new ClickActionListener(this, 15, entryKey));
                    ImageView logo = new ImageView(card.getContext());
                    TeamLogos.loadLeagueLogo(logo, match);
                    card.addView(logo, new LinearLayout.LayoutParams(ViewUnits.dp(card, 22), ViewUnits.dp(card, 22)));
                    TextView label = new TextView(card.getContext());
                    label.setText(TextMatcher.highlightMatches(entryKey, (String) baseUrl));
                    label.setTextSize(14f);
                    label.setMaxLines(1);
                    label.setTextColor(label.getContext().getColor(R.color.text));
                    label.setTypeface(label.getTypeface(), Typeface.BOLD);
                    LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    labelLp.setMarginStart(ViewUnits.dp(row, 8));
                    card.addView(label, labelLp);
                    LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUnits.dp(row, 36));
                    cardLp.setMarginEnd(ViewUnits.dp(row, 8));
                    row.addView(card, cardLp);
                }
                break;
            }
            // Mode 8 reuses the PosterAdapter made in its constructor, so every rebind attaches
            // the same inner adapter and its data.
            case 8:  ((RecyclerView)   holder.a).setAdapter((PosterAdapter) callback);   break;
            // Mode 9 creates a new PosterAdapter on every bind from the same items, base address
            // and listener.
            case 9:  ((RecyclerView)   holder.a).setAdapter(new PosterAdapter((List<?>) items, (String) baseUrl, (CineActionFunction) callback, 1)); break;
            case 10: ((ProgramViewHolder) holder).bind((Title) ((List<?>) items).get(position),
                    (String) baseUrl, (MultiTask) callback); break;
            // Channel binding is done entirely by the ChannelAdapter held in callback.
            case 0:  ((ChannelAdapter) callback).bindChannel((ChannelViewHolder2) holder,
                    ((List<Channel2>) items).get(position), (String) baseUrl); break;
            case 1: {
                CarouselViewHolder3 cvh = (CarouselViewHolder3) holder;
                List<Title> todos = (List<Title>) items;
                // c reports size times 1000 for the carousel, so the position wraps with modulo.
                // With 5 titles, position 4999 binds title 4 and position 5000 binds title 0.
                Title show = todos.get(position % todos.size());
                cvh.nameLabel.setText(show.name);
                CineCatalog.loadLogo(cvh.logo, cvh.nameLabel, (String) baseUrl, show.id);
                // A year of 0 or less becomes null and is passed to h7.j_2.a0, so it is not
                // supplied as a string alongside the first two tags.
                Integer year = show.year > 0 ? show.year : null;
                cvh.details.setText(h7.i_2.s0(h7.i_2.y0(h7.i_2.C0(show.tags, 2),
                                h7.j_2.a0(year != null ? year.toString() : null)),
                        " \u00b7 ", null, null, null,
                        62));
                String backdrop = CineCatalog.gridPosterUrl((String) baseUrl, show);
                h4.j_2 carouselLoader = h4.a_2.a(cvh.photo.getContext());
                r4.i_2 backdropReq = new r4.i_2(cvh.photo.getContext());
                backdropReq.c = backdrop;
                backdropReq.g(cvh.photo);
                backdropReq.c();
                carouselLoader.b(backdropReq.b());
                // The card and the info button share ClickHandler4 with modes 0 and 1. The watch
                // button's ClickAction also gets the position and the holder.
                cvh.a.findViewById(R.id.carruselTarjeta).setOnClickListener(new ClickHandler4(this, show, 0));
                cvh.infoButton.setOnClickListener(new ClickHandler4(this, show, 1));
                cvh.watchButton.setOnClickListener(new ClickAction(show, this, position, cvh));
                break;
            }
            case 5: {
                LinearLayout fila = (LinearLayout) holder.a;
                MatchRow item = ((ArrayList<MatchRow>) items).get(position);
                Match m = item.match;
                // Relies on the child layout built in mode 5 of m: the shield at index 0 and the
                // text column at index 1, holding the time at 0 and the subtitle at 1.
                TeamLogos.loadShield(m, item.highlighted, (ImageView) fila.getChildAt(0), null);
                LinearLayout textos = (LinearLayout) fila.getChildAt(1);
                TextView hora = (TextView) textos.getChildAt(0);
                hora.setText(TextMatcher.highlightMatches(item.name, (String) baseUrl));
                TextView subt = (TextView) textos.getChildAt(1);
                // The subtitle candidates are the match label and the row detail. Only those for
                // which c8.k_2.F0 returns false are kept, then passed to h7.i_2.s0 with a
                // middle-dot separator.
                String[] candidates = {item.match.label, item.detail};
                ArrayList<String> nonBlank = new ArrayList<>();
                for (Object candidate : (Iterable<?>) h7.j_2.Z(candidates)) {
                    if (!c8.k_2.F0((String) candidate)) {
                        nonBlank.add((String) candidate);
                    }
                }
                subt.setText(h7.i_2.s0(
                        nonBlank,
                        " \u00b7 ", null, null, null,
                        62));
                fila.setOnClickListener(new ClickActionListener(this, 12, item));
                break;
            }
            default: {
                CardViewHolder cvh = (CardViewHolder) holder;
                // The default branch expects items to be an ArrayList of HistoryEntry and callback
                // to be a t7.l_2, as stored by the generic constructor for mode 11.
                HistoryEntry entry = ((ArrayList<HistoryEntry>) items).get(position);
                String domain = (String) baseUrl;
                t7.l_2 action = (t7.l_2) callback;
                View card = cvh.card;
                Context ctx = cvh.a.getContext();
                cvh.title.setText(entry.title);

                ImageView poster = cvh.poster;
                String posterUrl = CineCatalog.posterUrl(domain, entry.posterPath);
                // This branch takes its loader from StreamHelpers with the application context,
                // unlike the other branches, which use h4.a_2.a with the view's context.
                h4.j_2 loader = StreamHelpers.INSTANCE.getImageLoader(ctx.getApplicationContext());
                r4.i_2 imageBuilder = new r4.i_2(poster.getContext());
                imageBuilder.c = posterUrl;
                imageBuilder.g(poster);
                imageBuilder.c();
                imageBuilder.a(true);
                loader.b(imageBuilder.b());

                cvh.name.setText(entry.title);
                long savedPositionMs = RelayRouter.loadVodPosition(ctx, entry.id);
                long totalDurationMs = RelayRouter.loadVodDuration(ctx, entry.id);
                View track = cvh.progress;
                // The progress track is hidden when no duration is stored, and the fill width is
                // then left as it was.
                track.setVisibility(totalDurationMs > 0 ? View.VISIBLE : View.GONE);
                if (totalDurationMs > 0) {
                    View fill = cvh.progressFill;
                    ViewGroup.LayoutParams layoutParams = fill.getLayoutParams();
                    // The available width is the track's fixed layout width, 100dp in pixels. At
                    // density 3 that is 300 px, so a ratio of 0.25 gives a 75 px fill.
                    float availableWidth = track.getLayoutParams().width;
                    layoutParams.width = (int) (v1.q_2.e((float) savedPositionMs / totalDurationMs, 0.03f, 1f) * availableWidth);
                    fill.setLayoutParams(layoutParams);
                }
                // Minutes left are 0 without a duration. An entry with a blank detail then shows
                // the film type label instead of "Quedan N min".
                long minutesLeft = totalDurationMs > 0 ? Math.max(1, (totalDurationMs - savedPositionMs) / 60000) : 0;
                String detail = entry.detail;
                if (c8.k_2.F0(detail)) {
                    detail = minutesLeft > 0 ? "Quedan " + minutesLeft + " min"
                            : Strings.getString("cine.tipo_pelicula", "Película");
                }
                cvh.time.setText(detail);

                card.setContentDescription(entry.title);
                // Unlike the other modes, the click listener here is built with the callback
                // action itself rather than this adapter, using action code 28.
                card.setOnClickListener(new ClickActionListener(action, 28, entry));
            }
        }
    }

    /**
     * Modes 7, 8 and 9 show one row when the list is non-empty and none when it is empty. Other
     * modes show one row per item, except the carousel, which repeats its list.
     */
    @Override public final int c() {
        return switch (viewType) {
            case 0  -> ((List<Channel2>)           items).size();
            case 1  -> { List<Title> titles = (List<Title>) items;
                         // Con más de un título la lista se repite para que el carrusel dé vueltas.
                         yield titles.size() > 1 ? titles.size() * 1000 : titles.size(); }
            case 2  -> ((List<Title>)           items).size();
            case 3  -> ((List<HistoryEntry>)    items).size();
            case 4  -> ((List<Title>)           items).size();
            case 5  -> ((ArrayList<MatchRow>)   items).size();
            case 6  -> ((List<KeyValuePair>) items).size();
            case 7  -> ((ArrayList<?>) items).isEmpty() ? 0 : 1;
            case 8  -> ((List<?>) items).isEmpty() ? 0 : 1;
            case 9  -> ((List<?>) items).isEmpty() ? 0 : 1;
            case 10 -> ((List<Title>) items).size();
            default -> ((ArrayList<HistoryEntry>)    items).size();
        };
    }

    /**
     * Card margins and widths in dp for mode 0 channel cards. Each is multiplied by display
     * density before use.
     */
    private static final int CARD_MARGIN = 4;
    private static final int CARD_MARGIN_COMPACT = 6;
    private static final int CARD_WIDTH_MAIN = 140;
    private static final int CARD_WIDTH_SIDEBAR = 151;
}
