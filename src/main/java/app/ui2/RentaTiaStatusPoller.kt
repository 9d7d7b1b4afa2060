/*
 * Logs the consent status and a summary every 15 s, at most 12 times in all across calls; once
 * attempt reaches 12, invoke does nothing.
 */
package app.ui2

import android.util.Log
import kotlinx.coroutines.delay

class RentaTiaStatusPoller {

    private var attempt = 0
    private val maxAttempts = 12

    suspend operator fun invoke() {
        if (attempt >= maxAttempts) return
        poll()
    }

    private suspend fun poll() {
        delay(15_000)
        val statusName = try {
            RentaTiaConsent2.rentaTia.status().name
        } catch (e: Exception) {
            "?"
        }
        Log.i("EpicCR", statusName + " " + RentaTiaUtil.statusSummary())
        attempt++
        if (attempt < maxAttempts) poll()
    }
}
