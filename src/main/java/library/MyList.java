package library;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.ui2.Title;
import app.ui2.UnionSync;

/**
 * "Mi lista": the titles the user keeps, newest first, at most 200, in the prefs "misstreams"
 * under "mi_lista" (each as UnionSync.toJson plus "clave"). A change made by the user is also
 * queued for the paired devices (UnionSync, class "lista"); writing the list that a sync brought
 * is not.
 */
public final class MyList {
    public static final MyList INSTANCE = new MyList();
    static final String PREFS = "misstreams", KEY = "mi_lista";
    public static final int MAX = 200;

    private MyList() {
    }

    public static ArrayList<Title> load(Context context) {
        ArrayList<Title> out = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(prefs(context).getString(KEY, "[]"));
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                if (o == null || o.optString("clave").isEmpty()) continue;
                out.add(UnionSync.parseItem(new JSONObject().put("clave", o.optString("clave")).put("datos", o)));
            }
        } catch (Exception e) {
            // An unreadable list reads as empty; the next write replaces it.
        }
        return out;
    }

    public static void save(Context context, List<Title> titles) {
        JSONArray a = new JSONArray();
        int n = 0;
        for (Title t : titles) {
            if (n++ >= MAX) break;
            try {
                a.put(UnionSync.toJson(t).put("clave", t.id));
            } catch (Exception ignored) {
            }
        }
        prefs(context).edit().putString(KEY, a.toString()).apply();
    }

    public static boolean contains(Context context, String id) {
        for (Title t : load(context)) if (t.id.equals(id)) return true;
        return false;
    }

    /** Puts the title first (an older copy is dropped) and queues the change. */
    public static void add(Context context, Title title) {
        ArrayList<Title> list = new ArrayList<>();
        list.add(title);
        for (Title t : load(context)) if (!t.id.equals(title.id)) list.add(t);
        save(context, list);
        UnionSync.queueChange(context, "lista", title.id, false, UnionSync.toJson(title));
    }

    /** Removes the title with this id, if kept, and queues the removal. */
    public static void remove(Context context, String id) {
        ArrayList<Title> list = load(context);
        ArrayList<Title> kept = new ArrayList<>();
        for (Title t : list) if (!t.id.equals(id)) kept.add(t);
        if (kept.size() == list.size()) return;
        save(context, kept);
        UnionSync.queueChange(context, "lista", id, true, new JSONObject());
    }

    /** Adds the title when missing, removes it when kept; returns whether it is kept now. */
    public static boolean toggle(Context context, Title title) {
        if (contains(context, title.id)) {
            remove(context, title.id);
            return false;
        }
        add(context, title);
        return true;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, 0);
    }

}
