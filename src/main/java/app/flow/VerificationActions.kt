package app.flow

import android.app.Activity
import app.analytics.AnalyticsLogger
import app.grass.LoadState
import app.grass.MuteToggle
import app.grass.SnoozePresets
import app.grass.UiAction

/** The photo check screen's actions and its skip-prompt levels, as VerificationActionHandler names them. */
object VerificationActions {
    val dismissAction = UiAction()
    val skipAction = UiAction()
    val verifyAction = UiAction()
    val resetAction = UiAction()
    val submitAction: UiAction = SnoozePresets.submitAction
    /** Skip-prompt chances 0.45 and 0.6: the same levels as the lock dialog's prompt. */
    val skipStateLow: LoadState = SnoozePresets.thresholdE1
    val skipStateHigh: LoadState = SnoozePresets.thresholdD1
    val idleStatus: MuteToggle = SnoozePresets.IDLE
    val preparingStatus: MuteToggle = SnoozePresets.ledToggle
}

/** Records that the photo check was skipped. */
fun onSkipped(activity: Activity) {
    AnalyticsLogger.log(activity, "Skipped the photo check", "onSkipped")
}
