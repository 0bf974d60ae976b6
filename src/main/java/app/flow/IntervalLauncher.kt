/*
 * Builds a callback that, each time it is invoked, starts a new IO-dispatcher coroutine running
 * DelayedStatusUpdate with the captured minutes, callback and packageName.
 */
package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun IntervalLauncher(
            minutes: Float,
            onTimeUpForApp: () -> Unit,
            packageName: MutableState<androidx.compose.ui.unit.Dp>
        ): () -> Unit = {
            CoroutineScope(Dispatchers.IO).launch {
                DelayedStatusUpdate(minutes, onTimeUpForApp, packageName)
            }
        }
