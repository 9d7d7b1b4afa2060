/*
 * Immutable value for one recording, built from server JSON by parseList and compared by value.
 * equals and hashCode cover all seven fields. drawing may be null, while the String fields must be
 * non-null; parseList meets this because every optString call has a non-null fallback.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class Recording {
    public final String name;
    public final String file;
    public final double sizeMb;
    public final String thumb;
    public final String title;
    public final String date;
    public final MatchDrawing drawing;

    public Recording(String name, String file, double sizeMb, String thumb, String title, String date, MatchDrawing drawing) {
        this.name = name;
        this.file = file;
        this.sizeMb = sizeMb;
        this.thumb = thumb;
        this.title = title;
        this.date = date;
        this.drawing = drawing;
    }

    /**
     * The recordings of a server answer ({"grabaciones": [...]}): each with "archivo" (file under
     * /grabaciones/), "titulo", "fecha" (year-month-day) and optionally "nombre" ("League_ title"),
     * "mb" (an unknown size counts as a whole recording), "miniatura" and "dibujo"
     * ({"tipo", "url", "local", "visitante", "pais", "imagen"}). Entries without a file are skipped.
     */
    public static java.util.List<Recording> parseList(org.json.JSONObject answer) {
        java.util.List<Recording> out = new java.util.ArrayList<>();
        org.json.JSONArray items = answer == null ? null : answer.optJSONArray("grabaciones");
        if (items == null) return out;
        for (int i = 0; i < items.length(); i++) {
            org.json.JSONObject o = items.optJSONObject(i);
            if (o == null) continue;
            // Either key name is accepted, and the Spanish one is tried first; the same holds for
            // the title below.
            String file = o.optString("archivo", o.optString("file", ""));
            if (file.isEmpty()) continue;
            String title = o.optString("titulo", o.optString("title", ""));
            org.json.JSONObject d = o.optJSONObject("dibujo");
            // Each drawing field uses optString without a fallback, so a missing key becomes an
            // empty string.
            MatchDrawing drawing = d == null ? null : new MatchDrawing(d.optString("tipo"), d.optString("url"),
                    d.optString("local"), d.optString("visitante"), d.optString("pais"), d.optString("imagen"));
            // name falls back to the title, then to the file. Example: no "nombre" and an empty
            // title give name equal to file. A missing "mb" gives 1000.0.
            out.add(new Recording(o.optString("nombre", title.isEmpty() ? file : title), file, o.optDouble("mb", 1000.0),
                    o.optString("miniatura", ""), title, o.optString("fecha", ""), drawing));
        }
        return out;
    }

    @Override public final boolean equals(final Object p0) {
        if(this==p0) {
            return true;
        }
        if(p0 instanceof Recording) {
            Recording recording = (Recording)p0;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
            // Double.hashCode below, so equal recordings hash alike.
            return name.equals(recording.name)&&file.equals(recording.file)&&Double.compare(sizeMb, recording.sizeMb)==0&&thumb.equals(recording.thumb)&&title.equals(recording.title)&&date.equals(recording.date)&&Intrinsics.areEqual(drawing, recording.drawing);
        }
        return false;
    }

    @Override public final int hashCode() {
        // Folds the fields with multiplier 31, in the same order as equals; a null drawing adds 0.
        int hash = name.hashCode() * 31;
        hash = (hash + file.hashCode()) * 31;
        hash = (Double.hashCode(sizeMb) + hash) * 31;
        hash = (hash + thumb.hashCode()) * 31;
        hash = (hash + title.hashCode()) * 31;
        hash = (hash + date.hashCode()) * 31;
        MatchDrawing drawing = this.drawing;
        return hash + (drawing == null ? 0 : drawing.hashCode());
    }

    @Override public final String toString() {
        return "Recording(name="
        +name
        +", file="
        +file
        +", mb="
        +sizeMb
        +", thumb="
        +thumb
        +", titulo="
        +title
        +", fecha="
        +date
        +", dibujo="
        +drawing
        +")";
    }
}
