/*
 * Renders one lazy-list row, chosen by index into keys, in one of three shapes picked by variant.
 * In the two routine variants, first and second are MutableStates handed to a remembered
 * LockConstants that becomes the card's click handler, and a card is drawn only while the matching
 * routine map in Routines has entries. In the selectable variant, first is the list of selected
 * keys and second a three-argument callback shared by the check box click and the row's toggle. A
 * check box grows in with a spring while the key is selected, and the row is padded to make room
 * for it.
 */
package app.mitaria

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import components.drawRoutineCard
import app.feedback.SelectionToggle
import app.grass.rememberCorner as cornerShape
import app.lock.AppLockStore
import app.options.FeedbackOption
import app.options.selectionIcon
import app.selection.SelectionClick
import theme.AppColors

/**
 * Item content of the routine lists: [variant] 0 draws a daily routine card,
 * 1 a usage routine card, any other value a selectable app row.
 */
class LazyItemContent(
    private val keys: List<String>,
    private val first: Any?,
    private val second: Any?,
    private val variant: Int,
) {
    @Composable
    fun Content(index: Int) {
        when (variant) {
            0 -> {
                // Throws if index is outside keys; LazyListBuilder sizes each items block from the
                // same key list.
                val key = keys[index]
                // The check is on the whole map, not on this key.
                if (Routines.dailyRoutines.isNotEmpty()) {
                    val firstState = first as MutableState<*>
                    val secondState = second as MutableState<*>
                    // The handler is rebuilt only when either state or the key changes, so
                    // recomposition keeps the same instance.
                    val onClick = remember(firstState, key, secondState) {
                        LockConstants(key, firstState, secondState, 0)
                    }
                    drawRoutineCard(key, onClick)
                    Spacer(Modifier.height(3.dp))
                }
            }
            1 -> {
                val key = keys[index]
                if (Routines.usageRoutines.isNotEmpty()) {
                    val firstState = first as MutableState<*>
                    val secondState = second as MutableState<*>
                    val onClick = remember(firstState, key, secondState) {
                        LockConstants(key, firstState, secondState, 1)
                    }
                    drawRoutineCard(key, onClick)
                    Spacer(Modifier.height(3.dp))
                }
            }
            else -> {
                val key = keys[index]
                // contains uses equals, so the key must match a list entry exactly.
                val selected = first as List<*>
                val isSelected = selected.contains(key)
                // Selecting animates 0dp to 55dp, and dropping animates back; a damping ratio of
                // 0.5 overshoots the target before settling in both directions.
                val revealSize by animateDpAsState(
                    targetValue = if (isSelected) 55.dp else 0.dp,
                    animationSpec = spring(dampingRatio = 0.5f),
                )

                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                    // Only the arity is checked at runtime, so a callback with other parameter
                    // types fails when invoked.
                    val onToggle = second as Function3<*, *, *, *>
                    Box(
                        Modifier
                            .padding(start = 12.dp)
                            .size(revealSize)
                            .clip(cornerShape(9.dp))
                            .background(AppColors.checkBackground)
                            .clickable(onClick = SelectionClick(onToggle, selected, key, 21)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(selectionIcon(), "", Modifier.size(28.dp), tint = AppColors.checkTint)
                    }
                    // Both sides are padded by the animated size plus a 10dp gap while selected,
                    // for example 65dp at rest. The spring overshoots 0dp too when an app is dropped,
                    // and a negative padding throws: the padding stops at 0dp.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = (revealSize + (if (isSelected) 10.dp else 0.dp)).coerceAtLeast(0.dp))
                            .clip(RoundedCornerShape(topStart = 9.dp, bottomStart = 9.dp)),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Throws NullPointerException when AppLockStore has no entry for the key.
                        val app = AppLockStore.appInfos[key]!!
                        // The toggle receives isSelected as read in this composition, together
                        // with the selected list.
                        FeedbackOption(app, SelectionToggle(onToggle, isSelected, selected))
                    }
                }
            }
        }
    }
}
