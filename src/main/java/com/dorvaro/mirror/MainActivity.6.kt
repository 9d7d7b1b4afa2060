package com.dorvaro.mirror

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui2.AccountManager
import app.ui2.ActivityTask
import app.ui2.AdManager
import app.ui2.AnimatedLogoView
import app.ui2.ApiClient
import app.ui2.ArcadePanel
import app.ui2.AvailableUpdate
import app.ui2.BackCallback
import app.ui2.ChannelCountries
import app.ui2.ChannelSorter
import app.ui2.CyclePhase
import app.ui2.EditorActionHandler
import app.ui2.FrameMetricsMonitor
import app.ui2.GlowItemDecoration
import app.ui2.ImageFadeDrawable
import app.ui2.InsetsApplier
import app.ui2.LayoutChangeListener
import app.ui2.LogoFinishHandler
import app.ui2.LogoRepository
import app.ui2.LogoTimeout
import app.ui2.MainActivityAction
import app.ui2.MainActivityCallback
import app.ui2.MainActivityHandler
import app.ui2.MainClickListener
import app.ui2.MainScrollListener
import app.ui2.PendingPlay
import app.ui2.PlayItems
import app.ui2.PlayerUi
import app.ui2.RelayRouter
import app.ui2.ResultCallback
import app.ui2.ScheduleCache
import app.ui2.SearchTextWatcher
import app.ui2.SelectionCallback
import app.ui2.SignatureVerifier
import app.ui2.SimpleAction
import app.ui2.StartupTimer
import app.ui2.Strings
import app.ui2.UpdateInfo
import base.ActivityRef
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dorvaro.mirror.tele.R
import display.ContentInsets
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import views.ViewHelpers
import java.io.File
import org.json.JSONObject
import kotlin.math.max

class MainActivity : ActivityRef(), ResultCallback, SelectionCallback {
    lateinit var toolbar: MaterialToolbar
    lateinit var recycler: RecyclerView
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var emptyBox: View
    lateinit var emptyIcon: ImageView
    lateinit var emptyText: TextView
    lateinit var bottomNav: BottomNavigationView
    lateinit var searchBar: View
    var pendingUpdate: AvailableUpdate? = null
    lateinit var searchInput: EditText
    lateinit var clearIcon: ImageView
    lateinit var destacadoBox: View
    lateinit var chipsController: ArcadePanel
    var pendingFlag: Boolean = false
    var startupTimer: StartupTimer? = null
    var logoView: AnimatedLogoView? = null
    var startJob: Deferred<*>? = null
    var startMillis: Long = 0
    var pendingJob: Deferred<*>? = null
    var pendingCount: Int = 0
    var selectedTab: Int = R.id.tab_live
    var pendingText: String? = null
    var lastText: String? = null
    val backCallback: BackCallback
    var savedText: String? = null
    var extraText: String? = null
    var currentItems: List<*>? = null
    val destacadoCallback: BackCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Si la firma de la app no es la original, se muestra la pantalla de
        // copia y se cierra la actividad.
        if (!SignatureVerifier.isSignatureValid(this)) {
            // The return skips the rest of setup, so when the signature check fails no layout is
            // inflated and none of the lateinit views are assigned.
            startActivity(Intent(this, CopiaActivity::class.java))
            finish()
            return
        }

