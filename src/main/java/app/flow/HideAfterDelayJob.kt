/*
 * Sets visible to false, waits 350 ms, sets position to 3, then sets visible back to true, so the
 * position change happens while hidden.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class HideAfterDelayJob(
    private val visible: MutableState<Boolean>,
    private val position: MutableIntState,
) {
    suspend fun run() {
        visible.value = false
        delay(350)
        position.intValue = 3
        visible.value = true
    }
}
