/*
 * Function object that stores a flag, an id set, a routine and a callback, then forwards them with
 * the composer to one of two screen drawers chosen by mode.
 */
package app.mitaria

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import app.mitaria.routineCardFlags as updateChangedFlags
import app.lock.Routine
import app.lock.UsageRoutine

class RoutineContentLambda : (Composer, Int) -> Unit {
    val mode: Int
    val target: Any
    val item: Any
    val action: Any
    val flag: Boolean
    val changed: Int

    /**
     * Fields are stored untyped, so each caller must pair a mode with the matching routine type.
     */
    constructor(flag: Boolean, selectedIds: Set<*>, routine: Any, callback: (Any?) -> Unit, changed: Int, mode: Int) {
        this.mode = mode
        this.flag = flag
        this.target = selectedIds
        this.item = routine
        this.action = callback
        this.changed = changed
    }

    override fun invoke(composer: Composer, changedFlags: Int) {
        // The stored changed value gets its lowest bit set before it is converted into the flags
        // passed on.
        val flags = updateChangedFlags(this.changed or 1)
        // Mode 0 expects a UsageRoutine and mode 1 a Routine. A mismatched item fails the cast at
        // runtime, and any other mode draws nothing.
        when (this.mode) {
            0 -> {
                drawRoutineSummaryScreen(
                    this.flag,
                    this.target as Set<Long?>,
                    this.item as UsageRoutine,
                    this.action as (Any?) -> Unit,
                    composer,
                    flags
                )
            }

            1 -> {
                drawRoutineDetailsScreen(
                    this.flag,
                    this.target as Set<Long?>,
                    this.item as Routine,
                    this.action as (Any?) -> Unit,
                    composer,
                    flags
                )
            }

        }
    }
}
