package app.ui2;

import java.util.Objects;

/**
 * One entry of the "seguir viendo" (continue watching) history, stored by TeleUtils.saveWatched
 * under the prefs "tele_seguir_viendo"/"vistos" with the keys ts, vod, serie, cartel, nombre,
 * detalle and titulo. A film entry has an empty serie; an episode entry has the season (serie)
 * id there and an episode label in detalle.
 *
 * The callers read each value under several names; every alias holds the canonical value:
 * ts = timestamp = time; vod = id = itemId = episodeId (the played VOD); serie = series =
 * seriesId = seasonId = titleId = contentId = source = key = seriesTitle; cartel = poster =
 * posterPath (the id whose poster is shown); nombre = name = image; detalle = detail;
 * titulo = title = dim.
 */
public final class HistoryEntry {
    public final long ts, timestamp, time;
    public final String vod, id, itemId, episodeId;
    public final String serie, series, seriesId, seasonId, titleId, contentId, source, key, seriesTitle;
    public final String cartel, poster, posterPath;
    public final String nombre, name, image;
    public final String detalle, detail;
    public final String titulo, title, dim;

    public HistoryEntry(long ts, String vod, String serie, String cartel, String nombre, String detalle, String titulo) {
        this.ts = this.timestamp = this.time = ts;
        this.vod = this.id = this.itemId = this.episodeId = vod == null ? "" : vod;
        this.serie = this.series = this.seriesId = this.seasonId = this.titleId = this.contentId = this.source = this.key = this.seriesTitle =
                serie == null ? "" : serie;
        this.cartel = this.poster = this.posterPath = cartel == null ? "" : cartel;
        this.nombre = this.name = this.image = nombre == null ? "" : nombre;
        this.detalle = this.detail = detalle == null ? "" : detalle;
        this.titulo = this.title = this.dim = titulo == null ? "" : titulo;
    }

    /** True for an episode of a series (an entry with a season id). */
    public boolean isEpisode() {
        return serie.length() > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HistoryEntry)) return false;
        HistoryEntry h = (HistoryEntry) o;
        return ts == h.ts && vod.equals(h.vod) && serie.equals(h.serie) && cartel.equals(h.cartel)
                && nombre.equals(h.nombre) && detalle.equals(h.detalle) && titulo.equals(h.titulo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ts, vod, serie, cartel, nombre, detalle, titulo);
    }

    @Override
    public String toString() {
        return "HistoryEntry(ts=" + ts + ", vod=" + vod + ", serie=" + serie + ", cartel=" + cartel + ", nombre=" + nombre
                + ", detalle=" + detalle + ", titulo=" + titulo + ")";
    }
}
