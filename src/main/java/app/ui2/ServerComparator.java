package app.ui2;

import com.dorvaro.mirror.ServerLists;

import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Ordena servidores en JSON: en el modo 0 los relegados y los de respaldo van al final;
 * en otro modo siguen el orden de la lista de servidores.
 */
public final class ServerComparator implements Comparator {
    public final int sortMode;

    public ServerComparator(final int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(final Object a, Object b) {
        try {
            switch (this.sortMode) {
                case 0:
                    JSONObject first = (JSONObject) a;
                    // Score runs 0 to 3: deprioritized adds 2 and backup adds 1. So a
                    // deprioritized non-backup (2) sorts after any other backup (1).
                    Integer firstScore = (ServerLists.deprioritizedServers.contains(first.getInt("servidor")) ? 2 : 0) + (first.getBoolean("respaldo") ? 1 : 0);
                    JSONObject second = (JSONObject) b;
                    return Integer.compare(firstScore, (ServerLists.deprioritizedServers.contains(second.getInt("servidor")) ? 2 : 0) + (second.getBoolean("respaldo") ? 1 : 0));
                default:
                    JSONObject entry = (JSONObject) a;
                    List list = ServerLists.serverOrder;
                    // A srv missing from serverOrder gets index -1 and sorts before every listed
                    // one.
                    return Integer.compare(list.indexOf(entry.getInt("srv")), list.indexOf(((JSONObject) b).getInt("srv")));
            }
        } catch (Throwable th) {
            // A missing or mistyped JSON key escapes compare as the original JSONException.
            throw rethrow(th);
        }
    }

    // Relanza la JSONException sin declararla, porque compare no admite excepciones comprobadas.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
