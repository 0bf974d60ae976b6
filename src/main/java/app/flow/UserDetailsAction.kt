/*
 * Runs one of two steps chosen by kind: kind 0 starts the billing client's connection, and any
 * other kind loads the user's details and then reaches the kind-0 step. In pre-release mode, the
 * details are built locally from stored values and run kind 0 directly. Otherwise, details are
 * loaded on the IO dispatcher only when a Firebase user is signed in and the email-and-username
 * file exists, with the kind-0 action handed to the continuation. In every other case, kind 0 runs
 * at once.
 */
package app.flow

import android.content.ContentValues
import android.util.Log
import app.analytics.AnalyticsLogger
import app.border.BorderHelpers
import app.game.UserDailyWriteContinuation
import app.game.UserDataRepository
import app.game.UserDetails
import app.lock.AppLockStore
import app.remote.WidgetHelper as UserFiles
import app.util.AppUtils
import b2.g_2
import com.google.firebase.auth.FirebaseAuth
import com.calbetix.touchgrass.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserDetailsAction(
    private val activity: MainActivity,
    private val kind: Int,
) : app.callbacks.ResultCallback {

    override fun invoke() {
        when (kind) {
            // Kind 0: hand the billing object to its billing client.
            0 -> {
                // The listener is built from the same dataSyncManager that owns the billing
                // client.
                activity.dataSyncManager.billingClient.startConnection(g_2(activity.dataSyncManager, 9))
            }
            // Any other kind: load the user details, then run kind 0.
            else -> {
                val database = activity.database
                // Built up front so each branch below can run it or pass it on.
                val noData = UserDetailsAction(activity, 0)
                // Read once here; a null user sends the non-pre-release path to the no-data
                // branch.
                val user = FirebaseAuth.getInstance().currentUser
                val appCtx = activity.applicationContext

                // Logged for every non-zero kind, before the mode check.
                AnalyticsLogger.logEvent(appCtx, "Get user details", "getUserDetails")

                if (UserDataRepository.PRE_RELEASE_MODE) {
                    // Replaces the shared currentUserState wholesale, filling it from the saved
                    // usernames, AppLockStore and BorderHelpers values.
                    UserDataRepository.currentUserState =
                        UserDetails(
                            AppUtils.getSavedUsername(appCtx),
                            AppUtils.getStoredUsername(appCtx),
                            9999L,
                            9999L,
                            BorderHelpers.accountCreationTime,
                            AppLockStore.dailyStreaks,
                            AppLockStore.achievements,
                            "",
                            1L,
                            AppLockStore.totalTouched.toLong(),
                            AppLockStore.maxStreakKey.toLong(),
                            BorderHelpers.defaultReplenishDate
                        )
                    // Runs on the caller's thread, so the billing connection starts before invoke
                    // returns.
                    noData.invoke()
                } else {
                    if (user != null && UserFiles.getEmailAndUsernameFile(appCtx).exists()) {
                        // Each call launches in a fresh scope on the IO dispatcher, so invoke
                        // returns before the load finishes.
                        CoroutineScope(Dispatchers.IO).launch {
                            (UserDailyWriteContinuation(database, user, noData, null) as suspend CoroutineScope.() -> Unit)(this)
                        }
                    } else {
                        Log.d(ContentValues.TAG, "DBLog: no user data")
                        // With no user or no saved file, billing still connects without any
                        // details being loaded.
                        noData.invoke()
                    }

                }
            }
        }
    }
}
