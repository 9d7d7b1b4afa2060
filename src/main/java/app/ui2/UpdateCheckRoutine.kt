/*
 * Asks the server for update information and acts on the answer. With no answer, it sets
 * AppUpdater.lastCheckTime from minVersionCode. If the reported code is newer and the url is not
 * blank, it installs an already complete cached APK. Failing that, it shows an update dialog
 * unless the activity is finishing.
 */
package app.ui2

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateCheckRoutine(
    private val activity: g.j_2,
    private val localVersionCode: Long,
    private val minVersionCode: Long,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend(): Unit {
        val address = RelayRouter.resolveServerHost(activity)
        val keyOptional = null
        val response = withContext(Dispatchers.IO, ApiRequest(address, keyOptional, 2)) as UpdateInfo?
        if (response == null) {
            AppUpdater.lastCheckTime = minVersionCode - 21000000L
            return
        }
        val updateInfo = response
        if (updateInfo.code > localVersionCode) {
            if (updateInfo.url.isBlank() == true) {
                return
            }
            val apkFile = File(activity.cacheDir, "actualizacion/EpicTV-${updateInfo.code}.apk")
                .takeIf { withContext(Dispatchers.IO) { AppUpdater.isApkDownloadComplete(it, updateInfo) } }
            if (apkFile != null) {
                AppUpdater.installApk(activity, apkFile)
                return
            }
            if (activity.isFinishing() == false) {
                AppUpdater.showUpdateDialog(activity, updateInfo)
                return
            }
        }
    }
}
