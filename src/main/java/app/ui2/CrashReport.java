/*
 * Records app crashes in two steps. First, writeCrashReport saves one JSON record to cierre.json
 * from the dying thread and its throwable. Later, flushPendingReports turns that record, and the
 * process exits Android reports, into gzipped files in the caja_negra folder through
 * writeBlackBox. The two steps share cierre.json, the screen field and the startedRealtime clock
 * base. flushPendingReports also stores a timestamp mark in the cierres preferences so that exit
 * records handled by an earlier run are skipped, and it ends with Logger.report when anything new
 * was filed.
 */
package app.ui2;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.dorvaro.mirror.MisStreamsApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Registro de los cierres de la app en la caja negra. */
public abstract class CrashReport {

    /**
     * Set once, when the class is initialised; abierta_ms is measured from here with
     * elapsedRealtime, which keeps counting during deep sleep.
     */
    public static final long startedRealtime = SystemClock.elapsedRealtime();

    /**
     * Every call targets the same cierre.json, so only the latest record is kept until
     * flushPendingReports consumes it.
     */
    public static void writeCrashReport(MisStreamsApp app, Thread thread, Throwable throwable) throws JSONException {
        JSONObject cierre = new JSONObject()
                .put("hora", System.currentTimeMillis())
                .put("abierta_ms", SystemClock.elapsedRealtime() - startedRealtime)
                .put("hilo", thread.getName())
                .put("pantalla", screen);
        // The catch takes any Throwable, not just Exception, so even an Error from the version
        // lookup leaves v at 0 and the record is still written.
        long version = 0L;
        try {
            version = DeviceInfo.appVersionCode(app);
        } catch (Throwable ignored) {
            // Sin versión, el cierre se guarda igual.
        }
        cierre.put("v", version);
        // The error text is the class name, plus ": message" only when getMessage() is non-null;
        // an IllegalStateException with message "x" gives "java.lang.IllegalStateException: x".
        String excDesc = throwable.getClass().getName();
        String excMsg = throwable.getMessage();
        StringBuilder errorText = new StringBuilder(excDesc);
        if (excMsg != null) {
            errorText.append(": ").append(excMsg);
        }
        // The error text goes through W0 with 240 and the stack trace with 16384;
        // flushPendingReports later reads them back under the keys error and rastro.
        cierre.put("error", c8.k_2.W0(240, errorText.toString()));
        cierre.put("rastro", c8.k_2.W0(16384, Log.getStackTraceString(throwable)));
        // Writing under a .tmp name and renaming afterwards means a crash during b0 leaves only
        // the .tmp file, which flushPendingReports does not read.
        File tmpFile = new File(app.getFilesDir(), "cierre.json.tmp");
        r7.b_2.b0(tmpFile, cierre.toString());
        File finalFile = new File(app.getFilesDir(), "cierre.json");
        tmpFile.renameTo(finalFile);
    }

    /** Guarda un cierre comprimido en la carpeta caja_negra. */
    public static void writeBlackBox(MisStreamsApp app, String tipo, long cuando, int v,
                                     String error, ArrayList<String> eventos) throws JSONException {
        // Eight lowercase hex digits from a random int (0x1f gives 0000001f). The value goes into
        // both the "ap" field and the file name, which keeps two records with the same cuando
        // apart.
        String id = String.format("%08x", new Random().nextInt());
        JSONArray arr = new JSONArray();
        // The list first passes through C0 with 60. Each event then becomes a two-element array
        // [0, text], with its text passed through W0 with 240.
        for (String evento : (List<String>) h7.i_2.C0(eventos, 60)) {
            arr.put(new JSONArray().put(0).put(c8.k_2.W0(240, evento)));
        }
        // If deviceJson throws, an empty object is used instead, so optInt("v") below yields 0.
        JSONObject aparato;
        try {
            aparato = DeviceInfo.deviceJson(app);
        } catch (Exception exception) {
            aparato = new JSONObject();
        }
        // v falls back to the device JSON's v only when the caller passes 0 or less;
        // flushPendingReports passes 0 for every system-reported exit. A JSONException while
        // building this object propagates, because it is outside the try below.
        JSONObject raiz = new JSONObject()
                .put("ap", id).put("donde", "app").put("tramo", "cierre")
                .put("v", v > 0 ? v : aparato.optInt("v"))
                .put("cierre", new JSONObject()
                        .put("tipo", tipo).put("hora", cuando))
                .put("apertura", new JSONObject()
                        .put("veredicto", "CIERRE").put("origen", tipo)
                        .put("canal", c8.k_2.W0(70, error))
                        .put("aparato", aparato))
                .put("eventos", arr);
        // All writing sits inside one catch, so any I/O failure drops this record silently without
        // reaching the caller.
        try {
            File carpeta = new File(app.getFilesDir(), "caja_negra");
            carpeta.mkdirs();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // The GZIP stream is closed by try-with-resources before toByteArray is called;
            // closing writes out the remaining compressed data and the gzip trailer, so reading
            // the buffer inside the block would give an incomplete file.
            try (GZIPOutputStream salida = new GZIPOutputStream(buffer)) {
                byte[] bytes = raiz.toString().getBytes(c8.a_2.a);
                salida.write(bytes);
            }
            byte[] cuerpo = buffer.toByteArray();
            // With cuando 5000 and id 0000abcd, the temporary file is 5000-0000abcd-cierre.tmp and
            // the final one 5000-0000abcd-cierre.json.gz; only the rename exposes the .json.gz
            // name.
            File temp = new File(carpeta, cuando + "-" + id + "-cierre.tmp");
            try (FileOutputStream destino = new FileOutputStream(temp)) {
                destino.write(cuerpo);
            }
            temp.renameTo(new File(carpeta, cuando + "-" + id + "-cierre.json.gz"));
        } catch (Exception exception) {
            // Si no se puede escribir, este cierre se pierde.
        }
    }

