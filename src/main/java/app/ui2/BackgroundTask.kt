package app.ui2

import android.app.Activity
import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Suspend blocks run off the main thread; [kind] selects the block:
 * - 1 (StreamTask kind 6, already on the IO dispatcher): runs the blocking job held in [arg]
 *   (a Ref.ObjectRef whose element is a Function0, Runnable or Callable) and returns its result.
 * - 10 (DialogClickHandler 2, "Quitar" in the Unión device list): [arg] is the list's spec
 *   (anim.AnimationSpec kind 15: first = the activity, dismiss() redraws the profile), [id] the
 *   device to take out of the group: POST /union/separar {llave, aparato}; on "ok" the device list
 *   the server sends back is kept (prefs "union", "aparatos") and the profile is redrawn, otherwise
 *   the reason is shown.
 */
class BackgroundTask(
    private val arg: Any?,
    private val id: String?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    /** The form Java callers use (arg, id, continuation, kind). */
    constructor(arg: Any?, id: String?, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?, kind: Int) : this(arg, id, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        1 -> {
            val job = (arg as u7.n_2).n
            when (job) {
                is Function0<*> -> job.invoke()
                is java.util.concurrent.Callable<*> -> job.call()
                is Runnable -> { job.run(); Unit }
                else -> null
            }
        }
        10 -> {
            val spec = arg as anim.AnimationSpec
            val activity = spec.first as Activity
            val error = withContext(Dispatchers.IO) { removeDevice(activity, id ?: "") }
            if (!activity.isFinishing) {
                if (error == null) {
                    spec.dismiss()
                } else {
                    Toast.makeText(activity, SubmitTask.errorText(error), Toast.LENGTH_LONG).show()
                }
            }
            Unit
        }
        else -> throw IllegalStateException("BackgroundTask: kind $kind has no block")
    }

    companion object {
        /** Takes a device out of this device's Unión group; null when done, else the error ("red" without an answer). */
        @JvmStatic
        fun removeDevice(context: Context, deviceId: String): String? {
            val key = UnionSync.getKey(context)
            if (key.isEmpty() || deviceId.isEmpty()) return "red"
            val reply = ApiClient.postJsonObject(
                RelayRouter.resolveServerHost(context), "/union/separar",
                JSONObject().put("llave", key).put("aparato", deviceId),
            ) ?: return "red"
            if (!reply.optBoolean("ok")) return reply.optString("error", "red")
            reply.optJSONArray("aparatos")?.let { devices ->
                UnionSync.getPrefs(context).edit().putString("aparatos", devices.toString()).apply()
            }
            return null
        }
    }
}
