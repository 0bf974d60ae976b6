/*
 * Shows the text as help text when label is 0, and as a section header otherwise.
 */
package app.flow

import androidx.compose.runtime.Composable
import helpers.ListHelpers

@Composable
fun LabelComposable(icon: String, label: Int) {
    if (label == 0) {
        ListHelpers.helpText(icon)
    } else {
        SectionHeader(icon)
    }
}
