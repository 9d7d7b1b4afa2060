package app.ui2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderCounters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import media.MediaSource;
import player.DecoderStats;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app log's front (BlackBoxLogger's companion, AppLogs.logger, LogService.LOGGER): lines go to
 * Logcat and into every open black-box session; report sends the saved black-box files.
 */
public final class Logger {
    public static final long STALE_PROVISIONAL_MS = 600000L;

    public static void log(String message) {
        Log.d("MisStreams", message);
        Object[] sessions;
        synchronized (BlackBoxLogger.activeSessions) {
            sessions = BlackBoxLogger.activeSessions.toArray();
        }
        boolean highlight = BlackBoxLogger.saltarReponder.matches(message);
        for (Object session : sessions) {
            ((BlackBoxLogger) session).addLine(message, highlight);
        }
    }

    public static String describe(Throwable e) {
        String message = e.getMessage();
        return e.getClass().getSimpleName() + (message != null ? ": " + message : "");
    }

    /** The default network as "wifi", "celular + vpn", "sin red"…, as NetworkChangeCallback names it. */
    public static String networkInfo(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        Network network = cm != null ? cm.getActiveNetwork() : null;
        NetworkCapabilities nc = network != null ? cm.getNetworkCapabilities(network) : null;
        if (nc == null) return "sin red";
        String tipo = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                : nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "celular"
                : nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? "cable"
                : nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? "vpn" : "otra";
        if (!tipo.equals("vpn") && nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) tipo += " + vpn";
        return tipo + (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ? "" : " (sin internet comprobado)");
    }

    public static JSONObject contextJson(Context context) throws JSONException {
        return DeviceInfo.deviceJson(context).put("red", networkInfo(context)).put("pantalla", CrashReport.screen);
    }

    public static void markStart(Context context, String channel) {
        log("ABRE " + channel + " · red " + networkInfo(context));
    }

    public static String stateName(int state) {
        switch (state) {
            case 1: return "IDLE";
            case 2: return "BUFFERING";
            case 3: return "READY";
            case 4: return "ENDED";
            default: return String.valueOf(state);
        }
    }

    public static String sourceName(MediaSource source) {
        Format f = source.r;
        return f.width + "x" + f.height + " " + (f.codecs != null ? f.codecs : f.sampleMimeType) + (f.bitrate > 0 ? " " + (f.bitrate / 1000) + " kb/s" : "");
    }

    public static String countersSummary(DecoderStats stats) {
        DecoderCounters c = stats.r;
        return c.renderedOutputBufferCount + " mostrados, " + c.droppedBufferCount + " perdidos, " + c.skippedOutputBufferCount + " saltados";
    }

    /** After a final black-box write (tag: its session or channel): sends what is waiting. */
    public static void flush(Context context, String tag) {
        Log.d("MisStreams", "caja negra guardada: " + tag);
        report(context, RelayRouter.resolveServerHost(context));
    }

    /**
     * Posts each finished black-box file (and provisional ones left over 10 min, whose session
     * never ended) to host/caja_negra, oldest first, deleting the ones the server took; stops at the
     * first failure so the rest wait for the next report.
     */
    public static synchronized void report(Context context, String host) {
        File[] files = new File(context.getFilesDir(), "caja_negra").listFiles();
        if (files == null) return;
        Arrays.sort(files);
        long now = System.currentTimeMillis();
        for (File file : files) {
            String name = file.getName();
            if (!name.endsWith(".json.gz") && !(name.endsWith(".prov.gz") && now - file.lastModified() > STALE_PROVISIONAL_MS)) continue;
            byte[] body;
            try (InputStream in = new GZIPInputStream(new FileInputStream(file))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                body = out.toByteArray();
            } catch (Exception e) {
                file.delete(); // unreadable: it would block the others for good
                continue;
            }
            try {
                int code = ApiClient.send(ApiClient.host(host) + "/caja_negra", "POST", body).code;
                if (code < 200 || code >= 300) return;
                file.delete();
            } catch (Exception e) {
                Log.d("MisStreams", "caja negra sin enviar: " + describe(e));
                return;
            }
        }
    }
}
