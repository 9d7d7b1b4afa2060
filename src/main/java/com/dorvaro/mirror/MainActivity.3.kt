package com.dorvaro.mirror

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dorvaro.mirror.tele.R
import d0.ColorResolver
import d8.CoroutineJob
import d8.CoroutineLauncher
import app.ui2.AdManager
import app.ui2.ApertureQueue
import app.ui2.CatalogSection
import app.ui2.CatalogState
import app.ui2.Channel2
import app.ui2.ChannelAdapter
import app.ui2.ChannelList
import app.ui2.ChannelRowAdapter
import app.ui2.CineCatalog
import app.ui2.ContentLoader
import app.ui2.EmptyStateAdapter
import app.ui2.FilterAdapter
import app.ui2.KeyValuePair
import app.ui2.MainActivityHandler
import app.ui2.MainActivityJobs
import app.ui2.Match
import app.ui2.MatchData
import app.ui2.MatchRelevance
import app.ui2.OverlayControls
import app.ui2.PendingAction
import app.ui2.PlayLoader
import app.ui2.PlaybackInfo
import app.ui2.PlayerState2
import app.ui2.ProgramDetail
import app.ui2.RefreshTask
import app.ui2.RelayRouter
import app.ui2.ResultCallback
import app.ui2.ResultGroupAdapter
import app.ui2.ScheduleUtils
import app.ui2.SealManager
import app.ui2.SearchLoader
import app.ui2.SearchResult
import app.ui2.SelectionCallback
import app.ui2.Strings
import app.ui2.TextMatcher
import app.ui2.TitleAdapter
import app.ui2.ViewTask2
import app.ui2.WelcomeView
import g.ActivityRef
import g7.Pair2
import tele.util.AppConfig
import w3.ListItemAdapter

class MainActivity : ActivityRef(), ResultCallback, SelectionCallback {

    // --- Estado general ---
    var isLoading = false
    var currentMatch: Match? = null
    var currentSchedule: MatchData? = null
    var loadingMore = false
    var contentLoader: ContentLoader? = null
    lateinit var toolbar: MaterialToolbar
    var filterStateBrand: CoroutineJob? = null
    var scrollOffset = 0
    lateinit var recycler: RecyclerView
    lateinit var swipeRefresh: SwipeRefreshLayout
    var filterStateStatus: CoroutineJob? = null
    var bottomNav: BottomNavigationView? = null
    lateinit var destacadoBox: View
    var playbackInfo: PlaybackInfo? = null
    var overlayControls: OverlayControls? = null
    var offlineMode = false
    var drawerState: WelcomeView? = null
    var bannerVisible = false
    var isLoadingMore = false
    var lastRefreshMillis = 0L
    var pendingAction: PendingAction? = null
    var restoreScrollFlag = false
    var selectedIndex = 0
    var highlightVisible = false
    var savedListState: Parcelable? = null
    var autoSaveEnabled = false
    var selectedTab = R.id.tab_live
    val searchHandler = Handler(Looper.getMainLooper())
    var lastAutoMatchId: Long = -1L
    val onSearchChanged: RefreshTask = RefreshTask(
        this,
        2
    )
    var searchQuery = ""
    var playlistItems: List<KeyValuePair> = emptyList()
    var itemsHolder: Any? = null
    var channelName: String? = null
    var searchResults: Any? = null
    val cachedItems2 = HashMap<Any?, Any?>()
    var lastPlayQuery: String? = null
    var currentPlayBrand: String? = null
    var countryHolder: Any? = null
    val cache = HashMap<Any?, Any?>()
    var channels: List<Channel2> = emptyList()
    val unknownCdnLabel = ""
    var cuisineFilter = ""
    var countryCode: String? = null
    var channelMap: Map<Any?, Any?> = emptyMap()

