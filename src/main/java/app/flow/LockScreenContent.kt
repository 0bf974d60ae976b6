/*
 * Draws the full-screen lock UI for a photo check as one composable whose layout is chosen
 * entirely from the state objects passed in, holding no state of its own. A camera background sits
 * under an inset content layer with a title, an optional skip control, the camera area, a
 * remaining-time badge and a bottom button bar. The value of lockState picks which controls
 * appear, and previewBitmap picks between the still image and the live preview. Clicks write back
 * into the shared MutableState holders and then call onSubmit, onProceed or capturePhoto, leaving
 * the caller to advance lockState.
 */
package app.flow

import android.app.Activity
import android.graphics.Bitmap
import androidx.camera.core.ImageCapture
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.camera.CameraBackground
import app.camera.ScanningOverlay
import app.camera.capturePhoto
import app.grass.CheckStage
import app.grass.CheckStages
import app.grass.rememberCorner as cornerShape
import app.grass.formatRemainingTime
import app.grass.screenWidthDp as screenWidth
import app.grass.withInsets
import app.lock.AppData
import app.permission.SettingsButton
import app.screen.CameraPreview
import theme.AppColors.warning as BadgeColor
import theme.AppColors.onAccent as ButtonContentColor
import theme.AppColors.overlay as OverlayColor
import theme.AppColors.primary as PrimaryColor
import theme.AppColors.screenBackground as ScreenBackground
import theme.AppColors.textSecondary as SecondaryTextColor

/**
 * Lock screen content: camera preview, title, skip button and the controls of the photo check.
 */
