package screens

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import androidx.camera.core.ImageCapture
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import app.card.Destination
import app.card.Navigator
import app.flow.LockScreenContent
import app.flow.UnlockResult
import app.flow.VerificationActionHandler
import app.flow.VerificationActions
import app.game.VerificationState
import app.grass.CheckStage
import app.grass.CheckStages
import app.grass.LoadState
import app.grass.SnoozePresets
import app.lock.AppData
import com.calbetix.touchgrass.R
import com.calbetix.touchgrass.ui.MainActivity
import kotlinx.coroutines.delay
import util.Action
import util.Actions

/**
 * The photo check inside the capture popup: the lock screen with its camera, driven by
 * VerificationActionHandler. The check's stage follows VerificationState. Closing the popup after
 * an approved or skipped check reports CameraIdle (the caller reads the result from
 * VerificationState); the Skip button closes it with Idle, for the caller's skip sheet.
 */
@Composable
fun CaptureDialogContent(
    permissionGranted: Boolean,
    contentVisible: MutableState<Boolean>,
    showDialog: MutableState<Boolean>,
    previewWidth: MutableState<Dp>,
    backgroundColor: State<Color>,
    isLoading: Boolean,
    onAction: (Action) -> Unit,
    bitmap: Bitmap?,
    previewModifier: Modifier,
    previewHeight: Float,
    previewWidthDp: Number,
    previewBitmap: MutableState<Bitmap?>,
    app: Any?,
    shuffledMessages: MutableState<List<String>>,
    currentAction: MutableState<Action>,
    code: Int,
    isActive: Boolean,
    onClearImage: () -> Unit,
    dialogAction: MutableState<Action>,
    expanded: MutableState<Boolean>,
    buttonOffset: State<Dp>,
    buttonWidth: State<Dp>,
    iconSize: State<Dp>,
    context: Activity,
    onCapture: (Bitmap) -> Unit,
    cornerRadius: State<Dp>,
) {
    val activity = context as MainActivity
    val loading = remember { mutableStateOf(isLoading) }
    val lockState = remember { mutableStateOf<CheckStage>(CheckStages.Ready) }
    val unlockStatus = remember { mutableStateOf<UnlockResult?>(null) }
    val remainingTime = remember { mutableIntStateOf(0) }
    val imageCapture = remember { mutableStateOf<ImageCapture?>(null) }
    val statusText = remember { mutableStateOf(shuffledMessages.value.firstOrNull() ?: "") }
    val navigator = remember { Navigator() }
    // The handler's camera flag is its own: its reset clears it, and contentVisible, which shows
    // the camera (drawCaptureScreen sets it once), stays on for the retake.
    val handler = remember {
        VerificationActionHandler(
            activity.database, navigator, mutableStateOf(false), mutableStateOf(false), mutableStateOf(null),
            mutableStateOf(emptyList()), mutableStateOf(false), mutableStateOf(VerificationState(activity)),
            activity.localDBManager, mutableStateOf<LoadState>(SnoozePresets.thresholdE1), mutableIntStateOf(0),
            mutableStateOf(null), mutableStateOf(null), mutableStateOf(null), mutableStateOf(null),
            mutableStateOf(false), activity, mutableStateOf(false),
        )
    }
    // The check reports its stage through VerificationState, which holds a new LiveData for each
    // step; the screen reads it on every frame of this loop.
    LaunchedEffect(Unit) {
        contentVisible.value = true
        while (true) {
            val stage = VerificationState.statusLiveData.value ?: CheckStages.Ready
            if (lockState.value != stage) {
                lockState.value = stage
                unlockStatus.value = stage
            }
            delay(100)
        }
    }
    LaunchedEffect(previewBitmap.value) {
        previewBitmap.value?.let(onCapture)
    }
    val close = { action: Action ->
        dialogAction.value = action
        expanded.value = false
        showDialog.value = false
        onAction(action)
    }
    // A handler that sends the user to the skip prompt (the check failed three times in a row)
    // closes the popup with Idle, as Skip does, for the caller's skip sheet.
    LaunchedEffect(navigator.destination.value) {
        if (navigator.destination.value == Destination.SkipPrompt) close(Actions.Idle)
    }
    LockScreenContent(
        hasCameraPermission = permissionGranted,
        isCapturing = contentVisible,
        isLoading = loading,
        unlockStatus = unlockStatus,
        remainingTime = remainingTime,
        canUnlock = app is AppData,
        onSubmit = { skip ->
            if (skip) {
                // The skip sheet (pay Gra\$h or watch an ad) is the caller's: the popup closes with Idle.
                handler(VerificationActions.skipAction)
                close(Actions.Idle)
            } else {
                handler(VerificationActions.verifyAction)
            }
        },
        previewBitmap = previewBitmap.value ?: bitmap,
        modifier = previewModifier,
        previewHeight = previewHeight.dp,
        previewWidth = previewWidthDp.toFloat().dp,
        imageCapture = imageCapture,
        appInfo = app as? AppData,
        statusText = statusText,
        lockState = lockState,
        messageResId = stageMessage(lockState.value),
        useCompactLayout = true,
        onProceed = {
            if (lockState.value == CheckStages.Approved || lockState.value == CheckStages.Skipped) {
                close(Actions.CameraIdle)
            } else {
                onClearImage()
                handler(VerificationActions.resetAction)
            }
        },
        capturedPhoto = previewBitmap,
        skipVisible = remember { mutableStateOf(true) },
        skipOffset = buttonOffset,
        skipWidth = buttonWidth,
        skipHeight = remember { mutableStateOf(45.dp) },
        activity = activity,
        onPermissionResult = { permission ->
            ActivityCompat.requestPermissions(activity, arrayOf(permission), 0)
        },
        iconPadding = remember { mutableStateOf(0.dp) },
    )
}

/** The badge text over the photo for each stage of the check after Ready. */
private fun stageMessage(stage: CheckStage): Int = when (stage) {
    CheckStages.Approved -> R.string.check_stage_approved
    CheckStages.Rejected -> R.string.check_stage_rejected
    CheckStages.Failed -> R.string.check_stage_failed
    CheckStages.Skipped -> R.string.check_stage_skipped
    else -> R.string.check_stage_checking
}
