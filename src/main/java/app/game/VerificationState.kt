/*
 * Holds companion state shared by all instances. statusLiveData starts as IDLE and is replaced
 * wholesale by touchVerificationCoroutine, and status always returns the current holder.
 */
package app.game

import android.content.Context
import androidx.lifecycle.D_2
import app.grass.SnoozePresets

class VerificationState(val context: Context) {
    companion object {
        @JvmField var statusLiveData = D_2(SnoozePresets.IDLE)
        var lastCheckTime: Long = 0
        // The status under the name FilterStateLambda reads.
        val status get() = statusLiveData
    }
}
