/*
 * Serves many unrelated startup values through the single factory method b() that t7.a_2 requires,
 * and the integer mode fixed at construction chooses which value is built. Some branches create
 * fresh objects such as OkHttp clients, single-thread executors, address lists or an image-loss
 * policy. Others return constants or static values, and a few act before returning, for example by
 * logging and scheduling a task or by notifying a load-more listener. The only instance state is
 * the mode, and every other input is read at call time. One branch nests a mode-18 instance inside
 * the policy it builds.
 */
package app.ui2;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Base64;
import android.util.Log;

import androidx.media3.decoder.ffmpeg.FfmpegLibrary;

import app.ui.LoadMoreListener;

import c2.FocusRestoreTask;

import com.dorvaro.mirror.CipherHelper;
import com.dorvaro.mirror.MainActivity;
import com.dorvaro.mirror.MisStreamsApp;
import com.dorvaro.mirror.Nativo;
import com.dorvaro.mirror.PagoActivity;
import com.dorvaro.mirror.PlayerActivity;
import com.dorvaro.mirror.TvActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import uniffi.cr_android.UniffiLib;


public final class StartupProvider implements t7.a_2 {
    /**
     * Set once at construction and never changed, it alone picks the branch of b(), and modes 0 to
     * 23 have their own cases.
     */
    public final int mode;

    public StartupProvider(int mode) {
        this.mode = mode;
    }

    /**
     * The app argument is not used, and this constructor always selects mode 11, the pinned HTTP
     * client.
     */
    public StartupProvider(MisStreamsApp app) {
        this.mode = 11;
    }

