package app.flow

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.lock.AppLockStore
import app.ui2.NavigableIndex
import kotlinx.coroutines.delay

// Onboarding: the permission screen's steps (1 accessibility, 2 usage access, 3 notifications,
// 4 battery optimisation). openState is the screen's visibility; requestState collects the
// handlers' "dismissed" result.

/** The step the permission screen shows. */
object PermissionSteps {
    val step = mutableIntStateOf(1)
}

/** The permission screen from its first step; grants are read again every second. */
@Composable
fun PermissionOnboarding(activity: Activity, openState: MutableState<Boolean>) {
    val requestState = remember { mutableStateOf(false) }
    var tick by remember { mutableIntStateOf(0) }
    LaunchedEffect(tick) {
        delay(1000L)
        tick++
    }
    tick
    PermissionScreenContent(
        openState, true, requestState, PermissionSteps.step.intValue,
        NavigableIndex.isAccessibilityServiceEnabled(activity), NavigableIndex.hasUsageStatsPermission(activity), activity
    )
}

/** The card's button: opens what grants the step's permission (PermissionRequestHandler's flows). */
@Suppress("UNCHECKED_CAST")
fun openPermissionSettings(activity: Activity, openState: MutableState<Boolean>, requestState: MutableState<Boolean>, step: Int) {
    val result = requestState as MutableState<Any?>
    when (step) {
        1 -> PermissionRequestHandler(activity, result, result, 0).invoke(true)
        2 -> PermissionRequestHandler(activity, result, result, 1).invoke(true)
        3 -> PermissionRequestHandler(activity, result, result, 2).invoke(true)
        else -> activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
    }
}

/** Back: the step before, or out of the screen from the first one. */
fun goBack(accessibilityAvailable: Boolean, openState: MutableState<Boolean>, requestState: MutableState<Boolean>) {
    if (PermissionSteps.step.intValue > 1) PermissionSteps.step.intValue-- else openState.value = false
}

fun continueAfterAccessibility(openState: MutableState<Boolean>, requestState: MutableState<Boolean>) {
    PermissionSteps.step.intValue = 2
}

/** Continue: the next step; after the last one the screen closes and onboarding is done. */
fun goToNextStep(openState: MutableState<Boolean>, requestState: MutableState<Boolean>) {
    if (PermissionSteps.step.intValue < 4) {
        PermissionSteps.step.intValue++
    } else {
        openState.value = false
        AppLockStore.showOnboarding = false
    }
}
