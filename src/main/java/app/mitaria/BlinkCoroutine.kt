/*
 * Drives a colour blink from a coroutine: the caller holds both states, sets isBlinking before
 * calling run, and observes blinkColor while run suspends.
 */
package app.mitaria

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import theme.AppColors
import kotlinx.coroutines.delay

/** Alternates [blinkColor] between grey and the accent colour, then clears [isBlinking]. */
class BlinkCoroutine(
    private val isBlinking: MutableState<Boolean>,
    private val blinkColor: MutableState<Color>,
) {
    suspend fun run() {
        // The flag is read only on entry, so clearing it during the run does not stop the
        // sequence.
        if (!isBlinking.value) return
        blinkColor.value = Color(50, 50, 50)
        delay(1500L); blinkColor.value = AppColors.accent
        delay(1500L); blinkColor.value = Color(50, 50, 50)
        delay(1500L); blinkColor.value = AppColors.accent
        delay(1500L); blinkColor.value = Color(50, 50, 50)
        delay(1500L); blinkColor.value = AppColors.accent
        delay(1500L); blinkColor.value = Color(50, 50, 50)
        delay(1500L); blinkColor.value = AppColors.accent
        delay(1500L); blinkColor.value = Color(50, 50, 50)
        // Ten waits of 1500 ms make the run last 15 s, and it ends on the accent colour.
        delay(1500L); blinkColor.value = AppColors.accent
        isBlinking.value = false
    }
}
