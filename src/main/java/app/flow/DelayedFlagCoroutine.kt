package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Sets [visibleState] three seconds later when [enabledState] is set. */
suspend fun delayedFlagCoroutine(
    enabledState: MutableState<Boolean>,
    visibleState: MutableState<Boolean>,
) {
    // Read once, before the wait. Clearing it during the three seconds does not stop the flag
    // being set.
    if (enabledState.value) {
        delay(3000L)
        visibleState.value = true
    }
}
