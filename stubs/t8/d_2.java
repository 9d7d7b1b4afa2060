// R8-merged static holder: androidx.appcompat.content.res.AppCompatResources.getColorStateList (x)
// plus app logic, not a library's: the image-address join (s: a server-relative path joined to the active
// server host) and the TV home header's view-binding check (d).
package t8;

import android.content.Context;
import android.content.res.ColorStateList;

public final class d_2 {
    private d_2() {
    }

    public static ColorStateList x(Context context, int resId) {
        return androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, resId);
    }

    /**
     * An image address as the image loader needs it: null becomes "", absolute URLs (http, https,
     * data, file, content, android.resource) stay, "//host/…" gets https, and a path relative to
     * the app server ("/logos/x.png" or "logos/x.png") is joined to the active server host.
     */
    public static String s(String url) {
        if (url == null) return "";
        String u = url.trim();
        if (u.isEmpty()) return "";
        String lower = u.toLowerCase(java.util.Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("data:")
                || lower.startsWith("file:") || lower.startsWith("content:") || lower.startsWith("android.resource:")) {
            return u;
        }
        if (u.startsWith("//")) return "https:" + u;
        Context ctx = app.ui2.ApiClient.appContext;
        String host = ctx != null ? app.ui2.PlaybackStore.resolveServerHost(ctx) : null;
        if (host == null || host.isEmpty()) return u;
        if (host.endsWith("/")) host = host.substring(0, host.length() - 1);
        return host + (u.startsWith("/") ? u : "/" + u);
    }

    /**
     * The check left of the TV home header's view binding (its bind(), whose result SectionAdapter
     * drops): the inflated tele_inicio_heroe must hold both buttons, inicioVer and inicioOtro, or
     * it throws as a binding does. Returns the view.
     */
    public static android.view.View d(android.view.View root) {
        int[] required = {com.dorvaro.mirror.tele.R.id.inicioVer, com.dorvaro.mirror.tele.R.id.inicioOtro};
        for (int id : required) {
            if (root.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
            }
        }
        return root;
    }
}
