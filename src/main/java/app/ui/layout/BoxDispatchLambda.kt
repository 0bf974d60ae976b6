/*
 * Dispatches on branch, casting the six captured slots to whatever that branch needs. Branch 1
 * handles a login result: false launches CreateUserDataTask on the IO dispatcher, true fills in a
 * fixed guest profile for testers or launches LoadUserDataTask for the signed-in Firebase user.
 * Branch 2 fills a lazy grid from a snapshot list. Branch 3 answers a confirm or dismiss UI event.
 * Every other branch value handles an accept decision for a Routine or UsageRoutine and then calls
 * capturedX. The meaning of each slot depends on branch, so callers must fill the slots in the
 * order that branch casts them.
 */
package app.ui.layout

import android.app.Activity
import android.widget.Toast
import com.google.firebase.auth.FirebaseAuth
import com.calbetix.touchgrass.R
import event.UiEvent
import event.UiEvents
import app.analytics.AnalyticsLogger
import app.border.BorderHelpers
import app.lock.AppLockStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import kotlin.jvm.internal.Ref
import f0.b
import app.lock.Routine
import app.lock.UsageRoutine
import app.mitaria.RoutineManager
import screen.RoutineListItem
import screen.RoutineListSingletons
import screen.SaveRoutineTask
import app.runtime.MutableState as W_2
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.game.UserDailyDataWriter as CreateUserDataTask
import app.game.UserDailyFetchContinuation as LoadUserDataTask
import app.game.UserDetails as UserData
import app.game.UserDataRepository as UserRepository

/**
 * Nothing is checked at construction, so a wrong type in a slot fails only as a ClassCastException
 * when invoke reaches that cast.
 */
