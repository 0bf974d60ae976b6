/*
 * Adds one lazy list item for either a Routine or an AppData, chosen by which constructor built
 * the lambda. Both constructors fill the same fields: content in placeables, the three-argument
 * callback in policy, the two states in measureScope and extra, and the width in constraint. On
 * invoke, branch 2 adds an AppRow whose actions reach the callback through listAction. Any other
 * branch adds a RoutineItemContent wrapped by B0.d_2 through f0.itemOf.
 */
package app.ui.layout

import component.RoutineItemContent
import app.lock.Routine
import app.lock.AppData
import app.flow.listAction
import app.ui.AppRow
private typealias W_2 = androidx.compose.runtime.MutableState<*>

class PlacementLambda : (Any?) -> Unit {
    // This is 1 for the Routine constructor and 2 for the AppData one. The fields below hold
    // different types per branch, so invoke casts them by branch.
    val branch: Int
    val placeables: Any?
    val policy: Any?
    val measureScope: Any?
    val constraint: Int
    val extra: Any?

    constructor(
        constraint: Int,
        onToggle: Function3<*, *, *, *>,
        content: Routine,
        onDelete: W_2,
        itemProvider: W_2,
    ) {
        branch = 1
        placeables = content
        policy = onToggle
        measureScope = onDelete
        this.constraint = constraint
        extra = itemProvider
    }

    /** The app form (FillLayoutContent): one item with [content]'s row, its actions going to [onToggle]. */
    constructor(
        constraint: Int,
        onToggle: Function3<*, *, *, *>,
        content: AppData,
        onDelete: W_2,
        itemProvider: W_2,
    ) {
        branch = 2
        placeables = content
        policy = onToggle
        measureScope = onDelete
        this.constraint = constraint
        extra = itemProvider
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?) {
        when (branch) {
            2 -> {
                // The app list's row; its actions reach the callback as the list's reducer takes
                // them (action, app, no list).
                val app = placeables as AppData
                val onAction = policy as (Any?, Any?, Any?) -> Any?
                (o as f0.h_2).item {
                    AppRow(app) { action, data -> onAction(action.listAction(), data, null) }
                }
            }
            else -> {
                val scope = o as f0.h_2
                val constraintsWidth = constraint
                // The width is passed unchanged as RoutineItemContent's first argument, followed
                // by the callback, the routine and both states.
                val itemProvider = extra as W_2
                val content = placeables as Routine
                val onToggle = policy as Function3<*, *, *, *>
                val onDelete = measureScope as W_2
                f0.itemOf(
                    scope,
                    B0.d_2(
                        817807303,
                        true,
                        RoutineItemContent(constraintsWidth, onToggle, content, onDelete, itemProvider)
                    )
                )
            }
        }
    }
}
