/*
 * Draws a bottom sheet over a full-screen scrim where the user picks strings from a list and
 * confirms the pick. Tapping the scrim sets topState and bottomState to false, while the sheet
 * swallows its own taps. The selection lives in selectedItems, a snapshot list shared with the
 * caller. Per-row toggles, select-all and the confirm button's enabled look all read and write
 * that one list, so they recompose together. Confirming passes a copy of the selection and true to
 * the content callback.
 */
package app.flow

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calbetix.touchgrass.ui.MainActivity
import provider.ContextProvider.Companion.context as appContext
import app.grass.onClickModifier as noRippleClickable
import app.grass.rememberCorner as roundedShape
import theme.AppColors.accent as accentColor
import theme.AppColors.onAccent as onAccentColor
import theme.AppColors.scrim as scrimColor
import theme.AppColors.secondary as secondaryColor
import theme.AppColors.sheetBackground as sheetColor
import theme.AppColors.text as textColor

class MainScreenContent(
    private val topState: MutableState<Boolean>,
    private val bottomState: MutableState<Boolean>,
    private val expandedState: MutableState<Boolean>,
    private val items: SnapshotStateList<String>,
    private val selectedItems: SnapshotStateList<String>,
    private val stateHolder: Any,
    private val content: (List<String>, Boolean) -> Unit,
    private val enabledState: MutableState<Boolean>,
    private val hasPrompt: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The scrim fills the whole screen and bottom-aligns the sheet; any tap not caught by the
        // sheet lands here and clears both topState and bottomState together.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(scrimColor)
                .noRippleClickable(onClick = {
                    topState.value = false
                    bottomState.value = false
                }),
            contentAlignment = Alignment.BottomCenter,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                    .background(sheetColor)
                    // Swallows clicks so they don't reach the scrim behind the sheet
                    .noRippleClickable(onClick = {})
                    .padding(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(5.dp))

                val unlockNotificationId = MainActivity.unlockNotificationId

                Text(
                    text = appContext().getString(2131952140),
                    color = textColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )

                Spacer(modifier = Modifier.height(10.dp))

                // Pill-shaped toggle: each tap inverts expandedState, so two taps return it to
                // where it started; nothing else in this layout reads that state.
                Box(
                    modifier = Modifier
                        .height(40.dp)
                        .clip(roundedShape(90.dp))
                        .background(accentColor.copy(alpha = 0.25f))
                        .clickable { expandedState.value = !expandedState.value }
                        .padding(horizontal = 25.dp, vertical = 5.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = appContext().getString(2131951835),
                        color = accentColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))

                // A fixed 500 dp height makes the list scroll inside its own box, so the buttons
                // below stay in place however many items there are.
                LazyColumn(modifier = Modifier.height(500.dp)) {
                    items(items) { item ->
                        Text(
                            text = item,
                            modifier = Modifier.clickable {
                                // Selection is kept by string value, so duplicate entries in items
                                // toggle and highlight together; e.g. with items [a, a], tapping
                                // either row adds one a and both rows turn accent.
                                if (item in selectedItems) selectedItems.remove(item) else selectedItems.add(item)
                            },
                            color = if (item in selectedItems) accentColor else textColor,
                            fontSize = 17.sp,
                        )
                    }
                }

                // "Select all" is only offered while something is still unselected
                if (enabledState.value && selectedItems.size != items.size) {
                    // Shown by count alone and only while enabledState is true: with three items
                    // and two selected it appears, and once the third is selected the sizes match
                    // and it disappears on recomposition.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .clip(roundedShape(90.dp))
                            .background(secondaryColor)
                            .clickable {
                                // Clearing before addAll keeps each item in the list once; without
                                // it, items already selected would be added a second time, the
                                // size would overshoot items.size and this button would never
                                // hide.
                                selectedItems.clear()
                                selectedItems.addAll(items)
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = appContext().getString(2131952137),
                            color = Color.White,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }

                    Spacer(modifier = Modifier.height(10.dp))
                }

                // Confirm is greyed and unclickable only when hasPrompt is true and nothing is
                // selected; with hasPrompt false, an empty selection can still be confirmed and
                // reaches content as an empty list.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .clip(roundedShape(90.dp))
                        .background(if (hasPrompt && selectedItems.isEmpty()) secondaryColor else accentColor)
                        .clickable(enabled = !(hasPrompt && selectedItems.isEmpty())) {
                            // toList hands the callback a separate copy, so later toggles in the
                            // sheet don't change the list it received; the second argument is
                            // always true from this button.
                            content(selectedItems.toList(), true)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = appContext().getString(2131951765),
                        color = if (hasPrompt && selectedItems.isEmpty()) Color.Gray else onAccentColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }

                Spacer(modifier = Modifier.height(55.dp))
            }
        }
    }
}
