/*
 * Runs a blink sequence on a colour state only while the flag is set. The colour alternates
 * between a fixed grey and AppColors.baseColor every 1.5 seconds and finishes on the base colour.
 * The flag is then cleared, so a later call does nothing until it is set again.
 */
package app.mitaria

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import theme.AppColors
import kotlinx.coroutines.delay

suspend fun BlinkAnimationEffect(
    shouldBlinkState: MutableState<Boolean>,
    highlightColourState: MutableState<Color>
) {
    if (!shouldBlinkState.value) return

    // Five grey flashes, each followed by the base colour
    repeat(4) {
        setColorStateCopy(highlightColourState, Color(50, 50, 50))
        delay(1500L)
        setColorStateCopy(highlightColourState, AppColors.baseColor)
        delay(1500L)
    }

    setColorStateCopy(highlightColourState, Color(50, 50, 50))
    delay(1500L)
    setColorStateCopy(highlightColourState, AppColors.baseColor)
    // Cleared only after the final step; if the coroutine is cancelled during a delay, the flag
    // stays true.
    shouldBlinkState.value = false
}

/** Sets the highlight colour state. */
fun setColorStateCopy(state: MutableState<Color>, color: Color) {
    state.value = color
}
