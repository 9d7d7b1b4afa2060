/*
 * Rebuilds a filter panel inside one LinearLayout from the holders, lists and selection sets
 * captured at construction. One call to b() clears the container, then adds up to four sections in
 * order: mode chips, country or region chips, sport chips, and league groups with a checkbox row
 * per league. Data flows from the sportsData holder's list, filtered by the selected countries,
 * then grouped by sport, then narrowed to the selected sports and grouped by league id and league
 * group name. Click listeners receive the same sets and holders the panel reads, so a selection
 * made in one render is still in place when the panel is built again.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.tele.R;

import tele.util.AppConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.google.android.material.chip.ChipGroup;

/**
 * Holds every view, holder and selection set it needs as final fields, so each call to b() renders
 * from whatever those objects contain at that moment.
 */
public final class FilterPanelBuilder implements t7.a_2 {
    public final LinearLayout $container;
    public final LiveModes $mode;
    public final Context $context;
    public final u7.n_2 $countries;
    public final HashSet<String> $countrySel;
    public final u7.n_2 $sportsData;
    public final int $searchHeaderBackground;
    public final float $density;
    public final List $modeItems;
    public final u7.n_2 $modeSel;
    public final List $matches;
    public final u7.n_2 $sportsSel;
    public final HashSet<String> $sportSet;
    public final int $searchHeaderIcon;
    public final HashSet<String> $tournamentSet;
    public final TextView $chooseChannel;
    public final TextView $channelCount;

    /**
     * Stores the arguments one to one in the fields; the MainActivity is kept only as a Context
     * for building views and reading resources.
     */
    public FilterPanelBuilder(LinearLayout linearLayout, LiveModes liveModes, MainActivity mainActivity, u7.n_2 holder, HashSet<String> hashSet, u7.n_2 holder2, int searchHeaderBackground, float density, List list, u7.n_2 holder3, List list2, u7.n_2 holder4, HashSet<String> hashSet2, int searchHeaderIcon, HashSet<String> hashSet3, TextView textView, TextView textView2) {
        this.$container = linearLayout;
        this.$mode = liveModes;
        this.$context = mainActivity;
        this.$countries = holder;
        this.$countrySel = hashSet;
        this.$sportsData = holder2;
        this.$searchHeaderBackground = searchHeaderBackground;
        this.$density = density;
        this.$modeItems = list;
        this.$modeSel = holder3;
        this.$matches = list2;
        this.$sportsSel = holder4;
        this.$sportSet = hashSet2;
        this.$searchHeaderIcon = searchHeaderIcon;
        this.$tournamentSet = hashSet3;
        this.$chooseChannel = textView;
        this.$channelCount = textView2;
    }