    /**
     * Phase one catches every exception. A JSONException can still escape from the writeBlackBox
     * calls made for system-reported exits.
     */
    public static void flushPendingReports(MisStreamsApp app) throws JSONException {
        // Becomes true only when at least one record is filed; it decides whether Logger.report
        // runs at the end.
        boolean algo = false;
        // 1) El cierre que dejó guardado la propia app.
        long rasturasHilo = 0;
        // rasturasHilo keeps the saved crash's hora so that phase two can skip Android's
        // REASON_CRASH record for the same crash. It stays 0 when there is no file, or when
        // parsing fails before the hora is read.
        File cierres = new File(app.getFilesDir(), "cierre.json");
        if (cierres.exists()) {
            try {
                JSONObject c = new JSONObject(r7.b_2.Z(cierres));
                rasturasHilo = c.optLong("hora");
                ArrayList<String> rastro = new ArrayList<>();
                String brutos = c.optString("rastro");
                // Each trace line from I0 is passed through Y0 and kept only when the result is
                // non-empty.
                for (String linea : (Iterable<String>) c8.k_2.I0(brutos)) {
                    String recortada = c8.k_2.Y0(linea).toString();
                    if (recortada.length() > 0) {
                        rastro.add(recortada);
                    }
                }
                // abierta_ms is divided by 1000 with integer division, so 12500 ms reads as 12 s.
                String res = "CIERRE en el hilo «" + c.optString("hilo") + "» con " + c.optString("pantalla")
                        + " a la vista, a los " + (c.optLong("abierta_ms") / 1000)
                        + " s de abrir la app: " + c.optString("error");
                // Filed as type java, using the record's own hora both as the timestamp and as the
                // file-name prefix.
                writeBlackBox(app, "java", c.optLong("hora"), c.optInt("v"),
                        c.optString("error"), h7.i_2.y0(b9.b_2.F(res), rastro));
                algo = true;
            } catch (Exception exception) {
                // Un cierre ilegible no debe tumbar este chequeo.
            }
            // The file is deleted whether or not parsing and filing succeeded, so an unreadable
            // file is not retried on every start.
            cierres.delete();
        }
        // 2) Lo que Android haya visto.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            SharedPreferences cierre = app.getSharedPreferences("cierres", 0);
            long ahora = System.currentTimeMillis();
            Long visto = cierre.getLong("sistema_visto", 0L);
            // With no stored mark, the lookback reaches three days back: 3 × 86,400,000 ms.
            long marca = visto > 0 ? visto : ahora - (long) 3 * 86_400_000;
            android.app.ActivityManager am = (android.app.ActivityManager) app.getSystemService(android.app.ActivityManager.class);
            if (am != null) {
                List<ApplicationExitInfo> salidas;
                try {
                    // Package name, pid 0 and a limit of 10 request up to ten of this package's
                    // most recent exit records, across all of its processes.
                    salidas = am.getHistoricalProcessExitReasons(app.getPackageName(), 0, 10);
                } catch (Exception exception) {
                    // Sin historial del sistema no hay nada que añadir.
                    salidas = null;
                }
                if (salidas != null) {
                    // The list is passed through B0 with a TimestampComparator before the loop.
                    salidas = (List<ApplicationExitInfo>) h7.i_2.B0(salidas, new TimestampComparator());
                    long mayor = marca;
                    int nuevas = 0;
                    for (android.app.ApplicationExitInfo s : salidas) {
                        // Records at or before the mark were handled by an earlier run.
                        if (s.getTimestamp() <= marca) {
                            continue;
                        }
                        // mayor is raised before the reason check, so records with ignored reasons
                        // also move the mark forward.
                        mayor = Math.max(mayor, s.getTimestamp());
                        String tipo;
                        switch (s.getReason()) {
                            case android.app.ApplicationExitInfo.REASON_CRASH_NATIVE:
                                tipo = "nativo";
                                break;
                            case android.app.ApplicationExitInfo.REASON_ANR:
                                tipo = "colgada";
                                break;
                            // With a saved hora of 10_000 and an exit timestamp of 25_000, the
                            // difference of 15_000 is under 30_000, so the exit is skipped; at
                            // 45_000 it would be filed as java.
                            case android.app.ApplicationExitInfo.REASON_CRASH:
                                // Un cierre Java ya guardado por la app no se cuenta dos veces.
                                tipo = (rasturasHilo > 0 && Math.abs(s.getTimestamp() - rasturasHilo) < 30_000)
                                        ? null : "java";
                                break;
                            case android.app.ApplicationExitInfo.REASON_INITIALIZATION_FAILURE:
                                tipo = "arranque";
                                break;
                            default:
                                tipo = null; // otros motivos de salida no cuentan como cierre
                        }
                        if (tipo == null) {
                            continue;
                        }
                        String descripcion = s.getDescription();
                        if (descripcion == null) {
                            descripcion = "";
                        }
                        // A null description becomes empty. If the text is empty after W0, the
                        // event shows "sin descripción", while the empty text itself is still
                        // passed as the error.
                        String textoCierre = c8.k_2.W0(240, descripcion);
                        String resumen = textoCierre.length() == 0 ? "sin descripción" : textoCierre;
                        // getPss reports kilobytes, so dividing by 1024 gives MB; 524288 shows as
                        // 512.
                        ArrayList<String> eventos = kotlin.collections.CollectionsKt.arrayListOf(new String[]{
                                "CIERRE visto por Android (" + tipo + "): " + resumen
                                        + " · importancia " + s.getImportance() + ", memoria " + (s.getPss() / 1024) + " MB"});
                        if (s.getReason() == android.app.ApplicationExitInfo.REASON_ANR) {
                            // cadena starts as h7.q_2.n and is replaced only when the "main" block
                            // is found.
                            Iterable cadena = h7.q_2.n;
                            try {
                                String hilos = "";
                                try (InputStream rastre = s.getTraceInputStream()) {
                                    if (rastre != null) {
                                        // Reads at most 262,144 bytes. The loop adds up partial
                                        // reads and stops when the buffer is full or read returns
                                        // -1.
                                        byte[] bruto = new byte[262_144];
                                        int leidos = 0, n;
                                        while (leidos < bruto.length
                                                && (n = rastre.read(bruto, leidos, bruto.length - leidos)) >= 0) {
                                            leidos += n;
                                        }
                                        hilos = new String(bruto, 0, leidos, c8.a_2.a);
                                    }
                                }
                                // When D0 returns a non-negative index for the quoted name "main",
                                // lines from that point are collected until F0 holds for one. The
                                // collected lines then pass through C0 with 40, and each through
                                // Y0.
                                int hiloPpal = c8.k_2.D0(hilos, "\"main\"", 0, false, 6);
                                if (hiloPpal >= 0) {
                                    ArrayList<String> marcos = new ArrayList<>();
                                    for (String linea : (Iterable<String>) c8.k_2.I0(hilos.substring(hiloPpal))) {
                                        if (c8.k_2.F0(linea)) {
                                            break; // hasta la línea en blanco
                                        }
                                        marcos.add(linea);
                                    }
                                    ArrayList<String> recortados = new ArrayList<>();
                                    for (String linea : (Iterable<String>) h7.i_2.C0(marcos, 40)) {
                                        recortados.add(c8.k_2.Y0(linea).toString());
                                    }
                                    cadena = recortados;
                                }
                            } catch (Exception exception) {
                                // Sin la cadena, el evento entra igual con su resumen.
                                cadena = h7.q_2.n;
                            }
                            // Appended after the summary line, so for an ANR the summary stays the
                            // first event.
                            kotlin.collections.CollectionsKt.addAll(eventos, cadena);
                        }
                        // Passes 0 as the version, so writeBlackBox takes v from the device JSON.
                        writeBlackBox(app, tipo, s.getTimestamp(), 0, textoCierre, eventos);
                        nuevas++;
                    }
                    // The stored mark is the newest timestamp seen, but never older than three
                    // days before now. It is written even when nothing new was filed.
                    cierre.edit().putLong("sistema_visto", Math.max(mayor, ahora - (long) 3 * 86_400_000)).apply();
                    algo |= nuevas > 0;
                }
            }
        }
        // Logger.report runs only when this call filed something, and it receives the resolved
        // server host.
        if (algo) {
            PlaybackStore tienda = PlaybackStore.instance;
            Logger.report(app, PlaybackStore.resolveServerHost(app));
        }
    }

    /** Pantalla a la vista, para situar el cierre. */
    public static volatile String screen = "?";
}
