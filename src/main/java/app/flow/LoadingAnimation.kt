/*
 * Runs a two-stage reveal: after 1.5 seconds it shows the element with a random size and a random
 * negative offset, and after another 1.5 seconds it clears the loading flag.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay
import kotlin.random.Random

class LoadingAnimation(
    private val dimens: Pair<Int, Int>,
    private val offsetDp: Float,
    private val isVisible: MutableState<Boolean>,
    private val scale: MutableState<Dp>,
    private val offsetState: MutableState<Dp>,
    private val isLoading: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        delay(1500L)
        isVisible.value = true
        // The upper bound is exclusive, so dimens (40, 60) gives 40 to 59 dp; it throws unless
        // second exceeds first.
        val result = Random.nextInt(
            dimens.first,
            dimens.second,
        )
        val credits = Dp(result.toFloat())
        scale.value = credits
        // offsetDp is truncated to Int, so 12.7 gives -5 to -11 dp, and any value below 6 throws.
        val offset = Dp(
            -Random.nextInt(5, offsetDp.toInt()).toFloat()
        )
        offsetState.value = offset
        delay(1500L)
        isLoading.value = false
    }
}
