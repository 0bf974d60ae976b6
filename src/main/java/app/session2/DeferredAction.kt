/*
 * Packs up to three captured values and an integer kind into a no-argument callback. Invoking it
 * picks a branch by kind, and each branch casts the captured values to the types it expects. Most
 * branches call a supplied callback with a preset command, write to UI state holders, or update
 * the shared lock store, then return Unit. Any kind not matched here returns null. Callers must
 * pass values whose types fit the chosen kind, or the casts throw ClassCastException.
 */
package app.session2

import android.content.Context
import android.util.Log
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.max
import app.billing.BillingManager
import app.billing.UnitAction
import app.resources.FeedbackOption
import app.game.UserDataRepository
import app.session2.AccessibilityFlags as AppUtils
import app.grass.SnoozePresets
import app.resources.StateHelpers
import app.resources.count
import app.lock.AppData
import app.lock.AppLockStore as LockStore
import androidx.compose.ui.platform.ClipboardManager as ClipboardAccess
import app.resources.CountState
import app.resources.ReadableState
import app.resources.WritableState

class DeferredAction : Lambda<Any?>, Function0<Any?> {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : super(0) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            7 -> {
                // Acts only when both captured flags are set and the plan is free with no purchase
                // and no subscription; otherwise this branch just returns Unit.
                if ((first as Ref.BooleanRef).element && (second as Ref.BooleanRef).element
                    && BillingManager.planType == "free" && !BillingManager.hasPurchase && !UserDataRepository.isSubscribed
                ) {
                    val billing = third as BillingManager
                    DbLogger.log(billing.context, "no sub found", "check purchases")
                    Log.d("ContentValues", "DBLog: no sub found")
                    val details = UserDataRepository.userDetails
                    // A missing user or a zero grash limit skips only the lock reset; the stored
                    // limits below are still rewritten.
                    if (details != null && details.grashLimit != 0L) {
                        DbLogger.log(billing.context, "removing user grash and lock limit", "check purchases")
                        Log.d("ContentValues", "DBLog: removing user grash and lock limit")
                        val action = UnitAction.NONE
                        billing.lockController.updateLock(false, 0L, true, true, action)
                    }
                    // dailyLimit becomes 10 in extended mode and 5 otherwise, and the max with 5
                    // keeps it at least 5; baseLimit is set to 5 in both cases.
                    if (!LockStore.extendedMode) {
                        LockStore.dailyLimit = 5L
                    } else {
                        LockStore.dailyLimit = 10L
                    }
                    LockStore.baseLimit = 5L
                    LockStore.dailyLimit = max(5L, LockStore.dailyLimit)
                    LockStore.limitActive = false
                }
                return Unit
            }

            12 -> {
                val action = SnoozePresets.APPLY_SELECTION
                val selection = second as WritableState
                // The current selection goes to the callback before it is replaced with an empty
                // list, so the callback receives the items chosen so far.
                val value = selection.value as List<*>
                (first as Function3<Any?, Any?, Any?, Any?>).invoke(action, null, value)
                selection.value = emptyList<Any?>()
                (third as WritableState).value = true
                return Unit
            }

            13 -> {
                // Passes the current list to the callback and then sets the third state to false;
                // unlike kind 12, the list itself is not cleared.
                val value = (second as WritableState).value as List<*>
                (first as Function1<Any?, Any?>).invoke(value)
                (third as WritableState).value = false
                return Unit
            }

            14 -> {
                val counter = first as CountState
                // Decrements but stops at zero: a count of 3 is set to 2, while a count of 0 is
                // passed back unchanged.
                StateHelpers.setCount(counter, if (counter.count > 0) counter.count - 1 else counter.count)
                // The check reads counter.count after setCount; when it is zero, the
                // countdown-done preset and the true flag are written.
                if (counter.count == 0) {
                    (second as WritableState).value = SnoozePresets.COUNTDOWN_DONE
                    (third as WritableState).value = true
                }
                return Unit
            }

            // Sends the select-app preset with the captured app as the third argument, then sets
            // the third state to true.
            17 -> {
                (first as Function3<Any?, Any?, Any?, Any?>).invoke(SnoozePresets.SELECT_APP, null, second as AppData)
                (third as WritableState).value = true
                return Unit
            }

            18 -> {
                val state = second as WritableState
                // The cast expects a non-null Boolean; after it is flipped, the app whose package
                // is held in the third state is toggled in the store.
                state.value = !(state.value as Boolean)
                val packageName = ((third as ReadableState).value as AppData).packageName
                (first as LockStore).toggleApp(packageName)
                return Unit
            }

            19 -> {
                val input = third as WritableState
                // Non-empty input is lowercased with Locale.ROOT (for example "Foo" becomes
                // "foo"), submitted and then cleared; empty input is filled from the clipboard
                // instead, and stays empty when the clipboard has no text.
                if ((input.value as String).length > 0) {
                    val text = (input.value as String).lowercase(Locale.ROOT)
                    (first as Function2<Any?, Any?, Any?>).invoke(SnoozePresets.SUBMIT_TEXT, text)
                    input.value = ""
                } else {
                    val clip = (second as ClipboardAccess).text()
                    if (clip != null) {
                        input.value = clip.text
                    }
                }
                return Unit
            }

            20 -> {
                val store = first as LockStore
                // The eligible list is cleared through LockStore's static member; the passed store
                // instance is used only for logging.
                LockStore.eligibleApps.clear()
                store.logEvent("clear all eligible apps")
                store.logEvent("saving from leaderboards on join")
                (third as WritableState).value = false
                LockStore.leaderboardJoined = false
                AppUtils.updateLockFlag(second as Context, false)
                return Unit
            }

            21 -> {
                val apps = second as List<Any?>
                // The !! throws NullPointerException when the package is missing from
                // appsByPackage; the result is a new list of apps with that package name appended,
                // so [a, b] plus c gives [a, b, c].
                val app = LockStore.appsByPackage[third as String]!!
                val list = apps + (app as AppData).packageName
                (first as Function3<Any?, Any?, Any?, Any?>).invoke(SnoozePresets.UPDATE_APPS, null, list)
                return Unit
            }

            // Stores the chosen feedback option in the second state and then sets the third state
            // to true.
            22 -> {
                (second as WritableState).value = first as FeedbackOption
                (third as WritableState).value = true
                return Unit
            }
            else -> return null // kinds 0-6, 8-11, 15, 16 and 23: DeferredAction.lib.kt
        }
    }
}
