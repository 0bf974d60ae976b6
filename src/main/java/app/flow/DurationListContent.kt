package app.flow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/**
 * The lock dialog's choices: one row per entry of [options], an index into [durationLabels] (the
 * order of SnoozePresets' option lists, then "until the app closes"). A tap stores the index in
 * [selected] and closes the dialog ([visible]).
 */
class DurationListContent(
    private val options: List<Int>,
    private val selected: MutableState<Int>,
    private val visible: MutableState<Boolean>,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(options.size) { index ->
            val option = options[index]
            Text(
                text = durationLabels[option],
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        selected.value = option
                        visible.value = false
                    }
                    .padding(12.dp)
            )
        }
    }

    companion object {
        val durationLabels = listOf(
            "15 minutes", "30 minutes", "1 hour", "3 hours", "Until midnight", "Till morning",
            "Indefinitely", "Until the app closes"
        )
    }
}
