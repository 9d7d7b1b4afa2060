package app.ui2;

import android.content.Context;
import android.util.Log;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import text.TextPattern;
import tuples.Pair2;

/**
 * Encrypted DNS (DNS-over-HTTPS, JSON form) for names whose system DNS answer does not connect.
 * A name's encrypted answer is pinned (name → (ips, until ms)); connections to a pinned name go
 * through overrideProxy(), a local CONNECT tunnel to the pinned addresses, so TLS still checks the
 * name. A pinned name also becomes a suspect (name → until ms): it stays eligible for checks after
 * its pin runs out. Both are kept in the "nombres_cifrados" prefs (fijados, sospechosos).
 */
public final class DohResolver {
    public static final DohResolver INSTANCE = new DohResolver(), instance = INSTANCE;
    public static volatile Context context;
    public static final ConcurrentHashMap<String, Pair2> pinned = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Long> suspects = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Long> pending = new ConcurrentHashMap<>(), retryAfter = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<>();
    /** okhttp's "failed to connect to host/ip (port …)": group 1 the host, group 2 the address. */
    public static final TextPattern hostPattern = new TextPattern("failed to connect to ([A-Za-z0-9.-]+)/([0-9A-Fa-f.:]+)");
    public static List<String> providers = Arrays.asList("https://dns-a.example/dns-query", "https://dns-b.example/resolve");
    public static volatile String providerSummary = "";
    static final long SUSPECT_MS = 86400000L;
    static volatile ServerSocket tunnel;

    static boolean isName(String host) {
        return host.indexOf('.') > 0 && host.matches("[a-z0-9.-]+") && !host.matches("[0-9.]+");
    }

    /** A pin that has run out is dropped, and then the name has none. */
    public static boolean hasOverride(String host) {
        String name = host.toLowerCase(Locale.ROOT);
        Pair2 pin = pinned.get(name);
        if (pin == null) return false;
        if (((Number) pin.second).longValue() > System.currentTimeMillis()) return true;
        pinned.remove(name, pin);
        return false;
    }

    public static boolean isSuspect(String host) {
        Long until = suspects.get(host);
        if (until == null) return false;
        if (until > System.currentTimeMillis()) return true;
        suspects.remove(host, until);
        return false;
    }

    /** Checked through encrypted DNS: the app's own hosts and suspect names. */
    public static boolean isEligible(String host) {
        return isName(host) && (isSuspect(host) || RelayRouter.isKnownEndpoint(443, host));
    }

    /** A name that failed to connect and has no pin yet. */
    public static boolean needsLookup(String host) {
        return isName(host) && !hasOverride(host);
    }

    /** The name was checked lately (encrypted DNS agreed, or gave nothing): no new check until then. */
    public static boolean isKnownGood(String host) {
        Long until = retryAfter.get(host);
        return until != null && until > System.currentTimeMillis();
    }

    public static String systemLookup(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }

    /** The A records of the first provider that answers; empty when none does. */
    public static Iterable<String> encryptedLookup(String host) {
        StringBuilder summary = new StringBuilder();
        for (String provider : providers) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(provider + "?type=A&name=" + URLEncoder.encode(host, "UTF-8")).openConnection(Proxy.NO_PROXY);
                conn.setRequestProperty("Accept", "application/dns-json");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                int code = conn.getResponseCode();
                ArrayList<String> ips = new ArrayList<>();
                if (code == 200) {
                    JSONArray answer = new JSONObject(read(conn.getInputStream())).optJSONArray("Answer");
                    for (int i = 0; answer != null && i < answer.length(); i++) {
                        JSONObject record = answer.optJSONObject(i);
                        if (record != null && record.optInt("type") == 1) ips.add(record.optString("data"));
                    }
                }
                summary.append(summary.length() > 0 ? ", " : "").append(new URL(provider).getHost()).append(": ").append(code == 200 ? ips.size() + " IPs" : "HTTP " + code);
                if (isValid(ips)) {
                    providerSummary = summary.toString();
                    return ips;
                }
            } catch (Exception e) {
                summary.append(summary.length() > 0 ? ", " : "").append(provider).append(": ").append(RelayRouter.describeError(e));
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
        providerSummary = summary.toString();
        return new ArrayList<>();
    }