@Composable
fun LockScreenContent(
    hasCameraPermission: Boolean,
    isCapturing: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    unlockStatus: MutableState<UnlockResult?>,
    remainingTime: State<Int>,
    canUnlock: Boolean,
    onSubmit: (Boolean) -> Unit,
    previewBitmap: Bitmap?,
    modifier: Modifier,
    previewHeight: Dp,
    previewWidth: Dp,
    imageCapture: MutableState<ImageCapture?>,
    appInfo: AppData?,
    statusText: MutableState<String>,
    lockState: MutableState<CheckStage>,
    messageResId: Int,
    useCompactLayout: Boolean,
    onProceed: () -> Unit,
    capturedPhoto: MutableState<Bitmap?>,
    skipVisible: MutableState<Boolean>,
    skipOffset: State<Dp>,
    skipWidth: State<Dp>,
    skipHeight: State<Dp>,
    activity: Activity,
    onPermissionResult: (String) -> Unit,
    iconPadding: State<Dp>,
) {
    // Box stacks its children in order, so the camera background is drawn first and everything in
    // the inner Box is layered over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ScreenBackground)
    ) {
        // Camera preview (shown once permission is granted, captured, and loaded)
        if (hasCameraPermission && isCapturing.value && !isLoading.value) {
            // Setting isLoading to true, as the Approved/Skipped button does, removes this
            // background and the live preview in the same recomposition.
            CameraBackground(unlockStatus.value, remainingTime.value)
        }

        // Everything inside this Box is laid out within ContentInsets, while the camera background
        // above is not, so it can run under the insets.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .withInsets(ContentInsets)
        ) {
            // The title is anchored at the top center and switches between an unlock prompt and
            // the caller's statusText.
            Text(
                text = buildAnnotatedString {
                    if (canUnlock) {
                        append("Touch grass to unlock ")
                        // Only the app name gets this span style; the leading prompt text keeps
                        // the Text's default weight.
                        withStyle(SpanStyle(fontWeight = s1.y_2.Z)) {
                            // appInfo is dereferenced with !! here, so callers must pass a
                            // non-null appInfo whenever canUnlock is true; the unlock button
                            // further down falls back to "app" instead.
                            append(appInfo!!.name)
                        }
                    } else {
                        // With canUnlock false the title shows only statusText, which the caller
                        // owns and can change while this screen is shown.
                        append(statusText.value)
                    }
                },
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 40.dp),
                color = PrimaryColor
            )

            // Skip button in the top end corner
            if (canUnlock) {
                // Only the start corners are rounded, so the control reads as a tab attached to
                // the end edge. Clicking it calls onSubmit(true), while the submit button below
                // calls onSubmit(false), so the flag separates a skip from a real photo
                // submission.
                Row(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 65.dp)
                        .clip(RoundedCornerShape(topStart = 90.dp, bottomStart = 90.dp))
                        .background(PrimaryColor.copy(alpha = 0.15f))
                        .clickable { onSubmit(true) }
                        .padding(start = 25.dp, top = 12.dp, end = 25.dp, bottom = 12.dp)
                ) {
                    // The label weight comes from the same W0.c_2.C() call used by the other
                    // button labels, which keeps them consistent.
                    Text(
                        text = "Skip",
                        color = ButtonContentColor,
                        fontSize = 17.sp,
                        fontWeight = W0.c_2.C()
                    )
                }
            }

            // Camera area
            if (hasCameraPermission) {
                // A non-null previewBitmap takes priority, so once a still is present the live
                // CameraPreview is not composed at all.
                if (previewBitmap != null) {
                    // Show captured image preview
                    Image(
                        bitmap = previewBitmap.asImageBitmap(),
                        contentDescription = "",
                        modifier = modifier
                            .align(Alignment.Center)
                            .clip(cornerShape()),
                        contentScale = ContentScale.Crop
                    )
                    // This Box is sized from previewHeight and previewWidth rather than from
                    // modifier, and it is clipped with the same corner shape as the image so the
                    // scanning overlay keeps within the rounded frame.
                    Box(
                        modifier = Modifier
                            .height(previewHeight)
                            .width(previewWidth)
                            .clip(cornerShape())
                            .align(Alignment.Center)
                    ) {
                        // The scanning animation runs only while the check is in progress:
                        // Uploading, Analyzing or Verifying. For Ready, Approved, Rejected and the
                        // other stages the Box stays empty.
                        if (listOf(CheckStages.Uploading, CheckStages.Analyzing, CheckStages.Verifying)
                                .contains(lockState.value)
                        ) {
                            ScanningOverlay(previewHeight, previewWidth)
                        }
                    }
                } else {
                    // The live preview needs capturing on, loading off and a stage other than
                    // Skipped; if any of these fails, the center area shows nothing, or the
                    // overlay block below when Skipped.
                    if (isCapturing.value && !isLoading.value && lockState.value != CheckStages.Skipped) {
                        // CameraPreview reports its ImageCapture through this callback, and the
                        // capture button stays disabled until that value is non-null, so the
                        // preview has to compose before a photo can be taken.
                        CameraPreview(modifier.align(Alignment.Center)) { imageCapture.value = it }
                    }
                    // When Skipped and no bitmap is present, a plain block in OverlayColor is
                    // drawn with the same modifier, so it takes the place of the preview.
                    if (lockState.value == CheckStages.Skipped) {
                        Box(
                            modifier = modifier
                                .align(Alignment.Center)
                                .background(OverlayColor)
                        ) {}
                    }
                }

                // Remaining time badge while a check is running or finished
                if (lockState.value != CheckStages.Ready) {
                    // The badge shows in every stage except Ready. It is centered over the preview
                    // and its text comes from formatRemainingTime applied to messageResId.
                    Row(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .clip(cornerShape(10.dp))
                            .background(BadgeColor)
                            .padding(10.dp)
                    ) {
                        Text(
                            text = formatRemainingTime(messageResId),
                            color = SecondaryTextColor
                        )
                    }
                }

                // Buttons below the preview
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 60.dp)
                        .fillMaxWidth()
                ) {
                    // Ready is the only stage with capture controls, either the shutter (no still
                    // yet) or the retake/submit pair (still present).
                    if (lockState.value == CheckStages.Ready) {
                        if (previewBitmap == null) {
                            // Capture button
                            if (skipVisible.value) {
                                // Outside the compact layout the 100dp-wide button is offset by
                                // half the screen width minus 50dp. On a 400dp-wide screen, for
                                // example, the offset is 150dp, so the button spans 150dp to 250dp
                                // from the container's start edge and is centered on the screen
                                // width, not on the inset width.
                                val offsetX = if (useCompactLayout) skipOffset.value else screenWidth().dp / 2 - 50.dp
                                // In the compact layout the offset, width and height all come from
                                // the animated skipOffset, skipWidth and skipHeight states;
                                // otherwise fixed 100dp by 45dp values are used. The click is
                                // enabled only while isCapturing is true and an ImageCapture
                                // exists.
                                Box(
                                    modifier = Modifier
                                        .offset(x = offsetX)
                                        .width(if (useCompactLayout) skipWidth.value else 100.dp)
                                        .height(if (useCompactLayout) skipHeight.value else 45.dp)
                                        .clip(cornerShape(90.dp))
                                        .background(PrimaryColor.copy(alpha = 0.15f))
                                        .clickable(
                                            enabled = isCapturing.value && imageCapture.value != null
                                        ) {
                                            // capturePhoto receives the activity, the preview
                                            // width, the ImageCapture holder, the permission
                                            // callback, onSubmit and the capturedPhoto holder, so
                                            // any result flows back through those.
                                            capturePhoto(
                                                activity,
                                                previewWidth,
                                                imageCapture,
                                                onPermissionResult,
                                                onSubmit,
                                                capturedPhoto
                                            )
                                        }
                                        .padding(7.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The icon shifts horizontally by iconPadding only in the
                                    // compact layout; otherwise it sits centered in the button.
                                    Icon(
                                        painter = painterResource(2131230874),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(25.dp)
                                            .offset(x = if (useCompactLayout) iconPadding.value else 0.dp),
                                        tint = ButtonContentColor
                                    )
                                }
                            }
                        } else {
                            // Retake and submit buttons for the captured photo
                            Row(modifier = Modifier.align(Alignment.BottomCenter)) {
                                // The retake half rounds only its start corners and the submit
                                // half only its end corners, so the two 100dp boxes in this Row
                                // read as one 200dp pill split down the middle.
                                Box(
                                    modifier = Modifier
                                        .width(100.dp)
                                        .height(45.dp)
                                        .clip(RoundedCornerShape(topStart = 90.dp, bottomStart = 90.dp))
                                        .background(PrimaryColor.copy(alpha = 0.15f))
                                        .clickable {
                                            // capturedPhoto is cleared before onProceed runs, so
                                            // whatever onProceed triggers already sees no captured
                                            // photo.
                                            capturedPhoto.value = null
                                            onProceed()
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The Close icon marks this half as retake, as opposed to the
                                    // Check icon on the submit half.
                                    Icon(
                                        imageVector = Icons.Filled.Close,
                                        contentDescription = "",
                                        modifier = Modifier.size(35.dp),
                                        tint = ButtonContentColor
                                    )
                                }
                                // Submitting the captured photo calls onSubmit(false), which is
                                // the non-skip path.
                                Box(
                                    modifier = Modifier
                                        .width(100.dp)
                                        .height(45.dp)
                                        .clip(RoundedCornerShape(topEnd = 90.dp, bottomEnd = 90.dp))
                                        .background(PrimaryColor.copy(alpha = 0.15f))
                                        .clickable { onSubmit(false) },
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The Check icon is the same 35dp size as the Close icon,
                                    // which keeps the two halves matched.
                                    Icon(
                                        imageVector = Icons.Filled.Check,
                                        contentDescription = "",
                                        modifier = Modifier.size(35.dp),
                                        tint = ButtonContentColor
                                    )
                                }
                            }
                        }
                    }

                    // Rejected and Failed both get the same retry button. Unlike the retake
                    // button, it calls onProceed without clearing capturedPhoto or touching
                    // isLoading.
                    if (listOf(CheckStages.Rejected, CheckStages.Failed).contains(lockState.value)) {
                        // This Row is a fixed 45dp tall pill whose width follows its text and icon
                        // plus 15dp of horizontal padding.
                        Row(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .height(45.dp)
                                .clip(cornerShape(90.dp))
                                .background(PrimaryColor.copy(alpha = 0.15f))
                                .clickable { onProceed() }
                                .padding(horizontal = 15.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The retry label uses the same W0.c_2.C() weight as the other button
                            // labels.
                            Text(
                                text = "Touch grass again",
                                color = ButtonContentColor,
                                fontWeight = W0.c_2.C()
                            )
                            // A 3dp gap separates the label from the icon that follows it.
                            Spacer(Modifier.width(3.dp))
                            // The Refresh icon marks this button as starting another attempt.
                            Icon(
                                imageVector = Icons.Filled.Refresh,
                                contentDescription = "",
                                modifier = Modifier.size(25.dp),
                                tint = ButtonContentColor
                            )
                        }
                    } else if (listOf(CheckStages.Approved, CheckStages.Skipped).contains(lockState.value)) {
                        // Approved and Skipped share the finishing button. Its click sets
                        // isLoading to true first, which hides the camera background and live
                        // preview, then clears capturedPhoto and calls onProceed.
                        Row(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .height(45.dp)
                                .clip(cornerShape(90.dp))
                                .background(PrimaryColor.copy(alpha = 0.15f))
                                .clickable {
                                    // Setting isLoading before onProceed means the camera views
                                    // are already gone by the time the caller reacts.
                                    isLoading.value = true
                                    // The photo is cleared here as well, so a later Ready stage
                                    // starts with the shutter rather than the retake/submit pair.
                                    capturedPhoto.value = null
                                    // onProceed is also used by retake and retry; in each case the
                                    // state set just before it differs.
                                    onProceed()
                                }
                                .padding(horizontal = 15.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The label is built per recomposition, so it follows changes in
                            // canUnlock and appInfo.
                            Text(
                                text = buildAnnotatedString {
                                    // With canUnlock the label reads "Unlock" followed by the
                                    // styled app name, or by "app" when appInfo is null; otherwise
                                    // it is just "Continue".
                                    if (canUnlock) {
                                        append("Unlock ")
                                        // This span uses W0.c_2.s(), while the Text's own weight
                                        // comes from W0.c_2.C(), so the app name can differ in
                                        // weight from the leading word.
                                        withStyle(SpanStyle(fontWeight = W0.c_2.s())) {
                                            append(appInfo?.name ?: "app")
                                        }
                                    } else {
                                        // The "Continue" label gets no extra span, so it uses only
                                        // the Text's fontWeight.
                                        append("Continue")
                                    }
                                },
                                color = ButtonContentColor,
                                fontWeight = W0.c_2.C()
                            )
                            // A 3dp gap separates the label from the icon, matching the retry
                            // button.
                            Spacer(Modifier.width(3.dp))
                            // The trailing icon is 18dp, smaller than the 25dp Refresh icon on the
                            // retry button.
                            Icon(
                                painter = painterResource(2131231077),
                                contentDescription = "",
                                modifier = Modifier.size(18.dp),
                                tint = ButtonContentColor
                            )
                        }
                    }
                }
            } else {
                // Permission needed view
                Text(
                    text = "Camera permission needed to take pictures. Go to settings and grant the permission",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 150.dp),
                    color = SecondaryTextColor,
                    textAlign = TextAlign.Center
                )
                // SettingsButton is given no modifier or alignment here, so its position in this
                // Box is set by the Box's default alignment unless SettingsButton applies its own.
                SettingsButton()
            }
        }
    }
}
