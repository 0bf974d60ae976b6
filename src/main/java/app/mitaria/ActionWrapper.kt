/*
 * Draws a labelled control with the given click handler: variant 0 as a routine card, every other
 * variant as a button.
 */
package app.mitaria

import androidx.compose.runtime.Composable
import app.buttons.ButtonComposable
import components.drawRoutineCard

class ActionWrapper(
    private val label: String,
    private val onClick: () -> Unit,
    private val variant: Int,
) {

    @Composable
    fun Content() {
        when (variant) {
            0 -> drawRoutineCard(label, onClick)
            else -> ButtonComposable(label, onClick)
        }
    }
}
