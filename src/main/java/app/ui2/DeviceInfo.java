/*
 * Collects device, display, locale, network and app-version facts and renders them two ways:
 * deviceJson builds a JSON object and buildQuery builds a URL query fragment. Both use networkType
 * and appVersionCode and read the install id from PlaybackStore. buildQuery keeps two process-wide
 * caches, the hardware flag section in StreamHelpers.currentSection and an install-id-bound
 * signature in SignatureVerifier.cachedSignature, so later calls skip that work. Probes wrapped in
 * try blocks fall back to "?", an empty string or 0, so one failed probe does not abort the whole
 * result.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceInfo {
    /**
     * Its value is read and unboxed as a Boolean for the "hevc" key in deviceJson.
     */
    public static final g7.g_2 hevcSupported = new g7.g_2(new HevcProbe(5));

    /**
     * Only JSONObject.put can throw here; the webview and country probes catch their own failures
     * and report "?".
     */
    public static JSONObject deviceJson(Context context) throws JSONException {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        String webViewVersion;
        try {
            PackageInfo webViewPackage = androidx.webkit.WebViewCompat.getCurrentWebViewPackage(context);
            String versionName = webViewPackage != null ? webViewPackage.versionName : null;
            // Covers both a null package and a package with no version name.
            if (versionName == null) {
                versionName = "?";
            }
            webViewVersion = versionName;
        } catch (Exception e) {
            webViewVersion = "?";
        }
        String countryCode = "?";
        try {
            String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
            // An empty country, as in a language-only locale, keeps "?"; a failed lookup also
            // leaves "?".
            if (country.length() != 0) {
                countryCode = country;
            }
        } catch (Exception e) {
        }
        // Pixel size in the current orientation, e.g. width 1080 and height 2340 give "1080x2340".
        StringBuilder screenSize = new StringBuilder();
        screenSize.append(displayMetrics.widthPixels);
        screenSize.append("x");
        screenSize.append(displayMetrics.heightPixels);
        JSONObject put = new JSONObject()
                .put("id", PlaybackStore.getInstallId(context))
                .put("marca", Build.MANUFACTURER)
                .put("modelo", Build.MODEL)
                .put("android", Build.VERSION.RELEASE)
                .put("sdk", Build.VERSION.SDK_INT)
                .put("webview", webViewVersion)
                .put("pantalla", screenSize.toString())
                .put("dpr", Float.valueOf(displayMetrics.density))
                .put("pais", countryCode)
                .put("v", appVersionCode(context))
                .put("red", networkType(context))
                .put("hevc", ((Boolean) hevcSupported.getValue()).booleanValue());
        return put;
    }

    /**
     * Returns a fragment starting with "&id=" followed by v, red, m, the display parameters,
     * idioma, pa and fs in that order; idioma and fs are left out when empty.
     */
    public static String buildQuery(Context context) throws UnsupportedEncodingException {
        String encodedId = URLEncoder.encode(PlaybackStore.getInstallId(context), "UTF-8");
        long versionCode = appVersionCode(context);
        String network = networkType(context);
        String model = Build.MODEL;
        String encodedModel = URLEncoder.encode(model, "UTF-8");
        String displayParams;
        try {
            Configuration configuration = context.getResources().getConfiguration();
            Object[] fontScaleArgs = {Float.valueOf(configuration.fontScale)};
            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps a dot as decimal separator, so fontScale 1.15 gives "1.15" even
            // under a comma locale, e.g. "&letra=1.15&dpi=420&fab=420&sw=411"; if any read fails,
            // all four parameters are dropped together.
            displayParams = "&letra=" + String.format(locale, "%.2f", Arrays.copyOf(fontScaleArgs, 1)) + "&dpi=" + configuration.densityDpi + "&fab=" + DisplayMetrics.DENSITY_DEVICE_STABLE + "&sw=" + configuration.smallestScreenWidthDp;
        } catch (Exception e) {
            displayParams = "";
        }
        String languageParam;
        try {
            String language = Locale.getDefault().getLanguage();
            // Only two or three lowercase letters pass; anything else drops the idioma parameter.
            if (!Pattern.compile("[a-z]{2,3}").matcher(language).matches()) {
                language = null;
            }
            languageParam = language != null ? "&idioma=".concat(language) : "";
        } catch (Exception e) {
            languageParam = "";
        }
        StreamHelpers streamHelpers = StreamHelpers.instanceR;
        String deviceProfile;
        try {
            // The input/hardware part is computed once and cached for the process.
            String section = StreamHelpers.currentSection;
            // Built once per process in the form "t<tv>k<touch>|b<battery>f<flag>x<flag>", e.g.
            // "t0k1|b1f1x0".
            if (section == null) {
                StringBuilder touchFlags = new StringBuilder("t");
                touchFlags.append(StreamHelpers.isTvDevice(context) ? "1" : "0");
                touchFlags.append("k");
                touchFlags.append(context.getPackageManager().hasSystemFeature("android.hardware.touchscreen") ? "1" : "0");
                String touchPart = touchFlags.toString();
                String battery;
                try {
                    // Registering a null receiver for this sticky broadcast returns the last
                    // battery intent without keeping a registration; a missing intent or "present"
                    // false gives "0".
                    Intent batteryStatus = context.getApplicationContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                    battery = (batteryStatus != null && batteryStatus.getBooleanExtra("present", false)) ? "1" : "0";
                } catch (Exception e) {
                    battery = "0";
                }
                StringBuilder sourceFlags = new StringBuilder();
                sourceFlags.append("f");
                sourceFlags.append(StreamHelpers.hasInputSource(4098) ? "1" : "0");
                sourceFlags.append("x");
                sourceFlags.append(StreamHelpers.hasInputSource(513) ? "1" : "0");
                section = touchPart + "|b" + battery + sourceFlags.toString();
                StreamHelpers.currentSection = section;
            }
            List parts = c8.k_2.P0(section, new String[]{"|"}, 6);
            // Entries 0 and 1 of the list are placed before and after the SIM flag in the profile.
            String firstPart = (String) parts.get(0);
            String secondPart = (String) parts.get(1);
            int[] screenCounters = streamHelpers.getScreenCounters(context);
            boolean isTeleFlavor = StreamHelpers.isTeleFlavor(context);
            int ordinal = streamHelpers.classifyDevice(context).ordinal();
            // Ordinal 1 maps to 1, ordinal 2 to 2, any other ordinal to 0.
            int deviceClass = 1;
            if (ordinal != 1) {
                deviceClass = ordinal != 2 ? 0 : 2;
            }
            String deviceType = StreamHelpers.readDeviceType(context);
            String typeCode;
            // "celular" gives "c", "tele" gives "t", any other value "0".
            if (deviceType.equals("celular")) {
                typeCode = "c";
            } else {
                typeCode = deviceType.equals("tele") ? "t" : "0";
            }
            String flavorCode = isTeleFlavor ? "t" : "c";
            int simFlag = StreamHelpers.hasSimCard(context) ? 1 : 0;
            int firstCounter = screenCounters[0];
            int secondCounter = screenCounters[1];
            int thirdCounter = screenCounters[2];
            String fingerprint = RootDetector.getFingerprint();
            // An empty fingerprint adds nothing, so the profile never ends with a bare dot.
            String fingerprintSuffix = fingerprint.length() == 0 ? "" : ".".concat(fingerprint);
            // E.g. flavor "c", parts "t0k1" and "b1f1x0", SIM 1, counters 2, 0, 1, class 1 and
            // type "c" give "c.t0k1s1b1f1x0.d2m0r1.g1.jc".
            deviceProfile = new StringBuilder().append(flavorCode).append(".").append(firstPart).append("s").append(simFlag).append(secondPart).append(".d").append(firstCounter).append("m").append(secondCounter).append("r").append(thirdCounter).append(".g").append(deviceClass).append(".j").append(typeCode).append(fingerprintSuffix).toString();
        } catch (Exception e) {
            // Any failure in the probes above turns the whole pa value into "?".
            deviceProfile = "?";
        }
        String installId = PlaybackStore.getInstallId(context);
        String signature;
        g7.d_2 cached = SignatureVerifier.cachedSignature;
        // The cached entry pairs the install id with its signature, so a changed install id forces
        // a new computation.
        if (cached != null && u7.h.a((String) cached.n, installId)) {
            signature = (String) cached.o;
        } else {
            try {
                String key = (String) ApiClient.apiKey.getValue();
                signature = "";
                // With no key or no install id the signature stays empty, which drops fs and skips
                // caching.
                if (key.length() != 0 && installId.length() != 0) {
                    // HMAC-SHA256 over the install id and the app signature hashes, hex encoded and cut to 10 chars.
                    Mac mac = Mac.getInstance("HmacSHA256");
                    Charset charset = c8.a_2.a;
                    mac.init(new SecretKeySpec(key.getBytes(charset), "HmacSHA256"));
                    byte[] payload = (installId + "|" + h7.i_2.s0(h7.i_2.A0(SignatureVerifier.getSignatureHashes(context)), ",", null, null, null, 62)).getBytes(charset);
                    byte[] digest = mac.doFinal(payload);
                    StringBuilder hex = new StringBuilder().append((CharSequence) "");
                    int length = digest.length;
                    int count = 0;
                    for (int index = 0; index < length; index++) {
                        byte value = digest[index];
                        count++;
                        if (count > 1) {
                            hex.append((CharSequence) "");
                        }
                        // Each byte becomes two lowercase hex digits; a negative byte prints its
                        // unsigned form, e.g. -1 gives "ff".
                        hex.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1)));
                    }
                    hex.append((CharSequence) "");
                    signature = c8.k_2.W0(10, hex.toString());
                }
            } catch (Throwable th) {
                // Throwable is caught so a missing algorithm, bad key or failed hash lookup only
                // removes fs.
                signature = "";
            }
            // Empty results are not cached, so a failed computation is retried on the next call.
            if (signature.length() > 0) {
                SignatureVerifier.cachedSignature = new g7.d_2(installId, signature);
            }
        }
        String signatureParam = signature.length() != 0 ? "&fs=".concat(signature) : "";
        // E.g.
        // "&id=abc&v=42&red=wifi&m=Pixel+7&letra=1.00&dpi=420&fab=420&sw=411&idioma=es&pa=...&fs=1a2b3c4d5e";
        // the id and model are URL-encoded but the other values are appended as they are.
        StringBuilder query = new StringBuilder("&id=");
        query.append(encodedId).append("&v=").append(versionCode).append("&red=").append(network).append("&m=").append(encodedModel);
        query.append(displayParams).append(languageParam).append("&pa=").append(deviceProfile);
        return query.append(signatureParam).toString();
    }

    /**
     * Checks transports in order wifi, cellular, ethernet, so a network with both wifi and
     * cellular reports "wifi"; no active network, null capabilities or any exception gives "?".
     */
    public static String networkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return "wifi";
                }
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return "datos";
                }
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return "cable";
                }
                return "otro";
            }
        } catch (Exception e) {
        }
        return "?";
    }

    /**
     * From API 28 the long version code is returned; earlier versions widen the int versionCode,
     * and a failed package lookup returns 0.
     */
    public static long appVersionCode(Context context) {
        int versionCode;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                return packageInfo.getLongVersionCode();
            }
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            return 0L;
        }
        return versionCode;
    }
}
