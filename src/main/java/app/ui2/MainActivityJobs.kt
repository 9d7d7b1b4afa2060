/*
 * Gathers the suspend work MainActivity launches: startup prompts, server syncs, content refreshes
 * and a watcher for server-side channel changes. Each job is an extension that reads and writes
 * the activity's own fields, such as serverHost, selectedTab and lastLoadTime. Blocking calls move
 * to Dispatchers.IO, and UI updates happen after them on the caller's context. MainActivityJobs
 * turns one job into a suspend lambda chosen by an integer kind.
 */
package app.ui2

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dorvaro.mirror.MainActivity
import com.dorvaro.mirror.tele.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun MainActivity.showHalftimeCut() {
    // Prepares the cut's playlist off the main thread before starting it.
    withContext(Dispatchers.IO) { prepareHalftimeCut() }
    // withContext suspends until preparation returns, so the break starts only after the playlist
    // is ready; a false start result shows the long toast instead.
    if (!AdBreakController.start(this, JSONObject().put("momento", "entretiempo"))) Toast.makeText(this, "La lista no tiene vídeos para el corte.", Toast.LENGTH_LONG).show()
}

suspend fun MainActivity.checkPlayTab() =
        CineCatalog.checkActive(serverHost)

suspend fun MainActivity.showWelcome() {
    // A timeout gives null, and null == true is false, so a check slower than 4 s counts as not
    // active; welcomePending is cleared in every case.
    val firstRun = CineCatalog.isActiveCached() || withTimeoutOrNull(4_000L) { checkPlayTab() } == true; welcomePending = false
    val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    // Every listed condition must hold, so a landscape, paused or already-dialoged activity skips
    // the welcome and goes straight to loading.
    if (firstRun && isPortrait && isResumed && !isFinishing && !isDestroyed && activeDialog == null && welcomeView == null) { hideHighlight("bienvenida"); requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; WelcomeDialog(this, MainActivityCallback(this, 2)).also { welcomeView = it }.show() }
        else { startLoadIfNeeded(false) }
}

suspend fun MainActivity.downloadLogos() { LogoRepository.downloadConfigs(this) }

suspend fun MainActivity.syncCountry() {
    // Any fetch failure ends the sync quietly and keeps the stored selector.
    val json: String = try { ApiClient.fetchCountrySelector(serverHost) } catch (e: Exception) { return }
    // An identical selector means nothing to save or redraw.
    if (json == RelayRouter.getCountrySelector(this)) return
    if (!CountryCodes.parseCountriesJson(json)) return
    // Saved only after parsing succeeded; countryCode is cleared for the new list.
    getSharedPreferences("misstreams", Context.MODE_PRIVATE).edit().putString("paises_selector", json).apply(); countryCode = ""
    if (selectedTab == R.id.tab_channels) updateChannelList()
}

suspend fun MainActivity.loadChannelList() {
    val reader = ApiClient::leerCanales
    // Reads the channel list off the main thread through the given reader.
    withContext(Dispatchers.IO) { readChannels(reader) }
}

suspend fun MainActivity.refreshEpisodes() {
    // The one-letter callback is called only when processing reports true.
    if (EpisodeNotifier.processPendingEpisodes(this, serverHost)) lifecycleCallback.b()
}

suspend fun MainActivity.refreshAds() {
    // Nothing is redrawn unless the ad refresh reports true and the activity is resumed; then only
    // the visible tab is rebuilt, and other tabs do nothing.
    if (withContext(Dispatchers.IO) { AdManager.refresh(this@refreshAds, false) } && isResumed) when (selectedTab) { R.id.tab_live -> { updateLiveStrip(); (recycler.adapter as? FilterAdapter)?.let { it.refreshCurrentEvent(); it.notifyDataSetChanged() } }; R.id.tab_channels -> updateChannelList(); R.id.tab_search -> updateSearchResults(true); R.id.tab_recorded -> showGrabadoScreen(); else -> Unit } }

suspend fun MainActivity.checkAccount() {
    // If the fetch returns null, a cached account is used only when it passes isValid; otherwise
    // there is no prompt.
    var info = withContext(Dispatchers.IO) { AccountManager.fetchAccount(this@checkAccount, serverHost) }; if (info == null) { info = AccountManager.cachedAccount(this).takeIf(AdInfo::isValid); if (info == null) return }
    // Checked after the fetch, because the activity may have closed while the job was suspended.
    if (isFinishing || isDestroyed) return
    val i = info; AccountDialogs.showAccountPrompt(this, i) }

suspend fun MainActivity.loadGrabadoCountry() = CineCatalog.fetchCountryHome(serverHost, CountryCodes.networkCountry(this))

suspend fun MainActivity.watchDestacado() {
        val r = ApiClient.getTemporalChange(serverHost)
        if (r == null) Log.d("MisStreams", "DESTACADO vigilante: el servidor no contestó")
        if (r != null) {
            // Seconds become milliseconds clamped to 10–120 s, so 5 gives 10_000 and 300 gives
            // 120_000.
            refreshInterval = (r.intervalSeconds * 1000L).coerceIn(10_000L, 120_000L)
            if (lastLoadTime < 0) Log.d("MisStreams", "DESTACADO vigilante en marcha (v=${r.version}, cada ${r.intervalSeconds}s)")
            // A negative lastLoadTime means no version has been seen yet, so the first answer only
            // logs; a later, different version starts a reload in a separate coroutine.
            if (lastLoadTime >= 0 && r.version != lastLoadTime) {
                Log.d("MisStreams", "DESTACADO el servidor cambió un canal (v=${r.version}) → recargo")
                lifecycleScope.launch { refreshWithData(false) }
            }
            lastLoadTime = r.version
        }
}

/**
 * The jobs above as one launch block, for Java callers: `new MainActivityJobs(activity, null, kind)`.
 * The kind is the job's place in this file: 0 showHalftimeCut, 1 checkPlayTab, 2 showWelcome,
 * 3 downloadLogos, 4 syncCountry, 5 loadChannelList, 6 refreshEpisodes, 7 refreshAds,
 * 8 checkAccount, 9 loadGrabadoCountry, 10 watchDestacado.
 */
class MainActivityJobs(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The results of kinds 1 and 9 are discarded here, and any kind outside 0–10 throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> activity.showHalftimeCut()
            1 -> activity.checkPlayTab()
            2 -> activity.showWelcome()
            3 -> activity.downloadLogos()
            4 -> activity.syncCountry()
            5 -> activity.loadChannelList()
            6 -> activity.refreshEpisodes()
            7 -> activity.refreshAds()
            8 -> activity.checkAccount()
            9 -> activity.loadGrabadoCountry()
            10 -> activity.watchDestacado()
            else -> throw IllegalArgumentException("MainActivityJobs kind $kind")
        }
    }
}
