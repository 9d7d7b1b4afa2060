/*
 * Tracks and reports usage of the RentaTia SDK and the app's traffic proxy, and starts and stops
 * both according to stored consent. recordDailyUsage is the main path: it keys totals to the
 * current UTC day, reports and resets them when the day changes, then adds the growth of the SDK,
 * app and proxy counters since the last call, writing through one editor that is applied at the
 * end. addDelta and addCounter read the current total only when the day is unchanged.
 * saveUsageDelta keeps the previous traffic sample in RentaTiaConsent2.lastSample, so each call
 * measures one interval. Consent is read from two places: the static prefs of RentaTiaConsent2 and
 * the "cash_raven_prefs" file opened through the application context.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import io.rentatia.sdk.RentaTia;
import io.rentatia.sdk.RentaTiaService;
import io.rentatia.sdk.CrAuthStatus;
import io.rentatia.sdk.CrEvent;
import io.rentatia.sdk.CrEventKind;
import io.rentatia.sdk.CrMetrics;
import io.rentatia.sdk.CrServingStatus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import proxy.ProxyServer;
import proxy.TrafficProxy;
import stats.TrafficCounters;

/**
 * Static helpers around the RentaTia SDK. Most methods read RentaTiaConsent2.prefs or
 * RentaTiaConsent2.rentaTia and throw through u7.h.d when it is null, so that state must be set up
 * before they are called.
 */
public final class RentaTiaUtil {
   /**
    * Each call adds only the change since the previous call, measured against the gb_ult_*
    * snapshots it writes at the end, so the daily totals depend on those snapshots being written
    * every time.
    */
   public static final void recordDailyUsage(Context context) {
      RentaTiaUtil policy = RentaTiaConsent2.consentPolicy;
      RentaTia cr = RentaTiaConsent2.rentaTia;
      if (cr == null) {
         u7.h.d("cr");
         throw null;
      }
      CrMetrics metrics = cr.metrics();
      int uid = android.os.Process.myUid();
      // TrafficStats returns a negative value when per-uid stats are unsupported, so each side is
      // clamped at zero before summing.
      long usoApp = Math.max(0L, TrafficStats.getUidRxBytes(uid)) + Math.max(0L, TrafficStats.getUidTxBytes(uid));
      // The day key is formatted in UTC with a fixed US locale, so the rollover happens at UTC
      // midnight whatever the device's zone or language.
      DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      String hoy = format.format(new Date());
      SharedPreferences prefs = RentaTiaConsent2.prefs;
      if (prefs == null) {
         u7.h.d("prefs");
         throw null;
      }
      String ayer = prefs.getString("gb_dia", (String)null);
      prefs = RentaTiaConsent2.prefs;
      if (prefs == null) {
         u7.h.d("prefs");
         throw null;
      }
      SharedPreferences.Editor edit = prefs.edit();
      // A missing gb_dia also counts as a new day; that first run only resets the counters and has
      // nothing to report.
      if (!u7.h.a(ayer, hoy)) {
         if (ayer != null) {
            // Report the totals of the previous day before resetting them
            long subMb = readMegabytes("gb_sub");
            long bajMb = readMegabytes("gb_baj");
            prefs = RentaTiaConsent2.prefs;
            if (prefs == null) {
               u7.h.d("prefs");
               throw null;
            }
            // gb_seg accumulates SDK uptime seconds, so integer division gives whole minutes: 150
            // seconds reports as 2.
            long minutos = prefs.getLong("gb_seg", 0L) / 60L;
            long appMb = readMegabytes("gb_app");
            StringBuilder resumen = a1.b_2.q(subMb, "gb ", ayer, " sub=");
            a1.b_2.z(resumen, " baj=", bajMb, " min=");
            sendLog(context, resumen.append(minutos).append(" android=").append(appMb).toString());
            Iterable keys = RentaTiaConsent2.segKeys;
            // The capacity comes from h7 helpers over segKeys and is raised to at least 16. The
            // map is then filled in key order with each cu_ total of the day that ended.
            int capacity = h7.u_2.i0(h7.k_2.e0(keys, 10));
            if (capacity < 16) {
               capacity = 16;
            }

            LinkedHashMap tot = new LinkedHashMap<>(capacity);

            for (Object element : keys) {
               String key = (String)element;
               prefs = RentaTiaConsent2.prefs;
               if (prefs == null) {
                  u7.h.d("prefs");
                  throw null;
               }

               tot.put(element, prefs.getLong("cu_" + key, 0L));
            }

            String cuenta = null;
            // The per-key line is sent only if tot holds a non-zero f_seg or a non-zero sum of p_s
            // and p_b.
            if (((Number)h7.u_2.h0(tot, "f_seg")).longValue() != 0L
               || ((Number)h7.u_2.h0(tot, "p_s")).longValue() + ((Number)h7.u_2.h0(tot, "p_b")).longValue() != 0L) {
               cuenta = "cuenta v1 " + ayer + " " + h7.i_2.s0(RentaTiaConsent2.segKeys, " ", null, null, new KeyedTransform(2, tot), 30);
            }

            if (cuenta != null) {
               RentaTiaUtil policy2 = RentaTiaConsent2.consentPolicy;
               sendLog(context, cuenta);
            }
         }

         // These resets wait in the editor and are not visible through prefs until apply. That is
         // why later reads of gb_* totals pass sameDay false and start from zero instead of the
         // old day's values.
         edit.putString("gb_dia", hoy).putLong("gb_sub", 0L).putLong("gb_baj", 0L).putLong("gb_seg", 0L).putLong("gb_app", 0L);
         Iterator keyIterator = RentaTiaConsent2.segKeys.iterator();

         while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            edit.putLong("cu_" + key, 0L);
         }
      }

