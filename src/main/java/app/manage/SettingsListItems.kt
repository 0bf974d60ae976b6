package app.manage

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.applist.AppListHeader
import app.billing.BillingManager
import app.callbacks.ActionHandler3
import app.flow.listAction
import app.grass.CategoryAction
import app.grass.SnoozePresets
import app.lock.AppData
import app.lock.Routine
import app.lock.UsageRoutine
import app.mitaria.LazyItemContent
import app.mitaria.RoutineListSections
import app.ui.AppRow
import c6.lowered
import com.calbetix.touchgrass.R
import f0.compiled
import f0.itemOf
import homelist.HomeTabs
import theme.AppColors

// The pieces of the per-tab list (SettingsListContent) and of ListSectionBuilder, each as the item
// content that composableLambdaInstance wraps: (item scope, composer, changed), or (item scope, index,
// composer, changed) for a row of items, in the compiled form that runs a composable through lowered.

/** LazyListScope.item in its compiled form: [content] is the item's composable lambda. */
fun LazyListScope.a(content: Any) = itemOf(this, content)

/** LazyListScope.items in its compiled form: [count] rows of [content], typed by [contentType]. */
fun LazyListScope.b(count: Int, contentType: (Int) -> Any?, content: Any) = items(count, contentType = contentType, itemContent = compiled(content))

/** The list's last entry: the routine list's bottom spacer. */
object AppScope {
    val lastItem: @Composable LazyItemScope.() -> Unit = RoutineListSections.footer
}

/** The tab's header: the home's two tab buttons ("Apps", "Routines"); a tap hands its tab to [onItemClick]. */
fun TabHeaderContent(tab: CategoryAction, onItemClick: (Any?) -> Any?, expanded: MutableState<Any?>, onExpand: (Any?) -> Any?, scrollState: MutableState<Any?>, listState: MutableState<Any?>, mode: Int): (Any?, Composer, Int) -> Unit =
    { _, composer, _ -> lowered(composer) { HomeTabs { onItemClick(it) } } }

/** The apps tab's options: the app list's header (AppListTab's); "Hidden apps" asks [contentFactory] for the hidden-apps dialog. */
fun TabOptionsContent(expanded: MutableState<Any?>, detailState: MutableState<Any?>, contentFactory: ActionHandler3, columnCount: Int, toggleState: MutableState<Any?>, listState: MutableState<Any?>, leftState: MutableState<Any?>, rightState: MutableState<Any?>): (Any?, Composer, Int) -> Unit =
    { _, composer, _ -> lowered(composer) { AppListHeader { contentFactory(SnoozePresets.showHiddenApps, null, null) } } }

/** The settings header (app.flow.SettingsContent: SETTINGS, the lock counter, the usage-access prompt); its actions go to [onExpand]. */
fun SettingsContent(expanded: MutableState<Any?>, items: List<Any?>, rowState: MutableState<Any?>, scrollState: MutableState<Any?>, onExpand: (Any?) -> Any?, columnCount: Int, countState: MutableState<Any?>): (Any?, Composer, Int) -> Unit =
    { _, composer, _ -> lowered(composer) { app.flow.SettingsContent(LocalContext.current, true) { onExpand(it) } } }

/** The settings header of ListSectionBuilder kind 0, on [context]; its actions go to [content]. */
fun SettingsContent(content: (Any?) -> Any?, columns: Int, context: Context, leftState: MutableState<Any?>, rightState: MutableState<Any?>, activity: Activity, extraState: MutableState<Any?>): (Any?, Composer, Int) -> Unit =
    { _, composer, _ -> lowered(composer) { app.flow.SettingsContent(context, true) { content(it) } } }

/** The settings header of ListSectionBuilder kind 1; its actions go to [onSelect]. */
fun SettingsContent(billingManager: BillingManager, content: (Any?) -> Any?, columns: Int, leftState: MutableState<Any?>, density: Density, rightState: MutableState<Any?>, onSelect: (Any?) -> Any?): (Any?, Composer, Int) -> Unit =
    { _, composer, _ -> lowered(composer) { app.flow.SettingsContent(LocalContext.current, true) { onSelect(it) } } }

/** The apps tab's section titles: 0 heads the locked apps, 1 is the gap after them, 2 heads the unlocked apps. */
fun SectionItemLambda(kind: Int, titleState: MutableState<Any?>): (Any?, Composer, Int) -> Unit = { _, composer, _ ->
    if (kind == 1) lowered(composer) { Spacer(Modifier.height(15.dp)) }
    else lowered(composer) { Text(stringResource(if (kind == 0) R.string.app_status_locked else R.string.app_status_unlocked), color = AppColors.Foreground, fontSize = 18.sp, modifier = Modifier.padding(10.dp)) }
}

/**
 * The apps tab's rows over [items]: mode 0 the locked apps, mode 1 the unlocked ones, each as the app
 * list's AppRow; a tap, a long press or the status badge goes to [contentFactory] as AppListTab's
 * rows hand them to its reducer.
 */
fun StatusItemsLambda(items: List<Any?>, leftState: MutableState<Any?>, contentFactory: ActionHandler3, columnCount: Int, countState: MutableState<Any?>, titleState: MutableState<Any?>, mode: Int): (Any?, Int, Composer, Int) -> Unit = { _, index, composer, _ ->
    val app = items[index] as AppData
    if (app.isUnlocked == (mode == 1)) lowered(composer) {
        AppRow(app) { action, data -> contentFactory(action.listAction(), data, null) }
    }
}

/**
 * The routines tab's rows over [list] (daily routines for even modes, usage routines for odd ones):
 * the routine list's rows (LazyItemContent kind 0 or 1: the card, whose tap puts the routine in
 * [selected] and opens [dialogState]). Mode / 2 is the block's place in [sections]: a block shows
 * while [filterState] holds its section (the first one while it holds none).
 */
fun FilteredItemsLambda(list: List<Any?>, sections: List<Any?>, dialogState: MutableState<Any?>, contentFactory: ActionHandler3, selected: MutableState<Any?>, otherSelected: MutableState<Any?>, filterState: MutableState<Any?>, mode: Int): (Any?, Int, Composer, Int) -> Unit = { _, index, composer, _ ->
    if (sections.indexOf(filterState.value).coerceAtLeast(0) == mode / 2) {
        val routine = list[index]
        val id = (routine as? Routine)?.id ?: (routine as UsageRoutine).id
        lowered(composer) { LazyItemContent(listOf(id), selected, dialogState, mode % 2).Content(0) }
    }
}
