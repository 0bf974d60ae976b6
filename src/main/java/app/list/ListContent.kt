/*
 * Builds one lazy list from five observable lists by appending each list's rows in turn.
 */
package app.list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lock.AppData
import app.state.ObservableList
import theme.AppColors

/** The list screen's rows: the entries of its five lists in order (an app by its name). */
class ListContent(
    private val first: ObservableList, private val second: ObservableList, private val third: ObservableList,
    private val fourth: ObservableList, private val fifth: ObservableList,
    private val secondState: MutableState<*>, private val firstState: MutableState<*>, private val countState: MutableIntState
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        for (list in listOf(first, second, third, fourth, fifth)) {
            // The row count is the list's size when invoke runs, and each row reads its entry by
            // index.
            scope.items(list.size) { index ->
                val entry = list[index]
                // App entries show their name and any other entry shows its toString text, all in
                // the foreground colour.
                Text((entry as? AppData)?.name ?: entry.toString(), color = AppColors.foreground)
            }
        }
    }
}
