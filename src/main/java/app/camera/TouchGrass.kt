package app.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.account.SignInScreen
import androidx.lifecycle.MutableLiveData
import app.applist.durationState
import app.applist.permanentLocksInCategoryOf
import app.card.Navigator
import app.flow.AppLockStateHandler
import app.flow.LockDialogContent
import app.game.VerificationState
import app.grass.CheckStages
import app.mitaria.UnlockScreenLambda
import app.flow.HomeActionHandler
import app.grass.SnoozePresets
import app.grass.screenWidthDp
import app.grass.UiAction
import app.lock.AppData
import com.calbetix.touchgrass.ui.MainActivity
import components.drawCaptureScreen
import util.Actions

/**
 * The touch-grass flow behind the home screen's camera button: the capture popup with the photo
 * check; its Skip opens the skip sheet (pay Gra$h or watch an ad, HomeActionHandler; signed out its
 * Gra$h button opens the sign-in screen, short of Gra$h the store), and a skip
 * that went through brings the popup back in its skipped stage. Its "Unlock [app]" after an
 * approved or skipped check opens the unlock dialog (LockDialogContent), which can't be closed by a
 * tap outside it; AppLockStateHandler applies the picked duration with its unlock and pending
 * flags set (the redirect to the app, the longest-lock submit, the review roll).
 */
@Composable
fun TouchGrass(open: MutableState<Any?>, app: AppData?, activity: MainActivity) {
    if (open.value != true) return
    val skipSheet = remember { mutableStateOf(false) }
    val sheetAction = remember { mutableStateOf<Any?>(null) }
    val busy = remember { mutableStateOf<Any?>(false) }
    val infoShown = remember { mutableStateOf<Any?>(false) }
    val skipResult = remember { mutableStateOf<Any?>(false) }
    val tick = remember { mutableIntStateOf(0) }
    val unlockShown = remember { mutableStateOf(false) }
    val chosen = remember { mutableStateOf(-1) }
    val applyToCategory = remember { mutableStateOf(false) }
    @Suppress("UNCHECKED_CAST")
    val handler = remember {
        HomeActionHandler(
            {}, activity.database, activity, activity.sessionHelper, SignInScreen.shown, mutableStateOf(false),
            busy as MutableState<Boolean>, activity.storeShown, { skipSheet.value = false },
            skipResult as MutableState<Boolean>, tick,
        )
    }
    // The sheet's buttons leave their action in sheetAction and raise busy; the handler lowers it.
    LaunchedEffect(busy.value) {
        if (busy.value == true) {
            val action = sheetAction.value as UiAction
            handler(action)
            if (action == SnoozePresets.actionDismiss) skipSheet.value = false
        }
    }
    // A watched ad's reward marks the check skipped; the popup comes back to unlock.
    LaunchedEffect(skipResult.value) {
        if (skipResult.value == SnoozePresets.adRewardSelection) skipSheet.value = false
    }
    if (unlockShown.value && app != null) {
        val lockedInCategory = remember { mutableIntStateOf(permanentLocksInCategoryOf(app)) }
        LockDialogContent(true, remember { mutableStateOf(true) }, applyToCategory, app, lockedInCategory, (0..7).toList(), chosen)()
        LaunchedEffect(chosen.value) {
            if (chosen.value < 0) return@LaunchedEffect
            AppLockStateHandler(
                activity.localDBManager, activity.database, Navigator(), activity, mutableStateOf<Any?>(app), mutableStateOf<Any?>(true),
                mutableStateOf<Any?>(null), mutableStateOf<Any?>(true), mutableStateOf<Any?>(false), mutableIntStateOf(0), mutableStateOf<Any?>(false)
            )(durationState(chosen.value, true), applyToCategory.value)
            open.value = false
        }
    } else if (skipSheet.value) {
        UnlockScreenLambda(sheetAction, busy, infoShown, 1).invoke(currentComposer, 0)
    } else {
        // The capture button's offset is this scale less half its width: half the screen centres it (at 0 it stood half off the screen).
        drawCaptureScreen(activity, screenWidthDp() / 2f, false, app, 0, true, null, {}, {}) { action ->
            if (action == Actions.Idle) {
                skipSheet.value = true
            } else {
                val stage = VerificationState.statusLiveData.value
                if (app != null && (stage == CheckStages.Approved || stage == CheckStages.Skipped)) unlockShown.value = true else if (!unlockShown.value) open.value = false
                VerificationState.statusLiveData = MutableLiveData(CheckStages.Ready)
            }
        }
    }
}

