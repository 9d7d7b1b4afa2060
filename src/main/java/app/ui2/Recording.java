package app.ui2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder. equals and hashCode cover all seven fields.
 */
public final class Recording {
    public final String name;
    public final String file;
    public final double sizeMb;
    public final String thumb;
    public final String title;
    public final String date;
    public final Drawing drawing;

    public Recording(String name, String file, double sizeMb, String thumb, String title, String date, Drawing drawing) {
        this.name = name;
        this.file = file;
        this.sizeMb = sizeMb;
        this.thumb = thumb;
        this.title = title;
        this.date = date;
        this.drawing = drawing;
    }

    @Override public final boolean equals(final Object p0) {
        if(this==p0) {
            return true;
        }
        if(p0 instanceof Recording) {
            Recording recording = (Recording)p0;
            // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0. Only drawing
            // may be null; the other fields would throw.
            return name.equals(recording.name)&&file.equals(recording.file)&&Double.compare(sizeMb, recording.sizeMb)==0&&thumb.equals(recording.thumb)&&title.equals(recording.title)&&date.equals(recording.date)&&Intrinsics.areEqual(drawing, recording.drawing);
        }
        return false;
    }

    /**
     * Uses a 31-multiplier chain that stays consistent with equals. A null drawing adds 0.
     */
    @Override public final int hashCode() {
        int hash = name.hashCode() * 31;
        hash = (hash + file.hashCode()) * 31;
        hash = (Double.hashCode(sizeMb) + hash) * 31;
        hash = (hash + thumb.hashCode()) * 31;
        hash = (hash + title.hashCode()) * 31;
        hash = (hash + date.hashCode()) * 31;
        Drawing drawing = this.drawing;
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
