/*
 * Runs the activity's search for a target, now or after 350 ms.
 */
package app.ui2

import com.dorvaro.mirror.CineActivity
import kotlinx.coroutines.delay

suspend fun CineActivity.startCineDelayed(target: String) { delay(350); search(target) }

suspend fun CineActivity.startCine(target: String) { search(target) }