    /**
     * Computes its value on every call instead of caching it, so modes such as 4, 11, 14, 20 and
     * 22 return a new object each time, and callers that need one shared instance must keep the
     * result.
     */
    @Override
    public final Object b() {
        switch (this.mode) {
            // Reached for any mode without its own case, including negative values and numbers
            // above 23.
            default: {
                return UniffiLib.Companion.a();
            }
            case 23: {
                return UniffiLib.Companion.b();
            }
            case 22: {
                // Builds a plain client with no certificate pins or added interceptors, unlike
                // mode 11.
                okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                // Sets connect, read and write timeouts to 10 s, 0 s, 30 s and a 25 s ping interval; the helper receives
                // zero unchanged and applies its own rule to it.
                builder.setConnectTimeout$okhttp(okhttp3.internal.Util.checkDuration("timeout", 10L, unit));
                builder.setReadTimeout$okhttp(okhttp3.internal.Util.checkDuration("timeout", 0L, unit));
                builder.setWriteTimeout$okhttp(okhttp3.internal.Util.checkDuration("timeout", 30L, unit));
                builder.setPingInterval$okhttp(okhttp3.internal.Util.checkDuration("interval", 25L, unit));
                // With retry disabled, OkHttp reports a failed connection to the caller instead of
                // silently trying another route.
                builder.setRetryOnConnectionFailure$okhttp(false);
                return new okhttp3.OkHttpClient(builder);
            }
            case 21: {
                return Boolean.FALSE;
            }
            case 20: {
                Strings config = Strings.INSTANCE;
                // Reads the setting with an empty default, so an unset key goes through the same
                // loops and can end as an empty list.
                Iterable parts = c8.k_2.O0(Strings.getString("prestador.direcciones", ""), new char[]{44, 32}, 6);
                ArrayList<String> trimmed = new ArrayList<>(h7.k_2.e0(parts, 10));
                Iterator<String> partIterator = ((Iterable<String>) parts).iterator();
                while (partIterator.hasNext()) {
                    trimmed.add(c8.k_2.Y0(partIterator.next()).toString());
                }
                ArrayList<String> addresses = new ArrayList<>();
                Iterator<String> trimmedIterator = trimmed.iterator();
                while (trimmedIterator.hasNext()) {
                    String address = trimmedIterator.next();
                    // Keeps only non-empty strings, in their original order; for example, the
                    // results "a", "" and "b" give a two-element list.
                    if (address.length() <= 0) continue;
                    addresses.add(address);
                }
                return addresses;
            }
            case 19: {
                // derives a 24-byte key by decrypting the embedded blob
                CipherHelper helper = CipherHelper.INSTANCE;
                // Arrays.copyOf forces exactly 24 bytes, cutting longer input and padding shorter
                // input with zero bytes.
                byte[] key = Arrays.copyOf(CipherHelper.toBytes("YOUR_ENCRYPTION_KEY"), 24);
                byte[] encoded = CipherHelper.hexDecode("346f53476b586674612b4b66324e497a6f726863434832554f6c37597433615275667a582f6e556b634f4b3538304f2b3748567573673d3d");
                Charset charset = c8.a_2.a;
                byte[] cipherText = Base64.decode(new String(encoded, charset), 0);
                // Converts the decrypted text back to bytes and again forces it to 24 bytes, so
                // the returned array always has the same length.
                return Arrays.copyOf(CipherHelper.toBytes(new String(CipherHelper.transform(2, key, cipherText), charset)), 24);
            }
            case 18: {
                return Boolean.TRUE;
            }
            case 17: {
                Set probeModes = PlayerConfig.probeModeSet;
                Strings config = Strings.INSTANCE;
                // Passes a mode-18 instance, whose b() returns Boolean.TRUE, to the policy as its
                // final argument.
                StartupProvider onLoss = new StartupProvider(18);
                // The int casts narrow three of the long settings while the window length stays a
                // long. The settings are read on each call, so changed values apply to the next
                // policy built.
                return new ImageLossPolicy((int) Strings.getClampedLong(10, 0, 100, "motor.imagen_perdida_pct"), (int) Strings.getClampedLong(60, 1L, 10000, "motor.imagen_perdida_min"), Strings.getClampedLong(5000, 1000L, 60000, "motor.imagen_perdida_ventana_ms"), (int) Strings.getClampedLong(2, 1L, 20, "motor.imagen_perdida_ventanas"), "IMAGEN PERDIDA", "pierde casi toda la imagen", false, onLoss);
            }
            case 16: {
                boolean tvFlag = TvActivity.tvFlag;
                return g7.n_2.a;
            }
            case 15: {
                Object getMethod = null;
                try {
                    // Looks the method up by reflection, and any Exception leaves the result null,
                    // so callers must handle a missing Method.
                    getMethod = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
                } catch (Exception e) {
                    // SystemProperties is not accessible
                }
                return getMethod;
            }
            case 14: {
                // Creates a new single-thread executor on each call with the default thread
                // factory, and its tasks run one at a time in submission order.
                return Executors.newSingleThreadExecutor();
            }
            case 13: {
                int playbackFlag = PlayerActivity.playbackFlag;
                return Boolean.FALSE;
            }
            case 12: {
                int valorInicial = PagoActivity.valorInicial;
                return g7.n_2.a;
            }
            case 11: {
                int appState = MisStreamsApp.DEFAULT_FLAGS;
                okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
                List interceptors = builder.getInterceptors$okhttp();
                CustomHostnameVerifier verifier = TlsConfig.trustManager;
                // Setting a different verifier clears the route database; an equal one leaves it in place.
                if (!verifier.equals(builder.getHostnameVerifier$okhttp())) {
                    builder.setRouteDatabase$okhttp(null);
                }
                builder.setHostnameVerifier$okhttp(verifier);
                ArrayList pins = new ArrayList<>();
                Iterable allowedPins = CertPinning.allowedPins();
                ArrayList<String> pinValues = new ArrayList<>(h7.k_2.e0(allowedPins, 10));
                Iterator pinIterator = allowedPins.iterator();
                while (pinIterator.hasNext()) {
                    // OkHttp only accepts pins prefixed "sha256/" or "sha1/", so each raw value
                    // gets the sha256 prefix here.
                    pinValues.add("sha256/" + (String) pinIterator.next());
                }
                String[] pinArray = (String[]) pinValues.toArray(new String[0]);
                // every allowed pin applies to each server host
                for (String host : (List<String>) h7.j_2.Z(new String[]{"mediahub.example", "203.0.113.10", "203.0.113.11"})) {
                    String[] hostPins = Arrays.copyOf(pinArray, pinArray.length);
                    for (String pin : hostPins) {
                        // Adds one Pin per host and pin pair, so two allowed pins across the three
                        // hosts give six entries.
                        pins.add(new okhttp3.CertificatePinner.Pin(host, pin));
                    }
                }
                okhttp3.CertificatePinner pinner = new okhttp3.CertificatePinner(h7.i_2.J0(pins), null);
                // Same rule as for the verifier: a changed pinner clears the route database.
                if (!pinner.equals(builder.getCertificatePinner$okhttp())) {
                    builder.setRouteDatabase$okhttp(null);
                }
                builder.setCertificatePinner$okhttp(pinner);
                // Both are added to the builder's own interceptor list, so they run as application
                // interceptors in this order, cache first.
                interceptors.add(CacheInterceptor.INSTANCE);
                interceptors.add(ImageProxyInterceptor.instance);
                return new okhttp3.OkHttpClient(builder);
            }
            case 10: {
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                ChannelKey defaultKey = ChannelSorter.defaultKey;
                LoadMoreListener listener = ChannelSorter.loadMoreListener;
                if (listener != null) {
                    // Notifies the listener only when one is registered, and with none set the
                    // branch has no effect beyond its return value.
                    listener.onLoadMore();
                }
                return g7.n_2.a;
            }
            case 9: {
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                if (android.support.v4.media.session.b_2.n && android.support.v4.media.session.b_2.G("WEB_MESSAGE_LISTENER")) {
                    // Integer division by 3,600,000 counts whole hours since the epoch, so the v
                    // parameter changes once an hour; for example, 7,250,000 ms gives v=2.
                    return ("https://arcade.mediahub.example/arcade/banner.png?v=" + System.currentTimeMillis() / 3600000);
                }
                // Returns null unless both checks pass, so callers must expect no URL.
                return null;
            }
            case 8: {
                int supported = 0;
                try {
                    if (FfmpegLibrary.supportsFormat("audio/mpeg-L2")) {
                        supported = 1;
                    }
                } catch (Throwable t) {
                    supported = 0;
                }
                return supported != 0;
            }
            case 7: {
                return g7.n_2.a;
            }
            case 6: {
                ChannelKey defaultKey = ChannelSorter.defaultKey;
                return g7.n_2.a;
            }
            case 5: {
                // true when the device has a HEVC decoder
                try {
                    // Flag 0 is MediaCodecList.REGULAR_CODECS. Encoders are skipped, and the first
                    // decoder type that p0 matches against "video/hevc" ends the search.
                    for (MediaCodecInfo info : new MediaCodecList(0).getCodecInfos()) {
                        if (info.isEncoder()) continue;
                        for (String type : info.getSupportedTypes()) {
                            if (c8.s_2.p0(type, "video/hevc")) {
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // codec list is not available
                }
                return false;
            }
            case 4: {
                // Keeps the same one-at-a-time ordering as mode 14, but threads come from
                // NamedThreadFactory(1).
                return Executors.newSingleThreadExecutor(new NamedThreadFactory(1));
            }
            case 3: {
                Context context = ApiClient.appContext;
                // Without an application context, nothing is logged or scheduled.
                if (context != null) {
                    String message = "ARRANQUE entrada \u00b7 ".concat(android.support.v4.media.session.b_2.C(context));
                    Log.d("MisStreams", message);
                    // Passes the logged message to a FocusRestoreTask on the shared ApiClient
                    // pool, and the branch does not wait for that task before returning.
                    ApiClient.pool.execute(new FocusRestoreTask(context, 3, message));
                }
                return g7.n_2.a;
            }
            case 2: {
                return Nativo.INSTANCE.getKey();
            }
            case 1: {
                return Strings.FALLBACK_TEXT;
            }
            case 0: {
                return Strings.DEFAULT_TEXT;
            }
        }
    }
}
