package app.ui2;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The logo catalogues are downloaded from the server (logos/logos.json, logos/auto/equipos.json),
 * kept in filesDir and put in use, the catalogue's teams winning over the automatic ones; a broken
 * catalogue is neither kept nor applied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoDownloadTest {
    HttpServer server;
    volatile String catalogue;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        RelayRouter.dailyHome = null;
        LogoRepository.baseUrl = "";
        LogoRepository.emptyMap = java.util.Collections.emptyMap();
        LogoRepository.allTeams = java.util.Collections.emptyMap();
    }

    void serve(String path, java.util.function.Supplier<String> body) {
        server.createContext(path, ex -> {
            byte[] b = body.get().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
    }

    void download(Context c) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LogoRepository.INSTANCE.downloadConfigs(c, cont));
    }

    @Test
    public void theServerCataloguesAreKeptAndUsed() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        ApiClient.appContext = null;  // the paths are built on the address the catalogue came from
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        catalogue = "{\"version\":4,\"equipos\":{\"Alianza Lima\":\"equipos/alianza.png\"},\"ligas\":{\"Liga 1\":\"ligas/liga1.png\"}}";
        serve("/logos/logos.json", () -> catalogue);
        serve("/logos/auto/equipos.json", () -> "{\"equipos\":{\"Alianza Lima\":\"auto/otra.png\",\"Sporting Cristal\":\"auto/cristal.png\"}}");
        server.start();
        RelayRouter.dailyHome = "http://127.0.0.1:" + server.getAddress().getPort();

        download(c);
        File kept = new File(c.getFilesDir(), "logos_servidor.json");
        assertTrue(kept.exists());
        assertTrue(new File(c.getFilesDir(), "logos_auto.json").exists());
        assertTrue(LogoRepository.findTeamLogo("Alianza Lima").endsWith("/logos/equipos/alianza.png?v=4"));
        assertTrue(LogoRepository.findTeamLogo("sporting  cristal").endsWith("/logos/auto/cristal.png?v=4"));

        catalogue = "no es json";
        download(c);
        assertTrue(new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8).contains("\"version\":4"));
        assertTrue(LogoRepository.findTeamLogo("Alianza Lima").endsWith("/logos/equipos/alianza.png?v=4"));
    }

    @Test
    public void theKeptCataloguesAreReadAtStartWhileTheServerDoesNotAnswer() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        ApiClient.appContext = null;
        LogoRepository.teams = java.util.Collections.emptyMap();
        RelayRouter.dailyHome = "http://127.0.0.1:9";  // nothing answers there
        Files.write(new File(c.getFilesDir(), "logos_servidor.json").toPath(),
                "{\"version\":4,\"equipos\":{\"Alianza Lima\":\"equipos/alianza.png\"}}".getBytes(StandardCharsets.UTF_8));
        g.j_2 activity = org.robolectric.Robolectric.buildActivity(g.j_2.class).setup().get();
        LogoRepository.INSTANCE.init(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), activity);
        for (int i = 0; i < 100 && LogoRepository.findTeamLogo("Alianza Lima") == null; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String logo = LogoRepository.findTeamLogo("Alianza Lima");
        assertTrue(String.valueOf(logo), logo != null && logo.endsWith("/logos/equipos/alianza.png?v=4"));
    }
}
