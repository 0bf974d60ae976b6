/*
 * Lays out a box whose background tap runs a remembered StateCallback bound to
 * backgroundClickState, and places ContentBodyLambda inside it with the other parameters passed
 * through unchanged. backgroundClickState reaches only the tap handler, never the body.
 */
package app.flow

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import callbacks.StateCallback
import app.grass.UiAction
import app.grass.onClickModifier as onTap
import app.lock.AppData

/**
 * Full-size box that reacts to taps on its background and hosts the content body.
 */
@Composable
fun ContentBoxLambda(
    backgroundClickState: MutableState<Boolean>,
    selectedState: MutableState<Boolean>,
    appData: AppData,
    apps: List<AppData>,
    onAction: (UiAction, AppData) -> Unit,
    maxItems: Int,
    activity: Activity,
    secondaryState: MutableState<Boolean>,
    uiController: androidx.compose.ui.platform.SoftwareKeyboardController
) {
    val fillModifier = androidx.compose.foundation.layout.c_2.c
    // remember keyed on backgroundClickState keeps one StateCallback across recompositions and
    // builds a new one only when a different state object is passed.
    Box(
        modifier = fillModifier.onTap(remember(backgroundClickState) { StateCallback(13, backgroundClickState) }),
        contentAlignment = F0.b_2.Y
    ) {
        W0.c_2.b(
            content = ContentBodyLambda(
                selectedState,
                appData,
                apps,
                onAction,
                maxItems,
                activity,
                secondaryState,
                uiController
            )
        )
    }
}
