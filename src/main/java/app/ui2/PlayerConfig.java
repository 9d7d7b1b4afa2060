/*
 * Reads player tunables from Settings, each with a default and a clamp range, and derives values
 * from them: a load-control buffer config, a per-stream "colchon" length, a user agent and a set
 * of probe modes. The user agent is computed once and cached in a volatile field. The colchon
 * value comes from a lab override when one is present, otherwise from the most specific matching
 * key in a settings map.
 */
package app.ui2;

import alloc.BufferAllocator;
import app.Settings;
import checks.Strings;
import collections.CollectionsUtil;
import collections.CollectionUtils;
import collections.ListUtils;
import player.LoadControlConfig;
import text.StringUtils;
import tuples.Pair2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class PlayerConfig {
   public static volatile String userAgentOverride;
   public static final Set probeModeSet = CollectionsUtil.setOf(new String[]{"raspar-local", "raspar-receta", "resolver-directo"});

   public static int getRetriesAfterCut() {
      // Default 3, range 0..10.
      return (int) Settings.getLong(3, 0, 10, "motor.carreras_tras_corte");
   }

   public static LoadControlConfig createLoadControl() {
      int minBuffer = (int) Settings.getLong(10000L, 1000L, 120000L, "motor.cojin_min_ms");
      int maxBuffer = (int) Settings.getLong(30000L, 2000L, 300000L, "motor.cojin_max_ms");
      int startBuffer = (int) Settings.getLong(800L, 100L, 10000L, "motor.cojin_arranque_ms");
      int rebufferBuffer = (int) Settings.getLong(1500L, 100L, 20000L, "motor.cojin_tras_paron_ms");
      // If the ordering is broken (start or rebuffer above min, or min above max), all four fall
      // back to defaults together rather than being mixed. For example, min 5000 with start 8000
      // gives 10000/30000/800/1500, so the checks below hold.
      if (startBuffer > minBuffer || rebufferBuffer > minBuffer || minBuffer > maxBuffer) {
         minBuffer = 10000;
         maxBuffer = 30000;
         startBuffer = 800;
         rebufferBuffer = 1500;
      }

      // The back buffer is clamped on its own and is not part of the ordering rule.
      int backBuffer = (int) Settings.getLong(30000L, 0L, 120000L, "motor.cojin_atras_ms");
      LoadControlConfig.checkAtLeast(startBuffer, 0, "bufferForPlaybackMs", "0");
      LoadControlConfig.checkAtLeast(rebufferBuffer, 0, "bufferForPlaybackAfterRebufferMs", "0");
      LoadControlConfig.checkAtLeast(minBuffer, startBuffer, "minBufferMs", "bufferForPlaybackMs");
      LoadControlConfig.checkAtLeast(minBuffer, rebufferBuffer, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
      LoadControlConfig.checkAtLeast(maxBuffer, minBuffer, "maxBufferMs", "minBufferMs");
      LoadControlConfig.checkAtLeast(backBuffer, 0, "backBufferDurationMs", "0");
      BufferAllocator allocator = new BufferAllocator();
      return new LoadControlConfig(allocator, minBuffer, maxBuffer, startBuffer, rebufferBuffer, backBuffer, true);
   }

   public static Pair2 resolveColchon(String titulo, String studio, String realm) {
      // The debug property wins over lab.colchon. A parsed value in 0..119999 ends the lookup: a
      // positive value returns (value, "lab") and 0 returns null. Values out of range or
      // unparsable fall through to the map.
      Number override = StringUtils.toLongOrNull(readDebugProperty("colchon", Settings.getString("lab.colchon", "")));
      if (override != null) {
         long value = override.longValue();
         if (0L > value || value >= 120001L) {
            override = null;
         }

         if (override != null) {
            long positive = override.longValue();
            if (positive > 0L) {
               Long boxed = positive;
               return new Pair2(boxed, "lab");
            }

            return null;
         }
      }

      Locale locale = Locale.ROOT;
      String lowerTitle = (titulo == null ? "" : titulo).toLowerCase(locale);
      String lowerStudio = (studio == null ? "" : studio).toLowerCase(locale);
      String lowerRealm = (realm == null ? "" : realm).toLowerCase(locale);
      // Picks the most specific matching key: longest wins, ties go to the lexicographically smaller one.
      Pair2 best = null;
      // A key matches when it is "*", equals the lowercased title, or is non-empty and contained
      // in the lowercased studio or realm. Keys themselves are not lowercased.
      for (Map.Entry entry : (Set<Map.Entry>) Settings.getLongMap(0L, 120000L, "motor.colchon_directo").entrySet()) {
         String key = (String) entry.getKey();
         long value = ((Number) entry.getValue()).longValue();
         boolean wildcard = Strings.areEqual(key, "*");
         // For "*" the length counts as 0, and with no best yet bestLength is -1, so the first
         // match always wins. For matching keys "*", "ab" and "abc", "abc" is kept.
         int bestLength = 0;
         if (!wildcard && !Strings.areEqual(key, lowerTitle)
               && (key.length() == 0 || !StringUtils.contains(lowerStudio, key, false) && !StringUtils.contains(lowerRealm, key, false))) {
            continue;
         }

         int length;
         if (Strings.areEqual(key, "*")) {
            length = 0;
         } else {
            length = key.length();
         }

         if (best != null) {
            Object bestKey = best.first;
            if (!Strings.areEqual(bestKey, "*")) {
               bestLength = ((String) bestKey).length();
            }
         } else {
            bestLength = -1;
         }

         if (length <= bestLength) {
            if (length != bestLength) {
               continue;
            }

            if (key.compareTo((String) best.first) >= 0) {
               continue;
            }
         }

         Long boxed = value;
         best = new Pair2(key, boxed);
      }

      if (best != null) {
         String key = (String) best.first;
         long value = ((Number) best.second).longValue();
         // A winning value of 0 returns null, so a specific key with 0 can switch the buffer off
         // even where "*" would match.
         if (value > 0L) {
            Long boxed = value;
            return new Pair2(boxed, key);
         }
      }

      return null;
   }

   public static String getUserAgent() {
      String cached = userAgentOverride;
      // After the first load the result is cached and later setting changes are not seen. Two
      // first calls at once may both load, with the same result.
      return cached == null ? loadUserAgent() : cached;
   }

   public static String loadUserAgent() {
      String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) "
         + "Chrome/126.0 Safari/537.36";
      String configured = StringUtils.trim(Settings.getString("motor.ua", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) "
         + "Chrome/126.0 Safari/537.36")).toString();
      int length = configured.length();
      String candidate;
      // Accept only 20..400 chars without control characters.
      if (20 <= length && length < 401) {
         int index = 0;

         while (true) {
            candidate = configured;
            if (index >= configured.length()) {
               break;
            }

            // A single character below space rejects the whole configured value, and the built-in
            // string is used instead.
            if (Strings.compare(configured.charAt(index), 32) < 0) {
               candidate = null;
               break;
            }

            ++index;
         }
      } else {
         candidate = null;
      }

      if (candidate != null) {
         userAgent = candidate;
      }

      userAgentOverride = userAgent;
      return userAgent;
   }

   public static long getArrivingKbPerSec() {
      // The value is narrowed to int before it is widened back to long.
      return (int) Settings.getLong(64, 1, 100000, "motor.llegando_kb_s");
   }

   public static long getArrivingCapMs() {
      return Settings.getLong(8000L, 0L, 30000L, "motor.llegando_tope_ms");
   }

   public static long getStepCapMs() {
      return Settings.getLong(12000L, 3000L, 60000L, "motor.paso_tope_ms");
   }

   /**
    * Lookup order: the exact lowercased tag, then the part before '·', then motor.sin_imagen_ms
    * (default 4000, range 1000..20000). For example, "abc·hd" tries "abc·hd" and then "abc".
    */
   public static long getNoImageDelayMs(String sourceTag) {
      Map delays = Settings.getLongMap(1000L, 20000L, "motor.sin_imagen_por_fuente");
      String key = (sourceTag == null ? "" : sourceTag).toLowerCase(Locale.ROOT);
      Long exact = (Long) delays.get(key);
      if (exact != null) {
         return exact;
      }

      Long prefix = (Long) delays.get(StringUtils.beforeChar(key, '\u00b7'));
      if (prefix != null) {
         return prefix;
      }

      return Settings.getLong(4000L, 1000L, 20000L, "motor.sin_imagen_ms");
   }

   public static String readDebugProperty(String key, String defecto) {
      String value = "";
      try {
         // android.os.SystemProperties is not public API, so it is reached by reflection; any
         // failure leaves value empty.
         Method method = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
         Object[] args = {"debug.misstreams.".concat(key)};
         String raw = null;
         Object result = method.invoke(null, args);
         if (result instanceof String) {
            raw = (String) result;
         }

         value = StringUtils.trim(raw == null ? "" : raw).toString();
      } catch (Exception e) {
         // System property not readable; the fallback is used.
      }

      // An empty or blank property falls back to the trimmed default.
      return value.length() == 0 ? StringUtils.trim(defecto).toString() : value;
   }

   public static long getPlaylistTtlMs() {
      return Settings.getLong(120000L, 10000L, 600000L, "motor.lista_vale_ms");
   }

   public static Set getProbeModes() {
      String raw = Settings.getString("motor.modos_sonda", "raspar-local,raspar-receta,resolver-directo");
      char[] separators = new char[1];
      int index = 0;
      separators[0] = ',';
      // Splits on commas and trims each part; only the three known modes are kept.
      Iterable parts = StringUtils.split(raw, separators, 6);
      ArrayList trimmed = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parts, 10));
      for (String part : (Iterable<String>) parts) {
         trimmed.add(StringUtils.trim(part).toString());
      }

      ArrayList known = new ArrayList<>();
      int size = trimmed.size();
      Set defaults;
      while (true) {
         defaults = probeModeSet;
         if (index >= size) {
            break;
         }

         Object mode = trimmed.get(index);
         index++;
         if (defaults.contains((String) mode)) {
            known.add(mode);
         }
      }

      Set modes = ListUtils.toSet(known);
      // If no known mode remains, the full default set is returned. For example, "raspar-local, x"
      // gives {raspar-local}, while "x" gives all three.
      if (modes.isEmpty()) {
         return defaults;
      }

      return modes;
   }
}
