package app.mitaria

import androidx.compose.runtime.Composer
import app.lock.Routine
import app.lock.UsageRoutine
import c6.lowered

// RoutineContentLambda's modes 0 and 1 call the routine cards of components in their compiled form
// (composer, changed flags). The cards are whole composables here: they take the composer and
// compose anew, so the changed flags only pass through.

/** The changed flags RoutineContentLambda hands on (the cards below recompose whole). */
fun routineCardFlags(flags: Int): Int = flags

/** components.drawRoutineSummaryScreen (the usage routine card) in its compiled form. */
@Suppress("UNCHECKED_CAST")
fun drawRoutineSummaryScreen(showDialog: Boolean, loadedItems: Set<*>, routine: UsageRoutine, onClickActions: (Any?) -> Unit, composer: Composer, changed: Int) =
    lowered(composer) { components.drawRoutineSummaryScreen(showDialog, loadedItems as Set<String>, routine, onClickActions) }

/** components.drawRoutineDetailsScreen (the scheduled routine card) in its compiled form. */
@Suppress("UNCHECKED_CAST")
fun drawRoutineDetailsScreen(showDialog: Boolean, loadedItems: Set<*>, routine: Routine, onClickActions: (Any?) -> Unit, composer: Composer, changed: Int) =
    lowered(composer) { components.drawRoutineDetailsScreen(showDialog, loadedItems as Set<String>, routine, onClickActions) }
