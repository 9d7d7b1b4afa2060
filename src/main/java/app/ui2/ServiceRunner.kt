package app.ui2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

/**
 * Starts one of the app's services (StreamTask kind 5). From Android 8 a service started while the
 * app may be in the background must be a foreground one; when the system refuses the start (the
 * app is not allowed to start services now) it is logged and false comes back.
 */
class ServiceRunner(private val context: Context, private val intent: Intent) {
    fun start(): Boolean = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(intent) else context.startService(intent)
        true
    } catch (e: IllegalStateException) {
        Log.w("MisStreams", "servicio no iniciado: ${intent.component?.className}: $e")
        false
    } catch (e: SecurityException) {
        Log.w("MisStreams", "servicio no permitido: ${intent.component?.className}: $e")
        false
    }
}
