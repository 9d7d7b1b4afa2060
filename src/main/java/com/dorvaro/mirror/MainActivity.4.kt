package com.dorvaro.mirror

import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dorvaro.mirror.tele.R

import d8.l1_2

import app.ui2.ActivityRestarter
import app.ui2.AdManager
import app.ui2.Channel2
import app.ui2.ChannelCache
import app.ui2.ChannelList
import app.ui2.ChannelListLoader
import app.ui2.ChannelLoader
import app.ui2.ChipsPanel
import app.ui2.CineCatalog
import app.ui2.CountryCodes
import app.ui2.FeedState
import app.ui2.GridSpanLookup
import app.ui2.LiveLoadTask
import app.ui2.MainActivityAction
import app.ui2.MenuCache
import app.ui2.MiniPlayer
import app.ui2.PlayAdapter
import app.ui2.PlayPillClickListener
import app.ui2.PlayScrollListener
import app.ui2.PlaybackStore
import app.ui2.ProfileScreen
import app.ui2.RefreshTask
import app.ui2.ResultCallback
import app.ui2.SearchLoadTask
import app.ui2.SelectionCallback
import app.ui2.Shelf
import app.ui2.ShelfDefaults
import app.ui2.StatusReporter
import app.ui2.StreamHelpers
import app.ui2.Strings

import g.j_2
import g7.d_2
import kotlinx.coroutines.launch
import tele.util.AppConfig

// This part of the class covers the tab switching: it sets up each tab's
// toolbar title, filter chips, list and loaders, and it restores the saved scroll state.
// Members used here that are declared in other parts:
//   fun resolveScheduleDefault(activity: MainActivity, menu: MatchData, flag: Boolean, trace: StatusReporter?, mask: Int): MatchData?
//   fun updateFeatured(resolved: MatchData, cached: MatchData)
//   fun updateChannelList()
//   fun updateSearchResults(z: Boolean)
//   fun updateToolbarVisibility(z: Boolean)
//   fun animateChips(z: Boolean, z3: Boolean)
//   fun loadPlayTab()
//   fun showGrabadoScreen()
//   fun cancelPendingRefresh()
//   fun hideSearchKeyboard()
//   fun buildSourceKey(): String
//   fun setToolbarBackMode(z: Boolean)
//   fun getStoredPreference(): String
//   fun hideHighlight(s1: String)
//   fun clearPlayerBackground()
//   fun updatePipParams()
//   fun elegirPaisCanales()
//   fun buscarActualizacionAMano(onDone: () -> Unit)
class MainActivity : j_2(), ResultCallback, SelectionCallback {
    var searchIncludesPlay = false
    var miniPlayer: MiniPlayer? = null
    lateinit var toolbar: MaterialToolbar
    var loadJob: l1_2? = null
    var statusBarHeight = 0
    lateinit var recycler: RecyclerView
    var shownPlayCategory: String? = null
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var emptyBox: View
    lateinit var bottomNav: BottomNavigationView
    lateinit var searchBar: View
    lateinit var searchInput: EditText
    var chips: ChipsPanel? = null
    var profileScreen: ProfileScreen? = null
    var resumedOnce = false
    var channelsLoading = false
    var playLoading = false
    var lastRefreshMillis = 0L
    var logger: StatusReporter? = null
    var pendingPip: d_2? = null
    var feed: FeedState? = null
    var retryCount = 0
    var pendingAutoplay: StatusReporter? = null
    var savedState: Parcelable? = null
    var connected = false
    var searchPending = false
    var selectedTab = R.id.tab_live
    val handler = Handler(Looper.getMainLooper())

    val refreshRunnable = RefreshTask(this, 1)

    var pausedAtMillis = -1L
    var retryDelayMs = 20000L
    val refreshDelayMs: Long

    val hideRunnable: RefreshTask
    var lastEventId: String? = null

    // Estado de scroll guardado por pestaña.
    val cache: HashMap<Int, Parcelable>
    var searchQuery: String? = null
    var lastSource: String? = null
    var pendingPayload: Any? = null
    val logoCache: HashMap<String, Any>
    var lastCategory: String? = null
    var playCategory: String
    var cdnName: String? = null
    val lazyIndex: Lazy<Any?>
    val playScrollListener: PlayScrollListener
    var channels: List<Channel2>
    val cacheTtlMillis: Long
    var filterMode: String
    var currentQuery: String
    var countryCode: String
    var extraConfig: Map<String, Any>? = null

