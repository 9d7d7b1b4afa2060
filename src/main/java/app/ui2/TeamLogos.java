package app.ui2;

import android.widget.ImageView;

import com.dorvaro.mirror.tele.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Logos de las tarjetas de partido: escudos de equipo (del tag `escudos` o,
 * si no vienen, por la clave del partido y por nombre) y logo de liga.
 */
public final class TeamLogos {

    /**
     * Separador ` vs ` / ` vs. ` de los títulos "Equipo A vs. Equipo B".
     */
    public static final c8.i_2 vsSeparatorPattern = new c8.i_2("\\s+vs\\.?\\s+", 0);

    /**
     * Los dos nombres de equipo de un título "Equipo A vs. Equipo B" (lo que
     * sigue al último ':'), o null si el partido trae `logo_grande`, si el
     * título no tiene dos partes o si alguna está en blanco.
     */
    public static g7.d_2 parseTeamNames(MatchEntry match) {
        // A match with logo_grande yields null, and loadShield then takes names from splitting the
        // title.
        if (findBigLogo(match) != null) return null;
        String fullTitle = match.displayTitle();
        String safe = c8.k_2.R0(fullTitle, ":", fullTitle);
        // Exactly two halves are required, so "A vs B vs C" gives null.
        List<String> parts = vsSeparatorPattern.g(safe);
        if (parts.size() != 2) {
            return null;
        }
        // A blank half, such as in "A vs  ", rejects the whole title.
        for (String part : parts) {
            if (c8.k_2.F0(part)) {
                return null;
            }
        }
        return new g7.d_2(c8.k_2.Y0(parts.get(0)).toString(),
                c8.k_2.Y0(parts.get(1)).toString());
    }

    /**
     * Carga el escudo local ([index0]) o visitante: primero las opciones del
     * tag `escudos`; si no queda ninguna, la clave de logo del partido y el
     * logo local buscado por nombre de equipo y liga.
     */
    public static void loadShield(MatchEntry match, boolean index0, ImageView view, t7.l_2 onResolvedLogoUrl) {
        ImageTag tags = null;
        for (ImageTag tag : match.tags) {
            if (tag.key.equals("escudos")) {
                tags = tag;
                break;
            }
        }
        // This splits match.title, while parseTeamNames splits displayTitle(), so the two can
        // disagree.
        String scoreLine = c8.k_2.R0(match.title, ":", match.title); // idem parseTeamNames
        List<String> parts = new ArrayList<>();
        for (Object string : vsSeparatorPattern.g(scoreLine)) {
            parts.add(c8.k_2.Y0((String) string).toString());
        }
        String league = c8.k_2.Y0(match.competition).toString().toLowerCase(Locale.ROOT);
        String teamName = null;
        g7.d_2 tt = parseTeamNames(match);
        if (tt != null) {
            // n is the home name and o is the away name.
            teamName = (String) (index0 ? tt.n : tt.o);
        }
        if (teamName == null) {
            teamName = (String) h7.i_2.p0(index0 ? 0 : 1, parts);
        }
        // No name gives empty initials for the avatar.
        String safeName = teamName == null ? "" : teamName;
        Object shieldOptions = null;
        if (tags != null) {
            shieldOptions = index0 ? tags.homeShields : tags.awayShields;
        }
        if (shieldOptions == null) {
            shieldOptions = h7.q_2.n;
        }
        // Se descartan las claves de escudo genérico.
        List<Option> options = new ArrayList<>();
        // Generic shield keys are dropped. If every tag option is generic, the fallback list below
        // is used instead.
        for (Object candidate : (Iterable<?>) shieldOptions) {
            if (!GenericLogoDetector.registry.contains(((Option) candidate).url)) {
                options.add((Option) candidate);
            }
        }
        boolean tagBased = !options.isEmpty();
        if (!tagBased) {
            String tagLogo = (String) h7.i_2.p0(index0 ? 0 : 1, parts);
            options = new ArrayList<>(2);
            // Primero, la clave de logo que el partido trae para ese equipo.
            String grandeLogoKey = index0 ? match.homeLogo : match.awayLogo;
            if (!c8.k_2.F0(grandeLogoKey)
                    && !GenericLogoDetector.registry.contains(grandeLogoKey)) {
                // The match's own key is marked cropped, so only it gets the crop transform in
                // showShieldImages.
                options.add(new Option(grandeLogoKey, true));
            }
            // Después, el logo local buscado por nombre de equipo y liga, sin repetir.
            if (tagLogo != null && !c8.k_2.F0(tagLogo)) {
                // The local lookup always uses the split match.title half, even when
                // parseTeamNames returned a name.
                String tagLogoLocation = LogoRepository.findLeagueTeamLogo(tagLogo, league);
                if (tagLogoLocation != null) {
                    // Skips the local logo when it equals the match key, so the same key is never
                    // listed twice.
                    boolean yaListado = false;
                    for (Option op : options) {
                        if (op.url.equals(tagLogoLocation)) {
                            yaListado = true;
                            break;
                        }
                    }
                    if (!yaListado) {
                        options.add(new Option(tagLogoLocation, false));
                    }
                }
            }
        }
        // An empty list ends in the initials avatar.
        showShieldImages(view, options, safeName, onResolvedLogoUrl);
    }

