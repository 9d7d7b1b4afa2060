package app.ui2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The detail (ficha) of a film, or of one season of a series, as the server's detail reply gives
 * it. For a series, id is the season's own id, seasons lists every season of the series (number
 * and id) and episodes the episodes of this season.
 *
 * Aliases read by the callers (id, key and title come from RowData): title = name; season = minSeason = number (this season's number,
 * 0 for films); seasonId = seasonKey = id; year = rating = episode; type = image = imageUrl
 * ("pelicula"/"serie"); episodeRefs = seasons.
 */
public final class SeriesDetail extends RowData {
    public final String seasonId, seasonKey;
    public final String name;
    public final String synopsis;
    public final String type, image, imageUrl;
    public final int year, rating, episode;
    public final int minutes;
    public final int season, minSeason, number;
    /** Poster URL of this season/film (may be empty). */
    public final String posterUrl;
    public final List<String> genres;
    public final List<String> audios;
    public final boolean available;
    public final ArrayList<ErrorInfo> seasons;
    public final List<ErrorInfo> episodeRefs;
    public final ArrayList<ChannelEntry> episodes;
    /** Similar titles: a List of Title. */
    public final Object similar;

    public SeriesDetail(String id, String title, String synopsis, String type, int year, int minutes, int season, String posterUrl,
                        List<String> genres, List<String> audios, boolean available, List<ErrorInfo> seasons,
                        List<ChannelEntry> episodes, List<Title> similar) {
        super(id, title);
        this.seasonId = this.seasonKey = this.id;
        this.name = this.title;
        this.synopsis = synopsis == null ? "" : synopsis;
        this.type = this.image = this.imageUrl = type == null ? "" : type;
        this.year = this.rating = this.episode = year;
        this.minutes = minutes;
        this.season = this.minSeason = this.number = season;
        this.posterUrl = posterUrl == null ? "" : posterUrl;
        this.genres = genres == null ? Collections.emptyList() : genres;
        this.audios = audios == null ? Collections.emptyList() : audios;
        this.available = available;
        this.seasons = seasons == null ? new ArrayList<>() : new ArrayList<>(seasons);
        this.episodeRefs = this.seasons;
        this.episodes = episodes == null ? new ArrayList<>() : new ArrayList<>(episodes);
        this.similar = similar == null ? Collections.<Title>emptyList() : similar;
    }

    /** A series has seasons or episodes, or says so in its type. */
    public boolean isSeries() {
        return "serie".equalsIgnoreCase(type) || "series".equalsIgnoreCase(type) || !seasons.isEmpty() || !episodes.isEmpty();
    }

    @Override
    public String toString() {
        return "SeriesDetail(id=" + id + ", title=" + title + ", season=" + season + ", episodes=" + episodes.size() + ")";
    }
}
