/*
 * Places the children of a column. The constructor stores under branch 0 the placeables, the
 * MeasuredRowHolder, the constraint, the measure scope and an IntArray of offsets. Branch 0 then
 * walks the placeables in order and gives each one an x taken from an alignment and the offset at
 * the same index.
 */
package app.ui.layout
import c1.P_2
import c1.Q_2
import component.RoutineItemContent
import app.lock.Routine
import androidx.compose.runtime.MutableState

// Library copy moved out of PlacementLambda: branch 0 and its constructor, Compose foundation's Column
// placement of its children.
    constructor(
        placeables: Array<Q_2?>,
        policy: MeasuredRowHolder,
        constraint: Int,
        measureScope: c1.L_2,
        offsets: IntArray,
    ) {
        branch = 0
        this.placeables = placeables
        this.policy = policy
        this.constraint = constraint
        this.measureScope = measureScope
        extra = offsets
    }

            0 -> {
                val scope = o as P_2
                val items = placeables as Array<Q_2?>
                val intArr = extra as IntArray
                var index = 0
                // Placeables and offsets are read by the same running index, so offsets needs one
                // entry per placeable. A null slot fails at item!!.
                items.forEach { item ->
                    val index2 = index + 1
                    val placeable = item!!
                    val data = placeable.H() as? ChildParentData
                    val layoutDirection = (measureScope as c1.L_2).layoutDirection
                    val holder = policy as MeasuredRowHolder
                    val childAlignment = data?.childAlignment
                    // A child's own alignment, held in its ChildParentData, wins over the holder's
                    // shared verticalAlignment. Both alignments receive constraint minus a_3 as
                    // their room.
                    val x = if (childAlignment != null) {
                        childAlignment.align(constraint - placeable.a_3, layoutDirection)
                    } else {
                        holder.verticalAlignment.a(0, constraint - placeable.a_3, layoutDirection)
                    }
                    P_2.d(scope, placeable, x, intArr[index])
                    index = index2
                }
            }

