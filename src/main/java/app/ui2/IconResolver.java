/*
 * Picks a drawable resource id for an event from a free-text title and a second text that holds a
 * country or sport name. findIconResource normalizes both texts and maps English country names to
 * the Spanish words the tables use. It then tries four steps in order: an exact title lookup that
 * chooses by country, a prefix scan of an ordered list, the same scan on the text after the colon
 * for generic titles, and a lookup of the second text as a sport. All tables are built once in the
 * static initializer and are read-only afterwards. Their keys are written in the form
 * normalizeText produces, because every lookup compares normalized text.
 */
package app.ui2;

import com.dorvaro.mirror.tele.R;

import text.StringUtils;
import text.StringUtils2;
import tuples.Pair2;
import collections.CollectionsUtil;
import collections.ListUtils2;
import collections.MapUtils;

import java.text.Normalizer;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Holds only static members, so callers use the class directly and never create an instance.
 */
public abstract class IconResolver {
    /**
     * Normalized titles that carry no information of their own, such as "eventos"; for these
     * findIconResource looks for a match in the text after the colon instead.
     */
    public static final Set genericCategories;
    /**
     * Exact normalized title mapped to a list of Choice entries. It is declared as Object and cast
     * to Map where it is read.
     */
    public static final Object leagueIconsByKey;
    /**
     * Ordered pairs of title prefix and drawable id; the first prefix that matches wins. Specific
     * prefixes must therefore come before general ones. For example, "rugby" would also match
     * "rugby - urba final", because the character after it is a space.
     */
    public static final List fallbackIcons;
    /**
     * Last-resort map keyed by the normalized second argument, with both Spanish and English sport
     * names pointing to the same generic icon.
     */
    public static final Object sportIcons;
    /**
     * Maps English or hyphenated country names to the Spanish labels used by Choice entries. This
     * lets "Serie A" with "Brazil" resolve through "brasil".
     */
    public static final Object countryAliases;

