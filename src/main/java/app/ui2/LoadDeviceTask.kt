package app.ui2

import com.dorvaro.mirror.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the menu from the server. On success marks [MainActivity.menuLoaded]; on failure
 * sets [MainActivity.reconnectPending] and returns null.
 */
suspend fun loadMenuOrNull(
    activity: MainActivity,
    reporter: StartupTimer?,
): MatchData? {
    return try {
        val serverUrl = RelayRouter.resolveServerHost(activity)
        val menuData = withContext(Dispatchers.IO) { ApiClient.loadMenu(serverUrl, reporter, false) }
        // This is set only after loadMenu returns without throwing.
        activity.menuLoaded = true
        menuData
    } catch (_: Exception) {
        // Any failure flags a reconnect. Callers must handle null.
        activity.reconnectPending = true
        null
    }
}

/**
 * Loads the menu on the IO dispatcher and then reports the "g_leida" step.
 */
suspend fun loadSyncAndMark(
    activity: MainActivity,
    reporter: StartupTimer?,
): MatchData? {
    val menuData = withContext(Dispatchers.IO) { MenuCache.loadSyncAndStore(activity) }
    // The step is marked even when the loaded menu is null.
    reporter?.mark("g_leida")
    return menuData
}
