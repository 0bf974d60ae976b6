@file:JvmName("MainAppViewScreen")

package views

import ads.AdHelper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.account.SignInScreenHost
import app.ads.InterstitialAdHolder
import app.billing.BillingManager
import app.billing.StoreScreen
import app.camera.TouchGrass
import app.flow.AccessibilityPollCoroutine
import app.flow.HomeScreenLambda
import app.flow.NavigationBar
import app.flow.PeriodicCheckCoroutine
import app.game.SignInContext
import app.game.UserDataRepository
import app.grass.CategoryAction
import app.lock.AppData
import app.lock.AppLockStore
import app.mitaria.RoutineManager
import app.applist.AppListTab
import app.flow.SettingsSection
import app.flow.navigationBarRoom
import androidx.compose.foundation.lazy.LazyColumn
import app.grass.SnoozePresets
import app.mitaria.RoutinesScreen
import app.session2.StatsTab
import app.ui.firstTab
import app.ui.secondTab
import app.ui.thirdTab
import com.calbetix.touchgrass.ui.MainActivity
import theme.AppColors

/**
 * The app's root: the current tab's screen under the navigation bar, and the 500 ms check that
 * runs while the app is open. The home tab is the first, then the stats and the settings tabs.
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
    val homePage = remember { mutableStateOf<CategoryAction?>(null) }
    // Raised when an activation needs more Gra$h than there is (RoutineCreateHandler), by the paywall, or by the skip
    // sheet's "Get more Gra$h" (TouchGrass, on any tab, hence the activity's): the store shows.
    val storeShown = activity.storeShown
    // The navigation bar's touch-grass button opens the photo check (the home's and the stats tab's too: the activity's state,
    // so that the check lies over the bar); it unlocks the pending app (the one last tapped or named by an unlock notification) when that app is locked.
    val touchGrassOpen = activity.touchGrassOpen
    LaunchedEffect(Unit) {
        val check = PeriodicCheckCoroutine(
            localDBManager, mitaRiaManager, null, rewarded, activity, pendingAction, hasPendingAction, tickCounter, adReady, adShown,
            pendingDialog, pendingIntValue, intCounter, showBanner, screenMode
        )
        // An app that the service blocked (launchBlockScreen) becomes the pending app and its photo check
        // opens, with the store closed so that nothing covers it.
        @Suppress("UNCHECKED_CAST")
        val blockedPoll = AccessibilityPollCoroutine(storeShown, pendingAction as MutableState<Any?>, touchGrassOpen as MutableState<Boolean>)
        while (true) { check.run(); blockedPoll(this) }
    }
    Box(Modifier.fillMaxSize().background(AppColors.background)) {
        if (screenMode.value == firstTab) {
            val onAppClick: (Any?) -> Unit = { pendingAction.value = it as AppData?; hasPendingAction.value = true }
            // The home list's "Apps" and "Routines" open the home's two tabs in its place.
            val onShowDialog: (Any?) -> Unit = { if (it is CategoryAction) homePage.value = it else dialogApp.value = it }
            when (homePage.value) {
                SnoozePresets.muteDurationPrimary -> AppListTab(activity, localDBManager, db, storeShown) { pendingAction.value = it; touchGrassOpen.value = true }
                SnoozePresets.muteDurationSecondary -> RoutinesScreen(activity, mitaRiaManager, localDBManager, db, storeShown)
                else -> HomeScreenLambda(0, interstitialAds, hasPendingAction, onAppClick, pendingAction, mitaRiaManager, localDBManager, activity, localDBManager, signUp, onShowDialog, 0)()
            }
        }
        if (screenMode.value == secondTab) StatsTab(activity, localDBManager, db, showBanner)
        // As in the home list: the header above the opened settings, scrolling to end above the navigation bar.
        if (screenMode.value == thirdTab) LazyColumn(contentPadding = navigationBarRoom) { item { SettingsSection(activity, localDBManager) } }
        // The selected tab's button reports itself on every layout pass: only a change of tab leaves the home's Apps or Routines page.
        NavigationBar(screenMode.value) { tab: CategoryAction?, _, _ -> if (tab != null) { if (tab != screenMode.value) homePage.value = null; screenMode.value = tab } else touchGrassOpen.value = true }
        TouchGrass(touchGrassOpen, pendingAction.value?.takeIf { !it.isUnlocked }, activity)
        if (storeShown.value) StoreScreen(billing) { storeShown.value = false }
        SignInScreenHost(activity, db, signUp)
    }
}