    static {
    // Sized for exactly 104 entries; adding a pair without raising the size throws
    // ArrayIndexOutOfBoundsException.
    Pair2[] pairs = new Pair2[104];
    // A null label means the choice accepts any country text.
    pairs[0] = new Pair2("laliga", iconListOf(R.drawable.liga_es_laliga, null));
    pairs[1] = new Pair2("laliga smartbank", iconListOf(R.drawable.liga_es_laliga_2, null));
    pairs[2] = new Pair2("laliga 2", iconListOf(R.drawable.liga_es_laliga_2, null));
    pairs[3] = new Pair2("kings league", iconListOf(R.drawable.liga_es_kings_league, null));
    pairs[4] = new Pair2("premier league", iconListOf(R.drawable.liga_en_premier_league, null));
    pairs[5] = new Pair2("championship", iconListOf(R.drawable.liga_en_championship, null));
    pairs[6] = new Pair2("league one", iconListOf(R.drawable.liga_en_league_one, null));
    pairs[7] = new Pair2("efl cup", iconListOf(R.drawable.copa_en_efl_cup, null));
    pairs[8] = new Pair2("carabao cup", iconListOf(R.drawable.copa_en_efl_cup, null));
    // Choices for an ambiguous name are tried in list order. For "serie a", "Italy" becomes
    // "italia" and picks the first icon, and "brasil" picks the second. Any other country picks
    // neither, and the result is null.
    pairs[9] = new Pair2("serie a", ListUtils2.listOf(new Choice[]{new Choice(R.drawable.liga_it_serie_a, "italia"), new Choice(R.drawable.liga_br_brasileirao, "brasil")}));
    pairs[10] = new Pair2("serie a italia", iconListOf(R.drawable.liga_it_serie_a, null));
    pairs[11] = new Pair2("copa de italia", iconListOf(R.drawable.copa_it_coppa_italia, null));
    pairs[12] = new Pair2("copa italia", iconListOf(R.drawable.copa_it_coppa_italia, null));
    pairs[13] = new Pair2("coppa italia", iconListOf(R.drawable.copa_it_coppa_italia, null));
    pairs[14] = new Pair2("bundesliga", iconListOf(R.drawable.liga_de_bundesliga, null));
    pairs[15] = new Pair2("2. bundesliga", iconListOf(R.drawable.liga_de_bundesliga_2, null));
    pairs[16] = new Pair2("dfb pokal", iconListOf(R.drawable.copa_de_dfb_pokal, null));
    pairs[17] = new Pair2("copa de alemania", iconListOf(R.drawable.copa_de_dfb_pokal, null));
    pairs[18] = new Pair2("supercopa de alemania", iconListOf(R.drawable.copa_de_supercopa, null));
    pairs[19] = new Pair2("ligue 1", iconListOf(R.drawable.liga_fr_ligue_1, null));
    pairs[20] = new Pair2("eredivisie", iconListOf(R.drawable.liga_nl_eredivisie, null));
    pairs[21] = new Pair2("eerste divisie", iconListOf(R.drawable.liga_nl_eerste_divisie, null));
    pairs[22] = new Pair2("eredivisie femenina", iconListOf(R.drawable.liga_nl_eredivisie_femenina, null));
    pairs[23] = new Pair2("primeira liga", iconListOf(R.drawable.liga_pt_primeira_liga, null));
    pairs[24] = new Pair2("liga portuguesa", iconListOf(R.drawable.liga_pt_primeira_liga, null));
    pairs[25] = new Pair2("super lig", iconListOf(R.drawable.liga_tr_super_lig, null));
    pairs[26] = new Pair2("super lig de turquia", iconListOf(R.drawable.liga_tr_super_lig, null));
    pairs[27] = new Pair2("superliga de grecia", iconListOf(R.drawable.liga_gr_superliga, null));
    pairs[28] = new Pair2("copa de rusia", iconListOf(R.drawable.copa_ru_copa_de_rusia, null));
    // The only choice requires "arabia" in the country text. A bare "pro league" with another
    // country therefore returns null and never reaches the fallback list.
    pairs[29] = new Pair2("pro league", iconListOf(R.drawable.liga_sa_pro_league, "arabia"));
    pairs[30] = new Pair2("saudi pro league", iconListOf(R.drawable.liga_sa_pro_league, null));
    pairs[31] = new Pair2("liga profesional saudi", iconListOf(R.drawable.liga_sa_pro_league, null));
    pairs[32] = new Pair2("arabia saudita", iconListOf(R.drawable.liga_sa_pro_league, null));
    pairs[33] = new Pair2("liga mx", iconListOf(R.drawable.liga_mx_liga_mx, null));
    pairs[34] = new Pair2("liga mx femenil", iconListOf(R.drawable.liga_mx_femenil, null));
    pairs[35] = new Pair2("liga de expansion mx", iconListOf(R.drawable.liga_mx_expansion, null));
    pairs[36] = new Pair2("mls", iconListOf(R.drawable.liga_us_mls, null));
    pairs[37] = new Pair2("major league soccer", iconListOf(R.drawable.liga_us_mls, null));
    pairs[38] = new Pair2("leagues cup", iconListOf(R.drawable.copa_na_leagues_cup, null));
    pairs[39] = new Pair2("concacaf central american cup", iconListOf(R.drawable.copa_concacaf_centroamericana, null));
    // Four countries share this name. If the country text contains none of them, the lookup ends
    // with null rather than falling back.
    pairs[40] = new Pair2("copa centroamericana de concacaf", iconListOf(R.drawable.copa_concacaf_centroamericana, null));
    pairs[41] = new Pair2("liga profesional", iconListOf(R.drawable.liga_ar_liga_profesional, "argentina"));
    pairs[42] = new Pair2("liga de argentina", iconListOf(R.drawable.liga_ar_liga_profesional, null));
    pairs[43] = new Pair2("futbol argentina", iconListOf(R.drawable.liga_ar_liga_profesional, null));
    pairs[44] = new Pair2("copa argentina", iconListOf(R.drawable.copa_ar_copa_argentina, null));
    pairs[45] = new Pair2("copa de argentina", iconListOf(R.drawable.copa_ar_copa_argentina, null));
    pairs[46] = new Pair2("torneo de reserva", iconListOf(R.drawable.liga_ar_reserva, null));
    pairs[47] = new Pair2("brasileirao", iconListOf(R.drawable.liga_br_brasileirao, null));
    pairs[48] = new Pair2("serie a brasil", iconListOf(R.drawable.liga_br_brasileirao, null));
    pairs[49] = new Pair2("serie b", iconListOf(R.drawable.liga_br_serie_b, "brasil"));
    pairs[50] = new Pair2("brasileiro femenino", iconListOf(R.drawable.liga_br_femenino, null));
    pairs[51] = new Pair2("copa de brasil", iconListOf(R.drawable.copa_br_copa_do_brasil, null));
    pairs[52] = new Pair2("copa do brazil", iconListOf(R.drawable.copa_br_copa_do_brasil, null));
    pairs[53] = new Pair2("primera a", iconListOf(R.drawable.liga_co_primera_a, "colombia"));
    pairs[54] = new Pair2("liga betplay dimayor", iconListOf(R.drawable.liga_co_primera_a, null));
    // Punctuation such as '*' and ',' survives normalizeText, so this key matches only a title
    // written exactly like it before any colon.
    pairs[55] = new Pair2("liga de colombia", iconListOf(R.drawable.liga_co_primera_a, null));
    pairs[56] = new Pair2("copa colombia", iconListOf(R.drawable.copa_co_copa_colombia, null));
    pairs[57] = new Pair2("torneo betplay dimayor", iconListOf(R.drawable.liga_co_primera_b, null));
    pairs[58] = new Pair2("liga de ecuador", iconListOf(R.drawable.liga_ec_serie_a, null));
    pairs[59] = new Pair2("futbol ecuador", iconListOf(R.drawable.liga_ec_serie_a, null));
    pairs[60] = new Pair2("copa ecuador", iconListOf(R.drawable.copa_ec_copa_ecuador, null));
    pairs[61] = new Pair2("liga 1", iconListOf(R.drawable.liga_pe_liga_1, "peru"));
    pairs[62] = new Pair2("liga 2", iconListOf(R.drawable.liga_pe_liga_2, "peru"));
    pairs[63] = new Pair2("liga 3", iconListOf(R.drawable.liga_pe_liga_3, "peru"));
    pairs[64] = new Pair2("liga de peru", iconListOf(R.drawable.liga_pe_liga_1, null));
    pairs[65] = new Pair2("liga de chile", iconListOf(R.drawable.liga_cl_primera_division, null));
    pairs[66] = new Pair2("liga de primera", iconListOf(R.drawable.liga_cl_primera_division, null));
    pairs[67] = new Pair2("primera b", ListUtils2.listOf(new Choice[]{new Choice(R.drawable.liga_cl_primera_b, "chile"), new Choice(R.drawable.liga_co_primera_b, "colombia")}));
    pairs[68] = new Pair2("liga de ascenso", iconListOf(R.drawable.liga_cl_primera_b, null));
    pairs[69] = new Pair2("copa chile", iconListOf(R.drawable.copa_cl_copa_chile, null));
    pairs[70] = new Pair2("primera division", ListUtils2.listOf(new Choice[]{new Choice(R.drawable.liga_uy_primera_division, "uruguay"), new Choice(R.drawable.liga_py_primera_division, "paraguay"), new Choice(R.drawable.liga_cl_primera_division, "chile"), new Choice(R.drawable.liga_bo_primera_division, "bolivia")}));
    pairs[71] = new Pair2("copa de la division profesional", iconListOf(R.drawable.liga_bo_primera_division, null));
    pairs[72] = new Pair2("copa de la division", iconListOf(R.drawable.liga_bo_primera_division, null));
    pairs[73] = new Pair2("liga de paraguay", iconListOf(R.drawable.liga_py_primera_division, null));
    pairs[74] = new Pair2("copa de primera", iconListOf(R.drawable.liga_py_primera_division, null));
    pairs[75] = new Pair2("copa paraguay", iconListOf(R.drawable.copa_py_copa_paraguay, null));
    pairs[76] = new Pair2("futbol uruguay", iconListOf(R.drawable.liga_uy_primera_division, null));
    pairs[77] = new Pair2("liga de uruguay", iconListOf(R.drawable.liga_uy_primera_division, null));
    pairs[78] = new Pair2("segunda division", ListUtils2.listOf(new Choice[]{new Choice(R.drawable.liga_uy_segunda_division, "uruguay"), new Choice(R.drawable.liga_es_laliga_2, "espana"), new Choice(R.drawable.liga_pe_liga_2, "peru")}));
    pairs[79] = new Pair2("copa uruguay", iconListOf(R.drawable.copa_uy_copa_uruguay, null));
    pairs[80] = new Pair2("copa libertadores", iconListOf(R.drawable.copa_conmebol_libertadores, null));
    pairs[81] = new Pair2("copa sudamericana", iconListOf(R.drawable.copa_conmebol_sudamericana, null));
    pairs[82] = new Pair2("sudamericana", iconListOf(R.drawable.copa_conmebol_sudamericana, null));
    pairs[83] = new Pair2("champions league", iconListOf(R.drawable.copa_uefa_champions, null));
    pairs[84] = new Pair2("uefa champions league", iconListOf(R.drawable.copa_uefa_champions, null));
    pairs[85] = new Pair2("uefa champions league draw *fase de grupos", iconListOf(R.drawable.copa_uefa_champions, null));
    pairs[86] = new Pair2("sorteo de la champions, en directo", iconListOf(R.drawable.copa_uefa_champions, null));
    pairs[87] = new Pair2("europa league", iconListOf(R.drawable.copa_uefa_europa_league, null));
    pairs[88] = new Pair2("uefa europa league", iconListOf(R.drawable.copa_uefa_europa_league, null));
    pairs[89] = new Pair2("uefa europa league draw *fase de grupos", iconListOf(R.drawable.copa_uefa_europa_league, null));
    pairs[90] = new Pair2("conference league", iconListOf(R.drawable.copa_uefa_conference_league, null));
    pairs[91] = new Pair2("uefa conference league", iconListOf(R.drawable.copa_uefa_conference_league, null));
    pairs[92] = new Pair2("uefa conference league draw *fase de grupos", iconListOf(R.drawable.copa_uefa_conference_league, null));
    pairs[93] = new Pair2("uefa youth league", iconListOf(R.drawable.copa_uefa_youth_league, null));
    pairs[94] = new Pair2("youth league", iconListOf(R.drawable.copa_uefa_youth_league, null));
    pairs[95] = new Pair2("copa intercontinental", iconListOf(R.drawable.copa_fifa_intercontinental, null));
    pairs[96] = new Pair2("copa mundial femenina", iconListOf(R.drawable.copa_fifa_mundial_femenino_sub20, null));
    pairs[97] = new Pair2("copa mundial femenina sub-20", iconListOf(R.drawable.copa_fifa_mundial_femenino_sub20, null));
    pairs[98] = new Pair2("copa mundial femenina sub-20 de la fifa", iconListOf(R.drawable.copa_fifa_mundial_femenino_sub20, null));
    pairs[99] = new Pair2("mundial femenina sub-20 de la fifa", iconListOf(R.drawable.copa_fifa_mundial_femenino_sub20, null));
    pairs[100] = new Pair2("mundial femenina sub-20", iconListOf(R.drawable.copa_fifa_mundial_femenino_sub20, null));
    pairs[101] = new Pair2("world cup - u20 - women", iconListOf(R.drawable.copa_fifa_mundial_femenino_sub20, null));
    pairs[102] = new Pair2("amistoso internacional", iconListOf(R.drawable.futbol_amistoso, null));
    pairs[103] = new Pair2("inglatera vs argentina", iconListOf(R.drawable.futbol_amistoso, null));
    leagueIconsByKey = MapUtils.mapOf(pairs);
    // 29 prefix entries, scanned in this order by findIconResource.
    Pair2[] pairs2 = new Pair2[29];
    pairs2[0] = new Pair2("tenis - us open", Integer.valueOf(R.drawable.tenis_us_open));
    pairs2[1] = new Pair2("tenis us open", Integer.valueOf(R.drawable.tenis_us_open));
    pairs2[2] = new Pair2("tenis - starts of the open", Integer.valueOf(R.drawable.tenis_us_open));
    pairs2[3] = new Pair2("tenis - m1000 cincinnati", Integer.valueOf(R.drawable.tenis_cincinnati));
    pairs2[4] = new Pair2("wta cincinnati", Integer.valueOf(R.drawable.tenis_cincinnati));
    pairs2[5] = new Pair2("golf", Integer.valueOf(R.drawable.golf_pga_tour));
    pairs2[6] = new Pair2("tour championship", Integer.valueOf(R.drawable.golf_pga_tour));
    // The whole title must start with this text, so "Third round of the US Open" needs its own
    // entry; the "us open" entry does not match it.
    pairs2[7] = new Pair2("third round of the us open", Integer.valueOf(R.drawable.tenis_us_open));
    pairs2[8] = new Pair2("us open", Integer.valueOf(R.drawable.tenis_us_open));
    pairs2[9] = new Pair2("rugby - urba", Integer.valueOf(R.drawable.rugby_urba));
    pairs2[10] = new Pair2("rugby", Integer.valueOf(R.drawable.rugby_generico));
    pairs2[11] = new Pair2("ciclismo - la vuelta", Integer.valueOf(R.drawable.ciclismo_la_vuelta));
    pairs2[12] = new Pair2("espn knockout", Integer.valueOf(R.drawable.boxeo_espn_knockout));
    pairs2[13] = new Pair2("little league world series", Integer.valueOf(R.drawable.beisbol_little_league));
    pairs2[14] = new Pair2("little ligue world series", Integer.valueOf(R.drawable.beisbol_little_league));
    pairs2[15] = new Pair2("mlb", Integer.valueOf(R.drawable.beisbol_mlb));
    pairs2[16] = new Pair2("nfl", Integer.valueOf(R.drawable.nfl));
    pairs2[17] = new Pair2("nba summer league", Integer.valueOf(R.drawable.nba_summer_league));
    pairs2[18] = new Pair2("ufc", Integer.valueOf(R.drawable.ufc));
    pairs2[19] = new Pair2("f1", Integer.valueOf(R.drawable.f1));
    pairs2[20] = new Pair2("f2", Integer.valueOf(R.drawable.f2));
    pairs2[21] = new Pair2("f3", Integer.valueOf(R.drawable.f3));
    pairs2[22] = new Pair2("motogp", Integer.valueOf(R.drawable.motogp));
    pairs2[23] = new Pair2("moto gp", Integer.valueOf(R.drawable.motogp));
    pairs2[24] = new Pair2("porsche supercup", Integer.valueOf(R.drawable.porsche_supercup));
    pairs2[25] = new Pair2("indycar series", Integer.valueOf(R.drawable.indycar));
    pairs2[26] = new Pair2("indycar", Integer.valueOf(R.drawable.indycar));
    pairs2[27] = new Pair2("worldsbk", Integer.valueOf(R.drawable.worldsbk));
    // Kept last so that the more specific tennis prefixes above it, such as "tenis us open", match
    // first.
    pairs2[28] = new Pair2("tenis", Integer.valueOf(R.drawable.tenis_generico));
    fallbackIcons = ListUtils2.listOf(pairs2);
    sportIcons = MapUtils.mapOf(new Pair2("tennis", Integer.valueOf(R.drawable.tenis_generico)), new Pair2("tenis", Integer.valueOf(R.drawable.tenis_generico)), new Pair2("futbol", Integer.valueOf(R.drawable.futbol_amistoso)), new Pair2("football", Integer.valueOf(R.drawable.futbol_amistoso)), new Pair2("rugby", Integer.valueOf(R.drawable.rugby_generico)), new Pair2("beisbol", Integer.valueOf(R.drawable.beisbol_generico)), new Pair2("baseball", Integer.valueOf(R.drawable.beisbol_generico)), new Pair2("boxeo", Integer.valueOf(R.drawable.boxeo_generico)), new Pair2("boxing", Integer.valueOf(R.drawable.boxeo_generico)));
    // Applied only when the whole normalized second argument equals a key. The hyphens in keys
    // like "costa-rica" survive normalization, so the slugs match as written.
    countryAliases = MapUtils.mapOf(new Pair2("brazil", "brasil"), new Pair2("italy", "italia"), new Pair2("spain", "espana"), new Pair2("germany", "alemania"), new Pair2("france", "francia"), new Pair2("england", "inglaterra"), new Pair2("netherlands", "paises bajos"), new Pair2("usa", "estados unidos"), new Pair2("scotland", "escocia"), new Pair2("belgium", "belgica"), new Pair2("turkey", "turquia"), new Pair2("japan", "japon"), new Pair2("dominican-republic", "republica dominicana"), new Pair2("el-salvador", "el salvador"), new Pair2("costa-rica", "costa rica"), new Pair2("south-korea", "corea del sur"));
    // Compared against the whole normalized text before the colon.
    genericCategories = CollectionsUtil.setOf(new String[]{"evento", "eventos", "otros"});
    }

