package app.util

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.ui.graphics.Color
import app.lock.AppData
import app.lock.AppLockStore
import app.lock.LockManager
import app.lock.Routine
import app.lock.UsageRoutine
import app.grass.NamedString
import app.mitaria.RoutineManager

// The names the account and routine composables of AppUtils give the Compose runtime's composer
// members and the app's own fields, in the compiled form they are written in.

fun Composer.isInserting(): Boolean = inserting
fun Composer.isSkipping(): Boolean = skipping
fun Composer.applierInstance(): Applier<*> = applier
fun Composer.compositionLocals(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.currentCompositionLocals(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.changedInt(value: Int): Boolean = changed(value)

fun MutableIntState.currentValue(): Int = intValue

/** The theme's primary colour (the text fields' focused label). */
fun ColorScheme.primaryColor(): Color = primary

/** The block that re-runs a restart group: Compose's ScopeUpdateScope.updateScope. */
@Suppress("UNCHECKED_CAST")
var ScopeUpdateScope.updateBlock: Any?
    get() = null
    set(block) = updateScope(block as (Composer, Int) -> Unit)

fun ScopeUpdateScope.updateWith(block: Any?) {
    updateBlock = block
}

// The app panel's names: an app (by package), its lock state, whether a routine holds it, the
// routines it is in, and the lock test of the app list's "locked" filter.
val AppData.key: String get() = packageName
val AppData.enabled: Boolean get() = isInActiveRoutine
val AppData.value: NamedString get() = appLockState
val AppLockStore.Companion.noticesByKey: Map<String, AppData> get() = appInfos
val RoutineManager.Companion.setsByKey: Map<String, Set<String>> get() = routinesByApp
fun LockManager.isActive(lockState: NamedString): Boolean = isPermanentLock(lockState)
fun LockManager.isExempt(appData: AppData): Boolean = isActivelyUsed(appData)

// Gra$h earned while signed out, kept until a sign-in claims it.
val AppLockStore.Companion.pendingRewards: Long get() = cachedGrash
val AppLockStore.Companion.pendingBonus: Long get() = dailySubCachedGrash

// The routine row's lists: schedule routines first, then usage routines.
val RoutineManager.Companion.primaryAchievements: Map<String, Routine> get() = dailyRoutines
val RoutineManager.Companion.secondaryAchievements: Map<String, UsageRoutine> get() = usageRoutines

// The routine row's names for a routine's state: on, running (locking) now, and its title.
val Routine.unlocked: Boolean get() = enabled
val Routine.claimed: Boolean get() = isInLockTimeRange
val Routine.description: String get() = name
val UsageRoutine.unlocked: Boolean get() = enabled
val UsageRoutine.claimed: Boolean get() = isThresholdReached
val UsageRoutine.description: String get() = name
