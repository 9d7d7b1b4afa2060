package app.ui2

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.dorvaro.mirror.TvActivity
import com.dorvaro.mirror.tele.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import tele.util.AppConfig

/**
 * Fetches the channel list and hands it to the activity. Any exception or a null result returns
 * early and leaves the current channels as they are.
 */
@JvmName("loadBaseChannels")
suspend fun loadBaseChannels(t: TvActivity) {
    // The last parameter of fetchChannels keeps its default value
    val resultado = try {
        ApiClient.fetchChannels(t.base, null, false)
    } catch (_: Exception) {
        null
    } ?: return
    // Channels are reapplied only when the response changed, but an empty channel list forces a
    // reapply even for an identical response. lastChannelResponse is stored before applyChannels
    // runs.
    if (resultado != t.lastChannelResponse || t.channels.isEmpty()) {
        t.lastChannelResponse = resultado
        t.applyChannels()
    }
}

@JvmName("focusCaja")
suspend fun focusCaja(t: TvActivity) {
    // Waits 10 s on a slow startup and 4 s otherwise. The box is made visible before requestFocus
    // because a hidden view cannot take focus.
    kotlinx.coroutines.delay(if (t.slowStartup) 10000L else 4000L)
    t.setBoxVisible(true)
    t.caja.requestFocus()
}

@JvmName("updateCountrySelection")
suspend fun updateCountrySelection(t: TvActivity) {
    // Any failure while fetching on the IO dispatcher ends the update with nothing changed.
    val ids = try { withContext(Dispatchers.IO) { ApiClient.getCountries(t.base) } } catch (_: Exception) { return }
    // The list is saved and the countries reloaded only when it differs from the current selector
    // value and parseCountriesJson accepts it.
    if (ids != RelayRouter.getCountrySelector(t) && CountryCodes.parseCountriesJson(ids)) {
        t.getSharedPreferences("misstreams", Context.MODE_PRIVATE).edit().putString("paises_selector", ids).apply()
        t.reloadCountries()
        if (t.currentSection == "ajustes") t.refreshSettings()
    }
}

@JvmName("downloadLogos")
suspend fun downloadLogos(t: TvActivity) {
    // This step is awaited, so downloadConfigs never starts before it finishes.
    withContext(Dispatchers.IO) { CacheSyncCoroutine(t, null, 2).k(Unit) } // the catalogues kept last time first
    LogoRepository.downloadConfigs(t)
}

@JvmName("refreshDailyMatches")
suspend fun refreshDailyMatches(t: TvActivity) {
    // A null result ends the refresh before anything is marked.
    val datos = withContext(Dispatchers.IO) { ContextTask(t, null, 3).k(Unit) } as SyncResult? ?: return
    // The data is marked as saved even when the checks below skip applying it.
    t.tracker?.mark("guardada")
    // An open overlay or an already attached adapter leaves the visible screen untouched.
    if (t.activeOverlay != null || t.lista.adapter != null) return
    t.savedData = datos
    t.applySavedData(datos)
    t.refreshHome()
    TvActivity.updateSelection(t, null, null)
    // Without a viewRow the function returns before the draw wait is registered.
    t.tracker?.waitForDraw(t.viewRow ?: return, "vista", TvMessageAction(t, t.tracker, 0))
}

/**
 * Loops until cancelled at one of its delays, with the first pass one minute after start and then
 * every minute. Each pass refreshes rows, header and timeline, closes an overlay when the user is
 * idle or it has been up long enough, and may open the screensaver.
 */