    /**
     * Returns a drawable id or null. Example: ("Serie A: Juventus vs Milan", "Italy") gives the
     * title key "serie a" and the country "italia", and picks the Italian icon. Once a title is
     * found in leagueIconsByKey, the result comes from that list alone, even if it is null.
     */
    public static final Integer findIconResource(String str, String str2) {
        // Only the part before the colon identifies the competition; the rest usually names the
        // teams.
        String strNormalizeText = normalizeText(StringUtils.substringBefore(str, ":"));
        String strNormalizeText2 = normalizeText(str2);
        // The alias replaces the country text only on an exact key match; otherwise the normalized
        // text is kept as it is.
        String str3 = (String) ((Map) countryAliases).get(strNormalizeText2);
        if (str3 != null) {
            strNormalizeText2 = str3;
        }
        List<Choice> list = (List) ((Map) leagueIconsByKey).get(strNormalizeText);
        if (list != null) {
            // First entry without a country, or whose country appears in the second argument
            for (Choice choice : list) {
                // A substring test, so a country text such as "arabia saudita" satisfies the label
                // "arabia". Both sides are already lower case.
                if (choice.label == null || StringUtils.contains(strNormalizeText2, choice.label, false)) {
                    return choice.index;
                }
            }
            // Stops here so an ambiguous name with an unknown country gives no icon instead of a
            // wrong one.
            return null;
        }
        Object obj = null;
        // Second step: the first fallback prefix that whole-word-matches the title.
        Iterator it = fallbackIcons.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (isWholeWordMatch(strNormalizeText, (String) ((Pair2) next).key)) {
                obj = next;
                break;
            }
        }
        Pair2 pair2 = (Pair2) obj;
        if (pair2 != null) {
            return (Integer) pair2.value;
        }
        // Generic categories: look at the text after the colon instead
        if (genericCategories.contains(strNormalizeText)) {
            // With no colon the default is empty, so none of the non-empty prefixes can match.
            String str4 = normalizeText(StringUtils.substringAfter(str, ":", ""));
            Object obj2 = null;
            Iterator it2 = fallbackIcons.iterator();
            while (it2.hasNext()) {
                Object next2 = it2.next();
                if (isWholeWordMatch(str4, (String) ((Pair2) next2).key)) {
                    obj2 = next2;
                    break;
                }
            }
            Pair2 pair22 = (Pair2) obj2;
            if (pair22 != null) {
                return (Integer) pair22.value;
            }
        }
        // Final step, keyed by the country or sport text after alias mapping; returns null when it
        // is absent.
        return (Integer) ((Map) sportIcons).get(strNormalizeText2);
    }

    /**
     * Builds the single-entry Choice list used by most leagueIconsByKey values; a null label
     * accepts any country.
     */
    public static final List iconListOf(int i, String str) {
        return ListUtils2.of(new Choice(i, str));
    }

    // True when str starts with str2 and the prefix is not followed by a letter or digit
    public static final boolean isWholeWordMatch(String str, String str2) {
        // Examples: "golf" matches "golf" and "golf - masters", but not "golfista", because 'i' is
        // a letter. "f1" does not match "f10 race", because '0' is a digit.
        if (StringUtils2.startsWith(str, str2, false)) {
            int length = str2.length();
            Character chValueOf = null;
            // When the prefix is the whole string there is no next character, chValueOf stays
            // null, and the match succeeds.
            if (length >= 0 && length < str.length()) {
                chValueOf = Character.valueOf(str.charAt(length));
            }
            if (chValueOf == null || !Character.isLetterOrDigit(chValueOf.charValue())) {
                return true;
            }
        }
        return false;
    }

    // Trims, lower-cases, strips diacritics, maps en/em dashes to '-' and collapses whitespace
    public static final String normalizeText(String str) {
        // Locale.ROOT keeps lower-casing independent of the device locale, for example the Turkish
        // dotted i. The text is trimmed before lower-casing.
        String lowerCase = StringUtils.trim(str).toString().toLowerCase(Locale.ROOT);
        // NFD splits accented letters into a base letter plus combining marks, which the next step
        // removes. For example, "Brasileirão" becomes "brasileirao" and "Perú" becomes "peru".
        String strNormalize = Normalizer.normalize(lowerCase, Normalizer.Form.NFD);
        String strReplace = Pattern.compile("\\p{Mn}+").matcher(strNormalize).replaceAll("");
        // This and the next replacement turn en and em dashes into '-', so "Tenis – US Open"
        // matches the key "tenis - us open".
        String str2 = strReplace.replace((char) 8211, '-');
        String str3 = str2.replace((char) 8212, '-');
        // Collapses inner runs of whitespace to one space, so "premier   league" still equals the
        // key "premier league".
        String strReplace2 = Pattern.compile("\\s+").matcher(str3).replaceAll(" ");
        return strReplace2;
    }
}
