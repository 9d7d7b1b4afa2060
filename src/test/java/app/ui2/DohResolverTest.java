package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Encrypted lookups against a local stand-in provider, pins that run out, suspects, the tunnel to a pinned address, door probing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DohResolverTest {
    HttpServer server;
    int port;
    String answer = "";

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = (ex.getRequestURI().getPath().equals("/dns-query") ? answer : "hola").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        port = server.getAddress().getPort();
        DohResolver.context = RuntimeEnvironment.getApplication();
        DohResolver.pinned.clear();
        DohResolver.suspects.clear();
        RelayRouter.learnedHomes = Collections.emptyList();
        RelayRouter.learnedDoors = Collections.emptyList();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void encryptedLookupKeepsTheFirstProviderWithValidAddresses() {
        DohResolver.providers = Arrays.asList("http://127.0.0.1:" + port + "/dns-query");
        answer = "{\"Answer\":[{\"type\":5,\"data\":\"x.example.\"},{\"type\":1,\"data\":\"198.51.100.7\"}]}";
        assertEquals(Arrays.asList("198.51.100.7"), list(DohResolver.encryptedLookup("blocked.example")));
        answer = "{\"Answer\":[{\"type\":1,\"data\":\"127.0.0.1\"}]}";
        assertFalse(DohResolver.encryptedLookup("blocked.example").iterator().hasNext());
        assertTrue(DohResolver.providerSummary.contains("1 IPs"));
        assertFalse(DohResolver.isValid(Arrays.asList("0.1.2.3")));
        assertFalse(DohResolver.isValid(Arrays.asList("300.1.2.3")));
        assertFalse(DohResolver.isValid(new ArrayList<>()));
    }

    @Test
    public void aPinRunsOutAfterItsTimeAndASuspectAfterItsOwn() throws Exception {
        assertFalse(DohResolver.isEligible("blocked.example"));
        DohResolver.putOverride("blocked.example", Arrays.asList("127.0.0.1"), 1800000L);
        assertTrue(DohResolver.hasOverride("blocked.example"));
        assertFalse(DohResolver.needsLookup("blocked.example"));
        assertTrue(DohResolver.isEligible("blocked.example"));
        JSONObject saved = new JSONObject(RuntimeEnvironment.getApplication().getSharedPreferences("nombres_cifrados", 0).getString("fijados", "{}"));
        assertEquals("127.0.0.1", saved.getJSONObject("blocked.example").getJSONArray("ips").getString(0));
        assertTrue(saved.getJSONObject("blocked.example").getLong("hasta") > System.currentTimeMillis());
        assertTrue(DohResolver.suspects.get("blocked.example") > System.currentTimeMillis() + 82800000L);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("nombres_cifrados", 0).getString("sospechosos", "").contains("blocked.example"));

        DohResolver.putOverride("blocked.example", Arrays.asList("127.0.0.1"), 1L);
        Thread.sleep(5);
        assertFalse(DohResolver.hasOverride("blocked.example"));
        assertFalse(DohResolver.pinned.containsKey("blocked.example"));
        assertTrue(DohResolver.needsLookup("blocked.example"));
        assertTrue(DohResolver.isEligible("blocked.example"));
        DohResolver.suspects.put("blocked.example", System.currentTimeMillis() - 1);
        assertFalse(DohResolver.isEligible("blocked.example"));
        assertFalse(DohResolver.suspects.containsKey("blocked.example"));
        assertFalse(DohResolver.isEligible("10.0.0.1"));
    }

    @Test
    public void aPinnedNameIsTunnelledToItsPinnedAddress() throws Exception {
        DohResolver.putOverride("pinned.example", Arrays.asList("127.0.0.1"), 60000L);
        List<Proxy> proxies = new DohProxySelector(null).select(new URI("https://pinned.example/"));
        InetSocketAddress proxy = (InetSocketAddress) proxies.get(0).address();
        try (Socket s = new Socket(proxy.getAddress(), proxy.getPort())) {
            OutputStream out = s.getOutputStream();
            out.write(("CONNECT pinned.example:" + port + " HTTP/1.1\r\n\r\nGET / HTTP/1.1\r\nHost: pinned.example\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            String reply = new String(s.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(reply, reply.startsWith("HTTP/1.1 200 Connection established"));
            assertTrue(reply, reply.endsWith("hola"));
        }
        assertEquals(Proxy.NO_PROXY, new DohProxySelector(null).select(new URI("https://unpinned.example/")).get(0));
    }

    /** A client that waits for the tunnel's answer before it sends anything more (as an HTTPS client does) gets it. */
    @Test
    public void theTunnelAnswersAConnectBeforeTheClientSendsMore() throws Exception {
        DohResolver.putOverride("pinned.example", Arrays.asList("127.0.0.1"), 60000L);
        InetSocketAddress proxy = (InetSocketAddress) new DohProxySelector(null).select(new URI("https://pinned.example/")).get(0).address();
        try (Socket s = new Socket(proxy.getAddress(), proxy.getPort())) {
            s.setSoTimeout(5000);
            s.getOutputStream().write(("CONNECT pinned.example:" + port + " HTTP/1.1\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            StringBuilder reply = new StringBuilder();
            int c;
            while (!reply.toString().endsWith("\r\n\r\n") && (c = s.getInputStream().read()) >= 0) reply.append((char) c);
            assertTrue(reply.toString(), reply.toString().startsWith("HTTP/1.1 200 Connection established"));
        }
    }

    @Test
    public void aDoorIsUsableOnlyWhenItsAddressTakesAConnection() throws Exception {
        int closed;
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        List ips = Arrays.asList("127.0.0.1");
        assertTrue(DohResolver.instance.isUsable(new ChannelInfo("p1", "door.example", port, true, ips), 0));
        assertFalse(DohResolver.instance.isUsable(new ChannelInfo("p1", "door.example", closed, true, ips), 0));
        assertFalse(DohResolver.instance.isUsable(new ChannelInfo("p1", "door.example", port, true, Collections.emptyList()), 0));
    }

    static List<String> list(Iterable<String> it) {
        List<String> l = new ArrayList<>();
        for (String s : it) l.add(s);
        return l;
    }
}
