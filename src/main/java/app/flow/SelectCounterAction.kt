/*
 * A no-argument action: if counter already equals index, selected becomes the entry's key,
 * otherwise -1; counter then becomes index. E.g. counter 2, index 2 gives the key.
 */
package app.flow

import androidx.compose.runtime.MutableIntState

class SelectCounterAction(
    private val index: Int,
    private val entry: Map.Entry<Int, Any>,
    private val counter: MutableIntState,
    private val selected: MutableIntState,
) : Function0<Unit> {
    override fun invoke() {
        val value = counter.intValue
        val selectedIndex = if (value != index) -1 else entry.key
        selected.intValue = selectedIndex
        counter.intValue = index
    }
}
