package app.flow

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import app.callbacks.ActionHandler3
import androidx.compose.ui.platform.LocalContext
import app.grass.UiActions
import app.lock.AppData
import app.lock.AppLockStore
import app.mitaria.LazyItemContent
import app.overlay.ScreenContentLambda
import c6.lowered

/**
 * The multi-select rows of [apps] (AppListBuilder) as one list item: the app picker's check rows
 * (LazyItemContent kind 2). A tap adds the app to, or drops it from, [selectedPkgs] (its package) and
 * [selectedNames] (its name). Kind 0 lists every app, kind 1 only the selected ones.
 */
@Suppress("UNCHECKED_CAST")
fun ItemListContent(apps: List<Any?>, selectedPkgs: MutableState<Any?>, selectedNames: MutableState<Any?>, kind: Int): @Composable LazyItemScope.() -> Unit = {
    val selected = selectedPkgs.value as? List<String> ?: emptyList()
    val keys = apps.map { (it as AppData).packageName }.filter { AppLockStore.appInfos.containsKey(it) && (kind == 0 || it in selected) }
    val onToggle = { action: Any?, pkg: Any?, _: Any? ->
        val name = AppLockStore.appInfos[pkg]?.name
        val names = selectedNames.value as? List<String> ?: emptyList()
        if (action == UiActions.Select) {
            selectedPkgs.value = selected + (pkg as String)
            selectedNames.value = names + listOfNotNull(name)
        } else {
            selectedPkgs.value = selected - (pkg as String)
            selectedNames.value = names - listOfNotNull(name).toSet()
        }
    }
    Column { keys.indices.forEach { LazyItemContent(keys, selected, onToggle, 2).Content(it) } }
}

/**
 * The routines tab's header (SettingsListContent): the routine list's header of RoutinesScreen
 * (ScreenContentLambda: empty state, accessibility card, "create another routine"), its actions
 * handed to [contentFactory]. In the compiled form (item scope, composer, changed) that
 * composableLambdaInstance takes.
 */
fun ItemListContent(columnCount: Int, contentFactory: ActionHandler3, leftState: MutableState<Any?>, listState: MutableState<Any?>): (Any?, Composer, Int) -> Unit = { _, composer, _ ->
    ScreenContentLambda(lowered(composer) { LocalContext.current }, { action: Any? -> contentFactory(action, null, null) }, 0).invoke(composer, 0)
}
