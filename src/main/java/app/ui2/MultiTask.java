/*
 * Bundles fourteen one-argument functions behind t7.l_2.a, one for each kind from 0 to 12 plus a
 * default for any other value. Each branch casts the captured data and the argument to the types
 * it needs. A kind paired with data or an argument of another type fails with a ClassCastException
 * at those casts. So every instance must be built with the data object its kind reads.
 */
package app.ui2;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvaro.mirror.BarraVivo;
import com.dorvaro.mirror.RandomText;
import com.dorvaro.mirror.TeleFichaActivity;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import tele.util.AppConfig;

/** Funciones de un argumento, elegidas por {@code kind}. */
public final class  MultiTask  implements t7.l_2 {
    /**
     * Must agree with the runtime type of data, since each branch casts it without checking.
     */
    public final int kind;
    public final Object data;

    public MultiTask(int i, Object obj) {
        this.kind = i;
        this.data = obj;
    }

    @Override
    public final Object a(Object obj) {
        int i = this.kind;
        g7.n_2 unit = g7.n_2.a;
        Object obj2 = this.data;
        switch (i) {
            case 0:
                ((Boolean) obj).booleanValue();
                StartupTimer startupTimer = (StartupTimer) obj2;
                if (startupTimer != null) {
                    // The timer is optional; a null one makes case 0 a no-op apart from unboxing
                    // the argument.
                    startupTimer.mark("contesta");
                }
                return unit;
            case 1:
                // True only for a numeric JSON value; a missing key makes opt return null and so
                // gives false.
                return ((JSONObject) obj2).opt((String) obj) instanceof Number;
            case 2:
                LinkedHashMap linkedHashMap = (LinkedHashMap) obj2;
                String str = (String) obj;
                str.getClass();
                // Las claves que acaban en "seg" ya están en segundos; el resto, en milisegundos
                if (c8.s_2.o0(str, "seg", false)) {
                    // A key such as timeoutSeg holding 30 prints as timeoutSeg=30.
                    return str + "=" + ((Number) h7.u_2.h0(linkedHashMap, str)).longValue();
                }
                // Long division truncates: 2500 prints as 2, and any value under 1000 prints as 0.
                return str + "=" + (((Number) h7.u_2.h0(linkedHashMap, str)).longValue() / 1000);
            case 3:
                CineRowAdapter cineRowAdapter = (CineRowAdapter) obj2;
                Title title = (Title) obj;
                title.getClass();
                // The position is 1-based; a title that is not in items gives indexOf -1 and so
                // position 0.
                CineCatalog.setSource("buscar", true, cineRowAdapter.items.indexOf(title) + 1);
                cineRowAdapter.listener.a(title);
                return unit;
            case 4:
                FrameLayout frameLayout = (FrameLayout) obj2;
                WeakReference<View> weakReference = (WeakReference) obj;
                weakReference.getClass();
                View view = weakReference.get();
                // Returns true when the view is already collected or was removed from this frame,
                // and false when it belongs to another parent, which is left untouched.
                boolean z = true;
                if (view != null) {
                    if (view.getParent() != frameLayout) {
                        z = false;
                    } else {
                        frameLayout.removeView(view);
                    }
                }
                return Boolean.valueOf(z);
            case 5:
                CutConfig adBreak = (CutConfig) obj2;
                ((Boolean) obj).getClass();
                Handler handler = AdBreakController.mainHandler;
                // A null break counts as zero seconds, which always leads to reset.
                int i2 = adBreak != null ? adBreak.seconds : 0;
                // Only a senal break with positive seconds that ends before pauseDeadlineMs is
                // scheduled; 20 seconds requires now plus 20000 to be below the deadline.
                if ((u7.h.a(adBreak != null ? adBreak.kind : null, "senal") && i2 > 0) && System.currentTimeMillis() + (i2 * 1000L) < AdBreakController.pauseDeadlineMs) {
                    AdBreakController.dismissOverlay();
                    // The overlay is dismissed at once, and expireTask runs on the main handler
                    // after the break's length in milliseconds.
                    handler.postDelayed(AdBreakController.expireTask, i2 * 1000L);
                    return unit;
                }
                AdBreakController.reset();
                return unit;
            case 6:
                LiveCapsuleController liveCapsuleController = (LiveCapsuleController) obj2;
                float floatValue = ((Float) obj).floatValue();
                g7.d_2 b = liveCapsuleController.findPlayback();
                if (b != null) {
                    androidx.media3.common.Player mediaPlayer = (androidx.media3.common.Player) b.n;
                    PlayerState state = (PlayerState) b.o;
                    // Nothing is sought unless hasEnoughWindow accepts the state.
                    if (liveCapsuleController.hasEnoughWindow(state)) {
                        long j = state.position + liveCapsuleController.liveOffsetMs;
                        long max = Math.max(state.alive, j);
                        long j2 = 10000;
                        // j3 is how far behind the edge the fraction lands, measured over the span
                        // above 10 s. Position 50000 with offset 0 and alive 40000 gives max
                        // 50000, and fraction 0.5 gives (50000-10000)*0.5 = 20000.
                        long j3 = (long) (((float) (max - j2)) * (1.0f - floatValue));
                        // Less than 3 s behind snaps to live; in the example, fraction 0.95 gives
                        // 2000 and does so.
                        if (j3 < 3000) {
                            liveCapsuleController.goLive();
                            BarraVivo barraVivo = liveCapsuleController.liveBar;
                            if (barraVivo != null) {
                                barraVivo.setFraccion(1.0f);
                            }
                        } else {
                            // The target is clamped to at least 10000; the 0.5 example gives
                            // max(10000, 30000) = 30000 and a new liveOffsetMs of 20000.
                            long max2 = Math.max(j2, j - j3);
                            liveCapsuleController.liveOffsetMs = j - max2;
                            liveCapsuleController.seekSilently(mediaPlayer, max2);
                            liveCapsuleController.updateView();
                        }
                    }
                }
                // Runs whether or not a seek happened, including when findPlayback returns null.
                t7.a_2 supplier = liveCapsuleController.playerProvider;
                if (supplier != null) {
                    supplier.b();
                }
                return unit;
            case 7:
                t7.l_2 action = (t7.l_2) obj2;
                ((StatusFlags) obj).getClass();
                // The flags are only cast and null-checked; the wrapped action always receives
                // escudos1.
                action.a("escudos1");
                return unit;
            case 8:
                Activity activity = (Activity) obj2;
                WeakReference<Activity> weakReference2 = (WeakReference) obj;
                weakReference2.getClass();
                // True when the reference has been cleared or still points at this activity.
                return Boolean.valueOf(weakReference2.get() == null || weakReference2.get() == activity);
            case 9:
                i1.z0_2 tracks = (i1.z0_2) obj2;
                int index = (Integer) obj;
                // Builds "n k uxv" from the format at index, with m used in place of a null n and
                // an empty string in place of a null k.
                i1.q_2 format = tracks.b.d[index];
                String str2 = format.n;
                if (str2 == null) {
                    str2 = format.m;
                }
                String str3 = format.k;
                if (str3 == null) {
                    str3 = "";
                }
                return str2 + " " + str3 + " " + format.u + "x" + format.v;
            case 10:
                byte[] bytes = (byte[]) obj2;
                // The mask makes negative bytes unsigned before the modulo, so byte -1 becomes
                // 255, and 255 % 26 = 21 gives 'v'.
                return String.valueOf("abcdefghijklmnopqrstuvwxyz".charAt((bytes[((Integer) obj).intValue()] & 255) % 26));
            case 11:
                TeleFichaActivity activity2 = (TeleFichaActivity) obj2;
                Title title2 = (Title) obj;
                title2.getClass();
                AppConfig.open(activity2, title2);
                return unit;
            case 12:
                SecureRandom secureRandomRef = (SecureRandom) obj2;
                ((Integer) obj).getClass();
                // The argument is only unboxed; generate always receives 1.
                return RandomText.generate(secureRandomRef, 1);
            default:
                // Used when rendering a collection's elements: an element that is the collection
                // itself prints as text instead of recursing without end.
                if (obj == obj2) {
                    return "(this Collection)";
                }
                return obj == null ? "null" : obj.toString();
        }
    }
}
