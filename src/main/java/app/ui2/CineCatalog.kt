package app.ui2

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The films and series catalogue ("Pelis y Series") as the screens use it. CineRepo does the work;
 * here the network members suspend and run on Dispatchers.IO, and the place a title was opened
 * from (sourceTag) is kept for the player.
 */
object CineCatalog {
    /** Generic episode names ("Capítulo 3", "Episode 4", "E05"), shown as "Capítulo N" instead. */
    @JvmField val EPISODE_SUFFIX_PATTERN: Regex = CineRepo.EPISODE_SUFFIX_PATTERN

    /** Where the user opened the last title ("carrusel", "buscar", "parecidos", a row key…), sent to the player as "de". */
    @JvmField var sourceTag: String = ""
    @JvmField var sourceByUser: Boolean = false
    @JvmField var sourcePosition: Int = 0

    /** Logo URL → true when it loaded, false when the server has none. */
    @JvmField val logoMissing: MutableMap<String, Boolean> = CineRepo.logoMissing

    /** Home carousels by kind ("peliculas", "series"), from the last home read. */
    val carousels: Map<String, List<Title>> get() = CineRepo.carousels

    /** The same carousels, as the TV home reads them. */
    val carouselRows: Map<String, List<Title>> get() = CineRepo.carousels

    /** The last home read, or null. */
    val cachedHome: CineRepo.Home? get() = CineRepo.cachedHome

    @JvmStatic fun posterUrl(base: String?, id: String?): String = CineRepo.posterUrl(base, id)
    @JvmStatic fun gridPosterUrl(base: String?, title: Title): String = CineRepo.gridPosterUrl(base, title)
    @JvmStatic fun loadLogo(logoView: ImageView, titleView: TextView, base: String?, id: String?) = CineRepo.loadLogo(logoView, titleView, base, id)
    @JvmStatic fun typeLabel(title: Title): String = CineRepo.typeLabel(title)
    @JvmStatic fun languageName(code: String?): String = CineRepo.languageName(code)
    @JvmStatic fun episodeLabel(season: Int, chapter: ChannelEntry): String = CineRepo.episodeLabel(season, chapter)
    @JvmStatic fun rankText(id: String?, ranking: Collection<*>?): String = CineRepo.rankText(id, ranking)
    @JvmStatic fun firstSeasonTitle(detail: SeriesDetail): String = CineRepo.firstSeasonTitle(detail)
    @JvmStatic fun seasonNames(detail: SeriesDetail): List<String> = CineRepo.seasonNames(detail)
    @JvmStatic fun isActiveCached(): Boolean = CineRepo.isActiveCached()
    @JvmStatic fun mergeCatalog(home: CineRepo.Home?): List<Title> = CineRepo.mergeCatalog(home)

    @JvmStatic
    fun setSource(tag: String?, byUser: Boolean, position: Int) {
        sourceTag = tag ?: ""
        sourceByUser = byUser
        sourcePosition = position
    }

    /** Plays a VOD (an episode when seasonId is given) in the player; line is shown under the title. */
    @JvmStatic
    fun openMovie(context: Context, vodId: String, seasonId: String?, title: String?, line: String?) =
        CineRepo.openMovie(context, vodId, seasonId, title, line, sourceTag)

    /** A title without ficha plays straight away. */
    @JvmStatic
    fun openChannel(context: Context, vodId: String, seasonId: String?, title: String?, line: String?) =
        openMovie(context, vodId, seasonId, title, line)

