/*
 * Runs one polling step and increments delayCounter at the end of either branch.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun pollDelayJob (isActive: MutableState<Boolean>, pulse: MutableState<Boolean>, delayCounter: MutableIntState){
    if (!isActive.value) {
        delay(300L)
        delayCounter.intValue = delayCounter.intValue + 1
    } else {

        // While active, pulse stays true for 10 seconds and then false for 10, so one step takes
        // 20 seconds instead of 300 ms.
        pulse.value = true
        delay(10000L)
        pulse.value = false
        delay(10000L)
        delayCounter.intValue = delayCounter.intValue + 1
    }
}
