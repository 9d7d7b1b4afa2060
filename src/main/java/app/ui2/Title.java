package app.ui2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * A film or series of the "Pelis y Series" catalogue, as the server's title lists give it and as
 * "Mi lista" stores it (UnionSync.toJson/parseItem: clave, nombre, tipo, temporada, anio, cartel).
 * The callers read the same values under several names (Spanish and English); each alias field
 * holds the same value as its canonical field.
 */
public final class Title {
    private static final Pattern FICHA_ID = Pattern.compile("[0-9A-Fa-f]{32}");

    /** The title id (32 hex digits for titles that have a ficha). */
    public final String id;
    /** Display name; title, nombre and titulo are the same. */
    public final String name, title, nombre, titulo;
    /** "pelicula" or "serie" (other kinds may come from the server). */
    public final String type;
    /** Season number the entry points at (series), 0 when none. */
    public final int season;
    /** Release year, 0 when unknown; count is the same value. */
    public final int year, count;
    /** The server has a poster (cartel) for it; poster and cartel are the same. */
    public final boolean hasPoster, poster, cartel;
    /** Genres/tags, in server order; genres is the same list. */
    public final List<String> tags, genres;
    /** The server has the big landscape image (vod/cartelg) for it. */
    public final boolean hasBig;
    /** Direct VOD id for titles that play without a ficha; empty otherwise. */
    public final String vod;
    /** Can be played now; titles built on the device count as available. */
    public final boolean available;

    public Title(String id, String name, String type, int season, int year, boolean hasPoster, List tags, boolean hasBig, String vod) {
        this(id, name, type, season, year, hasPoster, tags, hasBig, vod, true);
    }

    @SuppressWarnings("unchecked")
    public Title(String id, String name, String type, int season, int year, boolean hasPoster, List tags, boolean hasBig, String vod, boolean available) {
        this.id = id == null ? "" : id;
        this.name = this.title = this.nombre = this.titulo = name == null ? "" : name;
        this.type = type == null ? "" : type;
        this.season = season;
        this.year = this.count = year;
        this.hasPoster = this.poster = this.cartel = hasPoster;
        this.tags = this.genres = tags == null ? Collections.emptyList() : tags;
        this.hasBig = hasBig;
        this.vod = vod == null ? "" : vod;
        this.available = available;
    }

    public boolean isSeries() {
        return "serie".equalsIgnoreCase(type) || "series".equalsIgnoreCase(type);
    }

    /** A series' length is per episode, so cards leave it out. */
    public boolean hidesDuration() {
        return isSeries();
    }

    /** A stand-in shown while a row loads (no id yet), not a real title. */
    public boolean isPlaceholder() {
        return id.isEmpty();
    }

    /** A ficha exists only for 32-hex ids (the ficha screens close on any other id). */
    public boolean hasDetailPage() {
        return FICHA_ID.matcher(id).matches();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Title)) return false;
        Title t = (Title) o;
        return season == t.season && year == t.year && hasPoster == t.hasPoster && hasBig == t.hasBig && available == t.available
                && id.equals(t.id) && name.equals(t.name) && type.equals(t.type) && tags.equals(t.tags) && vod.equals(t.vod);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, type, season, year, hasPoster, tags, hasBig, vod, available);
    }

    @Override
    public String toString() {
        return "Title(id=" + id + ", name=" + name + ", type=" + type + ", season=" + season + ", year=" + year + ")";
    }
}
