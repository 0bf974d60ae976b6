/*
 * Thin composable wrapper that passes its five arguments unchanged, in the same order, to
 * PermissionScreen.
 */
package app.flow

import android.app.Activity
import androidx.compose.runtime.Composable
import app.ui.PermissionScreen

@Composable
fun PermissionPromptContent(
    showButton: Boolean,
    hasText: Boolean,
    activity: Activity,
    step: Int,
    id: (app.grass.NamedString, Boolean) -> Unit
) {
    PermissionScreen(showButton, hasText, activity, step, id)
}
