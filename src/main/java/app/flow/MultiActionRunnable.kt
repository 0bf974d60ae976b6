package app.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.billing.TouchGrassPurchase as PurchaseOption
import app.game.UserDataRepository
import app.grass.LabelHolder
import app.grass.SnoozePresets
import app.lock.AppData
import app.lock.LockManager
import t0.g

/**
 * A no-argument function object whose behaviour is chosen by kind, with first and second holding
 * the arguments that kind expects. Each branch casts them to fixed types, so a kind paired with
 * the wrong arguments throws ClassCastException only when invoked. An unmatched kind does nothing,
 * and every path returns Unit.
 */
class MultiActionRunnable(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val state = second as MutableState<String>
                // Toggles the selection: if the state already equals first it is cleared to "",
                // otherwise it is set to first, so "a" then gives "" then "a" again.
                state.value = if (state.value == first as String) "" else first
            }
            1 -> {
                // The callback gets one of two SnoozePresets values, depending on whether
                // LockManager reports an active service for this app.
                if (LockManager.hasActiveService(first as AppData)) {
                    (second as (Any?) -> Unit).invoke(SnoozePresets.scheduleOffActive)
                } else {
                    (second as (Any?) -> Unit).invoke(SnoozePresets.scheduleOffInactive)
                }
            }
            2 -> {
                val activity = first as Activity
                // The !! throws if no app is selected. A package with no launch intent yields
                // null, and then nothing is started.
                val intent = activity.packageManager.getLaunchIntentForPackage((second as MutableState<AppData?>).value!!.packageName)
                intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (intent != null) activity.startActivity(intent)
            }
            3 -> (first as (Any?) -> Unit).invoke(second as LabelHolder)
            4 -> (first as (Any?) -> Unit).invoke(second as PurchaseOption)
            5 -> {
                val stateString = second as MutableState<String>
                // Only the exact text guest64 sets the signed-in flag, shows the hint and clears
                // the field; any other text is left as it is.
                if (stateString.value == "guest64") {
                    UserDataRepository.isSignedIn = true
                    Toast.makeText(first as Context, "Enter password, then click 'Sign in with Google'", Toast.LENGTH_LONG).show()
                    stateString.value = ""
                }
            }
            6 -> {
                val rule = SnoozePresets.defaultRule
                // The callback receives the default rule, the count from second and two empty
                // strings.
                val count = (second as t0.b0_2).g()
                (first as (Any?, Int, String, String) -> Any?).invoke(rule, count, "", "")
            }
            7 -> {
                // The first element of the pair, cast to String, becomes the new state value.
                val reason = (first as Pair<*, *>).first as String
                val reasons = feedbackReasons
                (second as MutableState<String>).value = reason
            }
        }
        return Unit
    }
}
