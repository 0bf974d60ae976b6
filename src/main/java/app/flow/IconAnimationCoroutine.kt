/*
 * Hides the icon, waits 750 ms, sets a colour chosen by unlocking, picks a random size of -2 to 54
 * dp and an offset that depends on it, then shows the icon again.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay
import theme.AppColors
import kotlin.random.Random

suspend fun iconAnimation(
    unlocking: Boolean,
    iconVisibleState: MutableState<Boolean>,
    iconColorState: MutableState<Color>,
    iconSizeState: MutableState<Dp>,
    iconOffsetState: MutableState<Dp>
) {
    iconVisibleState.value = false
    val targetColor = if (unlocking) AppColors.textSecondary else AppColors.surface

    delay(750L)
    iconColorState.value = targetColor

    Random.nextInt(-2, 55).also {
        iconSizeState.value = Dp(it.toFloat())
    }.let {
        val alpha = iconSizeState.value.value
        // A size of 5 gets an offset of -10 to -8, while a size of 30 gets an offset of -20 to -6.
        when {
            (-2f <= alpha && alpha <= 10f) || (43f <= alpha && alpha <= 55f) ->
                Random.nextInt(-10, -7)

            else -> Random.nextInt(-20, -5)
        }
    }.also {
        iconOffsetState.value = Dp(it.toFloat())
    }

    iconVisibleState.value = true
}
