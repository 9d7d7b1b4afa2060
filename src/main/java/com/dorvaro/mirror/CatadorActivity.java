/*
 * Reads a JSON task from the "t" extra, which is URL-safe Base64, and accepts it only when its
 * "k2" or "k" value is one of the known keys. If the first step has mode "pelicula",
 * PlayerActivity opens directly on that video. Otherwise the steps are normalized and handed to
 * CatadorConfigLoader, launched on i0.b, which later calls showCatalog. showCatalog starts the
 * player in plan or race mode and, when "destino" is an https URL, posts an "inicio" event through
 * reportEvent. The activity sets no content view and finishes once the task is rejected or handed
 * on.
 */
package com.dorvaro.mirror;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import c8.a_2;
import c8.k_2;

import d8.b0_2;
import d8.i0;
import d8.m1_2;

import app.ui2.ApiClient;
import app.ui2.DeviceInfo;
import app.ui2.CatadorConfigLoader;
import app.ui2.StreamController;
import app.ui2.SuspendCallContinuation;

import h7.u_2;
import h7.v_2;

import h8.d_2;
import kotlinx.coroutines.Dispatchers;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tele.util.TeleUtils;

import u7.h;

import v1.q_2;

public final class CatadorActivity extends Activity {

    /** The state ordinal a taster report starts from (PlaybackResultCallback reads it before reporting). */
    public static final int ZERO = 0;

