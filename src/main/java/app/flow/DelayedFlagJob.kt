/*
 * Sets flag after three seconds, only if enabled was true at the start.
 */
package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun delayedFlagJob (flag: MutableState<Boolean>, enabled: MutableState<Boolean>) {
    if (enabled.value) {
        delay(3000L)
        flag.value = true
    }
}
