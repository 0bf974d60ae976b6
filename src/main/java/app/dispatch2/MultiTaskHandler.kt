/*
 * One callback object serves Play Billing consumption and Google Play services task completion,
 * with target holding the object it acts on and kind choosing the branch in onComplete.
 * Consumption only logs the purchase's products. Kind 22 treats target as MainActivity and
 * finishes an email-link sign-in, passing the pending email and lowercased key to the activity's
 * database; on failure it logs, clears both pending values and sets a verification result. Any
 * other kind treats target as a Compose state and stores a successful task's ReviewInfo in it.
 */
package app.dispatch2

import android.util.Log
import androidx.compose.runtime.MutableState
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.calbetix.touchgrass.ui.MainActivity
import app.game.SignInContext as AuthState
import app.analytics.AnalyticsLogger as AppLogger

/** Shared callback whose behaviour is selected by [kind]. */
class MultiTaskHandler<T>(@JvmField val target: Any?, @JvmField val kind: Int) : ConsumeResponseListener, OnCompleteListener<T> {

    override fun onConsumeResponse(result: BillingResult, token: String) {
        // target must be a Purchase here, or the cast throws.
        val purchase = target as Purchase
        Log.d("ContentValues", "Billing: consumed " + purchase.products)
    }

    override fun onComplete(task: Task<T>) {
        when (kind) {
            22 -> {
                val activity = target as MainActivity
                if (task.isSuccessful) {
                    Log.d("onNewIntent", "Successfully signed in with email link!")
                    AppLogger.log(activity, "successfully processed email link. signing in...", "MainActivity")
                    activity.database.signIn(
                        MainActivity.pendingEmail,
                        MainActivity.pendingSignInKey.lowercase(),
                        D0.D_2(activity, 10)
                    )
                } else {
                    AppLogger.log(activity, "${task.exception?.message}. Error signing in with email link -> ${MainActivity.pendingEmail}", "MainActivity")
                    MainActivity.pendingEmail = ""; MainActivity.pendingSignInKey = ""
                    AuthState.verificationResult = androidx.lifecycle.D_2(-2)
                    Log.e("onNewIntent", "Error signing in with email link", task.exception)
                }
            }

            else -> if (task.isSuccessful) {
                // The cast assumes every kind other than 22 completes a task whose result is a
                // ReviewInfo.
                val message = task.result as com.google.android.play.core.review.ReviewInfo
                (target as MutableState<Any?>).value = message
            }
        }
    }

}
