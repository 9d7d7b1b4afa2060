/*
 * Groups recorded video files into match entries and decorates them with team logos, a league name
 * and a Spanish country category, and also formats dates, normalized text, subtitles and crest
 * images for them. groupMatches buckets recordings by their title, with the part suffix removed,
 * together with their date. It then fills each group from the first part's drawing or, failing
 * that, from the matches list, logo lookups and the two country tables built in the static block.
 * normalizeText drives the title comparisons and extractTeamSlug drives the country inference.
 * bindCrest returns the icon id that buildSubtitle takes to derive a country tag from the icon's
 * resource name.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MatchUtils {
    /**
     * The pattern text matches optional spaces, the word "parte", more spaces and a captured run
     * of digits at the very end of the text. groupMatches strips that suffix so every part of one
     * recording shares a key, and parseParteNumber reads the captured number.
     */
    public static final c8.i_2 parteRegex = new c8.i_2("\\s*parte\\s+(\\d+)\\s*$", 0);
    /** The "A vs B" separator of recording titles (any case, optional dot). */
    public static final text.TextPattern PATTERN = new text.TextPattern("(?iu)\\s+vs\\.?\\s+");
    /**
     * Indexed by month number minus one in formatSpanishDate, so month 1 gives "ene" and month 12
     * gives "dic".
     */
    public static final String[] monthAbbreviations = {"ene", "feb", "mar", "abr", "may", "jun", "jul", "ago", "sep", "oct", "nov", "dic"};
    /**
     * Keyed by the two-letter suffix that buildSubtitle takes from a crest resource name; filled
     * in the static block and read through a Map cast.
     */
    public static final Object countryNamesByCode;
    /**
     * Keyed by the team slugs that extractTeamSlug pulls out of logo URLs; its values are the same
     * Spanish display names used by countryNamesByCode, so either path yields the same category
     * text.
     */
    public static final Object countryNamesBySlug;

    /**
     * Returns the number captured by parteRegex, so a title ending in "parte 2" gives 2. A title
     * without that suffix, or a capture that l0 cannot turn into an Integer, gives 1, so an
     * unnumbered recording counts as the first part.
     */
    public static final int parseParteNumber(String title) {
        c8.f_2 match = parteRegex.b(title);
        if (match != null) {
            String value = (String) ((c8.e) match.a()).get(1);
            if (value != null) {
                Integer parsed = c8.r_2.l0(10, value);
                if (parsed != null) {
                    return parsed;
                }
            }
        }
        return 1;
    }

    /**
     * Returns one KeyValuePair per distinct key of stripped title plus date, ordered by
     * SortComparator2 wrapping SortComparator(12). Recordings under 30 MB are dropped before
     * grouping; exactly 30.0 is kept.
     */
    public static List<app.ui2.KeyValuePair> groupMatches(List<Recording> recordings, List<Match> matches) {
        // LinkedHashMap keeps the groups in first-seen order until the final sort.
        LinkedHashMap<String, List<Recording>> byDateAndName = new LinkedHashMap<>();
        for (Recording recording : recordings) {
            if (recording.sizeMb < 30.0) {
                continue;
            }
            String key;
            String displayTitle = recording.title;
            // The recording's name stands in for the title when the title fails the F0 check.
            if (c8.k_2.F0(displayTitle)) {
                displayTitle = recording.name;
            }
            // Removing the "parte N" suffix first lets "X parte 1" and "X parte 2" with the same
            // date land in one group.
            String normalized = parteRegex.e(displayTitle, "");
            key = c8.k_2.Y0(normalized).toString();
            String compositeKey = a1.b_2.B(key, "|", recording.date);
            List<Recording> existing = byDateAndName.get(compositeKey);
            if (existing == null) {
                existing = new ArrayList<>();
                byDateAndName.put(compositeKey, existing);
            }
            existing.add(recording);
        }
        List<app.ui2.KeyValuePair> groups = new ArrayList<>();
        for (Map.Entry<String, List<Recording>> entry : byDateAndName.entrySet()) {
            List<Recording> parts = entry.getValue();
            // Parts of a multi-recording group are sorted in place, so which element comes first,
            // and supplies the name, date and drawing below, depends on SortComparator(13).
            if (parts.size() > 1) {
                kotlin.collections.CollectionsKt.sortWith(parts, new SortComparator(13));
            }
            String teamsKey = c8.k_2.V0(entry.getKey(), '|');
            String recName = ((Recording) h7.i_2.n0(parts)).name;
            // The league name is the text before the position D0 reports for "_ " in the first
            // part's name; when it reports -1 the league name is empty.
            int spaceIndex = c8.k_2.D0(recName, "_ ", 0, false, 6);
            String leaguePart = spaceIndex == -1 ? "" : recName.substring(0, spaceIndex);
            String leagueName = c8.k_2.Y0(leaguePart).toString();
            app.ui2.KeyValuePair group = new app.ui2.KeyValuePair(
                teamsKey,
                ((Recording) h7.i_2.n0(parts)).date,
                leagueName,
                parts
            );
            MatchDrawing drawing = ((Recording) h7.i_2.n0(parts)).drawing;
            // A drawing on the first part wins outright: its fields are copied and none of the
            // title-based lookups run.
            if (drawing != null) {
                Set<String> keywords = MatchDrawing.categoryKeywords;
                group.home = t8.d_2.s(drawing.home);
                group.away = t8.d_2.s(drawing.away);
                group.category = drawing.category;
                group.image = t8.d_2.s(drawing.image);
            } else {
                // Flag value 66 is CASE_INSENSITIVE plus UNICODE_CASE, so "VS" and "Vs." split
                // too; the separator needs whitespace on both sides.
                Pattern vsPattern = Pattern.compile("\\s+vs\\.?\\s+", 66);
                vsPattern.getClass();
                c8.k_2.M0(0);
                Matcher vsMatcher = vsPattern.matcher(teamsKey);
                List<String> teamNames;
                if (!vsMatcher.find()) {
                    teamNames = b9.b_2.F(teamsKey.toString());
                } else {
                    // Splits teamsKey around every separator, so "Lanús vs. Boca" gives the two
                    // names "Lanús" and "Boca". Three names, or a key without a separator, give a
                    // list whose size is not two, and every lookup below is skipped.
                    List<String> pieces = new ArrayList<>(10);
                    int start = 0;
                    do {
                        pieces.add(teamsKey.subSequence(start, vsMatcher.start()).toString());
                        start = vsMatcher.end();
                    } while (vsMatcher.find());
                    pieces.add(teamsKey.subSequence(start, teamsKey.length()).toString());
                    teamNames = pieces;
                }
                if (teamNames.size() == 2) {
                    // Both names go through normalizeText before W0, so case, accents and
                    // punctuation don't affect the comparison with the equally normalized match
                    // titles.
                    String homePrefix = c8.k_2.W0(10, normalizeText(teamNames.get(0)));
                    String awayPrefix = c8.k_2.W0(10, normalizeText(teamNames.get(1)));
                    if (!c8.k_2.F0(homePrefix) && !c8.k_2.F0(awayPrefix)) {
                        Match match = null;
                        // Candidates are scanned in list order and the first that passes all four
                        // checks wins. When none passes, the group keeps the values it was built
                        // with.
                        for (Match candidate : matches) {
                            String normalizedTitle = normalizeText(candidate.title);
                            if (c8.k_2.v0(normalizedTitle, homePrefix, false)
                                    && c8.k_2.v0(normalizedTitle, awayPrefix, false)
                                    && !c8.k_2.F0(candidate.home)
                                    && !c8.k_2.F0(candidate.away)) {
                                match = candidate;
                                break;
                            }
                        }
                        if (match != null) {
                            group.home = match.home;
                            group.away = match.away;
                            group.category = match.category;
                            group.extra = match.extra;
                        }
                        // These logo lookups run after the match copy, so a found team logo
                        // overrides the home or away value taken from the match.
                        String homeTeamLogo = LogoRepository.findTeamLogo(teamNames.get(0));
                        if (homeTeamLogo != null) {
                            group.home = homeTeamLogo;
                        }
                        String awayTeamLogo = LogoRepository.findTeamLogo(teamNames.get(1));
                        if (awayTeamLogo != null) {
                            group.away = awayTeamLogo;
                        }
                        // Category inference reads slugs from the current home and away values,
                        // which by now may come from the match or from the logo lookups.
                        if (c8.k_2.F0(group.category)) {
                            String homeSlug = extractTeamSlug(group.home);
                            String awaySlug = extractTeamSlug(group.away);
                            // When both logos carry the same slug, that slug's country name
                            // becomes the category if it is mapped; otherwise the category is left
                            // alone.
                            if (homeSlug != null && homeSlug.equals(awaySlug)) {
                                String mapped = (String) ((Map) countryNamesBySlug).get(homeSlug);
                                if (mapped != null) {
                                    group.category = mapped;
                                }
                            } else {
                                // Each distinct slug counts as valid only if it maps to a country
                                // and IconResolver finds an icon for this league in that country.
                                List<String> slugCandidates = h7.h.c0(new String[]{homeSlug, awaySlug});
                                Set<String> seen = new LinkedHashSet<>(slugCandidates);
                                List<String> validSlugs = new ArrayList<>();
                                for (Object candidate : h7.i_2.G0(seen)) {
                                    String slug = (String) candidate;
                                    if (((Map) countryNamesBySlug).get(slug) != null
                                            && IconResolver.findIconResource(group.leagueName, (String) ((Map) countryNamesBySlug).get(slug)) != null) {
                                        validSlugs.add(slug);
                                    }
                                }
                                List crossMismatchSlugs = h7.q_2.n;
                                // Cross check for two different slugs. If the home team has a logo
                                // under the away slug, the away slug is listed, and the reverse
                                // lists the home slug. For home "spain" and away "england",
                                // finding the home team under "england" lists "england".
                                if (homeSlug != null && awaySlug != null && !homeSlug.equals(awaySlug)) {
                                    String homeOnAway = LogoRepository.findLeagueTeamLogo(
                                            teamNames.get(0),
                                            awaySlug
                                    );
                                    String awayOnHome = LogoRepository.findLeagueTeamLogo(
                                            teamNames.get(1),
                                            homeSlug
                                    );
                                    crossMismatchSlugs = h7.h.c0(new String[]{
                                        homeOnAway != null ? awaySlug : null,
                                        awayOnHome != null ? homeSlug : null
                                    });
                                }
                                // A single valid slug is chosen first. With zero or several, a
                                // single cross-check slug is used instead; otherwise no category
                                // is set.
                                String slug = validSlugs.size() == 1 ? validSlugs.get(0) : null;
                                if (slug == null && crossMismatchSlugs.size() == 1) {
                                    slug = (String) crossMismatchSlugs.get(0);
                                }
                                if (slug != null) {
                                    String mapped = (String) ((Map) countryNamesBySlug).get(slug);
                                    if (mapped != null) {
                                        group.category = mapped;
                                        // Each side whose slug fails the u7.h.a comparison with
                                        // the chosen slug gets its logo looked up again under the
                                        // chosen slug, and an empty string when none is found, so
                                        // both logos come from the chosen country.
                                        if (!u7.h.a(homeSlug, slug)) {
                                            String homeLogo = LogoRepository.findLeagueTeamLogo(teamNames.get(0), slug);
                                            group.home = homeLogo != null ? homeLogo : "";
                                        }
                                        if (!u7.h.a(awaySlug, slug)) {
                                            String awayLogo = LogoRepository.findLeagueTeamLogo(teamNames.get(1), slug);
                                            group.away = awayLogo != null ? awayLogo : "";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            groups.add(group);
        }
        // Groups are ordered by SortComparator2(2) around SortComparator(12), and this result
        // replaces the first-seen order of the map.
        SortComparator comparator = new SortComparator(12);
        SortComparator2 sorted = new SortComparator2(2, comparator);
        return h7.i_2.B0(groups, sorted);
    }

    /**
     * Returns group 1 of the match that b9.b_2.e reports from index 0, or null when it reports
     * none. The slug holds only lowercase letters and hyphens, so a URL containing
     * "/equipos/costa-rica/" gives "costa-rica".
     */
    public static String extractTeamSlug(String url) {
        Pattern slugPattern = Pattern.compile("/equipos/([a-z-]+)/");
        slugPattern.getClass();
        Matcher slugMatcher = slugPattern.matcher(url);
        slugMatcher.getClass();
        c8.f_2 match = b9.b_2.e(slugMatcher, 0, url);
        return match != null ? (String) ((c8.e) match.a()).get(1) : null;
    }

    /**
     * Expects year, month and day separated by "-" and builds "<day> de <abbr>. de <year>", with
     * the day passed through c1 with '0'. Any other part count, an unparsable month, or a month
     * outside 1–12 returns the input unchanged; for example month "13" gives index 12, which is
     * past the array's end.
     */
    public static String formatSpanishDate(String date) {
        List<String> parts = c8.k_2.P0(date, new String[]{"-"}, 6);
        String result = date;
        if (parts.size() == 3) {
            Number month = c8.r_2.m0(parts.get(1));
            if (month != null) {
                int monthIndex = month.intValue() - 1;
                String monthName = null;
                String[] monthAbbr = monthAbbreviations;
                monthAbbr.getClass();
                if (monthIndex >= 0 && monthIndex < monthAbbr.length) {
                    monthName = monthAbbr[monthIndex];
                }
                if (monthName != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(c8.k_2.c1(parts.get(2), '0'));
                    sb.append(" de ");
                    sb.append(monthName);
                    sb.append(". de ");
                    sb.append(parts.get(0));
                    result = sb.toString();
                }
            }
        }
        return result;
    }

    public static String normalizeText(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        lower.getClass();
        // NFD splits accented letters into a base letter plus combining marks, which the \p{Mn}
        // pattern then deletes: "Atlético-Madrid" becomes "atletico-madrid", and ñ becomes n.
        String decomposed = Normalizer.normalize(lower, Normalizer.Form.NFD);
        decomposed.getClass();
        Pattern diacriticPattern = Pattern.compile("\\p{Mn}+");
        diacriticPattern.getClass();
        Matcher diacriticMatcher = diacriticPattern.matcher(decomposed);
        String stripped = diacriticMatcher.replaceAll("");
        stripped.getClass();
        // Anything left that is not a lowercase ASCII letter, digit or space turns into a space,
        // including tabs, hyphens and non-Latin letters. "atletico-madrid" becomes "atletico
        // madrid", and the next step collapses runs of spaces into one.
        Pattern nonAlnumPattern = Pattern.compile("[^a-z0-9 ]");
        nonAlnumPattern.getClass();
        Matcher nonAlnumMatcher = nonAlnumPattern.matcher(stripped);
        String cleaned = nonAlnumMatcher.replaceAll(" ");
        cleaned.getClass();
        Pattern wsPattern = Pattern.compile("\\s+");
        wsPattern.getClass();
        Matcher wsMatcher = wsPattern.matcher(cleaned);
        String collapsed = wsMatcher.replaceAll(" ");
        collapsed.getClass();
        CharSequence trimmed = c8.k_2.Y0(collapsed);
        return trimmed.toString();
    }

    /**
     * The subtitle joins the league name and a country tag. The tag is the item's category, or,
     * when the category fails the F0 check, a country derived from the crest icon's resource name.
     */
    public static String buildSubtitle(Context context, app.ui2.KeyValuePair item, Integer crestResId) {
        String countryTag = item.category;
        if (c8.k_2.F0(countryTag)) {
            countryTag = "";
            if (crestResId != null) {
                int resId = crestResId;
                String resName;
                // getResourceEntryName throws for an id it cannot resolve; the empty name that
                // results then yields no country.
                try {
                    Resources res = context.getResources();
                    resName = res.getResourceEntryName(resId);
                } catch (Exception e) {
                    resName = "";
                }
                resName.getClass();
                // The code is the piece at index 1 of the entry name split on "_", so a name like
                // "liga_es" gives "es" and thus "España". When no piece is found, the empty string
                // is looked up instead.
                List<String> suffixParts = c8.k_2.P0(resName, new String[]{"_"}, 6);
                String suffix = (String) h7.i_2.p0(1, suffixParts);
                if (suffix == null) {
                    suffix = "";
                }
                String mapped = (String) ((Map) countryNamesByCode).get(suffix);
                if (mapped != null) {
                    countryTag = mapped;
                }
            }
        }
        List<String> subtitles = h7.j_2.Z(new String[]{item.leagueName, countryTag});
        List<String> nonBlank = new ArrayList<>();
        for (String s : subtitles) {
            if (!c8.k_2.F0(s)) {
                nonBlank.add(s);
            }
        }
        // Entries failing the F0 check are dropped and duplicates merged before joining with " ·
        // ", so a league named like its country shows only once.
        return h7.i_2.s0(h7.i_2.G0(new LinkedHashSet<>(nonBlank)), " · ", null, null, null, 62);
    }

    /**
     * Shows the crest from an image URL or an icon resource, sized by ImageScaler within the three
     * dp values. It returns the icon id it found, the value buildSubtitle expects as crestResId.
     */
    public static Integer bindCrest(app.ui2.KeyValuePair item, ImageView crest, TextView leagueFallback,
            float minDp, float preferredDp, float maxDp) {
        crest.getClass();
        Context ctx = crest.getContext();
        String customImage = item.image;
        String leagueName = item.leagueName;
        Integer crestResId = null;
        // An icon id is looked up only when the league name passes the check and the image is null
        // or non-empty.
        if (!c8.k_2.F0(leagueName)
                && (customImage == null || customImage.length() != 0)) {
            crestResId = IconResolver.findIconResource(leagueName, item.category);
        }
        String customUrl = null;
        // A non-null image is the only URL source. League logo lookups, and the logo for the icon
        // resource as a fallback, happen only when the image is null.
        if (customImage != null) {
            String image = customImage;
            if (!c8.k_2.F0(image)) {
                customUrl = image;
            }
        } else if (!c8.k_2.F0(leagueName)) {
            customUrl = LogoRepository.findLeagueLogo(leagueName, item.category);
            if (customUrl == null && crestResId != null) {
                int iconRes = crestResId;
                customUrl = LogoRepository.getLogoForResource(ctx, iconRes);
            }
        }
        // With neither a URL nor an icon the crest is GONE. The league text is shown
        // unless the league name is blank.
        if (customUrl == null && crestResId == null) {
            crest.setVisibility(View.GONE);
            if (leagueFallback != null) {
                String leagueLabel = leagueName;
                boolean isBlank = c8.k_2.F0(leagueLabel);
                leagueFallback.setVisibility(isBlank ? View.GONE : View.VISIBLE);
            }
            if (leagueFallback != null) {
                leagueFallback.setText(leagueName);
            }
            return null;
        }
        if (leagueFallback != null) {
            leagueFallback.setVisibility(View.GONE);
        }
        crest.setVisibility(View.VISIBLE);
        ImageScaler scaler = new ImageScaler(crest, minDp, preferredDp, maxDp);
        h4.j_2 loader;
        // With a URL, the icon id is also passed to req.e; with only an icon, the id itself is the
        // request data. Both requests get a CrestLoadCallback around the same scaler, with mode 0
        // or 1.
        if (customUrl != null) {
            loader = h4.a_2.a(crest.getContext());
            r4.i_2 req = new r4.i_2(crest.getContext());
            req.c = customUrl;
            req.g(crest);
            req.c();
            if (crestResId != null) {
                int fb = crestResId;
                req.e(fb);
            }
            req.e_2 = new CrestLoadCallback(scaler, 0);
            loader.b(req.b());
        } else {
            loader = h4.a_2.a(crest.getContext());
            r4.i_2 req2 = new r4.i_2(crest.getContext());
            req2.c = crestResId;
            req2.g(crest);
            req2.e_2 = new CrestLoadCallback(scaler, 1);
            loader.b(req2.b());
        }
        return crestResId;
    }

    static {
        // Slug keys use only lowercase letters and hyphens so they can match what extractTeamSlug
        // captures. The Spanish names are shared with the code table, so "spain" and "es" both
        // give "España".
        g7.d_2[] pairs = {
            new g7.d_2("argentina", "Argentina"), new g7.d_2("austria", "Austria"),
            new g7.d_2("belgium", "Bélgica"), new g7.d_2("bolivia", "Bolivia"),
            new g7.d_2("brazil", "Brasil"), new g7.d_2("bulgaria", "Bulgaria"),
            new g7.d_2("chile", "Chile"), new g7.d_2("china", "China"),
            new g7.d_2("colombia", "Colombia"), new g7.d_2("costa-rica", "Costa Rica"),
            new g7.d_2("croatia", "Croacia"), new g7.d_2("czech-republic", "Chequia"),
            new g7.d_2("denmark", "Dinamarca"), new g7.d_2("ecuador", "Ecuador"),
            new g7.d_2("england", "Inglaterra"), new g7.d_2("france", "Francia"),
            new g7.d_2("germany", "Alemania"), new g7.d_2("greece", "Grecia"),
            new g7.d_2("italy", "Italia"), new g7.d_2("mexico", "México"),
            new g7.d_2("netherlands", "Países Bajos"), new g7.d_2("norway", "Noruega"),
            new g7.d_2("panama", "Panamá"), new g7.d_2("paraguay", "Paraguay"),
            new g7.d_2("peru", "Perú"), new g7.d_2("poland", "Polonia"),
            new g7.d_2("portugal", "Portugal"), new g7.d_2("qatar", "Catar"),
            new g7.d_2("romania", "Rumania"), new g7.d_2("russia", "Rusia"),
            new g7.d_2("saudi-arabia", "Arabia Saudí"), new g7.d_2("scotland", "Escocia"),
            new g7.d_2("serbia", "Serbia"), new g7.d_2("south-korea", "Corea del Sur"),
            new g7.d_2("spain", "España"), new g7.d_2("sweden", "Suecia"),
            new g7.d_2("turkey", "Turquía"), new g7.d_2("uae", "Emiratos Árabes Unidos"),
            new g7.d_2("ukraine", "Ucrania"), new g7.d_2("uruguay", "Uruguay"),
            new g7.d_2("usa", "Estados Unidos")
        };
        countryNamesBySlug = h7.u_2.j0(pairs);
        // The keys are the suffixes buildSubtitle reads from crest resource names, so "en" maps to
        // "Inglaterra" here rather than to a language.
        g7.d_2[] codePairs = {
            new g7.d_2("es", "España"), new g7.d_2("en", "Inglaterra"),
            new g7.d_2("it", "Italia"), new g7.d_2("de", "Alemania"),
            new g7.d_2("fr", "Francia"), new g7.d_2("pt", "Portugal"),
            new g7.d_2("nl", "Países Bajos"), new g7.d_2("tr", "Turquía"),
            new g7.d_2("gr", "Grecia"), new g7.d_2("ru", "Rusia"),
            new g7.d_2("sa", "Arabia Saudí"), new g7.d_2("us", "Estados Unidos"),
            new g7.d_2("mx", "México"), new g7.d_2("ar", "Argentina"),
            new g7.d_2("br", "Brasil"), new g7.d_2("cl", "Chile"),
            new g7.d_2("co", "Colombia"), new g7.d_2("ec", "Ecuador"),
            new g7.d_2("pe", "Perú"), new g7.d_2("uy", "Uruguay"),
            new g7.d_2("py", "Paraguay"), new g7.d_2("bo", "Bolivia")
        };
        countryNamesByCode = h7.u_2.j0(codePairs);
    }
}
