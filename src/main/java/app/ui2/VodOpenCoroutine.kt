package app.ui2

import android.os.SystemClock
import com.dorvaro.mirror.PlayerActivity

/**
 * Pide el pase del título en curso. kind 0 es la primera apertura y, sin pase,
 * muestra el motivo; otro valor es un reinicio que, sin pase nuevo, sigue con
 * el que había.
 */
internal suspend fun vodOpenCoroutine(kind: Int, activity: PlayerActivity, startMs: Long) {
    if (kind == 0) {
        val lj1 = PlaybackSession.fetchPass(activity.currentUrl2, activity.channelName, activity.catalogItem)
        // The activity may have closed while the pass was being fetched. In that case nothing is
        // shown or started.
        if (!activity.isFinishing) {
            val l = SystemClock.uptimeMillis() - startMs
            PlayerActivity.logDebug("/vod/play en $l ms: ${if (lj1.provider != null) "ok" else lj1.label}")
            val pass = lj1.provider
            if (pass != null) {
                activity.startSession(pass)
            } else {
                activity.setLoadingVisible(false)
                // Sin pase: dejar de cargar y mostrar el motivo.
                activity.playbackState.message = "sin pase: ${lj1.label}"
                // Once the open fails, the attempt count starts from zero again.
                activity.playbackState.attempts = 0
                val label = lj1.label
                val red = c8.s_2.u0(label, "red", false)
                activity.showStatus(
                    when {
                        // "no_existe" and "id_malo" are treated as permanent, so this message is
                        // the only one that does not offer a retry.
                        label.equals("no_existe") || label.equals("id_malo") -> "Esta película ya no está disponible."
                        red -> "Sin conexión con el servidor.\nToca para reintentar."
                        else -> "Ahora no se puede abrir la película.\nToca para reintentar."
                    },
                )
                // true cuando tiene sentido reintentar
                activity.hasError = !(c8.s_2.u0(label, "no_existe", false) ||
                    label.equals("id_malo"))
            }
        }
    } else {
        // A restart shows no error. If no new pass arrives, playback continues with the old one.
        val lj1 = PlaybackSession.fetchPass(activity.currentUrl2, activity.channelName, activity.catalogItem)
        if (!activity.isFinishing) {
            val pass = lj1.provider
            if (pass != null) {
                activity.startSession(pass)
            } else {
                // Sin pase nuevo: reutilizar el actual.
                PlayerActivity.logDebug("reinicio sin pase nuevo (${lj1.label}): sigo con el que había")
                val current = activity.activeCopy
                // With no active copy, nothing is restarted, but playback still continues from the
                // original startMs.
                if (current != null) {
                    current.retryCount = 0
                    current.restart()
                }
                activity.continuePlayback(startMs)
            }
        }
    }
}
