package homelist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.flow.AppUsageRow
import app.flow.SettingsSection
import app.grass.CategoryAction
import app.grass.SnoozePresets
import app.lock.AppLockStore
import com.calbetix.touchgrass.ui.MainActivity
import preferences.UserPreferences
import settings.SettingsStore
import theme.AppColors

/** The home list: each app the store tracks and not hidden, with whether it is locked now; a tap picks the app. */
class HomeListContent(
    private val store: SettingsStore,
    private val onAppClick: (Any?) -> Unit,
    private val mode: Int,
    private val selected: MutableState<Any?>,
    private val routines: UserPreferences,
    private val expanded: MutableState<Any?>,
    private val onShowDialog: (Any?) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The settings header (SETTINGS, the lock counter that opens the store) heads the list
        scope.item { SettingsSection(LocalContext.current as MainActivity, store) }
        val apps = AppLockStore.appInfos.values.filter { !it.isHidden }.sortedBy { it.name.lowercase() }
        // The home's two tabs: the app list and the routines.
        scope.item { HomeTabs(onShowDialog) }
        scope.items(apps.size) { index ->
            val app = apps[index]
            AppLockStore.lockChanges // read: the row is drawn anew when an app's lock changes
            Row(
                Modifier.fillMaxWidth().padding(vertical = 4.dp).clip(RoundedCornerShape(10.dp)).background(AppColors.card)
                    .clickable { selected.value = app; onAppClick(app) }.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Minimalist mode draws the app as its letter in place of its icon, as the app list's rows do
                if (AppLockStore.minimalistMode) AppUsageRow(size = 40.dp, appData = app)
                else Image(app.icon.asImageBitmap(), "", Modifier.size(40.dp))
                Text(app.name, Modifier.weight(1f).padding(start = 8.dp), color = AppColors.text)
                Text(if (app.isUnlocked) "Unlocked" else "Locked", color = if (app.isUnlocked) AppColors.textSecondary else AppColors.accent)
            }
        }
    }
}

/** The home's two tabs as buttons, "Apps" and "Routines": a tap hands its tab to [onSelect]. */
@Composable
fun HomeTabs(onSelect: (CategoryAction) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        for ((label, tab) in listOf("Apps" to SnoozePresets.muteDurationPrimary, "Routines" to SnoozePresets.muteDurationSecondary)) {
            Text(
                label, color = AppColors.onAccent,
                modifier = Modifier.weight(1f).padding(4.dp).clip(RoundedCornerShape(10.dp)).background(AppColors.accent)
                    .clickable { onSelect(tab) }.padding(12.dp)
            )
        }
    }
}