@JvmName("runScreensaver")
suspend fun runScreensaver(t: TvActivity) {
    val idle = t.idleTracker
    kotlinx.coroutines.delay(60_000L)
    while (true) {
        val adaptador = t.lista.adapter
        if (adaptador is ChannelAdapter) { adaptador.rebuildRows(); adaptador.notifyDataSetChanged() }
        t.refreshHeader(false)
        t.refreshTimeline()
        if (t.inForeground && t.screensaverView == null) {
            val inactivo = idle.isIdle(android.os.SystemClock.elapsedRealtime())
            // The overlay age counts from overlayShownAt. For example, an overlay shown 200 s ago
            // gives 200_000, which reaches the 180_000 ms limit.
            val inactivoPaseo = if (t.activeOverlay == null) Long.MAX_VALUE else android.os.SystemClock.elapsedRealtime() - t.overlayShownAt
            if (inactivo || inactivoPaseo >= 180_000L) t.dismissOverlay(false)
        }
        // The screensaver needs the window focused in the foreground, with no screensaver, dialog,
        // popup, search, menu or pending prompt showing.
        if (t.screensaverView == null && t.inForeground && t.hasWindowFocus() &&
            t.activeDialog == null && t.popupView == null && !t.searchOpen &&
            t.menuView == null && t.pendingPrompt == null
        ) {
            // While playing, the screensaver only shows over the box when enabled
            val permitido = !t.playing ||
                (t.boxVisible && app.Settings.getBoolean("tele.salvapantallas_sobre_caja", false))
            if (permitido) {
                val ahora = android.os.SystemClock.elapsedRealtime()
                // With a timeout of 900_000 ms, a last interaction 960_000 ms ago starts the
                // screensaver. A timeout of 0 never does.
                val timeout = app.Settings.getLong(900000L, 0L, 86400000L, "tele.salvapantallas_ms")
                if (timeout > 0 && ahora - idle.lastInteraction >= timeout) {
                    // keepScreenOn is read from the video view before playback stops and is copied
                    // onto the screensaver layer.
                    val mantenerPantallaEncendida = t.video.keepScreenOn
                    if (t.playing) { t.player?.stop("salvapantallas"); t.playing = false }
                    val logo = ImageView(t).apply {
                        setImageResource(R.drawable.ic_logo_epic_largo)
                        adjustViewBounds = true
                    }
                    val fl = FrameLayout(t).apply {
                        setBackgroundColor(Color.BLACK)
                        isFocusable = false
                        keepScreenOn = mantenerPantallaEncendida
                        addView(logo, FrameLayout.LayoutParams(t.dp(220), FrameLayout.LayoutParams.WRAP_CONTENT))
                    }
                    // Storing the layer in screensaverView stops later passes from opening a
                    // second one.
                    t.addContentView(fl, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    t.screensaverView = fl
                    // The logo starts at 60×40 dp with dx and dy of 70×50 dp. The animator gets
                    // this state, both views and a mutable LongRef holding the start uptime.
                    val estado = BounceState()
                    estado.x = t.dp(60).toFloat()
                    estado.y = t.dp(40).toFloat()
                    estado.dx = t.dp(70).toFloat()
                    estado.dy = t.dp(50).toFloat()
                    val ultimoFrame = Ref.LongRef().also { ft ->
                        ft.element = android.os.SystemClock.uptimeMillis()
                    }
                    fl.postOnAnimation(
                        BounceAnimator(t, fl, logo, estado, ultimoFrame)
                    )
                }
            }
        }
        kotlinx.coroutines.delay(60_000L)
    }
}

@JvmName("checkPendingEpisodes")
suspend fun checkPendingEpisodes(t: TvActivity) {
    // The home screen or episode panel is refreshed only when processPendingEpisodes reports true
    // and that view is present.
    if (EpisodeNotifier.processPendingEpisodes(t, t.base)) {
        if (t.currentSection == "inicio") t.refreshHome()
        if (t.hasEpisodePanel()) t.refreshEpisodePanel()
    }
}

@JvmName("loadCountryHome")
suspend fun loadCountryHome(t: TvActivity) = CineCatalog.fetchCountryHome(t.base, CountryCodes.networkCountry(t))

@JvmName("loadHomeSections")
suspend fun loadHomeSections(t: TvActivity) {
    @Suppress("UNCHECKED_CAST")
    val home = withTimeoutOrNull(6000L) { loadCountryHome(t) } as List<HomeRow>? ?: return
    // First row led by the wanted type, padded with catalog picks, filtered by type and deduplicated by id
    fun despujido(lista: List<HomeRow>, tipo: Boolean): ArrayList<Title> {
        // The lead row is the first one whose first item matches the type. Up to 10 of its items
        // come before the carousel, so an id found in both keeps its lead position.
        val resumen = lista.firstOrNull { it.items.firstOrNull()?.isSeries() == tipo }
        val lista1 = ((resumen?.items ?: emptyList()).take(10) +
            (CineCatalog.carouselRows[if (tipo) "series" else "peliculas"] ?: emptyList()))
            .filter { it.isSeries() == tipo }.distinctBy { it.id }
        return ArrayList<Title>(lista1)
    }
    t.movies = despujido(home, false)
    t.series = despujido(home, true)
    t.homeRows = home
    // homeRows is replaced even when both lists are empty, but featured picks and the home refresh
    // need at least one title.
    if (t.movies.isNotEmpty() || t.series.isNotEmpty()) {
        t.featured = listOfNotNull(t.pickFeatured(null, t.movies), t.pickFeatured(null, t.series))
        if (t.currentSection == "inicio") t.refreshHome()
    }
}

@JvmName("loadAccountPrompt")
suspend fun loadAccountPrompt(t: TvActivity) {
    var resultado = withContext(Dispatchers.IO) { AccountManager.fetchAccount(t, t.base) }
    // A failed fetch falls back to the cached account, and an invalid cache ends the prompt.
    if (resultado == null) {
        val cache = AccountManager.cachedAccount(t)
        if (!cache.isValid()) return
        resultado = cache
    }
    // The activity may close during the IO call, so nothing is shown once it is finishing or
    // destroyed.
    if (t.isFinishing || t.isDestroyed) return
    t.inviteText = resultado.invitation?.text ?: ""
    AccountDialogs.showAccountPrompt(t, resultado)
}

@JvmName("shareFetchedInvite")
suspend fun shareFetchedInvite(t: TvActivity) {
    val invitation = withContext(Dispatchers.IO) { AccountManager.fetchAccount(t, t.base) }?.invitation
    if (t.isFinishing || t.isDestroyed) return
    val link = invitation?.link
    // inviteText keeps its old value when no invitation comes back. A blank or missing link shows
    // a toast instead of sharing.
    if (invitation != null) t.inviteText = invitation.text
    if (!link.isNullOrBlank()) t.shareInvite(link, t.inviteText)
    else Toast.makeText(t, Strings.text("compartir.invitar_sin_enlace", "Aún no tengo tu enlace para invitar. Prueba en un momento."), Toast.LENGTH_SHORT).show()
}

@JvmName("loadExpiryToast")
suspend fun loadExpiryToast(t: TvActivity) {
    val cuenta = withContext(Dispatchers.IO) { AccountManager.fetchAccount(t, t.base) }
    val mensaje = cuenta?.notice?.body ?: ""
    // A missing or blank notice body shows a toast in place of the notice.
    if (mensaje.isBlank()) {
        val sinMomento = app.Settings.getString("tele.sin_servidor_momento",
            "No pude conectar con el servidor. Inténtalo en un momento.")
        val aviso = ServerStatus.message
        // A recent server message takes precedence over the generic text
        val texto = if (aviso.isNotEmpty() && android.os.SystemClock.elapsedRealtime() - ServerStatus.messageAt < 1_800_000L) aviso else sinMomento
        Toast.makeText(t, texto, Toast.LENGTH_LONG).show()
        return
    }
    t.showAccountNotice(mensaje, t.noticeCallback)
}