    /**
     * Coroutine scope that includes the main dispatcher and belongs to this activity; onDestroy
     * passes it to b0_2.e. The config loader and the reports are launched on b0_2.a(i0.b), not on
     * this scope.
     */
    public final d_2 scope = new d_2(TeleUtils.plus(new m1_2(), Dispatchers.getMain()));
    /**
     * Main-looper handler; onDestroy drops every pending callback and message on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * If set, onDestroy stops it with an empty string and then clears it.
     */
    public StreamController session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is absent, or k_2.F0 accepts it, the activity logs and finishes before
        // any decoding.
        String b64 = getIntent().getStringExtra("t");
        if (b64 == null || k_2.F0(b64)) {
            Log.d("MisStreams", "CATADOR sin tarea (falta --es t)");
            finish();
            return;
        }
        JSONObject task;
        try {
            // URL_SAFE expects '-' and '_' in place of '+' and '/'. Malformed Base64 or malformed
            // JSON both land in the catch below, which logs the exception message, or "?" when it
            // has none.
            byte[] raw = Base64.decode(b64, Base64.URL_SAFE);
            task = new JSONObject(new String(Objects.requireNonNull(raw), a_2.a));
        } catch (Exception e) {
            String msg = e.getMessage();
            Log.d("MisStreams", "CATADOR tarea ilegible: " + (msg != null ? msg : "?"));
            finish();
            return;
        }
        // la tarea debe traer una de las llaves conocidas; la primera llave vacía no cuenta
        Set<String> llaves = v_2.v0(new String[]{(String) ApiClient.apiKey.getValue(), Nativo.INSTANCE.getToken()});
        LinkedHashSet<String> validas = new LinkedHashSet<>(u_2.i0(llaves.size()));
        boolean vaciaQuitada = false;
        for (String llave : llaves) {
            if (!vaciaQuitada && h.a(llave, "")) {
                vaciaQuitada = true;
                continue;
            }
            validas.add(llave);
        }
        // optString returns "" for an absent key, so a task carrying neither "k" nor "k2" passes
        // only if the empty string is still in validas after the loop.
        if (!validas.contains(task.optString("k2")) && !validas.contains(task.optString("k"))) {
            Log.d("MisStreams", "CATADOR llave incorrecta → no hago nada");
            finish();
            return;
        }
        JSONArray steps = task.optJSONArray("pasos");
        // optJSONArray returns null both when "pasos" is missing and when it is not an array;
        // using an empty array instead lets one length check reject both cases.
        if (steps == null) steps = new JSONArray();
        if (steps.length() == 0) {
            Log.d("MisStreams", "CATADOR tarea sin pasos");
            finish();
            return;
        }
        // Only the first step decides movie mode. If that element is not an object, primero is
        // null and the task takes the plan path.
        JSONObject primero = steps.optJSONObject(0);
        if (primero != null && h.a(primero.optString("m"), "pelicula")) {
            // modo película: abre el reproductor con el vod
            Intent peli = new Intent(this, PlayerActivity.class);
            peli.putExtra("mode", "pelicula");
            peli.putExtra("vodId", k_2.K0(primero.optString("u"), "vod:"));
            String serie = primero.optString("serie");
            if (!k_2.F0(serie)) peli.putExtra("serie", serie);
            peli.putExtra("titulo", task.optString("nombre", "Prueba de película"));
            // The position extra is added only when the key exists, so a task without it sends
            // nothing rather than 0.
            if (primero.has("posicion")) peli.putExtra("posicion", primero.optLong("posicion"));
            JSONObject pase = primero.optJSONObject("pase");
            if (pase != null) peli.putExtra("pase", pase.toString());
            if (primero.has("subs")) peli.putExtra("subs", primero.optString("subs"));
            // tope en segundos, acotado entre 30 y 7200
            peli.putExtra("tope_s", q_2.f(task.optInt("seg", 600), 30, 7200));
            String idPk = peli.getStringExtra("vodId");
            Log.d("MisStreams", "CATADOR película " + (idPk != null ? k_2.W0(8, idPk) : null) + "… → modo película");
            // With CLEAR_TOP, any activities above an existing PlayerActivity are removed. With
            // SINGLE_TOP, a PlayerActivity already on top receives the intent through onNewIntent
            // instead of a new instance being created.
            peli.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(peli);
            finish();
            return;
        }
        // Each kept step is rebuilt with only f, m and u. r and fa are copied when k_2.F0 rejects
        // them, x and p only when true. For example, {"u":…,"x":false,"p":true} keeps p:true and
        // has no x key. Elements that are not objects are skipped.
        JSONArray limpios = new JSONArray();
        try {
            for (int i = 0, n = steps.length(); i < n; i++) {
                JSONObject s = steps.optJSONObject(i);
                if (s == null) continue;
                String url = s.optString("u");
                if (k_2.F0(url)) continue;
                JSONObject paso = new JSONObject()
                        .put("f", s.optString("f"))
                        .put("m", s.optString("m"))
                        .put("u", url);
                String r = s.optString("r");
                if (!k_2.F0(r)) paso.put("r", r);
                String fa = s.optString("fa");
                if (!k_2.F0(fa)) paso.put("fa", fa);
                if (s.optBoolean("x")) paso.put("x", true);
                if (s.optBoolean("p")) paso.put("p", true);
                limpios.put(paso);
            }
        } catch (JSONException e) {
            // JSONException is checked; sneakyThrow rethrows the same object unchecked, without
            // wrapping it.
            throw sneakyThrow(e);
        }
        // When every step was dropped, the activity finishes silently, with no log line.
        if (limpios.length() == 0) {
            finish();
            return;
        }
        String idTarea = task.optString("id");
        String nombre = task.optString("nombre", "Prueba del banco");
        boolean carrera = task.optBoolean("carrera", false);
        Log.d("MisStreams", "CATADOR tarea=" + idTarea + " pasos=" + limpios.length() + " carrera=" + carrera + " → " + nombre);
        // The loader receives this activity and the parsed values. It runs on its own scope, so
        // the isFinishing/isDestroyed check in showCatalog is what stops a late callback from
        // starting the player.
        b0_2.q(b0_2.a(i0.b), null, new CatadorConfigLoader(this, idTarea, nombre, limpios, task, carrera), 3);
    }

    /**
     * Runs a probe task once the server's settings are fresh (CatadorConfigLoader calls this on the
     * main thread): the steps go to the player as its source plan, marked with the task id so the
     * player reports each step (the forced-update check leaves such a player alone), capped at the
     * task's "seg" seconds (30–7200, 600 by default). race runs the sources against each other.
     * The task's "destino" is told that the run started; this activity then ends.
     */
    public final void showCatalog(String idTarea, String nombre, JSONArray pasos, JSONObject task, boolean carrera) {
        // The loader's callback can arrive after the activity has started finishing or was
        // destroyed; in that case nothing is launched.
        if (isFinishing() || isDestroyed()) return;
        Intent run = new Intent(this, PlayerActivity.class)
                .putExtra("mode", carrera ? "carrera" : "plan")
                .putExtra("plan", pasos.toString())
                .putExtra("catador", idTarea)
                .putExtra("name", nombre)
                .putExtra("carrera", carrera)
                .putExtra("tope_s", q_2.f(task.optInt("seg", 600), 30, 7200))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String destino = task.optString("destino");
        if (destino.startsWith("https://")) run.putExtra("destino", destino);
        startActivity(run);
        if (destino.startsWith("https://")) {
            JSONObject first = pasos.optJSONObject(0);
            // The start report uses the first step's f and u, step "1" and ya_veia false. With
            // three steps, motivo is "pasos=3".
            reportEvent(destino, idTarea, "inicio", first != null ? first.optString("f") : "", carrera ? "carrera" : "plan",
                    first != null ? first.optString("u") : "", "pasos=" + pasos.length(), "1", false);
        }
        finish();
    }

    /**
     * Builds the event JSON with evento, url and motivo passed through k_2.W0 with 70, 150 and
     * 120, plus DeviceInfo.deviceJson. SuspendCallContinuation is then launched on i0.b to send it
     * to destino, so this method returns without waiting for the send.
     */
    public final void reportEvent(String destino, String catadorId, String evento, String fuente, String modo, String url, String motivo, String paso, boolean yaVeia) {
        try {
            String payload = new JSONObject()
                    .put("evento", k_2.W0(70, evento))
                    .put("fuente", fuente)
                    .put("modo", modo)
                    .put("url", k_2.W0(150, url))
                    .put("motivo", k_2.W0(120, motivo))
                    .put("catador", catadorId)
                    .put("paso", paso)
                    .put("ya_veia", yaVeia)
                    .put("aparato", DeviceInfo.deviceJson(this))
                    .toString();
            Log.d("MisStreams", "CATADOR tarea=" + catadorId + " → " + motivo + " (" + fuente + ")");
            b0_2.q(b0_2.a(i0.b), null, new SuspendCallContinuation(destino, payload, null, 1), 3);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onDestroy() {
        // Pending handler work is dropped first, then the session is stopped and the scope is
        // handed to b0_2.e, all before super.onDestroy.
        handler.removeCallbacksAndMessages(null);
        if (session != null) session.stopSession("");
        session = null;
        b0_2.e(scope);
        super.onDestroy();
    }

    // relanza la excepción tal cual, sin declararla
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
