package app.ui2

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player

/**
 * The one playlist session that owns the player right now (PlaylistLoader only touches the player
 * while its session is [current]). [ticker] runs every second on [handler] while a session is
 * current, and ends the session when its player has played the whole queue.
 */
object PlayerController {
    @JvmField var current: PlaybackSession? = null
    @JvmField val handler: Handler = Handler(Looper.getMainLooper())

    private var onEnd: ((String) -> Unit)? = null

    @JvmField val ticker: Runnable = object : Runnable {
        override fun run() {
            val session = current ?: return
            val player = session.player
            if (player != null && player.playbackState == Player.STATE_ENDED && player.repeatMode == Player.REPEAT_MODE_OFF) {
                end(session, onEnd, false)
                return
            }
            handler.postDelayed(this, 1000L)
        }
    }

    /** Makes [session] the current one; [onEnd] is told why it ended ("fin" or "error"). */
    @JvmStatic
    fun begin(session: PlaybackSession, onEnd: ((String) -> Unit)?) {
        current = session
        this.onEnd = onEnd
    }

    /** Ends [session] if it is still the current one: the ticker stops and [onEnd] is told. */
    @JvmStatic
    fun end(session: PlaybackSession, onEnd: ((String) -> Unit)?, error: Boolean) {
        if (current !== session) return
        current = null
        this.onEnd = null
        handler.removeCallbacks(ticker)
        onEnd?.invoke(if (error) "error" else "fin")
    }
}