    // Título de la barra y pastillas según la categoría de Play elegida.
    fun updateToolbar() {
        val category = playCategory
        toolbar.title = when (category) {
            "peliculas" -> Strings.text("play.peliculas", "Películas")
            "series" -> Strings.text("play.series", "Series")
            else -> Strings.text("play.titulo_pantalla", "Pelis y Series")
        }
        // The Play pill shows only at the Play root, when the category is empty. The categories
        // pill and back mode show only inside a category.
        findViewById<View>(R.id.pastillaPlay).visibility = if (category.isEmpty()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.pastillaCategorias).visibility =
            if (category.isNotEmpty()) View.VISIBLE else View.GONE
        setToolbarBackMode(category.isNotEmpty())
    }

    /**
     * Width in dp, truncated. For example, 1080 px at density 2.625 gives 411.
     */
    fun screenWidthDp(): Int =
        (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()

    // Filas de canales (país, lista de ids, favoritos); vacía mientras hay un filtro activo.
    fun buildChannelShelves(): List<Shelf> {
        // A non-blank query means a filter is active, so no shelves are built.
        if (!currentQuery.isBlank()) {
            return emptyList()
        }
        if (countryCode.isBlank()) {
            countryCode = CountryCodes.current(this)
        }
        // Lazy, so the id map is built only if an "ids" shelf asks for it.
        val channelsById = lazy(MainActivityAction(this, 13))
        val country = countryCode
        val countryName = CountryCodes.displayName(country)
        // The list's own shelf layout wins. The defaults apply only when channels is not a
        // ChannelList or has no layout.
        val specs = (channels as? ChannelList)?.layout?.shelves ?: ShelfDefaults.shelves
        val shelves = ArrayList<Shelf>()
        for (spec in specs) {
            var title = spec.title
            val subtitle = spec.subtitle
            val shelf = when (spec.type) {
                "pais" -> if (!country.isBlank()) {
                    if (title.isBlank()) {
                        title = if (countryName.isBlank()) Strings.text("canales.chip_pais", "País") else countryName
                    }
                    val shelfTitle = title.replace("{pais}", countryName, false)
                    val countryChannels = CountryCodes.sortForCountry(
                        country, channels.filter { CountryCodes.matches(it, country) })
                    val text = if (!country.isBlank() || spec.countrySubtitle.isBlank()) subtitle else spec.countrySubtitle
                    Shelf(shelfTitle, countryChannels, this::elegirPaisCanales,
                        text.replace("{pais}", countryName, false), "pais")
                } else {
                    null
                }
                "ids" -> {
                    val idChannels = ArrayList<Channel2>()
                    for (id in spec.ids) {
                        val channel = (channelsById.value as Map<*, *>)[id] as Channel2?
                        if (channel != null) {
                            idChannels.add(channel)
                        }
                    }
                    val idShelf = Shelf(title, idChannels, subtitle = subtitle, key = "todos")
                    // An "ids" shelf is dropped only when it has no matching channels and no
                    // subtitle.
                    if (idChannels.isEmpty() && subtitle.isBlank()) null else idShelf
                }
                "favoritos" -> {
                    val favorites = channels.filter { PlaybackStore.isFavorite(this, it.id) }
                    Shelf(title, PlaybackStore.sortFavorites(this, favorites), subtitle = subtitle, key = "favoritos")
                }
                else -> null
            }
            if (shelf != null) {
                shelves.add(shelf)
            }
        }
        return shelves
    }

    fun selectTab(tab: Int) {
        chips?.collapse(false)
        // Reselecting Play in the same category, with its list already shown and no refresh
        // running, skips the full rebuild. It reloads only when the source key changed, and it
        // saves the scroll position first.
        if (tab == R.id.tab_play && selectedTab == R.id.tab_play
            && shownPlayCategory == playCategory && recycler.adapter is PlayAdapter
            && !swipeRefresh.isRefreshing) {
            updateToolbar()
            if (buildSourceKey() != cdnName) {
                savedState = recycler.layoutManager?.onSaveInstanceState(); loadPlayTab()
            }
            return
        }
        // Leaving Play clears the shown category, so the next Play entry never takes the shortcut
        // above.
        if (tab != R.id.tab_play) shownPlayCategory = null
        selectedTab = tab
        // Only the Live tab allows rotation. Every other tab is locked to portrait.
        requestedOrientation =
            if (tab == R.id.tab_live) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Restores this tab's saved scroll state, or null if none was saved.
        savedState = cache[selectedTab]
        // Pending PiP and autoplay requests belong to the previous tab and are dropped.
        pendingPip = null
        pendingAutoplay = null
        swipeRefresh.isEnabled = true

        findViewById<View>(R.id.chipsGrupo).visibility = View.GONE
        findViewById<View>(R.id.chipsCanales).visibility = View.GONE
        findViewById<View>(R.id.pastillaPlay).visibility = View.GONE
        findViewById<TextView>(R.id.pastillaCategorias).visibility = View.GONE
        animateChips(true, false)
        // Leaving Play resets its category, so returning starts at the root.
        if (tab != R.id.tab_play) playCategory = ""
        setToolbarBackMode(false)
        clearPlayerBackground()
        if (tab != R.id.tab_live) findViewById<View>(R.id.opcionesCaja).visibility = View.GONE
        profileScreen?.root?.visibility = View.GONE
        // The filter action is visible only on Channels in developer mode. Otherwise the query and
        // filter mode are reset, so a leftover query can't keep buildChannelShelves empty.
        toolbar.menu.findItem(R.id.action_filtro_cocina)?.let {
            val dev = selectedTab == R.id.tab_channels && PlaybackStore.isDeveloperMode(this)
            it.isVisible = dev
            if (!dev) {
                currentQuery = ""
                filterMode = "marca"
            }
        }
        updateToolbarVisibility(StreamHelpers.toolbarVisible)
        hideSearchKeyboard()
        if (tab == R.id.tab_channels) {
            // A changed device country blanks countryCode, so buildChannelShelves reads it again.
            if (CountryCodes.current(this) != countryCode) {
                countryCode = ""
            }
            hideHighlight("fue a Canales")
            cancelPendingRefresh()
            toolbar.title = Strings.text("canales.titulo", "Canales")
            toolbar.subtitle = null
            
            searchBar.visibility = View.GONE
        recycler.setAdapter(null)
            // Sin canales en memoria se toma la copia guardada, si sigue vigente.
            if (channels.isEmpty()) {
                ChannelCache.readCached(cacheTtlMillis, getStoredPreference(), PlaybackStore.isDeveloperMode(this))?.let { entry ->
                    channels = entry.items
                    // The cache stores a wall-clock save time, but freshness is measured on the
                    // elapsedRealtime clock. Subtracting the entry's age rebases it: an entry
                    // saved 300000 ms ago gives lastRefreshMillis = elapsedRealtime() - 300000, so
                    // the TTL check below sees it as five minutes old.
                    lastRefreshMillis = SystemClock.elapsedRealtime() -
                        (System.currentTimeMillis() - entry.savedAtMillis)
                }
            }
        val hadMemory = channels.isNotEmpty()
        // Fresh only when channels are in memory and younger than cacheTtlMillis. A fresh list is
        // drawn at once, and the loader still runs with the fresh flag.
        val fresh = hadMemory && SystemClock.elapsedRealtime() - lastRefreshMillis < cacheTtlMillis
        // One column per 180 dp of width, never fewer than 2. For example, 411 dp gives 2 columns
        // and 800 dp gives 4.
        val spanCount = Math.max(2, screenWidthDp() / 180)
        val lm = GridLayoutManager(spanCount)
        lm.spanSizeLookup = GridSpanLookup(this, spanCount, 1)
        recycler.setLayoutManager(lm)
            if (fresh) updateChannelList()
            lifecycleScope.launch(block = ChannelListLoader(this@MainActivity, false, fresh, null))
            // Removing the runnable before posting keeps only one hide timer pending.
            handler.removeCallbacks(hideRunnable)
            handler.postDelayed(hideRunnable, refreshDelayMs)
        } else if (tab == R.id.tab_recorded) {
            showGrabadoScreen()
        } else if (tab == R.id.tab_live) {
            searchBar.visibility = View.GONE
            toolbar.title = Strings.text("envivo.titulo", "En vivo")

            // The logger is taken once and cleared, so only the first Live entry reports through
            // it.
            val _startTime = logger
            logger = null

            val cachedMenu = MenuCache.getCachedMenu(this, Long.MAX_VALUE)
            val resolvedMenu = if (cachedMenu != null) resolveScheduleDefault(this, cachedMenu, false, null, 12) else null
            if (resolvedMenu == null) {
                recycler.setAdapter(null)
            } else {
                // resolvedMenu is non-null only when cachedMenu was non-null, so the assertion
                // holds.
                updateFeatured(resolvedMenu, cachedMenu!!)
            // Draw timing is reported only when a cached menu was shown and a logger was pending.
            if (_startTime != null) _startTime.waitForDraw(recycler, "vista", MainActivityAction(this, 3))
            }
            lifecycleScope.launch(block = LiveLoadTask(_startTime, this@MainActivity, cachedMenu, null))
        } else if (tab == R.id.tab_search) {
            hideHighlight("fue a Buscar")
            cancelPendingRefresh()
            toolbar.title = Strings.text("buscar.titulo", "Buscar")
            toolbar.subtitle = null
            
            val hint = if (CineCatalog.isActiveCached()) Strings.text("buscar.pista_play", "Partido, canal, película o serie")
                     else Strings.text("buscar.pista", "Partido, equipo, liga o canal")
            val _prev = searchQuery
            connected = true
            searchInput.hint = hint
            // setText fires the field's text watchers, so it runs only when the text differs.
            // connected is true just for that span.
            if (searchInput.text.toString() != _prev) searchInput.setText(_prev)
            connected = false
            searchBar.visibility = android.view.View.VISIBLE
        recycler.setAdapter(null)
            val layoutSpan3 = Math.max(2, screenWidthDp() / 180)
            val gm3 = GridLayoutManager(layoutSpan3)
            gm3.spanSizeLookup = GridSpanLookup(this, layoutSpan3, 0)
            recycler.setLayoutManager(gm3)
            // Records whether the Play catalog was active when Search was opened.
            searchIncludesPlay = CineCatalog.isActiveCached()
            
            updateSearchResults(false)
            lifecycleScope.launch(block = SearchLoadTask(this@MainActivity, null, 3))
            lifecycleScope.launch(block = ChannelLoader(this@MainActivity, null))
        } else if (tab == R.id.tab_profile) {
            hideHighlight("fue a Perfil")
            cancelPendingRefresh()
            searchBar.visibility = View.GONE
            toolbar.title = Strings.text("perfil.titulo", "Perfil")
            toolbar.subtitle = null
        recycler.setAdapter(null)
        recycler.visibility = View.GONE
        emptyBox.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        swipeRefresh.isEnabled = false
            val binding = profileScreen ?: run {
                // After the first inflate the ViewStub leaves the hierarchy and this lookup
                // returns null. perfilRoot is then used, and the ProfileScreen is created once and
                // reused.
                val root = findViewById<ViewStub>(R.id.perfilStub)?.inflate()?.also { AppConfig.prepareView(it) }
                ?: findViewById(R.id.perfilRoot)
                ProfileScreen(this, root, this::buscarActualizacionAMano, ActivityRestarter(this)).also { profileScreen = it }
            }
            binding.root.visibility = View.VISIBLE
            binding.refresh()
            // Banner justo después de la tarjeta de comunidad.
            val card = binding.root.findViewById<View>(R.id.tarjetaComunidad)
            (card.parent as? LinearLayout)?.let { AdManager.addBanner(it, "perfil", it.indexOfChild(card) + 1, 0, 16) }
        } else if (tab == R.id.tab_play) {
            hideHighlight("fue a Play")
            cancelPendingRefresh()
            toolbar.subtitle = null
            searchBar.visibility = View.GONE
            findViewById<View>(R.id.pastillaPeliculas).setOnClickListener(PlayPillClickListener(this, 1))
            findViewById<View>(R.id.pastillaSeries).setOnClickListener(PlayPillClickListener(this, 2))
            findViewById<TextView>(R.id.pastillaCategorias).setOnClickListener(PlayPillClickListener(this, 3))
            // Removing before adding keeps repeated Play entries from registering the scroll
            // listener twice.
            recycler.removeOnScrollListener(playScrollListener)
            recycler.addOnScrollListener(playScrollListener)
        recycler.setAdapter(null)
            recycler.setLayoutManager(LinearLayoutManager(1))
            updateToolbar()
            loadPlayTab()
        }
        // PiP parameters are refreshed after every full tab switch, but not on the Play reselect
        // shortcut.
        updatePipParams()
    }

}
