package proxy;

import app.net.policy.NetPolicy;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import stats.TrafficCounters;

/**
 * The lending proxy: a CONNECT proxy on this device's loopback. Each tunnel goes only to a public
 * address on a port that the policy does not block; the bytes each way are counted.
 */
public final class ProxyServer {
    private final ServerSocket server;
    private final AtomicLong sent = new AtomicLong();
    private final AtomicLong received = new AtomicLong();
    private volatile boolean closed;

    public ProxyServer(int port) throws IOException {
        server = new ServerSocket();
        try {
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        } catch (IOException e) {
            server.close();
            throw e;
        }
        Thread accept = new Thread(this::acceptLoop, "prestador-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public TrafficCounters counters() {
        return new TrafficCounters(sent.get(), received.get());
    }

    public void close() {
        closed = true;
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket client = server.accept();
                Thread tunnel = new Thread(() -> serve(client), "prestador-tunnel");
                tunnel.setDaemon(true);
                tunnel.start();
            } catch (IOException e) {
                if (closed) return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') sb.append((char) c);
            if (sb.length() > 8192) throw new IOException("line too long");
        }
        return sb.toString();
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            String[] request = readLine(in).split(" ");
            while (!readLine(in).isEmpty()) {
                // headers are not needed
            }
            int colon = request.length > 1 ? request[1].lastIndexOf(':') : -1;
            if (request.length < 2 || !"CONNECT".equals(request[0]) || colon < 0) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String host = request[1].substring(0, colon);
            int port = Integer.parseInt(request[1].substring(colon + 1));
            InetAddress address = InetAddress.getByName(host);
            if (NetPolicy.BLOCKED_PORTS.contains(port) || NetPolicy.isRestrictedAddress(address.getAddress())) {
                out.write("HTTP/1.1 403 Forbidden\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket target = new Socket(address, port)) {
                out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                Thread up = new Thread(() -> pipe(c, target, sent), "prestador-up");
                up.setDaemon(true);
                up.start();
                pipe(target, c, received);
                up.join();
            }
        } catch (Exception ignored) {
            // the tunnel ends
        }
    }

    private static void pipe(Socket from, Socket to, AtomicLong counter) {
        byte[] buffer = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                counter.addAndGet(n);
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }
}
