package app.mitaria

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.updateChangedFlags
import app.flow.SwitchLambda
import app.lock.Routine
import app.lock.UsageRoutine

/**
 * One composable body serves three screens; `mode` picks which, and the untyped fields are cast
 * back to that mode's types in invoke.
 */
class RoutineContentLambda : (Composer, Int) -> Unit {
    val mode: Int
    val target: Any
    val item: Any
    val action: Any
    val flag: Boolean
    val changed: Int

    /**
     * Mode 2 form: colors supply the content colour, while items and value pass through to
     * SwitchLambda.
     */
    constructor(colors: r0.t0_2, items: List<*>, value: r0.Y0_2, flag: Boolean, changed: Int) {
        this.mode = 2
        this.target = colors
        this.item = items
        this.action = value
        this.flag = flag
        this.changed = changed
    }

    /**
     * Modes 0 and 1 only: mode 0 expects a UsageRoutine and mode 1 a Routine, since any other
     * value takes the mode-2 casts.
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
        // Bit 0 is always set, and the stored flags are used rather than the incoming ones.
        val flags = updateChangedFlags(this.changed or 1)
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

            else -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changedFlags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    CompositionLocalProvider(
                        LocalContentColor provides (this.target as r0.t0_2).f,
                        content = SwitchLambda(
                            this.item as List<*>,
                            this.action as r0.Y0_2,
                            this.flag,
                            this.changed,
                            8
                        )
                    )
                }
            }
        }
    }
}
