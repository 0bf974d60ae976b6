/*
 * Supplies lazy-list content that adds one item. The item is rendered by building an
 * AppUsageItemLambda from every constructor value and calling renderAppItem with the item scope as
 * receiver.
 */
package app.flow

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.lock.AppData
import app.lock.AppLockStore

class AppListLazyContent(
    private val searchState: MutableState<Boolean>,
    private val selectionState: MutableState<Boolean>,
    private val handler: (Any?, Any?, Any?) -> Unit,
    private val sortState: State<AppData?>,
    private val index: Int,
    private val showHidden: Boolean,
    private val activity: Activity,
    private val enabled: Boolean,
    private val flag: MutableState<Boolean>,
    private val onItemClick: (String) -> Unit,
    private val onItemLongClick: (Boolean) -> Unit,
    private val apps: State<Set<String>>,
    private val repository: AppLockStore
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // scope.item adds exactly one entry with no key or content type, so each invoke
        // contributes a single row.
        scope.item {
            // The cast from State<AppData?> to State<AppData> is not checked at runtime, so a null
            // value reaches the item unchanged.
            AppUsageItemLambda(
                searchState,
                selectionState,
                handler,
                sortState as State<AppData>,
                index,
                showHidden,
                activity,
                enabled,
                flag,
                onItemClick,
                onItemLongClick,
                apps,
                repository
            ).renderAppItem(this)
        }
    }
}
