/*
 * Composable pass-through that forwards title, subtitle, the three flags, the click handler and
 * the trailing composable slot to SettingsRow unchanged.
 */
package app.flow

import androidx.compose.runtime.Composable
import app.ui.SettingsRow

@Composable
fun SettingsRowContent(
    title: String,
    subtitle: String,
    isEnabled: Boolean,
    isDestructive: Boolean,
    isToggle: Boolean,
    onClick: () -> Unit,
    doubleState: @Composable () -> Unit
) {
    SettingsRow(title, subtitle, isEnabled, isDestructive, isToggle, onClick, doubleState)
}
