package app.ui2

import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Runs of [DownloadTask] per download: the first one and the resumptions after a cut. */
private const val APK_DOWNLOAD_ATTEMPTS = 5

/** Wait before the n-th resumption (n from 1): n times this, so 2 s, 4 s, 6 s, 8 s. */
private const val APK_DOWNLOAD_RETRY_STEP_MS = 2_000L

/**
 * Downloads the update APK [info] (its url, relative to [baseUrl] unless absolute) into [file] with
 * [DownloadTask] on the IO pool, reporting (bytes, total) to [onProgress]. A cut download
 * ([SignalQuality.CORTADA]: network error, 5xx, 408, 429, short file) keeps its bytes and is resumed
 * after a growing wait, up to [APK_DOWNLOAD_ATTEMPTS] runs. True once the file is complete and its
 * SHA-256 matches; false when the server refused it or the checksum failed ([SignalQuality.MAL]),
 * or when every run was cut. (UpdateDownloadJob.kt.)
 */
suspend fun StreamHelpers.downloadApk(
    baseUrl: String?,
    info: UpdateInfo,
    file: File,
    userAgent: String,
    onProgress: t7.p_2,
): Boolean {
    for (attempt in 1..APK_DOWNLOAD_ATTEMPTS) {
        @Suppress("UNCHECKED_CAST")
        val run = DownloadTask(info, baseUrl ?: "", file, userAgent, onProgress, null) as suspend CoroutineScope.() -> Any?
        when (withContext(Dispatchers.IO, run)) {
            SignalQuality.BIEN -> return true
            SignalQuality.MAL -> {
                Log.d("MisStreams", "ACTUALIZAR descarga rechazada (${info.url})")
                return false
            }
            else -> {
                Log.d("MisStreams", "ACTUALIZAR descarga cortada en ${file.length()} B (intento $attempt de $APK_DOWNLOAD_ATTEMPTS)")
                if (attempt < APK_DOWNLOAD_ATTEMPTS) delay(APK_DOWNLOAD_RETRY_STEP_MS * attempt)
            }
        }
    }
    return false
}
