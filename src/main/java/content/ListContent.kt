/*
 * Fills a lazy list with one row per FAQ key, passing the keys and the selection state to
 * helpMenuContent for the rows.
 */
package content

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.common.faqItems
import app.flow.helpMenuContent

/** The FAQ screen's list: every FAQ entry (helpMenuContent), [selection] the open one. */
class ListContent(private val kind: Int, private val selection: MutableState<*>, private val context: Context) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        val keys = faqItems.keys.toList()
        // The count and the content share one key snapshot, so row indices stay in range.
        scope.items(keys.size, itemContent = helpMenuContent(keys, selection as MutableState<String>))
    }
}