    /**
     * Carga los escudos local y visitante de un partido.
     */
    public static void loadShields(MatchEntry match, ImageView logo1, ImageView logo2) {
        loadShield(match, true, logo1, null);
        loadShield(match, false, logo2, null);
    }

    /** Carga el logo de liga del partido (tag `liga`). */
    public static void loadLeagueLogo(ImageView view, MatchEntry match) {
        coil.util.CoilUtils.dispose(view);
        // Sin tag `liga`, el icono genérico de copa.
        ImageTag img = null;
        for (ImageTag tag : match.tags) {
            if (tag.key.equals("liga")) {
                img = tag;
                break;
            }
        }
        if (img == null) {
            // Without a liga tag the bundled cup drawable is shown and nothing is fetched.
            Integer drawable = R.drawable.generico_copa;
            h4.j_2 loader = h4.a_2.a(view.getContext());
            r4.i_2 builder = new r4.i_2(view.getContext());
            builder.c = drawable;
            a1.b_2.A(builder, view, loader);
            return;
        }
        String baseUrl = t8.d_2.s(img.url);
        h4.j_2 loader = h4.a_2.a(view.getContext());
        r4.i_2 builder = new r4.i_2(view.getContext());
        builder.c = baseUrl;
        builder.g(view);
        builder.c();
        // The white background is added only when the tag asks for it.
        if (img.needsBackground) {
            builder.g = t6.g_2.k(h7.h.h0(new u4.b_2[]{BackgroundProcessor.WHITE_BACKGROUND}));
        }
        builder.e(R.drawable.generico_copa);
        loader.b(builder.b());
    }

    /** Tag `logo_grande` del partido, o null. */
    public static ImageTag findBigLogo(MatchEntry match) {
        for (ImageTag tag : match.tags) {
            if (tag.key.equals("logo_grande")) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Carga el primer escudo de [items]; sin ninguno, pone un avatar con las
     * iniciales y avisa a [onResolved] con null.
     */
    public static void showShieldImages(ImageView view, List<Option> items, String initials,
                                         t7.l_2 onResolved) {
        w0.d_2.d(view);
        // Only the first option is requested here. The full list, the initials and the callback go
        // to RendererState.
        Option first = (Option) h7.i_2.o0(items);
        if (first == null) {
            view.setImageDrawable(new InitialsAvatarDrawable(Objects.requireNonNull(view.getContext()), initials));
            if (onResolved != null) {
                onResolved.a(null);
            }
            return;
        }
        String baseUrl = t8.d_2.s(first.url);
        h4.j_2 loader = h4.a_2.a(view.getContext());
        r4.i_2 builder = new r4.i_2(view.getContext());
        builder.c = baseUrl;
        builder.g(view);
        builder.c();
        builder.l = Boolean.FALSE;
        u4.a_2 crop = new u4.a_2();
        u4.a_2 cropTransform = null;
        if (first.round) {
            cropTransform = crop;
        }
        // GenericLogoDetector always runs; the crop transform is included only for cropped
        // options.
        builder.g = t6.g_2.k(h7.h.c0(new u4.b_2[]{GenericLogoDetector.INSTANCE, cropTransform}));
        builder.e_2 = new RendererState(first, view, items, initials, onResolved, onResolved);
        loader.b(builder.b());
    }

    /**
     * Logo URL of a league group of the filter panel (a country or league name), from the
     * server's logo catalogue; null when it has none.
     */
    public static String logoUrl(String groupName) {
        return LogoRepository.findLeagueLogo(groupName, "");
    }

    /** Bundled icon of a league group of the filter panel, or null. */
    public static Integer logoResource(String groupName) {
        return IconResolver.findIconResource(groupName, "");
    }
}
