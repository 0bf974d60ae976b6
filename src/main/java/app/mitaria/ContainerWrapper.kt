package app.mitaria

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import app.cards.drawRoutineToggleCard
import app.cards.drawSnarkyHeader
import app.feedback.FeedbackForm

class ContainerWrapper(
    private val content: @Composable () -> Unit,
    private val variant: Int,
) {

    @Composable
    fun Content() {
        // In the fallback, the "Container" layoutId lets a parent layout find this Box.
        // propagateMinConstraints passes the Box's minimum size down to content.
        when (variant) {
            0 -> drawRoutineToggleCard(content)
            1 -> drawSnarkyHeader(content)
            2 -> FeedbackForm(content)
            else -> Box(
                modifier = Modifier.layoutId("Container"),
                propagateMinConstraints = true,
            ) {
                content()
            }
        }
    }
}
