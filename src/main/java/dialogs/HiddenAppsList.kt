/*
 * Lists the hidden apps as rows, each with the app's name and an Unhide label. A tap toggles that
 * package's visibility in the store, then removes the entry from the shared state so the row
 * disappears. An entry that is not AppData uses its toString as both package name and label.
 */
package dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.lock.AppData
import app.lock.AppLockStore
import theme.AppColors

/** The hidden-apps dialog's rows: a tap shows the app in the list again. */
class HiddenAppsList(private val hiddenApps: MutableState<List<*>>, private val store: AppLockStore) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val apps = hiddenApps.value
        scope.items(apps.size) { index ->
            val app = apps[index]
            val packageName = (app as? AppData)?.packageName ?: app.toString()
            Row(
                Modifier.fillMaxWidth().clickable {
                    store.toggleAppVisibility(packageName)
                    // Removes only the first equal entry from the list read at composition, and
                    // assigns a new list so the lazy list recomposes.
                    hiddenApps.value = apps - app
                }.padding(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text((app as? AppData)?.name ?: packageName, Modifier.weight(1f), color = AppColors.text)
                Text("Unhide", color = AppColors.accent)
            }
        }
    }
}
