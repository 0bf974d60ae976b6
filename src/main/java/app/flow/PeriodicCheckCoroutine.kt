/*
 * Runs one tick of a counter-driven check. After a 500 ms pause it hands a pending unlock
 * notification's app to the UI, then runs heavier work gated by the tick count, and increments
 * tickCounter last. The checks read the count before the increment, so tick 0 runs all three
 * modulus branches. The MutableState fields are shared with the home screen, and several checks
 * set a flag along with their action so that the action is not repeated.
 */
package app.flow

import android.app.Activity
import androidx.compose.runtime.MutableState
import app.ads.InterstitialAdHolder
import app.grass.CategoryAction
import app.grass.SnoozePresets
import app.lock.AppData
import app.lock.AppLockStore
import app.lock.LockManager
import app.mitaria.RoutineManager
import app.ui.state.IntCounterState
import com.google.android.play.core.review.ReviewInfo
import com.calbetix.touchgrass.ui.MainActivity
import core.CoreUtils
import java.time.LocalDateTime
import java.time.ZoneOffset
import app.billing.BillingManager
import app.coroutines.CoroutineBuilders
import app.coroutines.DispatcherHolder
import app.ui2.ImageComposables

/**
 * One tick of the periodic home-screen check: waits 500 ms, opens a pending
 * unlock notification's app, then does extra work on every 10th, 60th and
 * 600th tick before incrementing the tick counter.
 */
internal class PeriodicCheckCoroutine(
    private val appState5: AppLockStore,
    private val reviewState: RoutineManager,
    private val reviewManager: ReviewInfo?,
    private val activityHolder: InterstitialAdHolder,
    private val activity: Activity,
    private val pendingAction: MutableState<AppData?>,
    private val hasPendingAction: MutableState<Boolean>,
    private val tickCounter: IntCounterState,
    private val adReady: MutableState<Boolean>,
    private val adShown: MutableState<Boolean>,
    private val pendingDialog: MutableState<Boolean>,
    private val pendingIntValue: MutableState<Any?>,
    private val intCounter: IntCounterState,
    private val showBanner: MutableState<Boolean>,
    private val screenMode: MutableState<CategoryAction>
) {
    suspend fun run() {
        CoroutineBuilders.delay(500L)
        // The id is cleared after use so the same app is not handed over again on the next tick.
        if (MainActivity.unlockNotificationId.length > 0 && AppLockStore.appInfos.containsKey(MainActivity.unlockNotificationId)) {
            pendingAction.value = AppLockStore.appInfos.get(MainActivity.unlockNotificationId)!! as AppData
            ImageComposables.setHasPendingAction(hasPendingAction, true)
            MainActivity.unlockNotificationId = ""
        }
        if (tickCounter.value % 10 == 0) {
            appState5.updateLocalStates()
            // && binds tighter than ||, so this reads (not adReady and needsRefresh and
            // cachedGrash nonzero) or (dailySubCachedGrash nonzero and not adShown). The second
            // part alone can set both flags.
            if (!adReady.value && BillingManager.needsRefresh && AppLockStore.cachedGrash != 0L || AppLockStore.dailySubCachedGrash != 0L && !adShown.value) {
                adReady.value = true
                adShown.value = true
            }
        }
        if (tickCounter.value % 60 == 0) {
            reviewState.updateActiveStates()
            if (!pendingDialog.value && pendingIntValue.value != null) {
                // pendingDialog is set here, so this copy happens only while no dialog is pending.
                ImageComposables.setInt(intCounter, (pendingIntValue.value as Number?)?.toInt() ?: intCounter.value)
                pendingDialog.value = true
            }
        }
        if (tickCounter.value % 600 == 0) {
            LockManager.lastUpdate = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
            appState5.requestAppData(false, false, NoopLambda.requestCallback)
            if (!AppLockStore.reviewCompleted && AppLockStore.totalTouched >= 2) {
                // 86400 seconds is one day, so a review is requested only when it is not
                // completed, after at least two touches, at least a day after install, and only if
                // a ReviewInfo exists.
                if (LockManager.lastUpdate >= CoreUtils.installEpochSecond + 86400 && reviewManager != null) {
                    activityHolder.launchReviewFlow(activity, reviewManager).addOnCompleteListener(ReviewCompleteListener(3))
                }
            }
            if (!BillingManager.limitsLifted && (AppLockStore.unblockAllSites || AppLockStore.canBlockWebsites)) {
                AppLockStore.unblockAllSites = true
                AppLockStore.canBlockWebsites = false
            }
            // Both checks must hold, so the first launch is at tick 1200, then at 1800, 2400 and
            // so on.
            if (tickCounter.value >= 1000)
                CoroutineBuilders.launch(
                    CoroutineBuilders.scopeFor(DispatcherHolder.dispatcher), null, null,
                    ChipTickCoroutine(2, null), 3
                )
            // showRandomPurchase is set together with the prompt, so the prompt appears once.
            if (!AppLockStore.showRandomPurchase && AppLockStore.totalTouched >= 5) {
                ImageComposables.setPromptVisible(showBanner, true)
                AppLockStore.showRandomPurchase = true
            }
        }
        if (screenMode.value != SnoozePresets.categoryNavigation && initialized) {
            initialized = false
        }
        // Incrementing last keeps every check above on the same count.
        tickCounter.value += 1
    }
}
