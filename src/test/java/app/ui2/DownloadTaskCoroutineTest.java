package app.ui2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** DownloadTask (the APK download), a coroutine body of the first commit, started through the d8.b0_2 stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTaskCoroutineTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final byte[] body = new byte[300_000];
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private UpdateInfo info(String sha256) {
        return new UpdateInfo(1L, "1", url, sha256);
    }

    @Test
    public void runsToItsResultAndIsCancelledOnTheMainLooper() throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(body)) hex.append(String.format("%02x", b));
        File whole = tmp.newFile("whole.apk");
        t7.p_2 ignore = (done, total) -> Unit.INSTANCE;
        Object result = d8.b0_2.t(new DownloadTask(info(hex.toString()), "", whole, "ua", ignore, null));
        assertEquals(SignalQuality.BIEN, result);
        assertArrayEquals(body, Files.readAllBytes(whole.toPath()));

        // Launched on Dispatchers.Main it waits for the looper; cancelled at its first progress
        // report, its read loop stops before writing a byte.
        File cut = new File(tmp.getRoot(), "cut.apk");
        AtomicReference<Job> job = new AtomicReference<>();
        t7.p_2 cancel = (done, total) -> {
            d8.b0_2.d(job.get());
            return Unit.INSTANCE;
        };
        job.set(d8.b0_2.q(d8.b0_2.a(Dispatchers.getMain()), null,
                new DownloadTask(info(""), "", cut, "ua", cancel, null), 3));
        assertFalse(job.get().isCompleted());
        assertFalse(cut.exists());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(job.get().isCancelled());
        assertTrue(job.get().isCompleted());
        assertEquals(0L, cut.length());
    }
}
