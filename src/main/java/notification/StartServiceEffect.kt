/*
 * Wraps the start-service sequence as a suspend function of a CoroutineScope, so it can be
 * launched as an effect. The scope goes unused, and the activity, status and done states are
 * passed to startServiceSequence as given.
 */
package notification

import androidx.compose.runtime.MutableState
import app.grass.startServiceSequence
import com.calbetix.touchgrass.misc.StartServiceFromNotification
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The start-service screen's effect: runs its status sequence, which ends the activity. */
class StartServiceEffect(
    private val activity: StartServiceFromNotification,
    private val status: MutableState<String>,
    private val done: MutableState<Boolean>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = startServiceSequence(activity, status, done)
}