    @JvmStatic suspend fun load(base: String?, maxAgeMs: Long): CineRepo.Home? = withContext(Dispatchers.IO) { CineRepo.load(base, maxAgeMs) }
    /** The TV home's snapshot of the catalogue (the same object while the home read has not changed), or null. */
    @JvmStatic suspend fun fetchHome(base: String?, maxAgeMs: Long): Snapshot? = withContext(Dispatchers.IO) { CineRepo.snapshotOf(CineRepo.load(base, maxAgeMs)) }
    @JvmStatic suspend fun recentRows(context: Context): List<CatalogSection> = withContext(Dispatchers.IO) { CineRepo.recentRows(context) }
    @JvmStatic suspend fun fetchPageItems(host: String?, query: String?): List<Title>? = withContext(Dispatchers.IO) { CineRepo.fetchPageItems(host, query) }
    @JvmStatic suspend fun fetchDetail(host: String?, id: String?): Pair<String?, SeriesDetail?> =
        withContext(Dispatchers.IO) { CineRepo.fetchDetail(host, id) }
    @JvmStatic suspend fun fetchPhotos(host: String?, seasonId: String?, episodeIds: List<String>?): Map<String, String> =
        withContext(Dispatchers.IO) { CineRepo.fetchPhotos(host, seasonId, episodeIds) }
    @JvmStatic suspend fun fetchAndStoreActive(base: String?): Boolean? = withContext(Dispatchers.IO) { CineRepo.fetchAndStoreActive(base) }
    @JvmStatic suspend fun checkActive(host: String?): Boolean = withContext(Dispatchers.IO) { CineRepo.checkActive(host) }
    /** The country's home rows (TV home) — re-read with its top-10 ranking (main screen); null on failure. */
    @JvmStatic suspend fun fetchCountryHome(host: String?, country: String?): List<HomeRow>? =
        withContext(Dispatchers.IO) { CineRepo.fetchCountryHome(host, country) }
    /** (CatalogPage of the title's similar titles, error) — the page is null when it failed. */
    @JvmStatic suspend fun fetchPage(host: String?, id: String?): g7.d_2 = withContext(Dispatchers.IO) { CineRepo.fetchTitlePage(host, id) }
    /** One page of search results (page "" is the first), or null. */
    @JvmStatic suspend fun fetchPage(host: String?, query: String?, page: String?): CatalogPage? =
        withContext(Dispatchers.IO) { CineRepo.fetchSearchPage(host, query, page) }
    @JvmStatic suspend fun fetchSection(host: String?, key: String?, maxAgeMs: Long): CatalogSection? =
        withContext(Dispatchers.IO) { CineRepo.fetchSection(host, key, maxAgeMs) }
}

/** The catalogue calls of the player and history code: the same thing as CineCatalog. */
object Analytics {
    @JvmStatic suspend fun fetchAndStoreActive(host: String?): Boolean? = CineCatalog.fetchAndStoreActive(host)
    @JvmStatic suspend fun fetchDetail(host: String?, id: String?): Pair<String?, SeriesDetail?> = CineCatalog.fetchDetail(host, id)
    @JvmStatic suspend fun fetchPhotos(host: String?, seasonId: String?, episodeIds: List<String>?): Map<String, String> =
        CineCatalog.fetchPhotos(host, seasonId, episodeIds)

    /** The history line of an episode ("T2 · Capítulo 5"). */
    @JvmStatic fun mediaKind(season: Int, chapter: ChannelEntry): String = CineCatalog.episodeLabel(season, chapter)

    @JvmStatic
    fun openMovie(context: Context, vodId: String, seasonId: String?, title: String?, line: String?) =
        CineCatalog.openMovie(context, vodId, seasonId, title, line)

    /** The key a series is remembered under (its first season's id). */
    @JvmStatic fun titleOf(detail: SeriesDetail): String = CineCatalog.firstSeasonTitle(detail)
}

/** Catalogue refresh when the films and series screen opens. */
object CineApi {
    /** Re-reads the home rows for this device and country (null on failure). */
    @JvmStatic suspend fun fetchCatalog(deviceId: String?, country: String?): CineRepo.Home? =
        withContext(Dispatchers.IO) { CineRepo.refreshHome(deviceId, country) }
}

/** What a ficha needs besides its own detail, re-read when it comes back to the front: the top-10 ranking. */
object FichaLoader {
    @JvmStatic
    suspend fun load(context: Context, @Suppress("UNUSED_PARAMETER") deviceId: String?): Boolean = withContext(Dispatchers.IO) {
        CineRepo.refreshTop(RelayRouter.resolveServerHost(context), CountryCodes.networkCountry(context))
    }
}
