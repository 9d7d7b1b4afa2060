package app.ui2

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the update APK into [apkFile], unless it is already complete there. It then shows
 * either the install button or the retry button in [buttonLayout]. When [enabled], free space
 * is checked first and the outcome is logged. Otherwise a "later" button is added too.
 */
suspend fun updateDownloadJob(
    enabled: Boolean,
    activity: g.j_2,
    noSpaceHolder: refs.Holder,
    updateInfo: UpdateInfo,
    apkFile: File,
    downloadUrl: String,
    progressBar: ProgressBar,
    statusTitle: TextView,
    statusText: TextView,
    progressFraction: Float,
    dialog: Dialog,
    buttonLayout: LinearLayout,
    retryHolder: refs.Holder,
) {
    // Si el APK ya está completo en cache no se vuelve a bajar.
    val alreadyDownloaded = enabled &&
        withContext(Dispatchers.IO) { AppUpdater.isApkDownloadComplete(apkFile, updateInfo) }
    // Free space is checked only before a real download. The limit is 30 MiB (31,457,280 bytes).
    // If usableSpace throws, it counts as unlimited, so the check passes.
    if (enabled && !alreadyDownloaded &&
        (try { activity.cacheDir.usableSpace } catch (_: Exception) { Long.MAX_VALUE }) < 30L * 1024L * 1024L
    ) {
        AppUpdater.logUpdateEvent(
            activity,
            "sin espacio ${(try { activity.cacheDir.usableSpace } catch (_: Exception) { Long.MAX_VALUE }) / (1024L * 1024L)} MB",
        )
        // The no-space path leaves the dialog buttons untouched and skips the download.
        (noSpaceHolder.value as t7.a_2).b()
        return
    }
    // A complete cached APK counts as success without going to the network.
    val downloadOk = if (alreadyDownloaded) true else StreamHelpers.instanceA.downloadApk(
        RelayRouter.resolveServerHost(activity),
        updateInfo, apkFile, downloadUrl, DownloadProgressCallback(activity, progressBar, statusText, 1),
    )
    if (enabled) {
        AppUpdater.logUpdateEvent(activity, when {
            alreadyDownloaded -> "ya bajada"
            downloadOk -> "descarga completa"
            else -> "descarga fallida ${apkFile.length()} B, libre ${(try { activity.cacheDir.usableSpace } catch (_: Exception) { Long.MAX_VALUE }) / (1024L * 1024L)} MB"
        })
    }
    // Switching to determinate mode is needed for the progress value to show.
    if (downloadOk) {
        progressBar.setIndeterminate(false)
        progressBar.setProgress(1000)
        statusTitle.setText(Strings.getString("actualizar.descarga_completa", "Descarga completa"))
        statusText.setText(Strings.getString("tele.actualizar.confirma", "la tele te va a pedir confirmar la instalación"))
        val installButton = AppUpdater.createActionButton(activity, progressFraction,
            Strings.getString("actualizar.instalar", "Instalar"),
            c8.g_2(activity, 19, apkFile))
        // When enabled, the array is empty, so only the install button is shown.
        AppUpdater.setDialogButtons(
            buttonLayout, installButton,
            *(if (enabled) arrayOf<TextView>() else arrayOf(AppUpdater.createLaterButton(dialog, activity, progressFraction))),
        )
        // Installation starts right away. The install button stays so the user can start it again.
        AppUpdater.installApk(activity, apkFile)
    } else {
        // After a failed download, a stricter 60 MiB limit applies. Below it, the no-space path is
        // taken instead of offering a retry.
        if (enabled &&
            (try { activity.cacheDir.usableSpace } catch (_: Exception) { Long.MAX_VALUE }) < 60L * 1024L * 1024L
        ) {
            (noSpaceHolder.value as t7.a_2).b()
            return
        }
        progressBar.setVisibility(View.GONE)
        statusTitle.setText(Strings.getString("actualizar.fallo_titulo", "No se pudo descargar"))
        statusText.setText(Strings.getString("tele.actualizar.fallo_texto", "La descarga no llegó completa. Reintenta: sigue desde donde se quedó."))
        val retryButton = AppUpdater.createActionButton(activity, progressFraction,
            Strings.getString("actualizar.reintentar", "Reintentar"),
            ActionTask(retryHolder, 3))
        AppUpdater.setDialogButtons(
            buttonLayout, retryButton,
            *(if (enabled) arrayOf<TextView>() else arrayOf(AppUpdater.createLaterButton(dialog, activity, progressFraction))),
        )
    }
}
