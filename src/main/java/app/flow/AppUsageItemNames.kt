package app.flow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.grass.NamedString
import app.grass.SnoozePresets
import app.grass.onClickModifier
import app.lock.AppData
import app.lock.AppLockStore
import app.lock.LockManager
import theme.AppColors

// The names the app details page (AppUsageItemLambda) reads its app and the store under.
typealias AppUsageInfo = AppData

val AppData.lockType: NamedString get() = appLockState
val AppData.mode: NamedString get() = appLockState
val AppData.isActive: Boolean get() = isInActiveRoutine
val AppData.usage: Long get() = usageTime
val AppData.isStrict: Boolean get() = LockManager.isPermanentLock(appLockState)

val AppLockStore.Companion.totalUsageToday: Long get() = appInfos.values.sumOf { it.usageTime }
val AppLockStore.Companion.flaggedPackages: Set<String> get() = awbwApps

/** The lock state's title, as the lock notice names it. */
fun LockManager.modeLabel(mode: NamedString): String = getLockNotice(mode).first
fun LockManager.modeColor(mode: NamedString): Color = if (isPermanentLock(mode)) AppColors.accent else AppColors.text

/** Pins the app to the top of the app list, or unpins it. */
fun AppLockStore.updateSelection(app: AppData, checked: Boolean, onAppAction: (AppData, Boolean, android.app.Activity?) -> Unit) {
    app.isPinned = checked
    if (checked) AppLockStore.pinnedApps.add(app.packageName) else AppLockStore.pinnedApps.remove(app.packageName)
    saveState("updateSelection")
}

/** Strict: locked until a photo of grass unlocks it; turning it on locks the app within the lock limit. Unlocking goes through the unlock dialog. */
fun AppLockStore.setStrict(app: AppData, checked: Boolean) {
    if (checked) setLockStates(listOf(app.packageName), SnoozePresets.snoozeIndefinitely, app.isInActiveRoutine) {}
}

/** A row of the app details page: title, description and, for a setting that is on or off, its switch. */
@Composable
internal fun SettingRow(
    title: String,
    description: String,
    hasToggle: Boolean = false,
    checked: Boolean = false,
    highlighted: Boolean = false,
    tintDescription: Boolean = false,
    descriptionColor: Color = AppColors.text,
    onClick: (Boolean) -> Unit
) {
    var on by remember(checked) { mutableStateOf(checked) }
    val click = { on = !on; onClick(on) }
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 5.dp).clip(RoundedCornerShape(10.dp))
            .background(if (highlighted) AppColors.accent.copy(alpha = 0.15f) else AppColors.card)
            .onClickModifier { if (hasToggle) click() else onClick(on) }.padding(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(title, color = AppColors.text, fontSize = 16.sp)
            Text(description, color = if (tintDescription) descriptionColor else AppColors.text.copy(alpha = 0.6f), fontSize = 14.sp)
        }
        if (hasToggle) Switch(checked = on, onCheckedChange = { click() })
    }
}
