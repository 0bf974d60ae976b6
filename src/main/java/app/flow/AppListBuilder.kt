/*
 * Adds a single item to a LazyListScope whose content is an ItemListContent built from the app
 * list and the two selection states. The index picks which variant number, 0 or 1, is passed to
 * ItemListContent.
 */
package app.flow

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class AppListBuilder(
    private val apps: List<Any?>,
    private val selectedPkgs: MutableState<Any?>,
    private val selectedNames: MutableState<Any?>,
    private val index: Int
) : Lambda<Any>(1), (Any?) -> Any {
    /**
     * The argument must be a LazyListScope, or the cast throws ClassCastException. The result is
     * always Unit.
     */
    override fun invoke(p1: Any?): Any {
        // Index 0 passes variant 0; every other index, negatives included, passes variant 1.
        when (index) {
            0 -> run {
                val lazyColumn = p1 as LazyListScope
                lazyColumn.item(content = ItemListContent(
                    apps,
                    selectedPkgs,
                    selectedNames,
                    0
                ))
                return Unit
            }

            else -> run {
                val lazyColumn = p1 as LazyListScope
                lazyColumn.item(content = ItemListContent(
                    apps,
                    selectedPkgs,
                    selectedNames,
                    1
                ))
                return Unit
            }
        }
    }
}