        UpdateInfo.getValidUpdate(this)?.let { pendingUpdate = it }
        // The intent action is handled only on a fresh start. After recreation the same intent has
        // already been handled.
        if (savedInstanceState == null) handleIntentAction(intent)
        // PendingPlay fields are filled only when null, so values set earlier in the process
        // survive activity recreation.
        if (PendingPlay.montar == null) PendingPlay.montar = PlayerUi::montar
        if (PendingPlay.items == null) PendingPlay.items = PlayItems(0)
        // The timer takes the current enabled flag and then clears it. Only the first activity
        // created in the process times its startup, and later instances get a disabled timer.
        val tiempos = StartupTimer(StartupTimer.enabled).also { StartupTimer.enabled = false }
        tiempos.mark("pantalla")
        startupTimer = tiempos
        ApiClient.init(applicationContext)
        // Channels are re-sorted only on a fresh start, and only when the saved "filtro_dia"
        // differs from the current day or was never saved.
        if (savedInstanceState == null &&
            getSharedPreferences("misstreams", Context.MODE_PRIVATE).getString("filtro_dia", null) != ChannelSorter.currentDay()
        ) ChannelSorter.sort(this, emptyList(), emptyList(), emptyList())
        if (savedInstanceState == null) {
            val actuales = startupTimer
            // startMillis is taken just before intento starts, so elapsed time measured from it
            // includes the request.
            startMillis = SystemClock.elapsedRealtime()
            startJob = lifecycleScope.async { intento(actuales) }
        }
        LogoRepository.init(lifecycleScope, this)
        AdManager.appContext = applicationContext
        AdManager.serverHost = RelayRouter.resolveServerHost(this)
        // If loading the account throws, showAds is false, so a load failure shows no ads.
        AdManager.showAds = try { !AccountManager.load(this).premium } catch (e: Exception) { false }
        // Suma los contadores guardados de anuncios por cuenta.
        try {
            val file = File(filesDir, "anuncios_cuentas.json")
            if (file.exists()) {
                val json = JSONObject(file.readText())
                // Saved counts are added to the in-memory ones, not substituted. For example,
                // memory [2, 1] plus file [3, 0] gives [5, 1], and a missing index adds 0. Keys
                // whose value is not an array are skipped. A parse error drops the remaining keys
                // silently but keeps the ones already merged.
                synchronized(AdManager.adCounts) {
                    val keys = json.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val array = json.optJSONArray(key)
                        if (array != null) {
                            val counts = AdManager.adCounts.getOrPut(key) { IntArray(2) }
                            counts[0] += array.optInt(0)
                            counts[1] += array.optInt(1)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        try {
            val file = File(filesDir, "anuncios.json")
            if (file.exists()) {
                AdManager.loadAds(file.readText())
            }
        } catch (e: Exception) {
        }
        // Sin anuncio cargado se usa la campaña de prueba empaquetada en assets.
        if (AdManager.currentAd.isEmpty()) {
            try {
                assets.open("anuncios_prueba.json").bufferedReader().use { AdManager.loadAds(it.readText()) }
            } catch (e: Exception) {
            }
        }
        ChannelCountries.parseCountriesJson(RelayRouter.getCountrySelector(this))
        if (savedInstanceState == null) lifecycleScope.launch { ReleaseUpdateManager.check(this@MainActivity) }
        // The second intento job runs only on a fresh start and only when the schedule cache
        // returns nothing.
        if (savedInstanceState == null &&
            ScheduleCache.get(this, Long.MAX_VALUE) == null) {
            val actuales = startupTimer
            pendingJob = lifecycleScope.async { intento(actuales, 1) }
        }
        if (savedInstanceState == null) lifecycleScope.launch { BannerManager.fetch(this@MainActivity) }
        startupTimer?.mark("adelanto")
        // Requests and jobs are started before inflating the layout, so they overlap with
        // inflation.
        setContentView(R.layout.activity_main)
        ContentInsets.install(findViewById(android.R.id.content))
        startupTimer?.mark("inflado")
        val raiz = findViewById<View>(R.id.root)
        ViewHelpers.prepareRoot(raiz)
        val tiemposLogo = startupTimer
        if (tiemposLogo != null && tiemposLogo.active) {
            // The overlay is clickable so touches do not reach the content underneath while the
            // logo animates. The -1 layout params fill the whole window in both directions.
            val logo = AnimatedLogoView(this).apply {
                setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.bg))
                isClickable = true
            }
            addContentView(logo, FrameLayout.LayoutParams(-1, -1))
            logoView = logo
            logo.onFinish = LogoFinishHandler(this, tiemposLogo, 0)
            logo.phase = CyclePhase.ESPERANDO_VENTANA
            logo.visibility = View.VISIBLE
            logo.invalidate()
            logo.postDelayed(LogoTimeout(logo, 0), 7520L)
            startupTimer?.mark("entrada")
        }
        toolbar = findViewById(R.id.toolbar)
        recycler = findViewById(R.id.recycler)
        recycler.clipChildren = false
        recycler.i(GlowItemDecoration(this))
        emptyBox = findViewById(R.id.emptyBox)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        swipeRefresh.setColorSchemeColors(getColor(R.color.primary))
        swipeRefresh.setProgressBackgroundColorSchemeColor(getColor(R.color.surface2))
        swipeRefresh.setOnRefreshListener(MainActivityHandler(this))
        swipeRefresh.setOnChildScrollUpCallback(MainActivityHandler(this))

        emptyIcon = findViewById(R.id.emptyIcon)
        emptyText = findViewById(R.id.emptyText)

        bottomNav = findViewById(R.id.bottomNav)
        // Sin indicador del ítem activo ni tinte automático de los íconos.
        bottomNav.setItemActiveIndicatorEnabled(false)
        bottomNav.itemIconTintList = null
        bottomNav.menu.findItem(R.id.tab_recorded)?.title = Strings.get("grabado.titulo", "Grabado")
        bottomNav.menu.findItem(R.id.tab_live)?.title = Strings.get("envivo.titulo", "En vivo")
        bottomNav.menu.findItem(R.id.tab_search)?.title = Strings.get("buscar.titulo", "Buscar")
        bottomNav.menu.findItem(R.id.tab_channels)?.title = Strings.get("canales.titulo", "Canales")
        bottomNav.menu.findItem(R.id.tab_profile)?.title = Strings.get("perfil.titulo", "Perfil")
        bottomNav.menu.findItem(R.id.tab_play)?.title = Strings.get("play.titulo", "Pelis")
        // La pestaña PELIS solo se muestra si hay reproducción disponible o el modo es "pelis".
        bottomNav.menu.findItem(R.id.tab_play)?.isVisible =
            PendingPlay.isPlayAvailable() || RelayRouter.getMode(this) == "pelis"
        searchBar = findViewById(R.id.searchBar)
        searchInput = findViewById(R.id.searchInput)
        clearIcon = findViewById(R.id.searchClear)
        destacadoBox = findViewById(R.id.destacadoBox)
        destacadoBox.addOnLayoutChangeListener(LayoutChangeListener(0, this))
        startupTimer?.mark("hallado")
        findViewById<View>(R.id.chipPais).setOnClickListener(MainClickListener(this, 4))
        findViewById<View>(R.id.chipFavoritos).setOnClickListener(MainClickListener(this, 5))
        findViewById<View>(R.id.chipTodos).setOnClickListener(MainClickListener(this, 6))
        startupTimer?.mark("chips")
        onBackPressedDispatcher.addCallback(this, destacadoCallback)
        // The back dispatcher calls the most recently added enabled callback first. When both are
        // enabled, backCallback runs before destacadoCallback.
        onBackPressedDispatcher.addCallback(this, backCallback)
        chipsController = ArcadePanel(
            this,
            findViewById<LinearLayout>(R.id.root),
            listOf<View>(findViewById(R.id.chipsGrupo), findViewById(R.id.cuerpo)),
            MainActivityCallback(this, 1))
        AdManager.defaultHandler = SimpleAction(9)
        AdManager.activityHandler = MainActivityAction(this, 1)
        window.decorView.postDelayed(ActivityTask(this, 1), 8000L)
        searchInput.addTextChangedListener(SearchTextWatcher(this, 1))
        clearIcon.setOnClickListener(MainClickListener(this, 0))
        findViewById<View>(R.id.botonFiltro).setOnClickListener(MainClickListener(this, 10))
        searchInput.setOnEditorActionListener(EditorActionHandler(this, 1))

        val bottomNavHost = findViewById<ViewGroup>(R.id.contentFrame)
        startupTimer?.mark("escuchas")
        val bar = findViewById<GlassBar>(R.id.navGlass)
        val navRadio = bar.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.bottomMargin ?: 0
        bar.setClipToOutline(true)
        // Velo: color de fondo del tema con media transparencia.
        bar.setOverlayColor(getColor(R.color.bg) and 0x00FFFFFF or 0x80000000.toInt())
        bar.setClearColor(getColor(R.color.bg))
        val fondoReal = findViewById<View>(R.id.root)
        fondoReal.background = ImageFadeDrawable(this)
        // A transparent toolbar lets the root's ImageFadeDrawable show through.
        toolbar.setBackgroundColor(0)
        bar.setClearHost(fondoReal)
        bar.contentHost = bottomNavHost
        bar.setWillNotDraw(false)
        bottomNavHost.viewTreeObserver.addOnPreDrawListener(bar.preDrawListener)
        startupTimer?.mark("cristal")
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.root), InsetsApplier(this, bar, navRadio))
        recycler.k(MainScrollListener(this, bar))
        val scrollCallback = MainActivityCallback(this, 0)
        val scrollAction = MainActivityAction(this, 0)
        // Hilo compartido para recibir las métricas de fotogramas al deslizar.
        var hilo = FrameMetricsMonitor.thread
        // The thread is created once and stored in FrameMetricsMonitor, so later activity
        // instances reuse it instead of starting another.
        if (hilo == null) {
            hilo = HandlerThread("deslizar")
            hilo.start()
            FrameMetricsMonitor.thread = hilo
        }
        window.addOnFrameMetricsAvailableListener(FrameMetricsMonitor.listener, Handler(hilo.looper))
        recycler.k(com.google.android.material.datepicker.l_2(scrollAction, scrollCallback, this))
        toolbar.m(R.menu.main_menu)
        toolbar.setOnMenuItemClickListener(MainActivityHandler(this))
        startupTimer?.mark("menu")
        // There is one column per 180 dp of screen width, never fewer than 2. For example, 411 dp
        // gives 2 columns and 800 dp gives 4.
        val columns = max(2, getScreenWidthDp() / 180)
        recycler.layoutManager = GridLayoutManager(columns)
        startupTimer?.mark("rejilla")
        startupTimer?.mark("logos")
        lifecycleScope.launch { loadProfile(profileFallbackJob = null) }
        startupTimer?.mark("perfil")
        val defaultTab = if (RelayRouter.getMode(this) == "pelis" && !Strings.getBoolean("vod.mantenimiento", false))
            R.id.tab_play else R.id.tab_live
        // The tab stored under "pestana" is restored after recreation. Otherwise the default is
        // the movies tab in "pelis" mode without maintenance, and live otherwise.
        val initialTab = if (savedInstanceState != null) savedInstanceState.getInt("pestana") else defaultTab
        // The recorded tab is never the starting tab; it is mapped to live.
        selectedTab = if (initialTab == R.id.tab_recorded) R.id.tab_live else initialTab
        // The selection is set before the listener is attached, so the initial selection does not
        // trigger MainActivityHandler.
        bottomNav.selectedItemId = selectedTab; bottomNav.setOnItemSelectedListener(MainActivityHandler(this))
        startupTimer?.mark("barra")

        // Limpieza al arrancar: borrar APKs de actualización que ya son de la misma versión o anterior.
        val acumulador = getAppVersionCode()
        try {
            // listFiles returns null when the folder does not exist, and then nothing is deleted.
            val aliasAcumulador = File(cacheDir, "actualizacion").listFiles()
            aliasAcumulador?.forEach { file ->
                val version = Regex("EpicTV-(\\d+)\\.apk").find(file.name)
                    ?.groupValues?.get(1)?.toLongOrNull()
                // Files whose name does not match the pattern are deleted, and so are files whose
                // version is not newer than the installed one. For example, with version 120,
                // EpicTV-121.apk is kept, while EpicTV-120.apk and other.apk are deleted.
                if (version == null || version <= acumulador) { file.delete() }
            }
        } catch (e: Exception) {
        }
        // The update check gets the same version code used for the cleanup above.
        lifecycleScope.launch { checkPendingUpdate(acumulador) }
        startupTimer?.mark("creada")
    }
}
