/*
 * Builds the lock or unlock dialog as a composable: a full-screen box centres a dark rounded card
 * and, only in lock mode, treats a tap outside the card as clearing highlightState. The card
 * stacks the app's icon and name, a one-line question whose wording depends on isUnlocking, an
 * optional category-unlock row, and a rounded list of durations. All state is owned by the caller
 * and passed in as holders, so the toggle writes loadingState and the duration list receives
 * selectedDuration, activeState and highlightState, and every change recomposes this dialog and
 * any other reader of those holders.
 */
package app.flow

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lock.AppData as AppInfo
import app.ui2.NavigableIndex
import app.lock.LockManager
import app.components.AppIcon
import app.components.ToggleSwitch
import theme.AppColors
import app.grass.rememberCorner as appCornerShape
import app.grass.onClickModifier as clickableWithoutRipple

/**
 * Holds no state of its own: every mutable value is a caller-owned holder, so a fresh instance on
 * each recomposition loses nothing as long as the same holders are passed in each time.
 */
class LockDialogContent(
    private val isUnlocking: Boolean,
    private val highlightState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val appInfo: AppInfo,
    private val lockedAppsCount: MutableIntState,
    private val selectedDuration: List<Int>,
    private val activeState: MutableState<Int>
) {

    /**
     * As an operator invoke, an instance is drawn by calling it like a function inside another
     * composable, e.g. LockDialogContent(...)().
     */
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickableWithoutRipple {
                    // In unlock mode a tap outside the card changes nothing; in lock mode it sets
                    // highlightState to false.
                    if (!isUnlocking) {
                        highlightState.value = false
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // Modifier order matters: clip comes before background so the dark fill follows the
            // rounded corners, and the 50dp bottom padding comes after background so the fill
            // extends under that padding.
            Column(
                modifier = Modifier
                    .clip(appCornerShape())
                    .background(Color(0.1f, 0.1f, 0.1f, 1f), RectangleShape)
                    // consumes clicks so they do not reach the surrounding box
                    .clickableWithoutRipple {}
                    .padding(bottom = 50.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(15.dp))
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The choice of icon path depends only on NavigableIndex.usesIconComposable();
                    // both paths show the icon at 40dp on a rounded tile.
                    if (NavigableIndex.usesIconComposable()) {
                        AppIcon(
                            size = 40,
                            appInfo = appInfo,
                            backgroundColor = AppColors.surface
                        )
                    } else {
                        // Padding is applied before size, so the bitmap is drawn at 40dp inside a
                        // 7dp margin, giving a tinted, clipped square of 54dp (7 + 40 + 7).
                        Image(
                            bitmap = appInfo.icon.asImageBitmap(),
                            contentDescription = "App Icon",
                            modifier = Modifier
                                .clip(appCornerShape())
                                .background(AppColors.textPrimary.copy(alpha = 0.2f), RectangleShape)
                                .padding(7.dp)
                                .size(40.dp)
                        )
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = appInfo.name,
                        color = AppColors.textPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                Spacer(modifier = Modifier.height(height = 10.dp))
                // The app name goes in as a semibold span between plain text, e.g. for an app
                // named Notes in lock mode the result reads "How long do you want to lock Notes?"
                // with only Notes in semibold.
                val mesg =
                    buildAnnotatedString {
                        if (isUnlocking) {
                            append(text = "How long do you want ")
                            withStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                append(text = appInfo.name)
                            }
                            append(text = " to be unlocked?")
                        } else {
                            append(text = "How long do you want to lock ")
                            withStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                append(text = appInfo.name)
                            }
                            append(text = "?")
                        }
                    }
                // Limited to one line, so a long app name cuts the question off rather than making
                // the card taller.
                Text(text = mesg, color = AppColors.textSecondary, fontSize = 15.sp, maxLines = 1)
                Spacer(modifier = Modifier.height(height = 5.dp))
                if (isUnlocking) {
                    // The category row appears only when unlocking and lockedAppsCount is above
                    // zero; with a count of zero or less, the card goes straight from the question
                    // to the duration list.
                    if (lockedAppsCount.intValue > 0) {
                        // Option to unlock the whole category of the app
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(all = 5.dp)
                                .clip(appCornerShape())
                                .background(color = AppColors.textPrimary.copy(alpha = 0.03f), shape = RectangleShape)
                                .clickable { loadingState.value = !loadingState.value }
                                .padding(all = 10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Weight 1f gives the text column all the width left after the switch,
                            // so long category text wraps instead of pushing the switch out of the
                            // row.
                            Column(modifier = Modifier.weight(1f)) {
                                // Each letter of the heading gets its own colour span, and the
                                // trailing " Unlock" takes the secondary colour set on this Text.
                                Text(
                                    text = buildAnnotatedString {
                                        withStyle(style = SpanStyle(color = Color(255, 0, 0))) {
                                            append(text = "C")
                                        }
                                        withStyle(style = SpanStyle(color = Color(0, 128, 255))) {
                                            append(text = "A")
                                        }
                                        withStyle(style = SpanStyle(color = Color(128, 0, 128))) {
                                            append(text = "T")
                                        }
                                        withStyle(style = SpanStyle(color = Color(255, 165, 0))) {
                                            append(text = "E")
                                        }
                                        withStyle(style = SpanStyle(color = Color(0, 255, 0))) {
                                            append(text = "G")
                                        }
                                        withStyle(style = SpanStyle(color = Color(0, 0, 139))) {
                                            append(text = "O")
                                        }
                                        withStyle(style = SpanStyle(color = Color(0, 150, 136))) {
                                            append(text = "R")
                                        }
                                        withStyle(style = SpanStyle(color = Color(128, 128, 128))) {
                                            append(text = "Y")
                                        }
                                        append(text = " Unlock")
                                    },
                                    color = AppColors.textSecondary,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold
                                )
                                // Both the span colour and the quoted label come from LockManager
                                // for appInfo.appCategory, so the wording and colour follow the
                                // category the app carries.
                                Text(
                                    text = buildAnnotatedString {
                                        append(text = "Enable this to also unlock all apps in the ")
                                        withStyle(
                                            style = SpanStyle(
                                                color = LockManager.getCategoryColor(appInfo.appCategory),
                                                fontWeight = FontWeight.Bold
                                            )
                                        ) {
                                            append(text = "'" + LockManager.getCategoryName(appInfo.appCategory) + "'")
                                        }
                                        append(text = " category")
                                    },
                                    color = Color.LightGray
                                )
                                Spacer(modifier = Modifier.height(height = 3.dp))
                                // The backslash keeps the dollar sign literal instead of starting
                                // a template, so a count of 3 renders as "Costs 3 Gra$h".
                                Text(
                                    text = "Costs ${
                                        lockedAppsCount.intValue
                                    } Gra\$h",
                                    color = Color.Gray,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            // Tapping the row flips loadingState, and the switch sets it directly;
                            // both write the same holder, so the row and the switch always show
                            // the same value.
                            ToggleSwitch(
                                enabled = true,
                                checked = loadingState.value,
                                onCheckedChange = { loadingState.value = it }
                            )
                        }
                    }
                }
                // The list content is a LazyListScope lambda built by DurationListContent from
                // selectedDuration, activeState, highlightState and the constant 1. Clipping with
                // a 10f corner and then adding the surface background gives the list its own
                // rounded panel inside the card.
                LazyColumn(
                    modifier = Modifier
                        .padding(5.dp)
                        .clip(appCornerShape(10f))
                        .background(AppColors.surface, RectangleShape)
                        .padding(7.dp),
                    content = DurationListContent(selectedDuration, activeState, highlightState, 1)
                )
            }
        }
    }
}
