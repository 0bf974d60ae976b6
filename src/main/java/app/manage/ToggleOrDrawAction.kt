/*
 * A one-argument action whose kind picks one of ten behaviours, exposed as ten shared companion
 * instances. Kinds 0 to 5 take a UiAction, do not use it, and flip one AppLockStore boolean each,
 * so invoking the same instance twice restores the original value. Kinds 6 and up take a DrawScope
 * and draw the same dashed separator along the top edge, so the four drawing instances behave
 * identically.
 */
package app.manage

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.grass.UiAction
import app.lock.AppLockStore
import theme.AppColors
import kotlin.jvm.internal.Lambda

/**
 * arity only goes to the Lambda base class; every companion instance passes 1, matching the single
 * p1 argument.
 */
class ToggleOrDrawAction(
    arity: Int,
    val kind: Int
) : Lambda<Any>(arity), (Any?) -> Any {
    /**
     * The cast fixes the argument type: a DrawScope passed to kinds 0 to 5, or a UiAction passed
     * to kind 6 or above, throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val source = p1 as UiAction
                // Each toggle is a plain read then write of the stored flag; for example, true
                // becomes false, and a second call makes it true again.
                AppLockStore.minimalistMode = !AppLockStore.minimalistMode
                return Unit
            }
            1 -> {
                val source = p1 as UiAction
                AppLockStore.showFullDashboard = !AppLockStore.showFullDashboard
                return Unit
            }
            2 -> {
                val source = p1 as UiAction
                AppLockStore.showAppCategories = !AppLockStore.showAppCategories
                return Unit
            }
            3 -> {
                val source = p1 as UiAction
                AppLockStore.redirectToApp = !AppLockStore.redirectToApp
                return Unit
            }
            4 -> {
                val source = p1 as UiAction
                AppLockStore.bypassRoutines = !AppLockStore.bypassRoutines
                return Unit
            }
            5 -> {
                val source = p1 as UiAction
                AppLockStore.unlockNotifications = !AppLockStore.unlockNotifications
                return Unit
            }
            6 -> {
                val drawScope = p1 as DrawScope
                // dashed line from the top-left corner across the full width
                drawScope.drawLine(M0.u_2.b(AppColors.separator, 0.25f), Offset.Zero, Offset(drawScope.size.width, 0.0f), drawScope.run { 1.dp.toPx() }, StrokeCap.Round,
                    PathEffect.dashPathEffect(floatArrayOf(15.0f, drawScope.run { 8.dp.toPx() })))
                return Unit
            }
            7 -> {
                val drawScope = p1 as DrawScope
                // Same separator as kind 6: a stroke 1 dp wide with round caps, whose dash pattern
                // is 15 raw pixels on and 8 dp off, so only the gap scales with screen density.
                drawScope.drawLine(M0.u_2.b(AppColors.separator, 0.25f), Offset.Zero, Offset(drawScope.size.width, 0.0f), drawScope.run { 1.dp.toPx() }, StrokeCap.Round,
                    PathEffect.dashPathEffect(floatArrayOf(15.0f, drawScope.run { 8.dp.toPx() })))
                return Unit
            }
            8 -> {
                val drawScope = p1 as DrawScope
                drawScope.drawLine(M0.u_2.b(AppColors.separator, 0.25f), Offset.Zero, Offset(drawScope.size.width, 0.0f), drawScope.run { 1.dp.toPx() }, StrokeCap.Round,
                    PathEffect.dashPathEffect(floatArrayOf(15.0f, drawScope.run { 8.dp.toPx() })))
                return Unit
            }
            else -> {
                val drawScope = p1 as DrawScope
                drawScope.drawLine(M0.u_2.b(AppColors.separator, 0.25f), Offset.Zero, Offset(drawScope.size.width, 0.0f), drawScope.run { 1.dp.toPx() }, StrokeCap.Round,
                    PathEffect.dashPathEffect(floatArrayOf(15.0f, drawScope.run { 8.dp.toPx() })))
                return Unit
            }
        }
    }

    /**
     * Each instance pairs arity 1 with one kind from 0 to 9; the companion creates no other kinds.
     */
    companion object {
        @JvmField
        val toggleFirst = ToggleOrDrawAction(1, 0)
        @JvmField
        val toggleSecond = ToggleOrDrawAction(1, 1)
        @JvmField
        val toggleThird = ToggleOrDrawAction(1, 2)
        @JvmField
        val toggleFourth = ToggleOrDrawAction(1, 3)
        @JvmField
        val toggleFifth = ToggleOrDrawAction(1, 4)
        @JvmField
        val toggleSixth = ToggleOrDrawAction(1, 5)
        @JvmField
        val drawDashedLineFirst = ToggleOrDrawAction(1, 6)
        @JvmField
        val drawDashedLineSecond = ToggleOrDrawAction(1, 7)
        @JvmField
        val drawDashedLineThird = ToggleOrDrawAction(1, 8)
        @JvmField
        val drawDashedLineFourth = ToggleOrDrawAction(1, 9)
    }
}