    fun updateSearchResults(animate: Boolean) {
        if (selectedTab != R.id.tab_search) return
        val query = searchQuery.trim()
        if (query.isEmpty()) {
            val vacio = Strings.getString("buscar.vacio",
                "Busca un partido, un equipo, una liga o un canal.")
            val adVacio = AdManager.findSection("buscar_vacio")
            val schedule = currentSchedule
            val items = ArrayList<Any>()
            if (autoSaveEnabled && schedule != null) {
                val porEstado = filterVisibleMatches(schedule.matches)
                    .groupBy { ScheduleUtils.statusFor(it, schedule.timeZone).relevance }
                // Up to two live matches, and only if there are none, up to two upcoming ones.
                var picks = (porEstado[MatchRelevance.LIVE] ?: emptyList()).take(2)
                if (picks.isEmpty()) {
                    picks = (porEstado[MatchRelevance.SOON] ?: emptyList()).take(2)
                }
                if (picks.isNotEmpty()) {
                    items.add(
                        FilterAdapter(
                            schedule.timeZone,
                            picks,
                            schedule.fetchedAt,
                            ::tocarPartidoBuscado
                        )
                    )
                }
            }
            // Novedades del catálogo de películas y series.
            val lanzamientos = if (autoSaveEnabled && loadingMore)
                CineCatalog.mergeCatalog(CineCatalog.cachedHome) else emptyList()
            // The new-releases group needs at least three titles, otherwise it is left out.
            if (lanzamientos.size >= 3) {
                items.add(TitleAdapter(Strings.getString("buscar.grupo_nuevas", "Películas y series nuevas")))
                items.add(
                    ResultGroupAdapter(
                        listOf(
                            CatalogSection(
                                "",
                                "",
                                lanzamientos
                            )
                        ),
                        emptyMap(),
                        RelayRouter.resolveServerHost(this),
                        null,
                        MainActivityHandler(this, 6)
                    )
                )
            }
            if (items.isEmpty()) {
                // A bare empty state is used only with no ad and no catalog. Otherwise a list is
                // shown with the ad above the message.
                if (adVacio == null && !loadingMore) {
                    showEmptyState(vacio, animate, R.drawable.ic_vacio_buscar)
                } else {
                    val cols = ArrayList<Any>()
                    if (adVacio != null) cols.add(EmptyStateAdapter(adVacio))
                    cols.add(EmptyStateAdapter(vacio))
                    recycler.adapter = ListItemAdapter(cols)
                    showRecyclerList(animate)
                }
                return
            }
            // On an empty query the ad always goes on top of the suggestions.
            if (adVacio != null) items.add(0, EmptyStateAdapter(adVacio))
            recycler.adapter = ListItemAdapter(items)
            showRecyclerList(animate)
            return
        }
        // Until autoSaveEnabled is set, any non-empty query only shows the searching placeholder.
        if (!autoSaveEnabled) {
            showEmptyState(Strings.getString("buscar.buscando", "Buscando…"), animate, R.drawable.ic_vacio_buscar)
            return
        }
        // Sin conexión: el mensaje del servidor si es reciente, si no el de por defecto.
        if (isLoading) {
            val msg = AppConfig.serverMessage
            // 1800000 ms is 30 minutes. The server message is shown only if it is non-empty and
            // the last connection was under 30 minutes ago.
            val texto = if (msg.isEmpty() ||
                SystemClock.elapsedRealtime() - AppConfig.lastConnectedMillis >= 1800000L
            ) "No pude conectar con el servidor.\nRevisa tu conexión a internet." else msg
            showEmptyState(texto, animate, R.drawable.ic_vacio_sin_red)
            return
        }
        val schedule = currentSchedule
        val envivo = if (schedule == null) emptyList() else filterVisibleMatches(schedule.matches)
            .let { list ->
            TextMatcher.filterActive(schedule.timeZone, list)
                .let { TextMatcher.filterByTokens(query, it) }
        }
        val tokens = TextMatcher.tokenize(query)
        val grabados = playlistItems.filter {
            TextMatcher.matchesAll(tokens, listOf(it.title, it.subtitle))
        }
        val canales = TextMatcher.filterByText(query, itemsHolder as List<Channel2>)
        // La búsqueda de deportes va al servidor y solo con dos letras o más.
        val buscaDeportes = loadingMore && query.length >= 2
        // A server request starts only for a query that has no stored results yet and was not
        // already requested, so re-rendering the same query does not relaunch it.
        if (buscaDeportes && channelName != query &&
            lastPlayQuery != query) {
            lastPlayQuery = query
            // The previous search job is cancelled first, so a slower, older query cannot finish
            // after a newer one.
            filterStateBrand?.let(CoroutineLauncher::cancel)
            filterStateBrand = CoroutineLauncher.launch(lifecycleScope, null,
                SearchLoader(this, query, null, 0), 3)
        }
        // Stored results are used only while channelName equals the current query, so results of
        // an earlier query are never shown under a new one.
        val fichas: List<SearchResult> = if (buscaDeportes && channelName == query)
            searchResults as List<SearchResult> else emptyList()
        if (envivo.isEmpty() && grabados.isEmpty() && canales.isEmpty() && fichas.isEmpty()) {
            // While the server search for this query is still pending, "searching" is shown
            // instead of "no results".
            if (buscaDeportes && channelName != query) {
                showEmptyState(Strings.getString("buscar.buscando", "Buscando…"), animate, R.drawable.ic_vacio_buscar)
                return
            }
            showEmptyState(
                Strings.getFormatted(
                    "buscar.sin_resultados",
                    "No encontré nada con «{q}».\nPrueba con otra palabra.",
                    Pair2("q", query)
                ), animate, R.drawable.ic_vacio_buscar
            )
            return
        }
        val items = ArrayList<Any>()
        if (schedule != null && envivo.isNotEmpty()) {
            items.add(TitleAdapter(Strings.getString("envivo.titulo", "En vivo")))
            items.add(FilterAdapter(schedule.timeZone, envivo, schedule.fetchedAt, ::tocarPartidoBuscado))
        }
        if (grabados.isNotEmpty()) {
            items.add(TitleAdapter(Strings.getString("grabado.titulo", "Grabado")))
            items.add(
                ChannelRowAdapter(
                grabados, RelayRouter.resolveServerHost(this),
                ::abrirGrabacion
            ))
        }
        if (canales.isNotEmpty()) {
            items.add(TitleAdapter(Strings.getString("canales.titulo", "Canales")))
            items.add(
                ChannelAdapter(
                canales, RelayRouter.resolveServerHost(this),
                ::openChannel, onLongClick = ::tocarLargoCanal
            ))
        }
        cachedItems2.clear()
        // Non-movie results come before movie results, and an empty group adds no header.
        for (isMoviesTab in listOf(false, true)) {
            val secItems = fichas
                .filterTo(ArrayList()) { it.isMoviesTab() == isMoviesTab }
            if (secItems.isNotEmpty()) {
                val menu = buildFilterGroup(secItems, isMoviesTab)
                items.add(menu.header)
                items.add(menu.content)
            }
        }
        val adResultados = AdManager.findSection("buscar_resultados")
        if (adResultados != null) {
            // A null position puts the ad first, and a position past the end is clamped to
            // items.size. The variant of the first title is set before the insert, while that
            // title is still at index 0.
            val pos = (adResultados.position ?: 0).coerceAtMost(items.size)
            if (pos == 0) (items.firstOrNull() as? TitleAdapter)?.variant = 3
            items.add(pos, EmptyStateAdapter(adResultados))
        }
        recycler.adapter = ListItemAdapter(items)
        showRecyclerList(animate)
    }

