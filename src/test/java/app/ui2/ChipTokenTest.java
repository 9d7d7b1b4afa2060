package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Attestation waits for a credential, backs off 24 h when the server has no challenge (410); the chip pass token is only made when signing is on, not too slow, and the stored key belongs to this install. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChipTokenTest {
    @After
    public void tearDown() {
        RelayRouter.dailyHome = null;
        ChipAttestation.enabled = false;
        ChipAttestation.slowCount = 0;
    }

    @Test
    public void noTokenWithoutTheServerSwitchAKeyOfThisInstallOrAfterTwoSlowSignatures() {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("misstreams_chip", 0).edit().putString("aparato", "otro").putString("alias", "epic_chip_a").commit();

        ChipAttestation.enabled = false;
        assertEquals("", ChipAttestation.buildToken(c, "yo", "pase"));

        ChipAttestation.enabled = true;
        assertEquals("", ChipAttestation.buildToken(c, "yo", "pase"));   // key made for another install
        assertEquals("", ChipAttestation.buildToken(c, "", "pase"));
        assertEquals("", ChipAttestation.buildToken(c, "otro", ""));

        c.getSharedPreferences("misstreams_chip", 0).edit().putString("aparato", "yo").putString("alias", "").commit();
        assertEquals("", ChipAttestation.buildToken(c, "yo", "pase"));   // no alias: no key

        ChipAttestation.slowCount = 2;
        c.getSharedPreferences("misstreams_chip", 0).edit().putString("alias", "epic_chip_a").commit();
        assertEquals("", ChipAttestation.buildToken(c, "yo", "pase"));
    }

    @Test
    public void attestationNeedsACredentialAndBacksOffWhenTheServerHasNoChallenge() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        AtomicInteger asked = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/chip/reto", ex -> {
            asked.incrementAndGet();
            ex.sendResponseHeaders(410, -1);
            ex.close();
        });
        server.start();
        try {
            RelayRouter.dailyHome = "http://127.0.0.1:" + server.getAddress().getPort();
            c.getSharedPreferences("misstreams_cred", 0).edit().putString("cred", "").commit();
            assertFalse(ChipAttestation.attest(c));
            assertEquals(0, asked.get());

            c.getSharedPreferences("misstreams_cred", 0).edit().putString("cred", "a.b." + System.currentTimeMillis() / 1000 + ".d").putLong("desde", System.currentTimeMillis() / 1000).commit();
            long before = System.currentTimeMillis();
            assertTrue(ChipAttestation.attest(c));
            assertEquals(1, asked.get());
            SharedPreferences chip = c.getSharedPreferences("misstreams_chip", 0);
            assertEquals(1, chip.getInt("fallos", 0));
            long wait = chip.getLong("reintento", 0) - before;
            assertTrue("espera " + wait, wait >= 24 * 3_600_000L - 5_000 && wait <= 24 * 3_600_000L + 5_000);

            assertTrue(ChipAttestation.attest(c));   // still waiting: the server is not asked again
            assertEquals(1, asked.get());
        } finally {
            server.stop(0);
        }
    }
}
