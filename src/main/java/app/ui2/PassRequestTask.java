/*
 * Runnable that asks the server for passes for a batch of channel keys and stores any it gets
 * through PassManager. It then updates PassManager's shared in-flight set and backoff under its
 * lock, logs one line, and counts down the latch. A caller waiting on the latch therefore sees the
 * batch already removed from inFlight and the backoff already updated.
 */
package app.ui2;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.dorvaro.mirror.Nativo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class PassRequestTask implements Runnable {
    public final Context context;
    public final String channel;
    public final ArrayList channels;
    public final boolean forced;
    public final CountDownLatch done;

    public PassRequestTask(Context context, String currentKey, ArrayList channelList, boolean force, CountDownLatch latch) {
        this.context = context;
        this.channel = currentKey;
        this.channels = channelList;
        this.forced = force;
        this.done = latch;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String currentKey = this.channel;
        ArrayList channelList = this.channels;
        boolean forced = this.forced;
        CountDownLatch latch = this.done;
        // -1 mientras el servidor no haya contestado
        int codigoRespuesta = -1;
        // This stays 0 on any failure, which selects the backoff branch below.
        int pasesEmitidos = 0;
        try {
            long start = SystemClock.elapsedRealtime();
            String servidor = RelayRouter.resolveServerHost(context);
            String strJoinToString = h7.i_2.s0(channelList, ",", null, null, null, 62);
            HttpURLConnection conn = (HttpURLConnection) new URL(RelayRouter.rewriteToCurrentHost(servidor + "/pase?canales=" + strJoinToString)).openConnection();
            // Connecting and reading each give up after 4 s.
            conn.setConnectTimeout(4000);
            conn.setReadTimeout(4000);
            conn.setRequestMethod("GET");
            ApiClient.applyHeaders(conn);
            // The previous pass is sent only when PassManager.currentKey matches this request's
            // key; otherwise it is empty.
            String cached = u7.h.a(PassManager.currentKey, currentKey) ? PassManager.lastValue : "";
            // The chip signature is built only for an unforced request that has a previous pass.
            String chipFirma = (forced || cached.length() <= 0) ? "" : ChipAttestation.buildToken(context, RelayRouter.getInstallId(context), cached);
            if (chipFirma.length() > 0) {
                conn.setRequestProperty("X-Chip-Firma", chipFirma);
            }
            if (cached.length() > 0) {
                conn.setRequestProperty("X-Pase-Anterior", cached);
            }
            String vigia = Nativo.INSTANCE.transform(RelayRouter.getInstallId(context), cached);
            if (vigia.length() > 0) {
                conn.setRequestProperty("X-Vigia", vigia);
            }
            try {
                codigoRespuesta = conn.getResponseCode();
                // Every response code, not just 200, goes to ForcedUpdateManager before the body
                // is read.
                ForcedUpdateManager.handleForcedResponse(conn, codigoRespuesta);
                if (codigoRespuesta == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), c8.a_2.a), 8192);
                    String cuerpo;
                    try {
                        cuerpo = kotlin.io.TextStreamsKt.readText(reader);
                    } catch (Throwable th) {
                        android.support.v4.media.session.b_2.m(reader, th);
                        throw th;
                    }
                    reader.close();
                    JSONObject jSONObject = new JSONObject(cuerpo);
                    // Each timing field reaches buildTimings only when it is present in the JSON;
                    // otherwise it is passed as null.
                    Settings2 timings = StreamUrls.buildTimings(jSONObject.has("dura") ? Long.valueOf(jSONObject.optLong("dura")) : null, jSONObject.has("renovar_antes") ? Long.valueOf(jSONObject.optLong("renovar_antes")) : null, jSONObject.has("espera_ms") ? Long.valueOf(jSONObject.optLong("espera_ms")) : null);
                    // This is overwritten on every 200 response, and a missing "firmar" turns
                    // signing off.
                    ChipAttestation.enabled = jSONObject.optInt("firmar", 0) == 1;
                    pasesEmitidos = PassManager.storeResponses(context, currentKey, channelList, jSONObject.optJSONObject("pases"), timings, start);
                }
            } catch (Throwable th) {
                // Disconnect, then rethrow so the outer catch zeroes the pass count.
                conn.disconnect();
                throw th;
            }
            try {
                conn.disconnect();
            } catch (Throwable ignored) {
            }
        } catch (Throwable th) {
            pasesEmitidos = 0;
        }

        int fallos = 0;
        synchronized (PassManager.LOCK) {
            int size = channelList.size();
            int i = 0;
            while (i < size) {
                Object item = channelList.get(i);
                i++;
                // Each key of this batch leaves inFlight so that it can be requested again.
                PassManager.inFlight.remove((String) item);
            }
            if (pasesEmitidos > 0) {
                PassManager.failCount = 0;
                PassManager.retryAt = 0L;
            } else {
                // The failure count is capped at 3 to index BACKOFF_MS. A fourth failure gives
                // min(4, 3) = 3 and waits BACKOFF_MS[2] again.
                fallos = Math.min(PassManager.failCount + 1, 3);
                PassManager.failCount = fallos;
                PassManager.retryAt = SystemClock.elapsedRealtime() + PassManager.BACKOFF_MS[fallos - 1];
            }
        }
        int pedido = PassManager.requestCounter.incrementAndGet();
        int size = channelList.size();
        String aLaFuerza = forced ? ", a la fuerza" : "";
        // fallos is at least 1 whenever no pass was issued, so BACKOFF_MS[fallos - 1] is only read
        // in that branch.
        String resultado = pasesEmitidos > 0 ? pasesEmitidos + " pases (vale " + PassManager.timings.duraS + " s)"
                : "sin pase (respuesta " + codigoRespuesta + "): calma " + PassManager.BACKOFF_MS[fallos - 1] / 1000 + " s";
        String mensaje = a1.b_2.o(pedido, size, "pedido #", " (", " canales").append(aLaFuerza).append("): ")
                .append(resultado).toString();
        try {
            Log.i("Pase", mensaje);
        } catch (Throwable ignored) {
        }
        // The latch is counted down last, after the shared state and the log, so the waiter never
        // sees this batch still in flight.
        latch.countDown();
    }
}
