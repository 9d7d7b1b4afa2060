package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Crests and league logos of the live list and channel logos come from the server's
 * logo catalogue: names match whatever their spacing, case and accents, a team name with a
 * variant suffix ("Femenino", "Sub-20", "Reserva") finds the team's crest, and the catalogue
 * version is added to the address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoRepositoryTest {
    @Test
    public void namesMatchTheCatalogueWithVariantSuffixesAndVersion() {
        LogoRepository.baseUrl = "";  // a server address left by another test would prefix the paths
        ApiClient.appContext = null;  // likewise a context left by an app start (buildLogoUrl asks its server first)
        LogoRepository.parseLogosJson("{\"version\":3,"
                + "\"equipos\":{\"Alianza Lima\":\"equipos/peru/alianza.png\",\"Universitario\":\"equipos/peru/u.png\"},"
                + "\"ligas\":{\"Liga 1\":\"ligas/liga1.png\",\"Premier League\":\"ligas/premier.png\"}}");
        assertEquals("/logos/equipos/peru/alianza.png?v=3", LogoRepository.findTeamLogo("  Alianza   LIMA "));
        assertEquals("/logos/equipos/peru/alianza.png?v=3", LogoRepository.findTeamLogo("Alianza Lima Femenino"));
        assertEquals("/logos/equipos/peru/u.png?v=3", LogoRepository.findTeamLogo("Universitario Sub-20"));
        // A suffix that is not a variant is another team.
        assertNull(LogoRepository.findTeamLogo("Alianza Lima Norte"));
        // Without a "league|country" entry the league alone is used.
        assertEquals("/logos/ligas/liga1.png?v=3", LogoRepository.findLeagueLogo("Liga 1", "Peru"));
        assertEquals("/logos/ligas/premier.png?v=3", LogoRepository.findLeagueLogo("premier   league", ""));
        assertNull(LogoRepository.findLeagueLogo("Serie A", ""));
    }
}