class BoxDispatchLambda(
    val capturedB: Any?,
    val capturedC: Any?,
    val capturedD: Any?,
    val capturedE: Any?,
    val capturedF: Any?,
    val capturedX: Any?,
    val branch: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?) {
        when (branch) {

            1 -> {
                val loginSuccess = o as Boolean

                if (!loginSuccess) {
                    val scope = CoroutineScope(Dispatchers.IO)
                    val callback = capturedX as Function2<String, String, Unit>
                    val userData = capturedB as UserRepository
                    val username1stLogin = capturedC as String
                    val time1stLogin = capturedD as LocalDateTime
                    val password1stLogin = capturedE as String
                    val staySignedIn1stLogin = capturedF as String

                    // CreateUserDataTask's callback arguments reach callback in the same order,
                    // cast to String, so a non-String value fails the cast inside the launched
                    // coroutine.
                    scope.launch(
                        block = CreateUserDataTask(
                            userData,
                            username1stLogin,
                            time1stLogin,
                            password1stLogin,
                            staySignedIn1stLogin,
                            { email, username -> callback(email as String, username as String) },
                            null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    val callback = capturedX as Function2<String, String, Unit>
                    val onUserData: (Any?, Any?) -> Unit = { username, email -> callback(email as String, username as String) }
                    val userData = capturedB as UserRepository
                    val firebaseUser = FirebaseAuth.getInstance().currentUser
                    // This is logged on every true result before the tester check, so tester
                    // logins are logged too.
                    AnalyticsLogger.log(
                        userData.appContext,
                        "Get user data",
                        "getAllUserDataOnLogin"
                    )
                    // Testers never reach Firebase: currentUserState is replaced by a fixed guest
                    // profile built from BorderHelpers and AppLockStore values, and the callback
                    // is invoked directly on the calling thread.
                    if (UserRepository.isTester) {
                        UserRepository.currentUserState = UserData(
                            "guest64",
                            "guest64@guest.example",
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
                        onUserData.invoke("guest64", "guest64@guest.example")
                    } else if (firebaseUser != null) {
                        // This is reached only with a current Firebase user; a non-tester with no
                        // current user ends the branch without callback ever being called.
                        CoroutineScope(Dispatchers.IO).launch(
                            block = LoadUserDataTask(
                                userData, firebaseUser, onUserData, null
                            ) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            }

            // Builds the app picker's lazy list: one row (AuthScreenLambda kind 0) per listed app,
            // followed by a single footer item.
            2 -> {
                // toList makes a copy, so weekCount and the list handed to D0.a_2 and
                // RoutineListItem always agree with each other.
                val gridScope = o as f0.h_2
                val weeks = (capturedB as SnapshotStateList<*>).toList()
                val weekCount = weeks.size
                val keyProvider = D0.a_2(weeks, 14)
                val scrollState = capturedD as MutableIntState
                val overlayVisible = capturedE as W_2
                val decayMap = capturedC as SnapshotStateList<*>
                val callback = capturedF as Function2<*, *, *>
                val detailsVisible = capturedX as W_2

                val gridContent = RoutineListItem(
                    weeks, decayMap, scrollState, overlayVisible,
                    callback, detailsVisible
                )
                gridScope.b(weekCount, keyProvider, B0.d_2(-632812321, true, gridContent))
                gridScope.item(content = RoutineListSingletons.footer)
            }

            3 -> {
                // Only UiEvents.confirm and UiEvents.dismiss are handled; any other event changes
                // nothing.
                val event = o as UiEvent
                if (event == UiEvents.confirm) {
                    // On confirm, a SaveRoutineTask is built from the five captured callbacks and
                    // states plus the capturedX state, and is handed to O7.G_2.z with the scope
                    // from O7.G_2.c. This branch itself does not write the capturedX flag, unlike
                    // dismiss.
                    val scope = O7.G_2.c(T7.p_2.a)
                    val saveRoutineAndRun = capturedX as W_2
                    val callback = capturedB as () -> Unit
                    val callback1 = capturedC as Function3<*, *, *, *>
                    val callback2 = capturedD as () -> Unit
                    val callback3 = capturedE as W_2
                    val callback4 = capturedF as W_2
                    O7.G_2.z(
                        scope, null, null, SaveRoutineTask(
                            callback,
                            callback1,
                            callback2,
                            callback3,
                            callback4,
                            saveRoutineAndRun,
                            null
                        ), 3
                    )
                } else if (event == UiEvents.dismiss) {
                    val saveRoutineAndRun =
                        capturedX as W_2
                    // Dismiss only resets the capturedX flag; nothing is saved.
                    saveRoutineAndRun.value = false
                }
            }

            else -> {
                // Whether or not the offer was accepted, capturedX is invoked after this block, so
                // the caller's completion runs in both cases.
                val accepted = o as Boolean
                if (accepted) {
                    val routineController = capturedE as AppLockStore
                    val grashRepository = capturedD as RoutineManager
                    val mainActivity = capturedC as Activity
                    // A non-null Routine in capturedB takes the Routine path. Otherwise capturedF
                    // must hold a UsageRoutine, because its id is read with !! and a null there
                    // throws NullPointerException.
                    val grash = capturedB as Routine?
                    if (grash != null) {
                        val grashId = grash.id
                        // At most three routines may be active. With activeRoutineCount 2, the
                        // routine is toggled with kind 0 and the counter rises. With 3, a long
                        // toast shows the limit message instead.
                        if (RoutineManager.activeRoutineCount < 3) {
                            grashRepository.toggleRoutineActiveState(0, grashId)
                            AppLockStore.activatedRoutinesCounter++
                        } else {
                            Toast.makeText(
                                mainActivity,
                                s7.D_2.D().getString(R.string.grash_limit_3_deletion_needed),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        // The id is recorded and the store saved in both cases, including when the
                        // limit toast was shown and nothing was toggled.
                        AppLockStore.activatedRoutines.add(grashId)
                        routineController.saveState("creating new routine after spending grash routine")
                    } else {
                        // Bundles have their own limit of three via activeUsageRoutineCount,
                        // toggle with kind 1, and, as above, record the id even when the limit is
                        // hit.
                        val bundleCount = RoutineManager.activeUsageRoutineCount
                        val bundle = capturedF as UsageRoutine?
                        if (bundleCount < 3) {
                            grashRepository.toggleRoutineActiveState(1, bundle!!.id)
                            AppLockStore.activatedRoutinesCounter++
                        } else {
                            Toast.makeText(
                                mainActivity,
                                s7.D_2.D().getString(R.string.grash_bundle_limit_3_deletion_needed),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        AppLockStore.activatedRoutines.add(bundle!!.id)
                        routineController.saveState("creating new routine after spending grash routine")
                    }
                }
                (capturedX as () -> Unit).invoke()
            }
        }
    }
}