    static String read(InputStream in) throws java.io.IOException {
        try (InputStream s = in) {
            return new String(s.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Non-empty, and every record an IPv4 address outside 0.x and 127.x. */
    public static boolean isValid(Collection records) {
        if (records == null || records.isEmpty()) return false;
        for (Object o : records) {
            String ip = String.valueOf(o);
            if (!ip.matches("(\\d{1,3}\\.){3}\\d{1,3}") || ip.startsWith("0.") || ip.startsWith("127.")) return false;
            for (String part : ip.split("\\.")) if (Integer.parseInt(part) > 255) return false;
        }
        return true;
    }

    /** Whether a door's addresses take a connection on its port; later entries of a race start 250 ms apart. */
    public boolean isUsable(ChannelInfo door, int index) {
        try {
            Thread.sleep(250L * Math.max(0, Math.min(index, 4)));
        } catch (InterruptedException e) {
            return false;
        }
        for (Object ip : door.records) {
            try (Socket socket = new Socket(Proxy.NO_PROXY)) {
                socket.connect(new InetSocketAddress(InetAddress.getByName((String) ip), door.port), (int) ServerProbe.timeoutMillis());
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static void resetHost(String host) {
        pinned.remove(host);
        retryAfter.remove(host);
    }

    /** Pins the addresses for ttlMs and makes the name a suspect for a day; both are saved. */
    public static void putOverride(String host, Iterable ips, long ttlMs) {
        ArrayList<String> list = new ArrayList<>();
        for (Object ip : ips) list.add((String) ip);
        pinned.put(host, new Pair2(list, System.currentTimeMillis() + ttlMs));
        markSuspect(host);
    }

    /** The name's system DNS answer does not connect: it is checked through encrypted DNS for a day. */
    public static void markSuspect(String host) {
        suspects.put(host, System.currentTimeMillis() + SUSPECT_MS);
        save();
    }

    static void save() {
        Context ctx = context;
        if (ctx == null) return;
        try {
            JSONObject fixed = new JSONObject(), suspect = new JSONObject();
            for (Map.Entry<String, Pair2> e : pinned.entrySet()) {
                fixed.put(e.getKey(), new JSONObject().put("ips", new JSONArray((Collection) e.getValue().first)).put("hasta", e.getValue().second));
            }
            for (Map.Entry<String, Long> e : suspects.entrySet()) suspect.put(e.getKey(), e.getValue().longValue());
            ctx.getSharedPreferences("nombres_cifrados", 0).edit().putString("fijados", fixed.toString()).putString("sospechosos", suspect.toString()).apply();
        } catch (Exception ignored) {
        }
    }

    public static void log(String message) {
        Log.i("MisStreams", message);
    }

    /** The local tunnel (started once): CONNECT host:port goes to the host's pinned addresses, else to its system DNS answer. */
    public Proxy overrideProxy() {
        synchronized (DohResolver.class) {
            if (tunnel == null || tunnel.isClosed()) {
                try {
                    ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
                    Thread accept = new Thread(() -> {
                        while (!server.isClosed()) {
                            try {
                                Socket client = server.accept();
                                Thread t = new Thread(() -> tunnel(client), "dns-cifrado");
                                t.setDaemon(true);
                                t.start();
                            } catch (Exception ignored) {
                            }
                        }
                    }, "dns-cifrado");
                    accept.setDaemon(true);
                    accept.start();
                    tunnel = server;
                } catch (Exception e) {
                    return Proxy.NO_PROXY;
                }
            }
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", tunnel.getLocalPort()));
        }
    }

    static void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            StringBuilder head = new StringBuilder();
            int b;
            while (head.length() < 8192 && !head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0) head.append((char) b);
            String[] line = head.toString().split("\r\n", 2)[0].split(" ");
            int colon = line.length > 1 ? line[1].lastIndexOf(':') : -1;
            if (line.length < 2 || !"CONNECT".equals(line[0]) || colon < 0) {
                out.write("HTTP/1.1 405 No\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String host = line[1].substring(0, colon).toLowerCase(Locale.ROOT);
            int port = Integer.parseInt(line[1].substring(colon + 1));
            List<String> ips = new ArrayList<>();
            Pair2 pin = hasOverride(host) ? pinned.get(host) : null;
            if (pin != null) ips.addAll((Collection) pin.first);
            else ips.add(systemLookup(host));
            Socket upstream = null;
            for (String ip : ips) {
                if (ip == null) continue;
                Socket s = new Socket(Proxy.NO_PROXY);
                try {
                    s.connect(new InetSocketAddress(InetAddress.getByName(ip), port), 8000);
                    upstream = s;
                    break;
                } catch (Exception e) {
                    s.close();
                }
            }
            if (upstream == null) {
                out.write("HTTP/1.1 502 No\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket u = upstream) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                Thread up = new Thread(() -> pipe(c, u), "dns-cifrado");
                up.setDaemon(true);
                up.start();
                pipe(u, c);
                up.join(1000);
            }
        } catch (Exception ignored) {
        }
    }

    static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) >= 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (Exception ignored) {
        }
    }
}