      // mismo is recomputed from the original values, so after a rollover it stays false for the
      // rest of this call.
      boolean mismo = u7.h.a(ayer, hoy);
      prefs = RentaTiaConsent2.prefs;
      if (prefs == null) {
         u7.h.d("prefs");
         throw null;
      }
      long ultSub = prefs.getLong("gb_ult_sub", 0L);
      prefs = RentaTiaConsent2.prefs;
      if (prefs == null) {
         u7.h.d("prefs");
         throw null;
      }
      long ultBaj = prefs.getLong("gb_ult_baj", 0L);
      prefs = RentaTiaConsent2.prefs;
      if (prefs == null) {
         u7.h.d("prefs");
         throw null;
      }
      long ultSeg = prefs.getLong("gb_ult_seg", 0L);
      // A counter below its last stored value means the SDK counters restarted
      boolean reinicio = false;
      // If any of the three SDK counters is lower than its snapshot, all three deltas use the raw
      // counter. For example, a snapshot of 5000 uploaded bytes and a current 3000 gives a delta
      // of 3000, and a current 8000 without a restart also gives 3000.
      if (metrics.getUploadedBytes() < ultSub || metrics.getDownloadedBytes() < ultBaj || metrics.getUptimeSecs() < ultSeg) {
         reinicio = true;
      }

      addDelta(
         edit,
         mismo,
         "gb_sub",
         reinicio ? metrics.getUploadedBytes() : metrics.getUploadedBytes() - ultSub
      );
      long bajados = metrics.getDownloadedBytes();
      long deltaBaj;
      if (reinicio) {
         deltaBaj = bajados;
      } else {
         deltaBaj = bajados - ultBaj;
      }

      addDelta(edit, mismo, "gb_baj", deltaBaj);
      addDelta(
         edit,
         mismo,
         "gb_seg",
         reinicio ? metrics.getUptimeSecs() : metrics.getUptimeSecs() - ultSeg
      );
      prefs = RentaTiaConsent2.prefs;
      if (prefs == null) {
         u7.h.d("prefs");
         throw null;
      }
      // The -1 default marks a missing snapshot, so the first call adds nothing for app traffic
      // and only stores usoApp. A total below the snapshot is treated as a counter restart and
      // added whole.
      long ultApp = prefs.getLong("gb_ult_app", -1L);
      long appDelta = 0L;
      if (ultApp >= 0L) {
         if (usoApp >= ultApp) {
            appDelta = usoApp - ultApp;
         } else {
            appDelta = usoApp;
         }
      }

