package c8;

import android.app.Dialog;

/**
 * The app's merged Function0 lambdas (new g_2(first, kind, second)); b() runs the kind's body.
 * Kind 4: "keep sharing" in the exit dialog: only that dialog closes, the consent dialog stays.
 * Kind 15: a race's winning option (first = StreamController, second = the option's key) is told
 * to the server as a probe report, so other devices can start with it (StreamController.WinnerStore
 * runs it off the main thread).
 */
public final class g_2 implements t7.a_2 {
    public final Object first;
    public final int kind;
    public final Object second;

    public g_2(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public Object b() {
        switch (kind) {
            case 4:
                ((Dialog) first).dismiss();
                return g7.n_2.a;
            case 15: {
                app.ui2.StreamController race = (app.ui2.StreamController) first;
                String key = (String) second;
                if (key == null || key.isEmpty()) return g7.n_2.a;
                app.ui2.StreamController.sharedKeys.add(key);
                try {
                    app.ui2.ApiClient.postJsonObject(null, "/sonda", new org.json.JSONObject()
                            .put("canal", race.channelKey).put("opcion", key).put("gana", true).put("origen", race.origen));
                } catch (org.json.JSONException e) {
                    // Keys and names are plain strings: nothing to report.
                }
                return g7.n_2.a;
            }
            case 23:
                // The player's "Salir" button: the hide-the-controls back step is dropped, so back leaves the player.
                ((b.p_2) first).c(false);
                ((b.m_2) second).k().b();
                return g7.n_2.a;
            default:
                throw new IllegalStateException("c8.g_2 kind " + kind);
        }
    }
}