    fun updateChannelList() {
        val existing = recycler.adapter as? ChannelAdapter
        val source = channels
            .let { canales -> if (cuisineFilter.isBlank()) canales else
                canales.filter {
                val brand = getStreamLabel(it)
                    .ifBlank { unknownCdnLabel }
                brand == cuisineFilter
            } }
            // Ficha completa solo para desarrollador.
            .let { list -> if (RelayRouter.isDeveloperMode(this)) list else
                list.map { it.copy(catalogValue = null) } }

        toolbar.subtitle = null
        toolbar.title = if (cuisineFilter.isBlank()) {
            Strings.getString("canales.titulo", "Canales")
        } else {
            val base = Strings.getString("canales.titulo", "Canales")
            SpannableStringBuilder(base).also {
                // The spans start after the base title, so only the separator and filter name are
                // muted and shrunk to 80%.
                val startSpan = it.length
                it.append("  |  ").append(cuisineFilter)
                it.setSpan(
                    ForegroundColorSpan(ColorResolver.resolve(this, R.color.muted)),
                    startSpan, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                it.setSpan(
                    android.text.style.RelativeSizeSpan(0.8f),
                    startSpan, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // An empty list with no filter falls through and shows an empty list. Only a filtered
        // empty list gets the message.
        if (source.isEmpty() && !cuisineFilter.isBlank()) {
            showEmptyState(
                "«${cuisineFilter}» no tiene ningún canal ahora mismo.\nCambia de filtro arriba a la derecha.",
                true,
                R.drawable.ic_vacio_filtro
            )
            return
        }

        showRecyclerList(true)

        // Sin pestañas se reutiliza el adapter.
        val reusable = existing != null && buildFilterChips().isEmpty()
        if (reusable) {
            existing!!.items = source
            existing.rebuildRows()
            existing.restoreSelection()
            existing.refresh()
        } else {
            recycler.adapter =
                ChannelAdapter(
                    source,
                    RelayRouter.resolveServerHost(this),
                    ::openChannel,
                    cachedChannels = MainActivityHandler(
                        this,
                        2
                    ),
                    onRefresh = MainActivityHandler(
                        this,
                        3
                    ),
                    onLongClick = ::tocarLargoCanal,
                    filterChips = buildFilterChips(),
                    channelTotal = (channels as? ChannelList)?.page?.total,
                    currentMap = channelMap
                )
        }
        // Solo se usa una vez.
        channelMap = emptyMap()
        // The scroll position is restored after the adapter is set, so it applies to the new rows.
        restoreScrollState()
    }

    /** Bienvenida. */
    fun maybeShowWelcome() {
        if (promptTvInstall()) return
        val reShow =
            SealManager.getDebugProperty("debug.misstreams.bienvenida") == "otra_vez"
        // The debug value "otra_vez" shows the welcome again even when loadOpenSource is
        // non-empty. A drawer, overlay or banner already present skips it.
        if ((RelayRouter.loadOpenSource(this).isNotEmpty() && !reShow) ||
            drawerState != null || bannerVisible || overlayControls != null) {
            // Every path that skips the welcome still starts loading.
            startLoadIfNeeded(false); return
        }
        if (Strings.getBoolean("vod.mantenimiento", false)) {
            startLoadIfNeeded(false); return
        }
        val hasTouch = packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
        if (!hasTouch) {
            startLoadIfNeeded(false); return
        }
        // bannerVisible is set before the launch, so a second call returns at the check above
        // instead of launching again.
        bannerVisible = true
        CoroutineLauncher.launch(lifecycleScope, null, MainActivityJobs(this, null, 2), 3)
    }

    fun loadPlayTab() {
        if (selectedTab != R.id.tab_play) return
        val brand = currentPlayBrand
        // Any brand other than "series", including null, loads as "pelicula". An unknown brand
        // uses a single empty category.
        val type = if (brand == "series") "serie" else "pelicula"
        val categories = when (brand) {
            "series" -> listOf("series", "anime", "infantil")
            "peliculas" -> listOf("peliculas", "infantil", "anime")
            else        -> listOf("")
        }
        // The refresh spinner is shown only on a first load with no adapter yet.
        if (recycler.adapter == null) swipeRefresh.isRefreshing = true
        // The previous load is cancelled so only the latest brand fills the list.
        filterStateStatus?.let(CoroutineLauncher::cancel)
        filterStateStatus = CoroutineLauncher.launch(lifecycleScope, null, PlayLoader(categories, brand, this, type, null), 3)
    }

    fun updateToolbarVisibility(forceHide: Boolean) {
        val pip = isInPictureInPictureMode
        // Tabs show only on the live tab, outside picture-in-picture, when not forced hidden and
        // not in developer mode.
        val mostrarTabs = !forceHide && !pip && selectedTab == R.id.tab_live &&
            !RelayRouter.isDeveloperMode(this)
        // The toolbar is visible exactly when it is not hidden, not in picture-in-picture, and
        // tabs are not shown.
        toolbar.visibility = if (!forceHide && !pip && !mostrarTabs) View.VISIBLE else View.GONE
        val raiz = findViewById<View>(R.id.root)
        // Top padding of scrollOffset is applied only while tabs are shown, otherwise 0.
        val sangria = if (mostrarTabs) scrollOffset else 0
        raiz.setPadding(raiz.paddingLeft, sangria, raiz.paddingRight, raiz.paddingBottom)
    }


    /** Deja visible el partido curado si todavía existe. */
    fun updateFeatured(schedule: MatchData, allMatches: MatchData) {
        // Nothing is done while the box is already visible or ApertureQueue can go back.
        if (destacadoBox.visibility == View.VISIBLE ||
            ApertureQueue.canGoBack) return
        // The saved match is looked up by id in allMatches. If it is gone, the first featured
        // match from schedule is used.
        val guardado = currentMatch?.let { el ->
            allMatches.matches.firstOrNull { it.id == el.id }
        }
        // El minuto guardado avanza con el tiempo transcurrido desde la carga.
        val target = if (guardado != null) {
            val min = guardado.minute
            val fetchedAt = allMatches.fetchedAt
            val minuto = if (min <= 0) 0 else {
                // fetchedAt is in seconds, compared against currentTimeMillis / 1000. Whole
                // minutes since the load are added: minute 30 fetched 150 s ago shows 32. A
                // non-positive minute stays 0, a missing fetchedAt adds nothing, and a clock
                // behind fetchedAt adds 0.
                val s = if (fetchedAt <= 0L) 0L else System.currentTimeMillis() / 1000 - fetchedAt
                min + (if (s < 0L) 0 else (s / 60).toInt())
            }
            ProgramDetail(guardado, null, minuto)
        } else {
            ApertureQueue.featuredMatches(schedule, channels).firstOrNull()
        }
        if (target != null) {
            ApertureQueue.showFeatured(destacadoBox, target)
        } else {
            // Sin partido destacado: la caja se muestra sin contenido.
            destacadoBox.findViewById<View>(R.id.destacadoLogo).visibility = View.GONE
            destacadoBox.findViewById<View>(R.id.destacadoNombreGrande).visibility = View.GONE
            destacadoBox.findViewById<View>(R.id.destacadoEscudos).visibility = View.GONE
            // The tag is cleared so no earlier match stays attached to the empty box.
            destacadoBox.setTag(R.id.destacadoNombreGrande, null)
            destacadoBox.post(ViewTask2(destacadoBox, 4))
            destacadoBox.visibility = View.VISIBLE
        }
        ApertureQueue.setStatus(destacadoBox, PlayerState2.CARGANDO)
        ApertureQueue.setHasMatch(destacadoBox, target != null)

        // INVISIBLE keeps the buttons' space in the layout while the status is loading.
        destacadoBox.findViewById<View>(R.id.destacadoBotones).visibility = View.INVISIBLE
        val visibleOptions = target?.let { el ->
            ApertureQueue.optionsFor(el).count {
                CatalogState.SUPPORTED_SOURCES.contains(it.source)
            }
        } ?: 0
        val caja = findViewById<View>(R.id.opcionesCaja)
        val fila = findViewById<LinearLayout>(R.id.opcionesFila)
        // Old chips are removed first, so a repeated call does not add rows twice.
        fila.removeAllViews()
        // The options row appears only with two or more supported sources. Each chip starts at
        // half opacity.
        if (visibleOptions < 2) {
            caja.visibility = View.GONE
        } else {
            caja.visibility = View.VISIBLE
            for (i in 0 until visibleOptions) {
                val chip = createOptionChip(i)
                chip.alpha = 0.5f
                fila.addView(chip)
            }
        }
        highlightVisible = true
    }

}
