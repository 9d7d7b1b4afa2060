/*
 * Decides which country a channel belongs to and builds the list of selectable countries with
 * per-country channel counts. Country names such as "México" are what everything compares. Codes
 * from channel data, device settings or a server JSON list are turned into names through
 * CODE_TO_NAME and EXTRA_NAMES. detectCountry and channelCountries supply a channel's countries,
 * and matchLevel, channelMatches and sortChannelsByCountry consume them. COUNTRY_CODES, which
 * parseCountriesJson replaces, defines which countries are available, and savedCountry and
 * deviceCountry only return names from that list.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CountryCodes {
    /**
     * Only these exact strings are accepted as the country part after a '·' in a channel name; any
     * other suffix falls through to keyword matching.
     */
    public static final Set LATAM_COUNTRIES = h7.v_2.v0(new String[]{"Latinoam\u00e9rica", "M\u00e9xico", "Brasil", "USA", "Argentina", "Colombia", "Espa\u00f1a", "Per\u00fa", "Chile"});

    /** Keywords per country, matched against lower-cased channel names; a trailing "$" anchors the keyword at the end of the name. */
    public static final Object KEYWORD_MAP = h7.u_2.j0(new g7.d_2("Argentina", h7.j_2.Z(new String[]{"argentina", " ar$", "tyc sports"})), new g7.d_2("Brasil", h7.j_2.Z(new String[]{"brasil", "brazil", " br$", "sportv", "premiere", "globo", "band"})), new g7.d_2("M\u00e9xico", h7.j_2.Z(new String[]{"mexico", "m\u00e9xico", " mx$", "azteca", "televisa", "tudn"})), new g7.d_2("USA", h7.j_2.Z(new String[]{"usa", " us$", "estados unidos", "telemundo", "univision", "unimas", "unim\u00e1s"})), new g7.d_2("Espa\u00f1a", h7.j_2.Z(new String[]{"espa\u00f1a", "espana", " es$", "laliga tv", "movistar"})), new g7.d_2("Chile", h7.j_2.Z(new String[]{"chile", " cl$"})), new g7.d_2("Colombia", h7.j_2.Z(new String[]{"colombia", " co$", "win sports"})), new g7.d_2("Per\u00fa", h7.j_2.Z(new String[]{"peru", "per\u00fa", " pe$", "liga 1 max", "movistar deportes"})), new g7.d_2("Honduras", h7.j_2.Z(new String[]{"honduras", "tvc deportes"})), new g7.d_2("Ecuador", h7.j_2.Z(new String[]{"ecuador", "ecdf", "ecuavisa"})), new g7.d_2("Uruguay", b9.b_2.F("uruguay")), new g7.d_2("Venezuela", b9.b_2.F("venezuela")), new g7.d_2("Bolivia", b9.b_2.F("bolivia")), new g7.d_2("Paraguay", b9.b_2.F("paraguay")), new g7.d_2("Reino Unido", h7.j_2.Z(new String[]{" uk$", "united kingdom", "sky sports"})), new g7.d_2("Italia", h7.j_2.Z(new String[]{"italia", " it$"})), new g7.d_2("Francia", h7.j_2.Z(new String[]{"francia", "france", " fr$"})), new g7.d_2("Portugal", h7.j_2.Z(new String[]{"portugal", " pt$"})), new g7.d_2("Alemania", h7.j_2.Z(new String[]{"alemania", "germany", " de$"})));

    /** Source fragments that identify the country of a channel. */
    public static final Object DOMAIN_ALIASES = h7.u_2.j0(new g7.d_2("hondurasplay", "Honduras"), new g7.d_2("rdcanais", "Brasil"), new g7.d_2("tvboliviana", "Bolivia"));

    /**
     * Built-in code-to-name table. It is searched before EXTRA_NAMES by nameForCode, and
     * parseCountriesJson never adds a name for a code found here, so a server-supplied name cannot
     * replace one of these.
     */
    public static final Object CODE_TO_NAME = h7.u_2.j0(new g7.d_2("AR", "Argentina"), new g7.d_2("BR", "Brasil"), new g7.d_2("MX", "M\u00e9xico"), new g7.d_2("US", "USA"), new g7.d_2("ES", "Espa\u00f1a"), new g7.d_2("CL", "Chile"), new g7.d_2("CO", "Colombia"), new g7.d_2("PE", "Per\u00fa"), new g7.d_2("HN", "Honduras"), new g7.d_2("EC", "Ecuador"), new g7.d_2("UY", "Uruguay"), new g7.d_2("VE", "Venezuela"), new g7.d_2("BO", "Bolivia"), new g7.d_2("PY", "Paraguay"), new g7.d_2("GT", "Guatemala"), new g7.d_2("GB", "Reino Unido"), new g7.d_2("IT", "Italia"), new g7.d_2("CR", "Costa Rica"), new g7.d_2("PA", "Panam\u00e1"), new g7.d_2("SV", "El Salvador"), new g7.d_2("NI", "Nicaragua"), new g7.d_2("DO", "Rep. Dominicana"), new g7.d_2("FR", "Francia"), new g7.d_2("PT", "Portugal"), new g7.d_2("DE", "Alemania"));

    /**
     * A channel detected as "Latinoamérica" matches every member listed here at level 1 in
     * matchLevel, and sortChannelsByCountry counts it once for each member.
     */
    public static final Map REGION_MAP = Collections.singletonMap("Latinoam\u00e9rica", h7.v_2.v0(new String[]{"Argentina", "Bolivia", "Brasil", "Chile", "Colombia", "Costa Rica", "Ecuador", "El Salvador", "Guatemala", "Honduras", "M\u00e9xico", "Nicaragua", "Panam\u00e1", "Paraguay", "Per\u00fa", "Rep. Dominicana", "Uruguay", "Venezuela"}));
    /**
     * Names for codes missing from CODE_TO_NAME, added by parseCountriesJson. This class only ever
     * adds to it, so names from earlier lists stay resolvable.
     */
    public static final ConcurrentHashMap EXTRA_NAMES = new ConcurrentHashMap();
    /**
     * Codes of the available countries, in display order. parseCountriesJson swaps in a whole new
     * list rather than editing this one, so a reader holding the old reference sees a complete
     * list. With these defaults, Brasil and USA are not available even though they have names.
     */
    public static volatile List COUNTRY_CODES = h7.j_2.Z(new String[]{"AR", "BO", "CL", "CO", "EC", "HN", "MX", "PE", "PY"});

    /**
     * Reverse lookup from a country name to its code. It walks the entries of CODE_TO_NAME and
     * EXTRA_NAMES combined by u0 and returns the key of the first entry whose value u7.h.a accepts
     * against the name. It returns "" when no entry matches, never null.
     */
    public static final String codeForName(String name) {
        Object next;
        Set codes = ((Map) CODE_TO_NAME).entrySet();
        Set extra = EXTRA_NAMES.entrySet();
        Iterator it = h7.v_2.u0(codes, extra).iterator();
        while (true) {
            next = null;
            if (it.hasNext()) {
                Object candidate = it.next();
                if (u7.h.a(((Map.Entry) candidate).getValue(), c8.k_2.Y0(name).toString())) {
                    next = candidate;
                    break;
                }
            } else {
                break;
            }
        }
        Map.Entry entry = (Map.Entry) next;
        String code = entry != null ? (String) entry.getKey() : null;
        return code != null ? code : "";
    }

    /**
     * Scores how well a channel fits a country, lower being better: 0 when detectCountry yields
     * that country, 1 when the channel's comma list contains it or the detected value is a region
     * containing it, and 2 otherwise or when F0 holds for the argument. Despite the parameter
     * name, the values compared are country names from nameForCode or detectCountry, e.g. "Chile",
     * not "CL". A comma-listed channel can never score 0.
     */
    public static final int matchLevel(Channel2 channel, String countryCode) {
        if (c8.k_2.F0(countryCode)) {
            return 2;
        }
        Set channelCountries = channelCountries(channel);
        // A comma list takes precedence and detection is skipped entirely. A list whose parts all
        // lack names therefore gives an empty set and level 2.
        if (channelCountries != null) {
            return channelCountries.contains(countryCode) ? 1 : 2;
        }
        String detected = detectCountry(channel);
        if (u7.h.a(detected, countryCode)) {
            return 0;
        }
        Set region = (Set) REGION_MAP.get(detected);
        return (region == null || !region.contains(countryCode)) ? 2 : 1;
    }

    /**
     * Boolean form of matchLevel: it is true exactly where matchLevel would return 0 or 1, with
     * the same name-based comparison and the same precedence of the comma list over detection.
     */
    public static final boolean channelMatches(Channel2 channel, String countryCode) {
        if (c8.k_2.F0(countryCode)) {
            return false;
        }
        Set channelCountries = channelCountries(channel);
        if (channelCountries != null) {
            return channelCountries.contains(countryCode);
        }
        String detected = detectCountry(channel);
        if (u7.h.a(detected, countryCode)) {
            return true;
        }
        Set region = (Set) REGION_MAP.get(detected);
        return region != null && region.contains(countryCode);
    }

    /**
     * Returns one country name, or "" for unknown, in this order: the country field when F0 does
     * not hold for it; otherwise, unless safeCountry is set, a known suffix after '·', then name
     * keywords, then source aliases. When the field is present none of the name rules run, so a
     * field containing a comma ends up returning "".
     */
    public static final String detectCountry(Channel2 channel) {
        String country = channel.country;
        if (!c8.k_2.F0(country)) {
            String trimmed = c8.k_2.Y0(country).toString();
            // A comma-separated list is handled by channelCountries
            if (!c8.k_2.w0(trimmed, ',')) {
                // Values of up to three characters are tried as codes, so "MX" becomes "México". A
                // short value with no known name, and any longer value such as "Latinoamérica", is
                // returned in its Y0 form.
                if (trimmed.length() <= 3) {
                    String nameForCode = nameForCode(trimmed);
                    if (!c8.k_2.F0(nameForCode)) {
                        return nameForCode;
                    }
                }
                return trimmed;
            }
        } else if (!channel.safeCountry) {
            String name = c8.k_2.Y0(channel.name).toString();
            // Names like "Channel · Country" carry the country after the last dot
            if (c8.k_2.w0(name, '\u00b7')) {
                String suffix = c8.k_2.Y0(c8.k_2.S0(name, '\u00b7', name)).toString();
                if (LATAM_COUNTRIES.contains(suffix)) {
                    return suffix;
                }
            }
            // Keywords are compared against this lower-cased, space-padded form, which is why
            // every keyword in KEYWORD_MAP is written in lower case.
            String lowerCase = name.toLowerCase(Locale.ROOT);
            String padded = " " + lowerCase + " ";
            // The first keyword hit in the map's iteration order decides. Overlapping keywords
            // make that order matter: a name containing the Perú keyword "movistar deportes" also
            // contains the España keyword "movistar".
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) KEYWORD_MAP).entrySet()) {
                String key = (String) entry.getKey();
                for (String keyword : (List<String>) entry.getValue()) {
                    if (c8.s_2.o0(keyword, "$", false)
                            ? c8.s_2.o0(c8.k_2.Z0(padded).toString(), c8.k_2.x0(keyword), false)
                            : c8.k_2.v0(padded, keyword, false)) {
                        return key;
                    }
                }
            }
            String category = channel.category;
            // Aliases are looked for in the category, or in the brand when F0 holds for the
            // category; for example "rdcanais" leads to "Brasil".
            String source = (c8.k_2.F0(category) ? channel.brand : category).toLowerCase(Locale.ROOT);
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) DOMAIN_ALIASES).entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (c8.k_2.v0(source, key, false)) {
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * Upper-casing makes "ar" and "AR" find the same entry. The built-in table is tried before
     * EXTRA_NAMES, and "" rather than null comes back for an unknown code, so callers test the
     * result with F0.
     */
    public static final String nameForCode(String code) {
        String upperCase = c8.k_2.Y0(code).toString().toUpperCase(Locale.ROOT);
        String str = (String) ((Map) CODE_TO_NAME).get(upperCase);
        if (str == null) {
            str = (String) EXTRA_NAMES.get(upperCase);
        }
        return str == null ? "" : str;
    }

    /**
     * Takes the override code unless F0 holds for it, otherwise the IP-based code, and returns its
     * name only if that country is currently available. With the default COUNTRY_CODES, "PE" gives
     * "Perú", while "BR" gives "" because Brasil is not in the list.
     */
    public static final String deviceCountry(Context context) {
        String str = RelayRouter.getCountryOverride(context);
        if (c8.k_2.F0(str)) {
            str = RelayRouter.getIpCountry(context);
        }
        String nameForCode = nameForCode(str);
        return availableCountries().contains(nameForCode) ? nameForCode : "";
    }

    public static final String savedCountry(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("misstreams", 0);
        String string = sharedPreferences.getString("pais_canales", "");
        if (string == null) {
            string = "";
        }
        // The stored name is kept only while it is still available, so a choice dropped by a newer
        // server list falls back to the device's country, which may itself be "".
        return availableCountries().contains(string) ? string : deviceCountry(context);
    }

    /**
     * Uses only the override, and only when it has exactly two characters. Unlike deviceCountry it
     * does not require the country to be available, and an unknown two-letter code gives ""
     * through nameForCode.
     */
    public static final String networkCountry(Context context) {
        String code = RelayRouter.getCountryOverride(context);
        String name = null;
        if (code.length() != 2) {
            code = null;
        }
        if (code != null) {
            name = nameForCode(code);
        }
        if (name == null) {
            return "";
        }
        return name;
    }

    /**
     * Each entry's "pais" must be two characters after upper-casing, or it is skipped. A "nombre"
     * is stored only for codes missing from CODE_TO_NAME. COUNTRY_CODES is replaced, in JSON order
     * with duplicates kept, only when at least one code survives. Otherwise, or on any exception
     * such as a missing "paises", the method returns false and the old list stays. EXTRA_NAMES
     * additions made before an exception are kept.
     */
    public static final boolean parseCountriesJson(String json) {
        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("paises");
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String pais = jsonObject.optString("pais");
                String upperCase = c8.k_2.Y0(pais).toString().toUpperCase(Locale.ROOT);
                // Example: {"pais":"gt"} contributes "GT" and any "nombre" is ignored, because GT
                // already has the built-in name "Guatemala".
                if (upperCase.length() == 2) {
                    if (!((Map) CODE_TO_NAME).containsKey(upperCase)) {
                        String optString = jsonObject.optString("nombre");
                        if (c8.k_2.F0(optString)) {
                            optString = null;
                        }
                        if (optString != null) {
                            EXTRA_NAMES.put(upperCase, optString);
                        }
                    }
                    arrayList.add(upperCase);
                }
            }
            if (!arrayList.isEmpty()) {
                COUNTRY_CODES = arrayList;
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Converts COUNTRY_CODES to names in list order and drops codes whose name F0 rejects, so a
     * server code with neither a built-in nor a supplied name never becomes selectable. The
     * volatile field is read once, so a concurrent replacement cannot mix two lists.
     */
    public static final ArrayList availableCountries() {
        List list = COUNTRY_CODES;
        ArrayList arrayList = new ArrayList(h7.k_2.e0(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(nameForCode((String) it.next()));
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            if (!c8.k_2.F0((String) obj)) {
                arrayList2.add(obj);
            }
        }
        return arrayList2;
    }

    /**
     * Returns null, not an empty set, when the country field has no comma, and callers read null
     * as "use detectCountry". Otherwise each comma-separated part becomes a name and unnamed parts
     * are dropped: "AR,BR" gives Argentina and Brasil, while "AR" alone returns null.
     */
    public static final Set channelCountries(Channel2 channel2) {
        if (!c8.k_2.w0(channel2.country, ',')) {
            return null;
        }
        Iterable parts = c8.k_2.O0(channel2.country, new char[]{','}, 6);
        ArrayList arrayList = new ArrayList(h7.k_2.e0(parts, 10));
        for (String part : (Iterable<String>) parts) {
            arrayList.add(nameForCode(part));
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            if (!c8.k_2.F0((String) obj)) {
                arrayList2.add(obj);
            }
        }
        return h7.i_2.J0(arrayList2);
    }

    /**
     * Maps the name to its code and asks Locale for that country's Spanish display name, so "Reino
     * Unido" goes through "GB". If there is no code, or F0 holds for the result, or the result
     * just echoes the code back (what Locale gives when it has no name), the original name is
     * returned.
     */
    public static final String localizedCountryName(String str) {
        String codeForName = codeForName(str);
        if (!c8.k_2.F0(codeForName)) {
            String displayCountry = new Locale("", codeForName).getDisplayCountry(new Locale("es"));
            if (c8.k_2.F0(displayCountry) || displayCountry.equalsIgnoreCase(codeForName)) {
                displayCountry = null;
            }
            if (displayCountry != null) {
                return displayCountry;
            }
        }
        return str;
    }

    /**
     * Resolves the name to a code first, so an unknown name gives a key built from "". The
     * channels then go to B0 with ChannelSortKey objects built from that code (with 3) and from
     * the given name (with 4), combined by t8.l_2.h.
     */
    public static final List filterByCountry(String countryCode, ArrayList channels) {
        String code = codeForName(countryCode);
        return h7.i_2.B0(channels, t8.l_2.h(new ChannelSortKey(code, 3), new ChannelSortKey(countryCode, 4)));
    }

    /**
     * Builds one (country name, channel count) pair per available country and passes the pairs to
     * B0 with a CountryCountComparator using a Spanish Collator. A ChannelList with a summary uses
     * its countsByCountry, keyed by code, where a missing code counts as 0; any other list is
     * counted channel by channel.
     */
    public static final List sortChannelsByCountry(List channels) {
        Map counts = null;
        if (channels instanceof ChannelList) {
            ChannelList.Summary summary = ((ChannelList) channels).summary;
            counts = summary != null ? summary.countsByCountry : null;
        }
        Collator collator = Collator.getInstance(new Locale("es"));
        Collator byName = collator;
        if (counts != null) {
            ArrayList available = availableCountries();
            ArrayList arrayList = new ArrayList(h7.k_2.e0(available, 10));
            for (Object obj : available) {
                Integer num = (Integer) counts.get(codeForName((String) obj));
                arrayList.add(new g7.d_2(obj, Integer.valueOf(num != null ? num.intValue() : 0)));
            }
            return h7.i_2.B0(arrayList, new CountryCountComparator(0, byName));
        }
        Iterable iterable = channels;
        ArrayList countrySets = new ArrayList(h7.k_2.e0(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Channel2 channel2 = (Channel2) it.next();
            // Each channel contributes one set: its comma list, else the members of the detected
            // region, else just the detected name. A channel detected as "Latinoamérica" plus one
            // detected as "Chile" give Chile 2 and Argentina 1; a channel detected as "" counts
            // for no country.
            Set countries = channelCountries(channel2);
            if (countries == null) {
                String country = detectCountry(channel2);
                countries = (Set) REGION_MAP.get(country);
                if (countries == null) {
                    countries = kotlin.collections.SetsKt.setOf(country);
                }
            }
            countrySets.add(countries);
        }
        ArrayList available = availableCountries();
        ArrayList arrayList3 = new ArrayList(h7.k_2.e0(available, 10));
        // Every available country gets a pair, including those with no channels, which get 0. The
        // work grows with countries times channels.
        for (Object country : available) {
            int count = 0;
            if (!countrySets.isEmpty()) {
                for (Object countries : countrySets) {
                    if (((Set) countries).contains(country) && (count = count + 1) < 0) {
                        h7.j_2.c0();
                        throw null;
                    }
                }
            }
            arrayList3.add(new g7.d_2(country, Integer.valueOf(count)));
        }
        return h7.i_2.B0(arrayList3, new CountryCountComparator(0, byName));
    }

    // The names other callers know these members by.
    public static final String current(Context context) { return savedCountry(context); }
    public static final String currentCountry(Context context) { return savedCountry(context); }
    public static final String displayName(String name) { return localizedCountryName(name); }
    public static final String format(String name) { return localizedCountryName(name); }
    public static final String crear(Channel2 channel) { return detectCountry(channel); }
    public static final boolean matches(Channel2 channel, String country) { return channelMatches(channel, country); }
    public static final boolean isAvailable(Channel2 channel, String country) { return channelMatches(channel, country); }
    public static final List sortForCountry(String country, List channels) { return filterByCountry(country, new ArrayList(channels)); }
    public static final List countByCountry(List channels) { return sortChannelsByCountry(channels); }
    public static final boolean setCountries(String json) { return parseCountriesJson(json); }
}
