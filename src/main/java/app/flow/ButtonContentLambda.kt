/*
 * Draws one of seven fixed composable blocks, chosen by the integer that each shared companion
 * instance was built with: list-item spacers, an icon-and-note row, a symbol-and-text row, a
 * routine button label and a set-up label. Callers pass the surrounding scope as Any, and each
 * branch casts it to LazyItemScope or RowScope. A block must therefore be invoked from the
 * matching scope, or the cast throws ClassCastException. Text comes from AppContextHolder
 * resources and colours come from AppColors, and the index 4 label also reads AppLockStore while
 * composing.
 */
package app.flow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import provider.ContextProvider as AppContextHolder
import app.dispatch2.ResourceLoaders
import app.lock.AppLockStore
import theme.AppColors
import com.calbetix.touchgrass.R
import s1.y_2

/**
 * Shared content blocks for lazy list items (spacers) and button labels.
 * [switchIndex] selects which block is drawn.
 */
class ButtonContentLambda private constructor(private val switchIndex: Int) {

    /**
     * Branches on switchIndex; index 6 and any other unlisted value fall through to the else
     * branch, which draws only the set-up label.
     */
    @Composable
    operator fun invoke(p1: Any) {
        when (switchIndex) {
            0 -> {
                val scope = p1 as LazyItemScope
                // Indices 0 and 1 draw an identical spacer, passing 150 to c_2.d; index 5 differs
                // only by passing 160.
                Spacer(c_2.d(150, Modifier))
            }
            1 -> {
                val scope = p1 as LazyItemScope
                Spacer(c_2.d(150, Modifier))
            }
            2 -> {
                val scope = p1 as RowScope
                val icon = ResourceLoaders.painterResource(R.drawable.flower_24px)
                // Icon and note text share the same tint, iconButtonColor at 0.85 alpha, so the
                // pair reads as one unit.
                Icon(
                    painter = icon,
                    contentDescription = "",
                    modifier = c_2.i(20, Modifier),
                    tint = AppColors.iconButtonColor.copy(alpha = 0.85f)
                )
                Spacer(c_2.m(8, Modifier))
                Text(
                    text = AppContextHolder.getResources().getString(R.string.lock_note),
                    color = AppColors.iconButtonColor.copy(alpha = 0.85f)
                )
            }
            3 -> {
                val scope = p1 as RowScope
                // Both texts use buttonTextColor; only the symbol gets the larger 19.sp size and
                // y_2.Y weight.
                val unlocked = AppColors.buttonTextColor
                Text(
                    text = "$",
                    color = unlocked,
                    fontSize = 19.sp,
                    fontWeight = y_2.Y
                )
                Spacer(c_2.m(8, Modifier))
                Text(
                    text = AppContextHolder.getResources().getString(R.string.plural),
                    color = unlocked
                )
            }
            4 -> {
                val scope = p1 as RowScope
                // Label depends on whether any routine has been activated yet
                val activated = if (AppLockStore.activatedRoutinesCounter == 0) {
                    AppContextHolder.getResources().getString(R.string.activate_routine)
                } else {
                    // The label reads activate_routine only while the counter is exactly 0; at any
                    // other value, such as 3, it reads view_routines.
                    AppContextHolder.getResources().getString(R.string.view_routines)
                }
                Text(
                    text = activated,
                    color = AppColors.buttonTextColor,
                    fontSize = 16.sp
                )
            }
            5 -> {
                val scope = p1 as LazyItemScope
                Spacer(c_2.d(160, Modifier))
            }
            else -> {
                // Reached by buttonIconLabel (index 6), which must be called from a RowScope like
                // indices 2 to 4.
                val scope = p1 as RowScope
                Text(
                    text = AppContextHolder.getResources().getString(R.string.set_up_app),
                    color = AppColors.buttonTextColor
                )
            }
        }
    }

    companion object {
        @JvmField
        val itemSpacerSmall = ButtonContentLambda(0)

        @JvmField
        val itemSpacerMedium = ButtonContentLambda(1)

        /**
         * Index 2 draws the flower icon followed by the lock_note text inside a RowScope.
         */
        @JvmField
        val itemSpacerLarge = ButtonContentLambda(2)

        @JvmField
        val buttonSpacer = ButtonContentLambda(3)

        @JvmField
        val buttonLabel = ButtonContentLambda(4)

        @JvmField
        val buttonLabelAlt = ButtonContentLambda(5)

        @JvmField
        val buttonIconLabel = ButtonContentLambda(6)
    }
}
