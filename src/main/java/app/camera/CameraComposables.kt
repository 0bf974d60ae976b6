package app.camera

import android.app.Activity
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.camera.core.ImageCapture
import app.flow.CameraCaptureLambda
import app.flow.UnlockResult
import app.grass.CheckStages
import theme.AppColors.overlay as OverlayColor
import theme.AppColors.primary as PrimaryColor
import theme.AppColors

/** The backdrop behind the camera: tinted by the check's result (green approved, red refused). */
@Composable
fun CameraBackground(result: UnlockResult?, remainingTime: Int) {
    val tint = when (result) {
        CheckStages.Approved, CheckStages.Skipped -> PrimaryColor.copy(alpha = 0.25f)
        CheckStages.Rejected, CheckStages.Failed -> AppColors.warning.copy(alpha = 0.25f)
        else -> OverlayColor
    }
    Box(Modifier.fillMaxSize().background(tint))
}

/** Covers the photo while it is being checked. */
@Composable
fun ScanningOverlay(height: Dp, width: Dp) {
    Box(Modifier.size(width, height).background(PrimaryColor.copy(alpha = 0.2f)))
}

/**
 * Takes a photo with the camera's capture use case; the photo, turned upright and scaled to the
 * preview's width, lands in [capturedPhoto]. Without a capture use case yet, the permission is
 * asked for again.
 */
fun capturePhoto(
    activity: Activity,
    previewWidth: Dp,
    imageCapture: MutableState<ImageCapture?>,
    onPermissionResult: (String) -> Unit,
    onSubmit: (Boolean) -> Unit,
    capturedPhoto: MutableState<Bitmap?>,
) {
    if (imageCapture.value == null) {
        onPermissionResult(android.Manifest.permission.CAMERA)
        return
    }
    val widthPx = previewWidth.value * activity.resources.displayMetrics.density
    @Suppress("UNCHECKED_CAST")
    CameraCaptureLambda(
        activity,
        widthPx,
        imageCapture as MutableState<Any?>,
        { photo -> capturedPhoto.value = photo as Bitmap? },
        { },
        mutableStateOf(null),
    ).invoke()
}
