package app.applist

import androidx.compose.foundation.lazy.LazyListScope
import app.grass.UiAction
import app.lock.AppLockStore
import app.mitaria.LazyItemContent

/** The rows of the routine app picker: every listed app, the selected ones checked. */
fun LazyListScope.appSelectionItems(selectedApps: List<String>, onAction: (UiAction, Any?, Any?) -> Unit) {
    val keys = AppLockStore.launcherPackages.filter { AppLockStore.appInfos.containsKey(it) }
    val content = LazyItemContent(keys, selectedApps, onAction, 2)
    items(keys.size) { index -> content.Content(index) }
}
