/*
 * Holds every argument of one composable call so the call can be repeated with a new Composer.
 * Invoking it passes the same list, manager, filters, counts and callbacks to s7.D_2.d.
 */
package app.manage

import androidx.compose.runtime.Composer
import app.grass.CategoryAction
import app.mitaria.RoutineManager

/** Restart lambda of the apps screen composable. */
class AppScreenLambda(
    private val list: List<*>,
    private val event: RoutineManager,
    private val id: CategoryAction,
    private val filter: List<*>,
    private val isReadOnly: CategoryAction,
    private val typeCounts: Map<*, Int>,
    private val onCensorRequested: Function0<*>,
    private val onAppLongPressed: Function1<*, *>,
    private val onItemAction: Function2<*, *, *>,
    private val onDetailsAction: Function2<*, *, *>,
    private val onSelectionAction: Function1<*, *>,
    private val onAction: Function3<*, *, *, *>,
    private val changed: Int,
    private val changed1: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The first stored change value gets its lowest bit set before conversion, the second is
        // converted as is.
        val i = t0.e_2.Z(changed or 1)
        val i1 = t0.e_2.Z(changed1)
        s7.D_2.d(
            list, event, id, filter, isReadOnly, typeCounts, onCensorRequested, onAppLongPressed, onItemAction,
            onDetailsAction, onSelectionAction, onAction, composer, i, i1
        )
    }
}
