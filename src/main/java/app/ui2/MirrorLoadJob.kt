package app.ui2

import com.dorvaro.mirror.CanalActivity
import com.dorvaro.mirror.CineActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The screens' first load as a coroutine block: the films and series rows for CineActivity
 * ([loadCineHome]), the channel to open for CanalActivity ([loadCanalChannel], with its id and name).
 */
class MirrorLoadCoroutine(
    private val activity: Any,
    private val id: String?,
    private val name: String?,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: CineActivity) : this(activity, null, null, null)

    override suspend fun invoke(scope: CoroutineScope) {
        when (val a = activity) {
            is CineActivity -> scope.loadCineHome(a)
            is CanalActivity -> loadCanalChannel(a, id, name)
            else -> error("MirrorLoadCoroutine: nothing to load for ${a.javaClass.name}")
        }
    }
}
