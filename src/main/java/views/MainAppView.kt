@file:JvmName("MainAppViewScreen")

package views

import ads.AdHelper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ads.InterstitialAdHolder
import app.billing.BillingManager
import app.flow.HomeScreenLambda
import app.flow.NavigationBar
import app.flow.PeriodicCheckCoroutine
import app.game.SignInContext
import app.game.UserDataRepository
import app.grass.CategoryAction
import app.lock.AppData
import app.lock.AppLockStore
import app.mitaria.RoutineManager
import app.ui.firstTab
import com.calbetix.touchgrass.ui.MainActivity
import theme.AppColors

/**
 * The app's root: the current tab's screen under the navigation bar, and the 500 ms check that
 * runs while the app is open. The home tab is the first; the other tabs' screens join with their
 * issues.
 */
@Composable
fun MainAppView(
    mitaRiaManager: RoutineManager, interstitialAds: InterstitialAdHolder, rewardedAds: AdHelper, db: UserDataRepository,
    signUp: SignInContext, localDBManager: AppLockStore, activity: MainActivity, billing: BillingManager, storeInfo: BillingManager,
    rewarded: InterstitialAdHolder,
) {
    val screenMode = remember { mutableStateOf(firstTab) }
    val pendingAction = remember { mutableStateOf<AppData?>(null) }
    val hasPendingAction = remember { mutableStateOf(false) }
    val tickCounter = remember { mutableIntStateOf(0) }
    val adReady = remember { mutableStateOf(false) }
    val adShown = remember { mutableStateOf(false) }
    val pendingDialog = remember { mutableStateOf(false) }
    val pendingIntValue = remember { mutableStateOf<Any?>(null) }
    val intCounter = remember { mutableIntStateOf(0) }
    val showBanner = remember { mutableStateOf(false) }
    val dialogApp = remember { mutableStateOf<Any?>(null) }
    LaunchedEffect(Unit) {
        val check = PeriodicCheckCoroutine(
            localDBManager, mitaRiaManager, null, rewarded, activity, pendingAction, hasPendingAction, tickCounter, adReady, adShown,
            pendingDialog, pendingIntValue, intCounter, showBanner, screenMode
        )
        while (true) check.run()
    }
    Box(Modifier.fillMaxSize().background(AppColors.background)) {
        if (screenMode.value == firstTab) {
            val onAppClick: (Any?) -> Unit = { pendingAction.value = it as AppData?; hasPendingAction.value = true }
            val onShowDialog: (Any?) -> Unit = { dialogApp.value = it }
            HomeScreenLambda(0, interstitialAds, hasPendingAction, onAppClick, pendingAction, mitaRiaManager, localDBManager, activity, localDBManager, signUp, onShowDialog, 0)()
        }
        NavigationBar(screenMode.value) { tab: CategoryAction?, _, _ -> if (tab != null) screenMode.value = tab }
    }
}
