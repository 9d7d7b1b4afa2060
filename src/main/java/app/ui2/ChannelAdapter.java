/*
 * Turns a channel list, optional carousel groups and one optional section item into a single flat
 * list of rows. Each row is drawn as a header, a horizontal carousel, an embedded frame or a
 * channel card. The constructor resolves its defaults from a bit mask, then rebuildRows fills rows
 * and insertCarousel may splice in one section row. getItemViewType and onCreateViewHolder map
 * each row class to a layout, and onBindViewHolder dispatches on the holder and row pair. Carousel
 * strips keep their scroll position across rebinds through scrollStates, keyed by each strip's
 * tag, and channel cards get their chip, logo, star and click handlers in bindChannel.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import a5.AnimationSpec;
import com.dorvaro.mirror.tele.R;
import tele.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChannelAdapter extends RecyclerView.Adapter {
    /**
     * Zero-width pattern: it matches between a lowercase letter and a digit that follows it, for
     * example between "l" and "2" in "canal2". The letter class also takes the listed accented
     * vowels and ñ.
     */
    public static final c8.i_2 LETTER_DIGIT_BOUNDARY = new c8.i_2("(?<=[a-z\u00e1\u00e9\u00ed\u00f3\u00fa\u00f1])(?=\\d)");
    /**
     * Matches each run of one or more characters outside lowercase ASCII letters, digits and the
     * listed accented letters, so " - " in "a - b" is a single match.
     */
    public static final c8.i_2 NON_ALPHANUMERIC = new c8.i_2("[^a-z0-9\u00e1\u00e9\u00ed\u00f3\u00fa\u00f1]+");
    /** The click callback (a Function2 of channel and label). */
    public final Object listener;
    public final t7.l_2 favoritePredicate;
    public final t7.l_2 secondaryFilter;
    public final t7.l_2 filter;
    /**
     * Carousel groups; each becomes one carousel row at the top of rows, in list order.
     */
    public final List groups;
    /**
     * Key passed to DeviceState.findSection by insertCarousel; null means no section row is added.
     */
    public final String cacheKey;
    /**
     * Fallback offset for the section row, used when the section itself carries none.
     */
    public final Integer pinnedPosition;
    /**
     * Always true as the constructor sets it; when a favorite predicate is present and there are
     * no groups, it lets favorites get their own section in rebuildRows.
     */
    public final boolean showAllWhenEmpty;
    /**
     * When true, the bind methods shrink paddings, text sizes and icon sizes.
     */
    public final boolean compact;
    public final int maxWidth;
    /**
     * Saved horizontal scroll states of carousel strips, keyed by the "id|title" tag of the
     * carousel each belonged to. It is seeded from the constructor's map.
     */
    public final HashMap scrollStates;
    /**
     * Holds the strip RecyclerView most recently bound for each "id|title" key.
     */
    public final HashMap attachedLists;
    /**
     * Source channels read by rebuildRows; unlike the row list built from it, this field is not
     * final.
     */
    public List allChannels;
    /**
     * Flat row list; adapter positions index directly into it.
     */
    public final ArrayList rows;
    /**
     * Headers use type 0, and any value onCreateViewHolder does not match falls through to a
     * channel card, so these three numbers must stay distinct from 0 and from each other.
     */
    public final int viewTypeChannel;
    public final int viewTypeCarousel;
    public final int viewTypeAd;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        String str;
        ViewGroup viewGroup;
        ViewGroup.MarginLayoutParams marginLayoutParams;
        RecyclerView.ViewHolder recyclerHolder = vh;
        // Row and holder types must agree: each branch checks both, so a mismatched pair binds
        // nothing.
        StarBaseItem starBaseItem = (StarBaseItem) this.rows.get(i);
        if ((recyclerHolder instanceof HeaderViewHolder) && (starBaseItem instanceof StarIconState)) {
            TextView textView = ((HeaderViewHolder) recyclerHolder).headerText;
            String str2 = ((StarIconState) starBaseItem).title;
            int i3 = ((StarIconState) starBaseItem).iconRes;
            textView.setText((CharSequence) str2);
            textView.setGravity(8388627);
            // The row's icon resource is drawn at the start of the text, spaced 8dp from it and
            // tinted with the current text color.
            textView.setCompoundDrawablesWithIntrinsicBounds(i3, 0, 0, 0);
            textView.setCompoundDrawablePadding((int) (textView.getResources().getDisplayMetrics().density * 8));
            textView.setCompoundDrawableTintList(ColorStateList.valueOf(textView.getCurrentTextColor()));
            if (this.compact) {
                float f = recyclerHolder.itemView.getResources().getDisplayMetrics().density;
                // Compact headers use 6dp start, 10dp top and 4dp bottom padding, and keep the
                // right padding from the layout.
                textView.setPadding((int) (6 * f), (int) (10 * f), textView.getPaddingRight(), (int) (4 * f));
            }
        } else if ((recyclerHolder instanceof CarouselViewHolder2) && (starBaseItem instanceof WrapperHolder)) {
            CarouselViewHolder2 carouselViewHolder2 = (CarouselViewHolder2) recyclerHolder;
            CarouselItem carouselItem = (CarouselItem) ((WrapperHolder) starBaseItem).item;
            TextView textView2 = carouselViewHolder2.title;
            TextView textView3 = carouselViewHolder2.emptyText;
            View view = carouselViewHolder2.itemView;
            RecyclerView recyclerView = carouselViewHolder2.strip;
            String str3 = carouselItem.title;
            String str4 = carouselItem.id;
            List list = carouselItem.items;
            textView2.setText((CharSequence) str3);
            ImageView imageView = carouselViewHolder2.moreButton;
            imageView.setImageResource(R.drawable.ic_chevron_abajo);
            t7.a_2 supplier = carouselItem.action;
            // The chevron shows only when the carousel has
            // an action.
            imageView.setVisibility(supplier != null ? View.VISIBLE : View.GONE);
            // Modes 0 and 1 give the chevron and the title separate ClickHandler2 instances for
            // the same carousel.
            imageView.setOnClickListener(new ClickHandler2(carouselItem, 0));
            textView2.setOnClickListener(new ClickHandler2(carouselItem, 1));
            if (this.compact) {
                float f2 = view.getResources().getDisplayMetrics().density;
                int i5 = (int) (6 * f2);
                int i6 = (int) (10 * f2);
                textView2.setTextSize(19.0f);
                // The title is focusable and clickable only when the carousel has an action,
                // matching the chevron's visibility.
                textView2.setFocusable(supplier != null);
                textView2.setClickable(supplier != null);
                textView2.setForeground((Drawable) null);
                textView2.setPadding(0, 0, 0, 0);
                view.setPadding(0, 0, 0, 0);
                ViewParent parent = textView2.getParent();
                View view2 = (View) parent;
                // Spacing moves from the title and item view onto the title's parent: 6dp at start
                // and bottom, 10dp at top.
                view2.setPaddingRelative(i5, i6, 0, i5);
                textView3.setPaddingRelative((int) (8 * f2), 0, 0, i5);
                textView3.setTextSize(14.0f);
                int i7 = (int) (48 * f2);
                if (view instanceof ViewGroup) {
                    viewGroup = (ViewGroup) view;
                } else {
                    viewGroup = null;
                }
                if (viewGroup != null) {
                    // Children may draw past the item view's bounds, which the strip needs because
                    // it is widened past the card's end edge below.
                    viewGroup.setClipChildren(false);
                }
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    marginLayoutParams = null;
                }
                if (marginLayoutParams != null) {
                    // A negative end margin of 48dp lets the strip run 48dp past the card's end
                    // edge. The matching 48dp end padding set below still lets the last item
                    // scroll fully into view.
                    marginLayoutParams.setMarginEnd(-i7);
                    recyclerView.setLayoutParams(marginLayoutParams);
                }
                recyclerView.setPaddingRelative(0, 0, i7, 0);
            }
            // An empty item list shows the empty message in place of the strip.
            textView3.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            textView3.setText(carouselItem.emptyMessage);
            recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            // The tag still names the carousel this recycled strip showed last. Its scroll state
            // must be saved here, before setLayoutManager replaces the manager, or the old
            // position is lost.
            Object tag = recyclerView.getTag();
            if (tag instanceof String) {
                str = (String) tag;
            } else {
                str = null;
            }
            HashMap hashMap = this.scrollStates;
            if (str != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    Parcelable saveState = layoutManager.onSaveInstanceState();
                    if (saveState != null) {
                        hashMap.put(str, saveState);
                    }
                }
            }
            Context context = view.getContext();
            // A new horizontal LinearLayoutManager and adapter are made on every bind, so no
            // position carries over from the previous carousel except through the restored state.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
            recyclerView.setAdapter(new ChannelRowAdapter(this, list, str4));
            // Key example: id "a7" and title "Sports" give "a7|Sports". The key becomes the
            // strip's tag, and the next bind of this view saves its state under it.
            String concat = str4 + "|" + carouselItem.title;
            recyclerView.setTag(concat);
            this.attachedLists.put(concat, recyclerView);
            // The stored state is removed as it is restored, so it is used only once. When the
            // same carousel is rebound to the same view, the save above and this restore keep its
            // position.
            Parcelable parcelable = (Parcelable) hashMap.remove(concat);
            if (parcelable != null) {
                RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
                if (layoutManager2 != null) {
                    layoutManager2.onRestoreInstanceState(parcelable);
                }
            }
        } else if ((recyclerHolder instanceof FrameHolder) && (starBaseItem instanceof SourceHolder)) {
            ((FrameHolder) recyclerHolder).owner.bind(((SourceHolder) starBaseItem).source);
        } else if ((recyclerHolder instanceof ChannelViewHolder2) && (starBaseItem instanceof ChannelItem)) {
            bindChannel((ChannelViewHolder2) recyclerHolder, ((ChannelItem) starBaseItem).channel, ((ChannelItem) starBaseItem).category);
        }
    }

    /**
     * Sets the chip, logo, star, alpha and listeners of a card on each call. Holders are recycled,
     * so a value left unset would keep the previous channel's state.
     */
    public final void bindChannel(final ChannelViewHolder2 channelViewHolder2, final Channel2 channel2, final String str) {
        int i;
        int i2;
        TextView textView = channelViewHolder2.nameView;
        View view = channelViewHolder2.logoBackground;
        TextView textView2 = channelViewHolder2.bigName;
        TextView textView3 = channelViewHolder2.folderChip;
        ImageView imageView = channelViewHolder2.logo;
        ImageView imageView2 = channelViewHolder2.star;
        View view2 = channelViewHolder2.itemView;
        String str2 = channel2.name;
        String str4 = channel2.url;
        String str5 = channel2.reason;
        String str7 = channel2.brand;
        String str9 = channel2.cdn;
        List list = channel2.backups;
        textView.setText((CharSequence) str2);
        if (this.compact) {
            float f = view2.getResources().getDisplayMetrics().density;
            View view3 = (View) imageView.getParent();
            ViewGroup.LayoutParams layoutParams = view3.getLayoutParams();
            // Compact cards make the logo container 72dp high, let the name take one or two lines,
            // and make the star 28dp square with 5dp padding.
            layoutParams.height = (int) (72 * f);
            view3.setLayoutParams(layoutParams);
            textView.setMinLines(1);
            textView.setMaxLines(2);
            textView.setPadding(textView.getPaddingLeft(), (int) (6 * f), textView.getPaddingRight(), (int) (4 * f));
            ViewGroup.LayoutParams layoutParams2 = imageView2.getLayoutParams();
            layoutParams2.height = (int) (28 * f);
            layoutParams2.width = (int) (28 * f);
            imageView2.setLayoutParams(layoutParams2);
            int i3 = (int) (5 * f);
            imageView2.setPadding(i3, i3, i3, i3);
        }
        RelayRouter relayRouter = RelayRouter.instance;
        Context context = view2.getContext();
        boolean isDeveloperMode = RelayRouter.isDeveloperMode(context);
        // When F0 flags the brand, the category is used as the chip label instead.
        if (c8.k_2.F0(channel2.brand)) {
            str7 = channel2.category;
        }
        if (!c8.k_2.F0(str4)) {
            i = 1;
        } else {
            i = 0;
        }
        // The route count is the backups plus one for the main url unless F0 flags it; for
        // example, two backups and a url give 3.
        int size = list.size() + i;
        // The chip carries data only in developer mode. With backups it reads "label · N rutas",
        // using "ruta" for one, and with no backups it reads "label | cdn" when neither is
        // flagged. Otherwise it shows the label alone or nothing. For example, brand "X", two
        // backups and a url give "X · 3 rutas". Outside developer mode the text starts empty and
        // the chip is hidden.
        if (isDeveloperMode) {
            if (!list.isEmpty()) {
                if (c8.k_2.F0(str7)) {
                    str7 = "";
                } else {
                    str7 = str7.concat(" · ");
                }
                str7 = str7 + size + " " + (size == 1 ? "ruta" : "rutas");
            } else if (c8.k_2.F0(str7) || c8.k_2.F0(str9)) {
                if (c8.k_2.F0(str7)) {
                    str7 = "";
                }
            } else {
                str7 = (str7 + " | " + str9);
            }
        } else {
            str7 = "";
        }
        if (str7.length() > 0) {
            textView3.setText((CharSequence) str7);
            textView3.setVisibility(View.VISIBLE);
        } else {
            textView3.setVisibility(View.GONE);
        }
        LogoRepository logoRepository = LogoRepository.INSTANCE;
        int logoType = LogoRepository.getLogoType(channel2);
        String resolveLogoUrl = LogoRepository.resolveLogoUrl(channel2);
        // i2 is 1 when some logo source exists, either a url or a nonzero logo type.
        if (resolveLogoUrl == null && logoType == 0) {
            i2 = 0;
        } else {
            i2 = 1;
        }
        // When hasNoLogo returns true, the card draws the channel name in bigName instead of an
        // image and uses the "blanco" background name. The name view then switches from bold to
        // normal weight.
        boolean m0 = AppConfig.hasNoLogo(logoType, resolveLogoUrl);
        String str10 = m0 ? "blanco" : LogoRepository.getBackgroundName(channel2);
        view.setBackground(new RoundedBorderDrawable(str10, 10.0f * view2.getResources().getDisplayMetrics().density));
        view.setVisibility(View.VISIBLE);
        textView2.setVisibility(m0 ? View.VISIBLE : View.GONE);
        textView2.setText(m0 ? channel2.name : "");
        if (m0) {
            Strings strings = Strings.INSTANCE;
            textView2.setTextColor(Strings.color("color.canales_sin_logo_tinta", "#0B0E1F"));
        }
        // Typeface style 0 is NORMAL and 1 is BOLD.
        textView.setTypeface(null, m0 ? 0 : 1);
        // The image view is hidden when no logo source exists or when the name replaces the logo.
        imageView.setVisibility((i2 == 0 || m0) ? View.GONE : View.VISIBLE);
        // There are three cases. A resolved url is loaded into the logo view, with the logo type
        // passed on and an AnimationSpec listener for the types needsListener selects. Otherwise a
        // nonzero type is used as the request data. Otherwise a request with null data is issued
        // for the same view.
        if (resolveLogoUrl != null) {
            // Icon padding here is always the z=false variant, 22dp, or 16.5dp in compact mode.
            applyIconPadding(channelViewHolder2, false);
            h4.j_2 loader = h4.a_2.a(imageView.getContext());
            r4.i_2 m = new r4.i_2(imageView.getContext());
            m.c = resolveLogoUrl;
            m.g(imageView);
            m.c();
            if (logoType != 0) {
                m.e(logoType);
            }
            if (IconHelper.needsListener(logoType)) {
                m.e_2 = new AnimationSpec(this, 11, channelViewHolder2);
            }
            loader.b(m.b());
        } else if (logoType != 0 && !m0) {
            applyIconPadding(channelViewHolder2, false);
            Integer i4 = logoType;
            h4.j_2 a = h4.a_2.a(imageView.getContext());
            r4.i_2 m2 = new r4.i_2(imageView.getContext());
            m2.c = i4;
            a1.b_2.A(m2, imageView, a);
        } else {
            h4.j_2 a2 = h4.a_2.a(imageView.getContext());
            r4.i_2 m3 = new r4.i_2(imageView.getContext());
            m3.c = null;
            a1.b_2.A(m3, imageView, a2);
        }
        t7.l_2 action = this.favoritePredicate;
        if (action != null) {
            // favoritePredicate is called with the channel id and its result cast to Boolean. True
            // gives the filled star, false the outline one with a -1 (opaque white) tint.
            boolean booleanValue = ((Boolean) action.a(channel2.id)).booleanValue();
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setImageResource(booleanValue ? R.drawable.ic_star : R.drawable.ic_star_outline);
            imageView2.setImageTintList(ColorStateList.valueOf(booleanValue ? -14822 : -1));
            imageView2.setOnClickListener(new ClickActionListener(this, 5, channel2));
        } else {
            // Without a predicate the card has no star at all.
            imageView2.setVisibility(View.GONE);
        }
        boolean statusBlank = c8.k_2.F0(channel2.status);
        // Alpha is set from AppConfig.channelAlpha on every bind, so a recycled card does not keep
        // an earlier value.
        view2.setAlpha(AppConfig.channelAlpha(channel2));
        // When F0 flags neither the status nor the failure reason, the reason replaces the chip
        // text, even outside developer mode.
        if (!statusBlank && !c8.k_2.F0(str5)) {
            // HTTP error codes 400-599 reported in the failure text
            Pattern compile = Pattern.compile("\\b(40[0-9]|41[0-9]|4[2-9][0-9]|5[0-9][0-9])\\b");
            Matcher matcher = compile.matcher(str5);
            c8.f_2 e = b9.b_2.e(matcher, 0, str5);
            String code;
            if (e != null) {
                code = e.c();
            } else {
                code = null;
            }
            // A reason that holds a 400–599 code and that v0 accepts with "HTTPError" becomes text
            // such as "error 503". Otherwise a reason over 30 characters goes through W0 with 29
            // and Z0 and gains a trailing ellipsis.
            if (code != null && c8.k_2.v0(str5, "HTTPError", false)) {
                str5 = "error ".concat(code);
            } else if (str5.length() > 30) {
                str5 = (c8.k_2.Z0(c8.k_2.W0(29, str5)).toString() + "…");
            }
            textView3.setText((CharSequence) str5);
            textView3.setVisibility(View.VISIBLE);
        }
        // Unplayable cards lose click, long-click and the star. The listeners are nulled
        // explicitly because the holder may still carry a previous channel's listeners.
        if (!AppConfig.isPlayable(channel2)) {
            view2.setClickable(false);
            view2.setOnClickListener((View.OnClickListener) null);
            view2.setOnLongClickListener((View.OnLongClickListener) null);
            imageView2.setVisibility(View.GONE);
            return;
        }
        view2.setClickable(true);
        // Playable cards get a click listener that carries the row category and a long-click
        // listener for the channel.
        view2.setOnClickListener(new ActionClickListener3(this, channel2, str, 1));
        view2.setOnLongClickListener(new ChannelLongClick(this, channel2, 0));
    }

    /**
     * Padding is 34dp when z is true and 22dp otherwise, scaled by 0.75 in compact mode. For
     * example, 22 × 0.75 = 16.5dp, which is 33 pixels at density 2.0.
     */
    public final void applyIconPadding(ChannelViewHolder2 channelViewHolder2, boolean z) {
        int i;
        if (z) {
            i = 34;
        } else {
            i = 22;
        }
        float scale = i;
        if (this.compact) {
            scale *= 0.75f;
        }
        int f = (int) (scale * channelViewHolder2.itemView.getResources().getDisplayMetrics().density);
        ImageView imageView = channelViewHolder2.logo;
        // Skipping equal padding avoids a relayout on every bind.
        if (!(imageView.getPaddingLeft() == f && imageView.getPaddingTop() == f && imageView.getPaddingRight() == f && imageView.getPaddingBottom() == f)) {
            imageView.setPadding(f, f, f, f);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                // ImageView ignores setImageDrawable with the drawable it already holds, so
                // clearing it first forces the image to be set again under the new padding.
                imageView.setImageDrawable((Drawable) null);
                imageView.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 builds a header and the carousel and ad types build their own holders. Any other
        // value, including viewTypeChannel, inflates a channel card sized by
        // StreamHelpers.applyCardSizes.
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (i == 0) {
            return new HeaderViewHolder(from.inflate(R.layout.item_channel_header, viewGroup, false));
        }
        if (i == this.viewTypeCarousel) {
            return new CarouselViewHolder2(from.inflate(R.layout.item_channel_carrusel, viewGroup, false));
        }
        if (i == this.viewTypeAd) {
            int i3 = FrameHolder.DEFAULT_MODE;
            return app.holders.HolderFactory.create(viewGroup, 16, 9, 7);
        }
        View inflate2 = from.inflate(R.layout.item_channel, viewGroup, false);
        StreamHelpers.applyCardSizes(inflate2);
        return new ChannelViewHolder2(inflate2);
    }

    /**
     * Clears and refills rows in this order: one carousel row per group, then channels whose
     * section F0 does not flag, grouped under one header per section and labeled "pais", then the
     * remaining unsectioned channels. Clearing drops any row insertCarousel added, so
     * insertCarousel must run after this method, as the constructor does.
     */
    public final void rebuildRows() {
        this.rows.clear();
        List list = this.groups;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            this.rows.add(new WrapperHolder((CarouselItem) it.next()));
        }
        Iterable iterable = this.allChannels;
        ArrayList arrayList = new ArrayList();
        for (Object next : iterable) {
            if (!c8.k_2.F0(((Channel2) next).section)) {
                arrayList.add(next);
            }
        }
        Iterable iterable2 = this.allChannels;
        ArrayList arrayList2 = new ArrayList();
        for (Object next2 : iterable2) {
            if (c8.k_2.F0(((Channel2) next2).section)) {
                arrayList2.add(next2);
            }
        }
        // LinkedHashMap keeps sections in the order their first channel appears; for example,
        // sections B, A, B give header B then header A, with both B channels under B.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object next3 : arrayList) {
            Object obj = ((Channel2) next3).section;
            Object obj2 = linkedHashMap.get(obj);
            if (obj2 == null) {
                obj2 = new ArrayList();
                linkedHashMap.put(obj, obj2);
            }
            ((List) obj2).add(next3);
        }
        Iterator it2 = linkedHashMap.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            String str2 = (String) entry.getKey();
            List list2 = (List) entry.getValue();
            this.rows.add(new StarIconState(str2, 6));
            Iterator it3 = list2.iterator();
            while (it3.hasNext()) {
                this.rows.add(new ChannelItem((Channel2) it3.next(), "pais"));
            }
        }
        t7.l_2 action = this.favoritePredicate;
        if (action == null) {
            if (!arrayList.isEmpty() && !arrayList2.isEmpty()) {
                Strings strings = Strings.INSTANCE;
                this.rows.add(new StarIconState(Strings.text("canales.todos_los_canales", "Todos los canales"), 2));
            }
            Iterator it4 = arrayList2.iterator();
            while (it4.hasNext()) {
                this.rows.add(new ChannelItem((Channel2) it4.next(), "todos"));
            }
            return;
        }
        // z is true only when there are no groups, since showAllWhenEmpty is always true; only
        // then are favorites split out.
        boolean z = true;
        if (!list.isEmpty() || !this.showAllWhenEmpty) {
            z = false;
        }
        // Without that split, list3 stays h7.q_2.n and no favorites section is added.
        List list3 = h7.q_2.n;
        if (z) {
            ArrayList arrayList3 = new ArrayList();
            for (Object next4 : arrayList2) {
                if (((Boolean) action.a(((Channel2) next4).id)).booleanValue()) {
                    arrayList3.add(next4);
                }
            }
            list3 = AppConfig.orderChannels(arrayList3);
        }
        if (z) {
            ArrayList arrayList4 = new ArrayList();
            for (Object next5 : arrayList2) {
                if (!((Boolean) action.a(((Channel2) next5).id)).booleanValue()) {
                    arrayList4.add(next5);
                }
            }
            // The unsectioned list is replaced by its non-favorites, so no channel appears in both
            // sections.
            arrayList2 = arrayList4;
        }
        List t = AppConfig.orderChannels(arrayList2);
        if (!list3.isEmpty()) {
            Strings strings2 = Strings.INSTANCE;
            this.rows.add(new StarIconState(Strings.text("canales.seccion_favoritos", "FAVORITOS"), 4));
            Iterator it5 = list3.iterator();
            while (it5.hasNext()) {
                this.rows.add(new ChannelItem((Channel2) it5.next(), "favoritos"));
            }
        }
        if (!t.isEmpty() && (!list3.isEmpty() || !arrayList.isEmpty() || !list.isEmpty())) {
            Strings strings3 = Strings.INSTANCE;
            this.rows.add(new StarIconState(Strings.text("canales.todos_los_canales", "Todos los canales"), 2));
        }
        Iterator it6 = t.iterator();
        while (it6.hasNext()) {
            this.rows.add(new ChannelItem((Channel2) it6.next(), "todos"));
        }
    }

    /**
     * Looks up the section for cacheKey and inserts it as one SourceHolder row, placed relative to
     * the first header whose compact flag is set. With no section or no such header, rows stay
     * unchanged.
     */
    public final void insertCarousel() {
        BannerItem sectionItem2;
        String str = this.cacheKey;
        if (str != null) {
            DeviceState deviceState = DeviceState.INSTANCE;
            sectionItem2 = DeviceState.findSection(str);
        } else {
            sectionItem2 = null;
        }
        if (sectionItem2 != null) {
            // Find the header row that anchors the section.
            Iterator it = this.rows.iterator();
            int i = 0;
            while (true) {
                if (it.hasNext()) {
                    StarBaseItem item = (StarBaseItem) it.next();
                    if ((item instanceof StarIconState) && ((StarIconState) item).compact) {
                        break;
                    }
                    i++;
                } else {
                    i = -1;
                    break;
                }
            }
            // The offset comes from the section, else pinnedPosition, else 0. An offset of 0 or
            // below inserts at the header's own index, before it, while a positive offset counts
            // past the header and is clamped to the end. Example: header at 3 with offset 2 gives
            // 6; with only 5 rows it becomes 5, an append.
            if (i >= 0) {
                Integer num = sectionItem2.offset;
                if (num == null) {
                    num = this.pinnedPosition;
                }
                int i2 = 0;
                if (num != null) {
                    i2 = num.intValue();
                }
                int i3 = i;
                if (i2 > 0) {
                    i3 = i3 + 1 + i2;
                    int size2 = this.rows.size();
                    if (i3 > size2) {
                        i3 = size2;
                    }
                }
                this.rows.add(i3, new SourceHolder(sectionItem2));
            }
        }
    }

    public ChannelAdapter(List list, final String str, t7.p_2 suspendFunction2, t7.l_2 mainActivityCallback, t7.l_2 mainActivityCallback2, t7.l_2 action, List list2, Integer num, Map map, int i) {
        // Each set bit of the mask replaces the matching argument with its default.
        mainActivityCallback = (i & 16) != 0 ? null : mainActivityCallback;
        mainActivityCallback2 = (i & 32) != 0 ? null : mainActivityCallback2;
        action = (i & 64) != 0 ? null : action;
        list2 = (i & 128) != 0 ? h7.q_2.n : list2;
        num = (i & 512) != 0 ? null : num;
        map = (i & 1024) != 0 ? kotlin.collections.MapsKt.emptyMap() : map;
        // cacheKey is the string "canales" unless bit 256 is set, in which case it is null.
        String m = (i & 256) != 0 ? null : "canales";
        // compact is on unless bit 4096 is set, and maxWidth is 132 unless bit 16384 makes it 0.
        // For example, mask 16|128 clears favoritePredicate, uses h7.q_2.n for groups, keeps
        // compact on and sets maxWidth to 132.
        boolean compact = (i & 4096) == 0;
        int maxWidth = (i & 16384) == 0 ? 132 : 0;
        this.listener = suspendFunction2;
        this.favoritePredicate = mainActivityCallback;
        this.secondaryFilter = mainActivityCallback2;
        this.filter = action;
        this.groups = list2;
        this.cacheKey = m;
        this.pinnedPosition = num;
        this.showAllWhenEmpty = true;
        this.compact = compact;
        this.maxWidth = maxWidth;
        // Saves and removals go into this new HashMap, not into the map passed in.
        this.scrollStates = new HashMap((Map) map);
        this.attachedLists = new HashMap();
        this.viewTypeChannel = 1;
        this.viewTypeCarousel = 2;
        this.viewTypeAd = 3;
        this.allChannels = list;
        this.rows = new ArrayList();
        // Rows must exist before insertCarousel searches them for its anchor header.
        rebuildRows();
        insertCarousel();
    }

    @Override
    public final int getItemCount() {
        return this.rows.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Headers map to 0, carousels to 2, section rows to 3, and every other row to 1.
        StarBaseItem starBaseItem = (StarBaseItem) this.rows.get(i);
        if (starBaseItem instanceof StarIconState) {
            return 0;
        }
        if (starBaseItem instanceof WrapperHolder) {
            return this.viewTypeCarousel;
        }
        if (starBaseItem instanceof SourceHolder) {
            return this.viewTypeAd;
        }
        return this.viewTypeChannel;
    }
}
