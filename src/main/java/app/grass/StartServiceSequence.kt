/*
 * Steps a status text through a timed sequence, sets isDone, and then calls finish on the given
 * service, taking about five seconds in all.
 */
package app.grass

import com.calbetix.touchgrass.misc.StartServiceFromNotification
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

/**
 * Shows the service start progress, then closes the activity.
 */
suspend fun startServiceSequence(
    service: StartServiceFromNotification,
    statusText: MutableState<String>,
    isDone: MutableState<Boolean>
) {
    delay(2000)
    statusText.value = "Service started"
    delay(2000)

    isDone.value = true
    statusText.value = "Done!"
    delay(1000)
    service.finish()
}