    /**
     * Builds the whole panel and then refreshes the summary views; the order of the sections below
     * is the order they appear on screen.
     */
    @Override
    public final Object b() {
        List leagueGroups;
        List sortedLeagues;
        // Clearing first lets b() be called again after a selection change without stacking
        // duplicate sections.
        this.$container.removeAllViews();
        // The mode section appears only when a LiveModes value was given; later sections do not
        // depend on it.
        if (this.$mode != null) {
            this.$container.addView(ChannelSorter.sectionHeader(this.$context, this.$searchHeaderBackground, this.$density, Strings.get("filtro.seccion_modo", "PARTIDOS")));
            ChipGroup chipGroup = new ChipGroup(this.$context);
            chipGroup.setTag("tutorial_modos");
            // Sizes are dp values scaled by density and truncated to whole pixels, e.g. at density
            // 2.75 the spacing is 22 px and the side padding 55 px.
            int spacing = (int) (8 * this.$density);
            chipGroup.setChipSpacingHorizontal(spacing);
            chipGroup.setChipSpacingVertical(spacing);
            int padding = (int) (20 * this.$density);
            chipGroup.setPadding(padding, 0, padding, 0);
            g7.d_2[] pairArr = new g7.d_2[2];
            String featuredLabel = Strings.get("filtro.modo_destacados", "Destacados");
            pairArr[0] = new g7.d_2("destacados", featuredLabel);
            String allLabel = Strings.get("filtro.modo_todos", "Todos");
            pairArr[1] = new g7.d_2("todos", allLabel);
            for (g7.d_2 pair : (List<g7.d_2>) h7.j_2.Z(pairArr)) {
                String modeKey = (String) pair.n;
                String modeLabel = (String) pair.o;
                TextView textView = new TextView(this.$context);
                textView.setText(modeLabel + "  " + ChannelSorter.byMode(modeKey, this.$modeItems).size());
                textView.setTextSize(14.0f);
                textView.setTextColor(this.$context.getColorStateList(R.color.chip_filtro_texto));
                textView.setBackgroundResource(R.drawable.chip_filtro);
                int horizontalPadding = (int) (14 * this.$density);
                int verticalPadding = (int) (9 * this.$density);
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                u7.n_2 holder = this.$modeSel;
                // The chip shows as selected when its key equals the value currently stored in the
                // mode holder.
                textView.setSelected(modeKey.equals(holder.n));
                textView.setOnClickListener(new SearchClickListener(holder, modeKey, this.$sportsData, this.$modeItems, this.$countries, this.$context, this.$matches, this.$countrySel, this.$sportsSel));
                chipGroup.addView(textView);
            }
            this.$container.addView(chipGroup);
        }
        u7.n_2 holder2 = this.$countries;
        // The country section is built only when the countries holder holds a non-empty list; each
        // element is a pair of a RegionFilter and its match count.
        if (!((Collection) holder2.n).isEmpty()) {
            this.$container.addView(ChannelSorter.sectionHeader(this.$context, this.$searchHeaderBackground, this.$density, Strings.get("filtro.seccion_pais_o_region", "PA\u00cdS O REGI\u00d3N")));
            ChipGroup chipGroup2 = new ChipGroup(this.$context);
            int chipSpacing = (int) (8 * this.$density);
            chipGroup2.setChipSpacingHorizontal(chipSpacing);
            chipGroup2.setChipSpacingVertical(chipSpacing);
            int chipPadding = (int) (20 * this.$density);
            chipGroup2.setPadding(chipPadding, 0, chipPadding, 0);
            Iterator it = ((List) holder2.n).iterator();
            while (it.hasNext()) {
                g7.d_2 pair2 = (g7.d_2) it.next();
                RegionFilter regionFilter = (RegionFilter) pair2.n;
                int intValue = ((Number) pair2.o).intValue();
                boolean contains = this.$countrySel.contains(regionFilter.name);
                ClickTask clickTask = new ClickTask(this.$countrySel, regionFilter, this.$sportsSel, 4);
                // This block scales by the context's own display density rather than the density
                // field passed in.
                float density = this.$context.getResources().getDisplayMetrics().density;
                ColorStateList colorStateList = this.$context.getColorStateList(R.color.chip_filtro_texto);
                String flag = regionFilter.flag;
                String name = regionFilter.name;
                // When this check on the flag is true the flag is dropped, so no URL is built and
                // the fallback icon is drawn instead.
                if (c8.k_2.F0(flag)) {
                    flag = null;
                }
                String flagUrl = flag != null ? AppConfig.flagUrl(flag) : null;
                // "Otros deportes" falls back to the generic "otros" icon; every other region
                // falls back to the international icon.
                int fallbackIcon = name.equals("Otros deportes") ? R.drawable.ic_dep_otros : R.drawable.ic_dep_internacional;
                LinearLayout linearLayout = new LinearLayout(this.$context);
                // 0 is horizontal orientation and 16 is vertical centering.
                linearLayout.setOrientation(0);
                linearLayout.setGravity(16);
                linearLayout.setBackgroundResource(R.drawable.chip_filtro);
                int verticalPadding = (int) (7 * density);
                linearLayout.setPadding((int) (10 * density), verticalPadding, (int) (14 * density), verticalPadding);
                linearLayout.setSelected(contains);
                // A region with a count of zero stays clickable but is drawn at half opacity.
                linearLayout.setAlpha(intValue == 0 ? 0.5f : 1.0f);
                linearLayout.setOnClickListener(new com.google.android.material.datepicker.o_2(5, clickTask));
                ImageView imageView = new ImageView(this.$context);
                int iconSize = (int) (20 * density);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                iconParams.setMarginEnd((int) (8 * density));
                imageView.setLayoutParams(iconParams);
                // The icon, like the text below, copies the chip's selected state, so the color
                // state list follows the selection.
                imageView.setDuplicateParentStateEnabled(true);
                ViewUpdateAction viewUpdateAction = new ViewUpdateAction(imageView, fallbackIcon, colorStateList);
                // With a flag URL, the ViewUpdateAction is attached to the image request; without
                // one, it runs at once to draw the fallback icon.
                if (flagUrl != null) {
                    h4.j_2 imageLoader = h4.a_2.a(imageView.getContext());
                    r4.i_2 request = new r4.i_2(imageView.getContext());
                    request.c = flagUrl;
                    request.g(imageView);
                    request.g = t6.g_2.k(h7.h.h0(new u4.b_2[]{new u4.a_2()}));
                    request.e_2 = new g4.j_2(19, viewUpdateAction);
                    imageLoader.b(request.b());
                } else {
                    viewUpdateAction.invoke();
                }
                linearLayout.addView(imageView);
                TextView textView2 = new TextView(this.$context);
                textView2.setText(name + "  " + intValue);
                textView2.setTextSize(14.0f);
                textView2.setTextColor(colorStateList);
                textView2.setDuplicateParentStateEnabled(true);
                linearLayout.addView(textView2);
                chipGroup2.addView(linearLayout);
            }
            this.$container.addView(chipGroup2);
        }
        // Matches narrowed to the selected countries; this list feeds the sport counts, the
        // tournament listeners and the final summary.
        List matches = ChannelSorter.byCountry((List) this.$sportsData.n, this.$countrySel);
        // The LinkedHashMap keeps sport labels in first-seen order and maps each one to its
        // matches, giving the per-sport counts.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object match : matches) {
            String sportLabel = ChannelSorter.sportOf((Match) match).label;
            Object group = linkedHashMap.get(sportLabel);
            if (group == null) {
                group = new ArrayList();
                linkedHashMap.put(sportLabel, group);
            }
            ((List) group).add(match);
        }
        // Collects the sport of every match, and the loop below keeps the first StreamSource seen
        // for each label, so labels appear once.
        ArrayList arrayList = new ArrayList(h7.k_2.e0(matches, 10));
        Iterator it2 = matches.iterator();
        while (it2.hasNext()) {
            arrayList.add(ChannelSorter.sportOf((Match) it2.next()));
        }
        HashSet hashSet = new HashSet();
        ArrayList arrayList2 = new ArrayList();
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            Object sport = it3.next();
            if (hashSet.add(((StreamSource) sport).label)) {
                arrayList2.add(sport);
            }
        }
        // Distinct sports are sorted by a comparator built over the label-to-matches map.
        List sports = h7.i_2.B0(arrayList2, new MapOrderComparator(linkedHashMap, 0));
        // With a single sport, e.g. when every match is football, neither the header nor the chips
        // are shown, though the chips are still built.
        boolean showSports = sports.size() > 1;
        if (showSports) {
            this.$container.addView(ChannelSorter.sectionHeader(this.$context, this.$searchHeaderBackground, this.$density, Strings.get("filtro.seccion_deporte", "DEPORTE")));
        }
        ChipGroup chipGroup3 = new ChipGroup(this.$context);
        int itemSpacing = (int) (8 * this.$density);
        chipGroup3.setChipSpacingHorizontal(itemSpacing);
        chipGroup3.setChipSpacingVertical(itemSpacing);
        int sidePadding = (int) (20 * this.$density);
        chipGroup3.setPadding(sidePadding, 0, sidePadding, 0);
        Iterator it4 = sports.iterator();
        while (it4.hasNext()) {
            StreamSource streamSource = (StreamSource) it4.next();
            TextView textView3 = new TextView(this.$context);
            List list = (List) linkedHashMap.get(streamSource.label);
            // The chip text is the StreamSource's url field, two spaces, then the match count for
            // its label, or 0 when the label has no entry.
            textView3.setText(streamSource.url + "  " + (list != null ? list.size() : 0));
            textView3.setTextSize(14.0f);
            textView3.setTextColor(this.$context.getColorStateList(R.color.chip_filtro_texto));
            // The priority field is used as the start drawable's resource id; 8388627 is start
            // alignment combined with vertical centering.
            textView3.setCompoundDrawablesRelativeWithIntrinsicBounds(streamSource.priority, 0, 0, 0);
            textView3.setCompoundDrawablePadding(itemSpacing);
            textView3.setGravity(8388627);
            textView3.setCompoundDrawableTintList(this.$context.getColorStateList(R.color.chip_filtro_texto));
            textView3.setBackgroundResource(R.drawable.chip_filtro);
            int horizontalPadding = (int) (14 * this.$density);
            int verticalPadding = (int) (9 * this.$density);
            textView3.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // A sport chip is selected when its label is in the sport set, the same set the
            // listener is given.
            textView3.setSelected(this.$sportSet.contains(streamSource.label));
            textView3.setOnClickListener(new ActionClickListener3(this.$sportSet, streamSource, this.$sportsSel, 6));
            chipGroup3.addView(textView3);
        }
        if (showSports) {
            this.$container.addView(chipGroup3);
        }
        // Keeps the country-filtered matches whose sport label is selected; an empty sport set
        // keeps them all, e.g. an empty set with 30 matches keeps all 30.
        ArrayList arrayList3 = new ArrayList();
        for (Object match : matches) {
            if (!this.$sportSet.isEmpty()) {
                String sportLabel = ChannelSorter.sportOf((Match) match).label;
                if (!this.$sportSet.contains(sportLabel)) {
                    continue;
                }
            }
            arrayList3.add(match);
        }
        // Groups the sport-filtered matches by league id; these lists give the count shown on each
        // league row.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        for (Object match : arrayList3) {
            String leagueId = ChannelSorter.leagueOf((Match) match).id;
            Object group = linkedHashMap2.get(leagueId);
            if (group == null) {
                group = new ArrayList();
                linkedHashMap2.put(leagueId, group);
            }
            ((List) group).add(match);
        }
        // Collects each match's league, and the loop below keeps only the first league object seen
        // for each id.
        ArrayList arrayList4 = new ArrayList(h7.k_2.e0(arrayList3, 10));
        Iterator it5 = arrayList3.iterator();
        while (it5.hasNext()) {
            arrayList4.add(ChannelSorter.leagueOf((Match) it5.next()));
        }
        HashSet hashSet2 = new HashSet();
        ArrayList arrayList5 = new ArrayList();
        Iterator it6 = arrayList4.iterator();
        while (it6.hasNext()) {
            Object league = it6.next();
            if (hashSet2.add(((ChannelKeyB) league).id)) {
                arrayList5.add(league);
            }
        }
        // This header is added even when no league remains after filtering.
        this.$container.addView(ChannelSorter.sectionHeader(this.$context, this.$searchHeaderBackground, this.$density, Strings.get("filtro.seccion_ligas", "LIGAS Y COMPETICIONES")));
        // explicit league order is used only when every league has one
        boolean ordered = !arrayList5.isEmpty();
        // An empty league list also counts as unordered; orders 2, 0 and 5 keep it true, while 2
        // then -1 stops at the negative value.
        if (ordered) {
            Iterator it7 = arrayList5.iterator();
            while (it7.hasNext()) {
                if (((ChannelKeyB) it7.next()).order < 0) {
                    ordered = false;
                    break;
                }
            }
        }
        // Both branches group leagues by group name in first-seen order; only the comparator used
        // to sort the group entries differs.
        if (ordered) {
            LinkedHashMap linkedHashMap3 = new LinkedHashMap();
            Iterator it8 = arrayList5.iterator();
            while (it8.hasNext()) {
                Object league = it8.next();
                String groupName = ((ChannelKeyB) league).group;
                Object group = linkedHashMap3.get(groupName);
                if (group == null) {
                    group = new ArrayList();
                    linkedHashMap3.put(groupName, group);
                }
                ((List) group).add(league);
            }
            leagueGroups = h7.i_2.B0(linkedHashMap3.entrySet(), new SortComparator(9));
        } else {
            LinkedHashMap linkedHashMap4 = new LinkedHashMap();
            Iterator it9 = arrayList5.iterator();
            while (it9.hasNext()) {
                Object league = it9.next();
                String groupName = ((ChannelKeyB) league).group;
                Object group = linkedHashMap4.get(groupName);
                if (group == null) {
                    group = new ArrayList();
                    linkedHashMap4.put(groupName, group);
                }
                ((List) group).add(league);
            }
            leagueGroups = h7.i_2.B0(linkedHashMap4.entrySet(), new SortComparator2(1, new SortComparator(8)));
        }
        // Groups the sport-filtered matches by their league's group name, to find a flag image for
        // each group.
        LinkedHashMap linkedHashMap5 = new LinkedHashMap();
        for (Object match : arrayList3) {
            String groupName = ChannelSorter.leagueOf((Match) match).group;
            Object group = linkedHashMap5.get(groupName);
            if (group == null) {
                group = new ArrayList();
                linkedHashMap5.put(groupName, group);
            }
            ((List) group).add(match);
        }
        // Only groups with at least one match that has drawings are kept; all other groups resolve
        // their icon through TeamLogos below.
        LinkedHashMap linkedHashMap6 = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap5.entrySet()) {
            List list2 = (List) entry.getValue();
            if (list2 == null || !list2.isEmpty()) {
                Iterator it10 = list2.iterator();
                while (true) {
                    if (!it10.hasNext()) {
                        break;
                    } else if (!((Match) it10.next()).drawings.isEmpty()) {
                        linkedHashMap6.put(entry.getKey(), entry.getValue());
                        break;
                    }
                }
            }
        }
        // first flag image found among each group's matches
        LinkedHashMap linkedHashMap7 = new LinkedHashMap(h7.u_2.i0(linkedHashMap6.size()));
        // A kept group whose drawings contain no "bandera" entry is still stored, with a null
        // value, which changes the lookups below.
        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap6.entrySet()) {
            Object groupKey = entry2.getKey();
            Iterator it11 = ((List) entry2.getValue()).iterator();
            String flag = null;
            while (it11.hasNext()) {
                MatchDrawing flagDrawing = null;
                Iterator drawings = ((Match) it11.next()).drawings.iterator();
                while (drawings.hasNext()) {
                    MatchDrawing matchDrawing = (MatchDrawing) drawings.next();
                    if (matchDrawing.type.equals("bandera")) {
                        flagDrawing = matchDrawing;
                        break;
                    }
                }
                flag = flagDrawing != null ? flagDrawing.url : null;
                if (flag != null) {
                    break;
                }
            }
            linkedHashMap7.put(groupKey, flag);
        }
        Iterator it12 = leagueGroups.iterator();
        while (it12.hasNext()) {
            Map.Entry entry3 = (Map.Entry) it12.next();
            String groupName = (String) entry3.getKey();
            List list3 = (List) entry3.getValue();
            String logoUrl;
            // Three cases: the group's key maps to a flag, giving a flag URL; it maps to null,
            // giving no URL; or it is absent, in which case TeamLogos supplies the URL.
            if (linkedHashMap7.containsKey(groupName)) {
                String flag = (String) linkedHashMap7.get(groupName);
                logoUrl = flag != null ? AppConfig.flagUrl(flag) : null;
            } else {
                logoUrl = TeamLogos.logoUrl(groupName);
            }
            Number logoResource;
            // The local logo resource is skipped only when the group has drawings but no flag, so
            // that group ends with neither URL nor resource.
            if (!linkedHashMap7.containsKey(groupName) || logoUrl != null) {
                logoResource = TeamLogos.logoResource(groupName);
            } else {
                logoResource = null;
            }
            int iconRes;
            // A drawable icon is chosen only when no URL and no resource was found: "Otros
            // partidos" gets the generic icon, otherwise the sport of the league picked from the
            // group by h7.i_2.n0 decides.
            if (logoUrl == null && logoResource == null) {
                if (u7.h.a(groupName, "Otros partidos")) {
                    iconRes = R.drawable.ic_dep_otros;
                } else {
                    StreamSource sport = ((ChannelKeyB) h7.i_2.n0(list3)).sport;
                    // A sport whose label equals ChannelSorter.INTERNATIONAL's gets the
                    // international icon; any other uses its priority as the drawable id.
                    iconRes = sport.label.equals(ChannelSorter.INTERNATIONAL.label) ? R.drawable.ic_dep_internacional : sport.priority;
                }
            } else {
                iconRes = 0;
            }
            // "Otros partidos" gets no header row; its card gets a top margin further down
            // instead.
            if (!u7.h.a(groupName, "Otros partidos")) {
                LinearLayout linearLayout2 = new LinearLayout(this.$context);
                linearLayout2.setOrientation(0);
                linearLayout2.setGravity(16);
                // Reuses the sport section's sizes: 20 dp on the sides and top, 8 dp below, so the
                // header sits close to its card.
                linearLayout2.setPadding(sidePadding, sidePadding, sidePadding, itemSpacing);
                ImageView imageView2 = new ImageView(this.$context);
                int headerIconSize = (int) (22 * this.$density);
                LinearLayout.LayoutParams headerIconParams = new LinearLayout.LayoutParams(headerIconSize, headerIconSize);
                headerIconParams.setMarginEnd((int) (10 * this.$density));
                imageView2.setLayoutParams(headerIconParams);
                // A non-zero iconRes wins and is tinted with the header icon color. Otherwise the
                // URL is loaded, with any resource passed to the request via e. In the last branch
                // no URL exists, so the resource must be non-null.
                if (iconRes != 0) {
                    imageView2.setImageResource(iconRes);
                    imageView2.setImageTintList(ColorStateList.valueOf(this.$searchHeaderIcon));
                } else if (logoUrl != null) {
                    h4.j_2 imageLoader2 = h4.a_2.a(imageView2.getContext());
                    r4.i_2 request2 = new r4.i_2(imageView2.getContext());
                    request2.c = logoUrl;
                    request2.g(imageView2);
                    if (logoResource != null) {
                        request2.e(logoResource.intValue());
                    }
                    imageLoader2.b(request2.b());
                } else {
                    h4.j_2 imageLoader3 = h4.a_2.a(imageView2.getContext());
                    r4.i_2 request3 = new r4.i_2(imageView2.getContext());
                    request3.c = logoResource;
                    a1.b_2.A(request3, imageView2, imageLoader3);
                }
                linearLayout2.addView(imageView2);
                TextView textView4 = new TextView(this.$context);
                textView4.setText(groupName);
                textView4.setTextColor(this.$searchHeaderIcon);
                textView4.setTextSize(16.0f);
                // Style 1 renders the group name in bold.
                textView4.setTypeface(textView4.getTypeface(), 1);
                linearLayout2.addView(textView4);
                this.$container.addView(linearLayout2);
            }
            LinearLayout linearLayout3 = new LinearLayout(this.$context);
            // Each group becomes a vertical card with a rounded surface2 background; clipping to
            // the outline keeps the row backgrounds inside the rounded corners.
            linearLayout3.setOrientation(1);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(this.$context.getColor(R.color.surface2));
            gradientDrawable.setCornerRadius(14 * this.$density);
            linearLayout3.setBackground(gradientDrawable);
            linearLayout3.setClipToOutline(true);
            // -1 and -2 make the card match its parent's width and wrap its content's height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMarginStart((int) (16 * this.$density));
            layoutParams.setMarginEnd((int) (16 * this.$density));
            if (u7.h.a(groupName, "Otros partidos")) {
                layoutParams.topMargin = sidePadding;
            }
            linearLayout3.setLayoutParams(layoutParams);
            // Leagues inside the card are sorted with one of two comparators, chosen by whether
            // every league had an explicit order.
            if (ordered) {
                sortedLeagues = h7.i_2.B0(list3, new SortComparator(10));
            } else {
                sortedLeagues = h7.i_2.B0(list3, new SortComparator(11));
            }
            Iterator it13 = sortedLeagues.iterator();
            int index = 0;
            while (it13.hasNext()) {
                int nextIndex = index + 1;
                ChannelKeyB channelKeyB = (ChannelKeyB) it13.next();
                // A 1 px divider goes before every row except the first, so three leagues produce
                // two dividers.
                if (index > 0) {
                    View view = new View(this.$context);
                    view.setBackgroundColor(this.$context.getColor(R.color.border));
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, 1);
                    dividerParams.setMarginStart((int) (14 * this.$density));
                    view.setLayoutParams(dividerParams);
                    linearLayout3.addView(view);
                }
                ImageView imageView3 = new ImageView(this.$context);
                // The checkbox shows as checked when the league id is in the tournament set.
                imageView3.setImageResource(this.$tournamentSet.contains(channelKeyB.id) ? R.drawable.ic_casilla_marcada : R.drawable.ic_casilla);
                imageView3.setLayoutParams(new LinearLayout.LayoutParams((int) (22 * this.$density), (int) (22 * this.$density)));
                LinearLayout linearLayout4 = new LinearLayout(this.$context);
                linearLayout4.setOrientation(0);
                linearLayout4.setGravity(16);
                linearLayout4.setPadding((int) (14 * this.$density), (int) (12 * this.$density), (int) (14 * this.$density), (int) (12 * this.$density));
                linearLayout4.setClickable(true);
                linearLayout4.setBackground(this.$context.getDrawable(R.drawable.toque_lima));
                // The listener receives the checkbox view and the country-filtered matches, not
                // the sport-filtered ones, together with the selection sets and the summary views.
                linearLayout4.setOnClickListener(new TournamentClickListener(this.$tournamentSet, channelKeyB, imageView3, matches, this.$sportSet, this.$chooseChannel, this.$channelCount, this.$countrySel));
                TextView textView5 = new TextView(this.$context);
                textView5.setText(channelKeyB.name);
                textView5.setTextColor(this.$context.getColorStateList(R.color.texto_toque_lima));
                textView5.setTextSize(14.0f);
                textView5.setDuplicateParentStateEnabled(true);
                // A zero width with weight 1 lets the name take the leftover space, pushing the
                // count and checkbox to the end of the row.
                textView5.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                linearLayout4.addView(textView5);
                TextView textView6 = new TextView(this.$context);
                List list4 = (List) linkedHashMap2.get(channelKeyB.id);
                // The count comes from the sport-filtered grouping by league id, and is 0 when the
                // id has no entry.
                textView6.setText(String.valueOf(list4 != null ? list4.size() : 0));
                textView6.setTextColor(this.$context.getColorStateList(R.color.numero_toque_lima));
                textView6.setTextSize(13.0f);
                textView6.setDuplicateParentStateEnabled(true);
                textView6.setPadding(itemSpacing, 0, (int) (12 * this.$density), 0);
                linearLayout4.addView(textView6);
                linearLayout4.addView(imageView3);
                linearLayout3.addView(linearLayout4);
                index = nextIndex;
            }
            this.$container.addView(linearLayout3);
        }
        // After the rebuild, the summary views are refreshed from the current sets and the
        // country-filtered matches.
        ChannelSorter.updateSummary(this.$sportSet, this.$tournamentSet, this.$chooseChannel, this.$channelCount, this.$countrySel, matches);
        return g7.n_2.a;
    }
}
