/*
 * Fills a TvActivity container with the result of one server call made on the IO dispatcher. Kind
 * 0 shows the subscription summary, and any other kind shows a pairing code with instructions.
 * After the call it returns without adding anything if the activity's active TV index has changed,
 * so a late answer is dropped. When the call yields nothing, it shows the server's notice if one
 * arrived under 30 minutes (1,800,000 ms) ago, else a generic message.
 */
package app.ui2

import android.graphics.Typeface
import android.os.SystemClock
import android.widget.LinearLayout
import android.widget.TextView
import app.ui2.ServerStatus.message as serverNotice
import app.ui2.ServerStatus.messageAt as serverNoticeAt
import com.dorvaro.mirror.TvActivity
import com.dorvaro.mirror.tele.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SubscriptionLoader(
    private val kind: Int,
    private val activity: TvActivity,
    private val tvIndex: Int,
    private val container: LinearLayout,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /** The form Java callers launch (activity, tv index, container, continuation, kind). */
    constructor(activity: TvActivity, tvIndex: Int, container: LinearLayout, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?, kind: Int) :
        this(kind, activity, tvIndex, container)

    /**
     * The scope argument is ignored, as is the continuation taken by the secondary constructor.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        if (kind == 0) {
            // A null status, subscription or summary becomes an empty string and takes the message
            // branch below, as does a blank summary.
            val host = withContext(Dispatchers.IO) { SubscriptionApi.fetchStatus(activity, activity.base) }?.subscription?.summary ?: ""
            if (tvIndex != activity.activeTvIndex) return
            container.addView(
                if (host.isBlank()) {
                    val fallback = Strings.text(
                        "tele.sin_servidor_momento",
                        "No pude conectar con el servidor. Inténtalo en un momento.",
                    )
                    val notice = serverNotice
                    // Un aviso del servidor reciente (menos de 30 min) tiene prioridad sobre el texto genérico.
                    activity.messageView(
                        if (notice.length > 0 && SystemClock.elapsedRealtime() - serverNoticeAt < 1800000L) notice
                        else fallback
                    )
                } else activity.infoView(host, activity.updateInfo)
            )
        } else {
            // null means no pairing code; the message is shown instead and nothing else is added.
            val pairing = withContext(Dispatchers.IO) { UnionSync.requestCode(activity) }
            if (tvIndex != activity.activeTvIndex) return
            if (pairing == null) {
                val fallback = Strings.text(
                    "tele.sin_servidor_momento",
                    "No pude conectar con el servidor. Inténtalo en un momento.",
                )
                val notice = serverNotice
                container.addView(
                    activity.messageView(
                        if (notice.length > 0 && SystemClock.elapsedRealtime() - serverNoticeAt < 1800000L) notice
                        else fallback
                    ),
                )
                return
            }
            container.addView(TextView(activity).apply {
                // Groups the code in threes: 123456 shows as "123 456", and 1234567 as "123 456
                // 7".
                text = pairing.code.chunked(3).joinToString(" ")
                textSize = 56f
                letterSpacing = 0.08f
                setTextColor(activity.getColor(R.color.text))
                setTypeface(Typeface.MONOSPACE, Typeface.BOLD)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply { topMargin = activity.dp(16) }
            })
            // The instructions are added under the code, and only when a code arrived.
            container.addView(activity.messageView(
                Strings.text(
                    "tele.union_pasos",
                    "En el celular, abre Perfil, entra en «Unir con mi tele» y escribe este número.",
                ),
            ))
        }
    }
}
