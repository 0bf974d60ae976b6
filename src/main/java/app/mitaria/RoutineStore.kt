package app.mitaria

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.lock.Routine
import app.lock.UsageRoutine

/** The list screens' name for RoutineManager's shared state (its companion). */
typealias Routines = RoutineManager

/** RoutineManager's shared maps and counts under the names the routine screens use. */
object RoutineStore {
    val scheduleRoutines: MutableMap<String, Routine> get() = RoutineManager.dailyRoutines
    val usageRoutines: MutableMap<String, UsageRoutine> get() = RoutineManager.usageRoutines
    val activeCount: Int get() = RoutineManager.activeRoutineCount
    val activeUsageCount: Int get() = RoutineManager.activeUsageRoutineCount
}

/** The routine list's section items (RoutineListSection) as LazyColumn item content. */
object RoutineListSections {
    val intro: @Composable LazyItemScope.() -> Unit = { RoutineListSection.title(this, currentComposer, 0) }
    val dailyTitle: @Composable LazyItemScope.() -> Unit = { RoutineListSection.scheduleHeader(this, currentComposer, 0) }
    val usageTitle: @Composable LazyItemScope.() -> Unit = { RoutineListSection.usageHeader(this, currentComposer, 0) }
    val footer: @Composable LazyItemScope.() -> Unit = { RoutineListSection.bottomSpacer(this, currentComposer, 0) }
}
