/*
 * Passes one fixed value to the wrapped callback, chosen by id. Ids 0, 1 and 8 pass SnoozePresets
 * values, 2 to 6 pass booleans and 7 passes null. Any other id passes a sign-in label.
 */
package app.flow

import app.callbacks.Callbacks.OneArgAction
import app.callbacks.Callbacks.VoidCallback
import app.grass.SnoozePresets
import com.calbetix.touchgrass.misc.AppBlockAccessibilityService

class CallbackDispatcher (private val id: Int, private val callback: OneArgAction<Any?>) : VoidCallback {

    override fun invoke() {
        when (id) {
            0 -> callback.invoke(SnoozePresets.firstAlertLevel)
            1 -> callback.invoke(SnoozePresets.secondAlertLevel)
            2 -> callback.invoke(true)
            3 -> callback.invoke(true)
            4 -> {
                // Both accessibility-service fields are reset before true is reported.
                AppBlockAccessibilityService.connectionCount = 0
                AppBlockAccessibilityService.eventReceived = false
                callback.invoke(true)
            }
            5 -> callback.invoke(true)
            6 -> callback.invoke(false)
            7 -> callback.invoke(null)
            8 -> callback.invoke(SnoozePresets.defaultRule)
            else -> callback.invoke("Sign in with email")
        }
    }

}
