package app.manage

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.flow.ActionInvoker
import app.flow.AppRowAction
import app.grass.UiAction
import app.lock.AppData
import app.ui.AppRow
import c6.lowered
import theme.AppColors

/**
 * The app list's item for one app (app.flow.AppListContent): its row, tinted while [selected] is on.
 * The list, columns, activity, query and scroll state come with it from AppListContent; the row
 * needs none of them.
 */
class SitesItemLambda(
    private val selected: MutableState<Boolean>,
    private val app: AppData,
    apps: List<AppData>,
    private val onClick: (UiAction, AppData) -> Unit,
    columns: Int,
    activity: Activity,
    query: MutableState<String>,
    scrollState: LazyListState,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = lowered(composer) {
        AppListItem(app, selected.value, onClick)
    }
}

/** An app's row (app.ui.AppRow): a tap sends ItemClick, a long press ItemLongClick (ActionInvoker kinds 0 and 1). */
@Composable
fun AppListItem(app: AppData, highlighted: Boolean, onClick: (UiAction, AppData) -> Unit) {
    Box(if (highlighted) Modifier.background(AppColors.Accent.copy(alpha = 0.15f)) else Modifier) {
        AppRow(app) { action, data -> ActionInvoker(onClick, data, if (action == AppRowAction.LongPress) 1 else 0)() }
    }
}
