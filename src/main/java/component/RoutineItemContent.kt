package component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.lock.Routine
import app.mitaria.LockConstants
import c6.lowered
import components.drawRoutineCard

/**
 * The routine item of app.ui.layout.PlacementLambda: the routine's card, as the routine list draws it
 * (LazyItemContent): a click shows [routine] in [selected] and opens its details ([detailsShown]).
 * [width] and [onToggle] are what PlacementLambda captured with it; the card itself needs neither.
 */
class RoutineItemContent(
    private val width: Int,
    private val onToggle: Function3<*, *, *, *>,
    private val routine: Routine,
    private val detailsShown: MutableState<*>,
    private val selected: MutableState<*>,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = lowered(composer) {
        drawRoutineCard(routine.id, LockConstants(routine.id, selected, detailsShown, 0))
        Spacer(Modifier.height(3.dp))
    }
}
