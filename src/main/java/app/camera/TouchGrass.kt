package app.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.account.SignInScreen
import app.mitaria.UnlockScreenLambda
import app.flow.HomeActionHandler
import app.grass.SnoozePresets
import app.grass.UiAction
import app.lock.AppData
import com.calbetix.touchgrass.ui.MainActivity
import components.drawCaptureScreen
import util.Actions

/**
 * The touch-grass flow behind the home screen's camera button: the capture popup with the photo
 * check; its Skip opens the skip sheet (pay Gra$h or watch an ad, HomeActionHandler; signed out its
 * Gra$h button opens the sign-in screen, short of Gra$h the store), and a skip
 * that went through brings the popup back in its skipped stage. Closing the popup after an
 * approved or skipped check unlocks [app] until it is closed, when there is one.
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
    if (skipSheet.value) {
        UnlockScreenLambda(sheetAction, busy, infoShown, 1).invoke(currentComposer, 0)
    } else {
        drawCaptureScreen(activity, 0f, false, app, 0, true, null, {}, {}) { action ->
            if (action == Actions.Idle) {
                skipSheet.value = true
            } else {
                unlockCheckedApp(activity.localDBManager, app)
                open.value = false
            }
        }
    }
}

