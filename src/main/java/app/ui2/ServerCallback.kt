package app.ui2

import android.app.Activity
import com.dorvaro.mirror.PlayerActivity

/**
 * Progress lines of a page load for a source ([sourceName]): kind 6 writes them to the player's
 * scrape log; other kinds to the app log.
 */
class ServerCallback(
    @JvmField val activity: Activity,
    @JvmField val kind: Int,
    @JvmField val sourceName: String,
) : (String) -> Unit {
    fun onResult(text: String) {
        val player = activity as? PlayerActivity
        if (kind == 6 && player != null) player.logAndScrape("$sourceName: $text")
        else PlayerActivity.logDebug("$sourceName: $text")
    }

    override fun invoke(text: String) = onResult(text)
}