      addDelta(edit, mismo, "gb_app", appDelta);
      edit.putLong("gb_ult_sub", metrics.getUploadedBytes())
         .putLong("gb_ult_baj", metrics.getDownloadedBytes())
         .putLong("gb_ult_seg", metrics.getUptimeSecs())
         .putLong("gb_ult_app", usoApp);
      // Any failure while sampling proxy traffic is ignored, so the gb_* updates above are still
      // applied.
      try {
         saveUsageDelta(
            edit, mismo, metrics.getUploadedBytes(), metrics.getDownloadedBytes(), uid
         );
      } catch (Throwable e) {
      }
      edit.apply();
   }

   /**
    * Reads the prefs file through the application context, not RentaTiaConsent2.prefs, so it does
    * not throw when that is null.
    */
   public static boolean hasAcceptedConsent(Context context) {
      return context.getApplicationContext().getSharedPreferences("cash_raven_prefs", 0)
         .getBoolean("consent_accepted", false);
   }

   public static void startService(Context context) {
      // serviceStarted is set only after a successful start, so a failed start is logged and
      // retried on the next call. The early return also skips startTrafficTracking.
      if (RentaTiaConsent2.serviceStarted) {
         return;
      }
      try {
         RentaTiaService.Companion companion = RentaTiaService.Companion;
         Context applicationContext = context.getApplicationContext();
         companion.start(applicationContext);
         RentaTiaConsent2.serviceStarted = true;
      } catch (Exception e) {
         sendLog(context, "no_arranca ".concat(e.getClass().getSimpleName()));
      }
      startTrafficTracking(context);
   }

   /**
    * Builds one line, "RENTATIA <message> · <model> v<version> <device>", and hands it to
    * LogSender with the application context.
    */
   public static void sendLog(Context context, String message) {
      Context applicationContext = context.getApplicationContext();
      String model = Build.MODEL;
      long version = DeviceInfo.appVersionCode(applicationContext);
      PlaybackStore deviceIds = PlaybackStore.INSTANCE;
      String device = c8.k_2.W0(6, PlaybackStore.deviceId(applicationContext));
      String line = a1.b_2.r("RENTATIA ", message, " \u00b7 ", model, " v").append(version).append(" ").append(device).toString();
      // The finished line and the application context go into a ServerUrlLoader, which is passed
      // to d8.b0_2.q together with the value of d8.b0_2.a(d8.i0.b).
      d8.b0_2.q(d8.b0_2.a(d8.i0.b), null, new ServerUrlLoader(applicationContext, line, null, 1), 3);
   }

   // Stored byte counts as megabytes
   public static final long readMegabytes(String key) {
      SharedPreferences prefs = RentaTiaConsent2.prefs;
      if (prefs == null) {
         u7.h.d("prefs");
         throw null;
      }
      // Uses integer division in decimal units: 2,500,000 stored bytes read as 2.
      return prefs.getLong(key, 0L) / 1000000;
   }

   public static final void addDelta(SharedPreferences.Editor editor, boolean sameDay, String key, long delta) {
      long current;
      if (sameDay) {
         SharedPreferences prefs = RentaTiaConsent2.prefs;
         if (prefs == null) {
            u7.h.d("prefs");
            throw null;
         }
         current = prefs.getLong(key, 0L);
      } else {
         current = 0L;
      }
      // A negative delta adds nothing, so a total never shrinks here. With sameDay false, the
      // stored total is replaced by the delta alone.
      editor.putLong(key, Math.max(0L, delta) + current);
   }

   public static void saveUsageDelta(SharedPreferences.Editor editor, boolean sameDay, long uploaded, long downloaded, int uid) {
      Long zero = 0L;
      g7.d_2 prestado;
      try {
         // The proxy totals are read under TrafficProxy.lock, so sentBytes, receivedBytes and the
         // live server counters form one snapshot. A failure reading the server counts only the
         // stored totals, and any other failure uses zero for both.
         synchronized (TrafficProxy.lock) {
            TrafficCounters counters = null;
            try {
               ProxyServer server = TrafficProxy.server;
               if (server != null) {
                  counters = server.counters();
               }
            } catch (Throwable e) {
            }
            prestado = new g7.d_2(TrafficProxy.sentBytes + (counters != null ? counters.sent : 0L),
               TrafficProxy.receivedBytes + (counters != null ? counters.received : 0L));
         }
      } catch (Throwable e) {
         prestado = new g7.d_2(zero, zero);
      }
      long prestadoSub = ((Number)prestado.n).longValue();
      long prestadoBaj = ((Number)prestado.o).longValue();
      long now = SystemClock.elapsedRealtime();
      long uidRx = TrafficStats.getUidRxBytes(uid);
      long uidTx = TrafficStats.getUidTxBytes(uid);
      TrafficSample sample = new TrafficSample(now, uidRx, uidTx, uploaded, downloaded, prestadoSub, prestadoBaj);
      TrafficSample previous = RentaTiaConsent2.lastSample;
      // The new sample replaces lastSample before the checks below, so even a skipped interval
      // moves the baseline forward and is never counted later.
      RentaTiaConsent2.lastSample = sample;
      long deltaSub;
      // A proxy total below the previous sample, or the absence of a previous sample, is treated
      // as a fresh counter and added in full.
      if (previous != null && prestadoSub >= previous.proxySent) {
         deltaSub = prestadoSub - previous.proxySent;
      } else {
         deltaSub = prestadoSub;
      }
      addCounter(editor, sameDay, "p_s", deltaSub);
      long deltaBaj;
      if (previous != null && prestadoBaj >= previous.proxyReceived) {
         deltaBaj = prestadoBaj - previous.proxyReceived;
      } else {
         deltaBaj = prestadoBaj;
      }
      addCounter(editor, sameDay, "p_b", deltaBaj);
      // The first sample has nothing to compare with, so only p_s and p_b are updated.
      if (previous == null) {
         return;
      }
      TrafficGate gate = TrafficGate.INSTANCE;
      // The interval is dropped when TrafficGate.activeCount is positive or quietSince is later
      // than the previous sample's time.
      if (TrafficGate.activeCount > 0 || TrafficGate.quietSince > previous.at) {
         return;
      }
      long prevRx = previous.uidRx;
      long prevTx = previous.uidTx;
      long[] deltas = {uidRx - prevRx, uidTx - prevTx, uploaded - previous.crUploaded, downloaded - previous.crDownloaded,
         prestadoSub - previous.proxySent, prestadoBaj - previous.proxyReceived};
      // A negative previous uid reading, or any negative delta among the six counters, skips every
      // interval counter below.
      if (prevRx < 0L || prevTx < 0L) {
         return;
      }
      for (int index = 0; index < 6; index++) {
         if (deltas[index] < 0L) {
            return;
         }
      }
      // elapsedRealtime values are in milliseconds and are truncated to whole seconds: samples at
      // 10,000 and 70,500 give 60.
      long seconds = (sample.at - previous.at) / 1000;
      addCounter(editor, sameDay, "f_seg", seconds);
      // No traffic went through the proxy in this interval
      boolean limpia = deltas[4] == 0L && deltas[5] == 0L;
      if (limpia) {
         addCounter(editor, sameDay, "l_seg", seconds);
         addCounter(editor, sameDay, "l_arx", deltas[0]);
         addCounter(editor, sameDay, "l_atx", deltas[1]);
         addCounter(editor, sameDay, "l_crs", deltas[2]);
         addCounter(editor, sameDay, "l_crb", deltas[3]);
      }
      // Neither the proxy nor the SDK moved any data in this interval
      boolean quieta = limpia && deltas[2] == 0L && deltas[3] == 0L;
      if (quieta) {
         addCounter(editor, sameDay, "c_seg", seconds);
         addCounter(editor, sameDay, "c_arx", deltas[0]);
         addCounter(editor, sameDay, "c_atx", deltas[1]);
      }
      long rxKb = deltas[0] / 1000;
      long txKb = deltas[1] / 1000;
      long crSubKb = deltas[2] / 1000;
      long crBajKb = deltas[3] / 1000;
      long prestadoSubKb = deltas[4] / 1000;
      long prestadoBajKb = deltas[5] / 1000;
      // quieta implies limpia, so the stricter state is tested first.
      String estado = quieta ? " quieta" : limpia ? " limpia" : "";
      // The log line reports each delta in thousands of bytes, truncated, so 1,999 bytes shows as
      // 1KB.
      StringBuilder builder = a1.b_2.p(seconds, "fondo ", "s android=");
      builder.append(rxKb);
      a1.b_2.z(builder, "/", txKb, "KB cr=");
      builder.append(crSubKb);
      a1.b_2.z(builder, "/", crBajKb, "KB prestado=");
      builder.append(prestadoSubKb);
      a1.b_2.z(builder, "/", prestadoBajKb, "KB");
      Log.i("EpicCuenta", builder.append(estado).toString());
   }

   /**
    * Unlike addDelta, this keeps negative deltas. It prefixes the name with cu_, the same prefix
    * recordDailyUsage uses when it reports and resets segKeys.
    */
   public static final void addCounter(SharedPreferences.Editor editor, boolean sameDay, String name, long delta) {
      String key = "cu_".concat(name);
      long current = 0L;
      if (sameDay) {
         SharedPreferences prefs = RentaTiaConsent2.prefs;
         if (prefs == null) {
            u7.h.d("prefs");
            throw null;
         }
         current = prefs.getLong("cu_".concat(name), 0L);
      }
      editor.putLong(key, current + delta);
   }

   public static void clearConsent() {
      SharedPreferences prefs = RentaTiaConsent2.prefs;
      if (prefs == null) {
         u7.h.d("prefs");
         throw null;
      }
      // Only consent_given is removed; consent_accepted and terminos_v stay as they were.
      prefs.edit().remove("consent_given").apply();
   }

   public static boolean hasCurrentConsent() {
      SharedPreferences prefs = RentaTiaConsent2.prefs;
      if (prefs == null) {
         u7.h.d("prefs");
         throw null;
      }
      if (prefs.getBoolean("consent_given", false)) {
         SharedPreferences prefs2 = RentaTiaConsent2.prefs;
         if (prefs2 == null) {
            u7.h.d("prefs");
            throw null;
         }
         // terminos_v defaults to 1, so a missing value fails the check even when consent_given is
         // set.
         if (prefs2.getInt("terminos_v", 1) >= 2) {
            return true;
         }
      }
      return false;
   }

   /**
    * Reads the same key as hasAcceptedConsent, but through RentaTiaConsent2.prefs, so it throws
    * when that is unset.
    */
   public static boolean isConsentAccepted() {
      SharedPreferences prefs = RentaTiaConsent2.prefs;
      if (prefs == null) {
         u7.h.d("prefs");
         throw null;
      }
      return prefs.getBoolean("consent_accepted", false);
   }

   public static void markForeground(Context context) {
      try {
         // Stores wall-clock milliseconds and ignores any exception, so a caller never fails
         // because of this write.
         context.getApplicationContext().getSharedPreferences("cash_raven_prefs", 0).edit()
            .putLong("frente_ms", System.currentTimeMillis()).apply();
      } catch (Exception e) {
      }
   }

   public static String statusSummary() {
      // Any exception, including the ones thrown for an unset rentaTia, becomes a "motivo?" result
      // followed by the exception class name.
      try {
         RentaTia cr = RentaTiaConsent2.rentaTia;
         if (cr == null) {
            u7.h.d("cr");
            throw null;
         }
         CrAuthStatus auth = cr.authStatus();
         RentaTia cr1 = RentaTiaConsent2.rentaTia;
         if (cr1 == null) {
            u7.h.d("cr");
            throw null;
         }
         CrServingStatus serving = cr1.servingStatus();
         RentaTia cr2 = RentaTiaConsent2.rentaTia;
         if (cr2 == null) {
            u7.h.d("cr");
            throw null;
         }
         CrEvent event = cr2.lastError();
         StringBuilder builder = new StringBuilder();
         builder.append("auth=" + auth.getState());
         String authCode = sanitize(auth.getCode());
         // Each code and message is appended only when its sanitized text is non-empty, so an
         // empty field leaves no separator behind.
         if (authCode.length() > 0) {
            builder.append("/".concat(authCode));
         }
         String authMessage = sanitize(auth.getMessage());
         if (authMessage.length() > 0) {
            builder.append(":".concat(authMessage));
         }
         builder.append(" serv=" + serving.getReason());
         String servCode = sanitize(serving.getCode());
         if (servCode.length() > 0) {
            builder.append("/".concat(servCode));
         }
         String servMessage = sanitize(serving.getMessage());
         if (servMessage.length() > 0) {
            builder.append(":".concat(servMessage));
         }
         if (event != null) {
            CrEventKind kind = event.getKind();
            String eventCode = sanitize(event.getCode());
            String eventMessage = sanitize(event.getMessage());
            int count = event.getCount();
            // The last error is added as kind/code:message, followed by x and its count.
            builder.append(" err=" + kind + "/" + eventCode + ":" + eventMessage + "x" + count);
         }
         RentaTia cr3 = RentaTiaConsent2.rentaTia;
         if (cr3 == null) {
            u7.h.d("cr");
            throw null;
         }
         boolean optedIn = cr3.isOptedIn();
         RentaTia cr4 = RentaTiaConsent2.rentaTia;
         if (cr4 == null) {
            u7.h.d("cr");
            throw null;
         }
         boolean running = cr4.isRunning();
         RentaTia cr5 = RentaTiaConsent2.rentaTia;
         if (cr5 == null) {
            u7.h.d("cr");
            throw null;
         }
         return builder.append(" opt=" + optedIn + " run=" + running + " cons=" + cr5.consentState()).toString();
      } catch (Throwable e) {
         return "motivo?".concat(e.getClass().getSimpleName());
      }
   }

   // Single-line, length-limited text for the status report
   public static final String sanitize(String text) {
      // Null is treated as empty. The regex then turns every run of whitespace into a single
      // underscore, so the value stays one token in the space-separated summary.
      String replaced = c8.s_2.s0(text == null ? "" : text, "\u00b7", "-", false);
      Pattern pattern = Pattern.compile("\\s+");
      String collapsed = pattern.matcher(replaced).replaceAll("_");
      return c8.k_2.W0(90, collapsed);
   }

   public static void stopService(Context context, String reason) {
      Context applicationContext = context.getApplicationContext();
      try {
         // Each shutdown step has its own try, so a failure in one does not prevent the service
         // stop, flag reset or proxy stop that follow.
         if (RentaTiaConsent2.instance != null) {
            RentaTia cr = RentaTiaConsent2.rentaTia;
            if (cr == null) {
               u7.h.d("cr");
               throw null;
            }
            cr.stop();
         }
      } catch (Exception e) {
      }
      try {
         RentaTiaService.Companion companion = RentaTiaService.Companion;
         companion.stop(applicationContext);
      } catch (Exception e) {
      }
      RentaTiaConsent2.serviceStarted = false;
      try {
         TrafficProxy.stop();
      } catch (Throwable e) {
      }
      // The stop is logged only when consent was accepted in cash_raven_prefs.
      if (hasAcceptedConsent(applicationContext)) {
         sendLog(applicationContext, "paro ".concat(reason));
      }
   }

   public static void startTrafficTracking(Context context) {
      SharedPreferences sharedPreferences = context.getApplicationContext()
         .getSharedPreferences("cash_raven_prefs", 0);
      // The proxy starts only with consent_accepted and a terms version of 2 or later; errors from
      // starting it are ignored.
      if (sharedPreferences.getBoolean("consent_accepted", false) && sharedPreferences.getInt("terminos_v", 1) >= 2) {
         try {
            TrafficProxy.start(context);
         } catch (Throwable e) {
         }
      }
   }

   /**
    * Creates the shared RentaTiaConsent2 at most once per lock holder. The lock is this object's
    * monitor.
    */
   public final synchronized void ensureInitialized(Context context) {
      // A later call keeps the first instance and ignores the context it is given.
      if (RentaTiaConsent2.instance == null) {
         RentaTiaConsent2.instance = new RentaTiaConsent2(context);
      }
   }
}
