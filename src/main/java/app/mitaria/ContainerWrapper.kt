/*
 * Picks a composable by variant and passes it content cast to the function type that composable
 * takes; variants other than 0, 1 and 2 draw nothing.
 */
package app.mitaria

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import components.drawRoutineToggleCard
import components.drawSnarkyHeader
import app.flow.FeedbackForm

@Suppress("UNCHECKED_CAST")
class ContainerWrapper(
    private val content: Any,
    private val variant: Int,
) {

    @Composable
    fun Content() {
        when (variant) {
            // At runtime the cast checks only the function's arity, so wrong parameter types fail
            // when the function is called.
            0 -> drawRoutineToggleCard(content as (Any?, Any?) -> Unit)
            1 -> drawSnarkyHeader(content as (util.Action, List<Any>) -> Unit)
            2 -> FeedbackForm(content as (String, String) -> Unit)
        }
    }
}
