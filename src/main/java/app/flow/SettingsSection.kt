/*
 * Builds the settings part of the home list: SettingsContent's callbacks open or close the
 * settings list, open the store dialog or start the usage-access request, and the list below holds
 * the toggles, the unlock-notice picker, the permission row and the help rows. Which dialogs are
 * open lives in remembered booleans inside each composable, so leaving composition closes them
 * all. Closing the store decides whether the purchase feedback dialog follows.
 */
package app.flow

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.common.faqItems
import app.grass.SnoozePresets
import app.grass.UiActions
import app.grass.rememberCorner
import app.billing.BillingManager
import app.billing.StoreScreen
import app.lock.AppLockStore
import app.manage.SettingChangeHandler
import app.manage.ToggleOrDrawAction
import com.calbetix.touchgrass.ui.MainActivity
import kotlinx.coroutines.launch
import R.ActionHandler
import theme.AppColors

/**
 * The settings screen as the home list holds it: the header (SettingsContent: the SETTINGS label, the
 * lock counter, the usage-access prompt) and, while its label is tapped open, the settings below it.
 * Each toggle flips its AppLockStore flag (ToggleOrDrawAction kinds 0 to 5) and saves localDB.txt.
 */
@Composable
fun SettingsSection(activity: MainActivity, store: AppLockStore) {
    // OpenSettings flips this rather than setting it, so a second tap on the label hides the list
    // again.
    val open = remember { mutableStateOf(false) }
    val storeOpen = remember { mutableStateOf(false) }
    val feedbackOpen = remember { mutableStateOf(false) }
    // Passed as both of PermissionRequestHandler's state arguments, as openPermissionSettings
    // does.
    val permissionRequest = remember { mutableStateOf<Any?>(null) }
    // Any action other than these three falls through the when and changes nothing.
    SettingsContent(activity, true) { action ->
        when (action) {
            UiActions.OpenSettings -> open.value = !open.value
            UiActions.OpenStore -> storeOpen.value = true
            // Index 1 is the same usage-access flow that openPermissionSettings starts for step 2.
            UiActions.GrantUsageAccess -> PermissionRequestHandler(activity, permissionRequest, permissionRequest, 1).invoke(true)
        }
    }
    if (open.value) {
        SettingsList(activity, store)
    }
    if (storeOpen.value) {
        // Leaving the store without a plan asks once why (the purchase feedback form)
        val close = {
            storeOpen.value = false
            feedbackOpen.value = !BillingManager.grassPerksActive && !AppLockStore.reasonSubmitted
        }
        // StoreScreen gets the same close lambda as the dismiss request, so both paths make the
        // same feedback decision; usePlatformDefaultWidth false lets the dialog use the full
        // width.
        Dialog(onDismissRequest = close, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            StoreScreen(activity.dataSyncManager, close)
        }
    }
    // close sets this every time, so it also goes back to false; for example, with perks active
    // the form never opens, whatever reasonSubmitted holds.
    if (feedbackOpen.value) {
        Dialog(onDismissRequest = { feedbackOpen.value = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // PurchaseFeedbackScreen receives feedbackOpen itself, along with the activity's
            // database.
            PurchaseFeedbackScreen(activity, activity.database, feedbackOpen)
        }
    }
}

@Composable
private fun SettingsList(activity: Activity, store: AppLockStore) {
    Column(
        Modifier.fillMaxWidth().clip(rememberCorner(10f)).background(AppColors.card).padding(10.dp)
    ) {
        // Each row pairs a getter with the ToggleOrDrawAction that flips the same AppLockStore
        // flag; the getter is read again after the flip.
        SettingToggle("Minimalist mode", { AppLockStore.minimalistMode }, ToggleOrDrawAction.toggleFirst, store)
        SettingToggle("Full dashboard", { AppLockStore.showFullDashboard }, ToggleOrDrawAction.toggleSecond, store)
        SettingToggle("App categories", { AppLockStore.showAppCategories }, ToggleOrDrawAction.toggleThird, store)
        SettingToggle("Open the app after unlocking it", { AppLockStore.redirectToApp }, ToggleOrDrawAction.toggleFourth, store)
        SettingToggle("Unlocking bypasses routines", { AppLockStore.bypassRoutines }, ToggleOrDrawAction.toggleFifth, store)
        SettingToggle("Unlock notices", { AppLockStore.unlockNotifications }, ToggleOrDrawAction.toggleSixth, store)
        NoticeInterval(store)
        PermissionsRow(activity)
        HelpRows(activity)
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun SettingToggle(label: String, read: () -> Boolean, toggle: ToggleOrDrawAction, store: AppLockStore) {
    // Seeded from the flag once; afterwards only this row's click refreshes it, so a flag changed
    // elsewhere shows only after the row re-enters composition.
    var checked by remember { mutableStateOf(read()) }
    SettingsRowContent(label, "", true, false, true, {
        // Flip, then save, then read back: saving before the flip would write the old value, and
        // reading back shows what the store holds.
        toggle.invoke(UiActions.Toggle)
        store.saveState("settings: $label")
        checked = read()
    }, SwitchRowComposable(1f, 0, checked) as @Composable () -> Unit)
}

/** How long before an unlock ends its notice comes; the picker hands the choice to SettingChangeHandler. */
@Composable
private fun NoticeInterval(store: AppLockStore) {
    val pickerOpen = remember { mutableStateOf(false) }
    var chosen by remember { mutableStateOf(AppLockStore.notificationsBeforeUnlock) }
    // Pairs of stored preset value and display text; the heading is found by matching
    // notificationsBeforeUnlock against the first element.
    val options = listOf(SnoozePresets.oneLabel to "1 minute", SnoozePresets.fiveLabel to "5 minutes", SnoozePresets.tenLabel to "10 minutes")
    // A stored value matching none of the three presets is shown as 10 minutes.
    SettingRow("Unlock notice: ${options.firstOrNull { it.first == chosen }?.second ?: "10 minutes"} before") { pickerOpen.value = true }
    if (pickerOpen.value) {
        // SettingChangeHandler gets the picker's open state along with the store; each option row
        // hands it the preset value.
        val onPick = SettingChangeHandler(store, pickerOpen)
        for ((label, text) in options) {
            SettingRow("   $text") {
                onPick.invoke(label)
                // Read back from the store after the handler ran, so the heading shows the stored
                // value, not just the tapped one.
                chosen = AppLockStore.notificationsBeforeUnlock
            }
        }
    }
}

/** The permission screen (onboarding), opened full screen. */
@Composable
private fun PermissionsRow(activity: Activity) {
    val onboardingOpen = remember { mutableStateOf(false) }
    SettingRow("Permissions") {
        // PermissionSteps.step is a shared object that keeps the last step reached, so it is reset
        // before the screen opens.
        PermissionSteps.step.intValue = 1
        onboardingOpen.value = true
    }
    if (onboardingOpen.value) {
        Dialog(onDismissRequest = { onboardingOpen.value = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            // onboardingOpen is PermissionOnboarding's openState, so goBack on step 1 or Continue
            // on step 4 closes this dialog.
            PermissionOnboarding(activity, onboardingOpen)
        }
    }
}

/** Help: the FAQ, Discord, English text, the debug-log export and the store review. */
@Composable
private fun HelpRows(activity: Activity) {
    val faqOpen = remember { mutableStateOf(false) }
    // The review request's answer (MultiTaskHandler kind 23 sets it), which ReviewLaunchContent opens
    val reviewInfo = remember { mutableStateOf<Any?>(null) }
    val scope = rememberCoroutineScope()
    Text("HELP", color = AppColors.foreground.copy(alpha = 0.5f), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 10.dp))
    SettingRow("FAQ and guide") { faqOpen.value = true }
    // Each row calls ActionHandler with the activity and its own kind (2, 1, 4); UiActions.Toggle
    // is the argument these callbacks take.
    SettingRow("Join us on Discord") { ActionHandler(activity, 2).invoke(UiActions.Toggle) }
    SettingRow("Use English (restart the app)") { ActionHandler(activity, 1).invoke(UiActions.Toggle) }
    SettingRow("Export debug logs to Downloads") { ActionHandler(activity, 4).invoke(UiActions.Toggle) }
    // The review rows need MainActivity's reviewHolder, so any other Activity gets no Rate row.
    if (activity is MainActivity) {
        @Suppress("UNCHECKED_CAST")
        val requester = remember { InAppReviewRequester(activity.reviewHolder, activity, reviewInfo as MutableState<Boolean>) }
        // rememberCoroutineScope ties the request to HelpRows, so it is cancelled if the rows
        // leave composition.
        SettingRow("Rate Touch Grass") { scope.launch { requester() } }
        // Called directly with the current composer, so its LaunchedEffect becomes part of this
        // composition and follows reviewInfo.
        ReviewLaunchContent(activity, requester, reviewInfo, 6)(currentComposer, 0)
    }
    if (faqOpen.value) {
        // Remembered inside the if, so closing the FAQ drops the selection and reopening it starts
        // afresh.
        val selection = remember { mutableStateOf("") }
        val keys = faqItems.keys.toList()
        Dialog(onDismissRequest = { faqOpen.value = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            LazyColumn(Modifier.fillMaxSize().background(AppColors.background).padding(10.dp)) {
                // One lazy item per FAQ key; helpMenuContent gets the key list and the shared
                // selection and supplies each item's content by index.
                items(keys.size, itemContent = helpMenuContent(keys, selection))
            }
        }
    }
}

/**
 * The same SettingsRowContent as a toggle, but with the fifth flag false and empty trailing
 * content.
 */
@Composable
private fun SettingRow(text: String, onClick: () -> Unit) = SettingsRowContent(text, "", true, false, false, onClick) {}
