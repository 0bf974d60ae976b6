package l7

import androidx.compose.runtime.MutableState
import app.flow.InAppReviewRequester
import com.calbetix.touchgrass.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The review screen's effect: asks for the in-app review (its answer lands in the screen's state). */
class s1_2(
    private val requester: InAppReviewRequester,
    private val activity: MainActivity,
    private val state: MutableState<Any?>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = requester()
}
