/*
 * Draws several scrim-backed sheets and one full screen, and performs one plain state update, all
 * behind a single two-argument function object whose caseIndex picks the branch. The three
 * MutableState fields are shared by every branch. Case 2 writes them from a routine pair. The
 * composable cases read them to decide what to draw (adVisible as a Boolean, adState compared
 * against notice options or cast to String) and hand them to the click actions they remember. For
 * composable cases, invoke forwards its two arguments to render as the composer and change flags,
 * while for case 2 they carry the data, and every branch returns Unit.
 */
package app.mitaria

import androidx.compose.animation.animateContentSize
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calbetix.touchgrass.ui.MainActivity
import app.grass.SnoozePresets.tenLabel as firstNoticeOption
import app.grass.onClickModifier as noRippleClickable
import app.grass.rememberCorner as roundedShape
import app.grass.SnoozePresets.fiveLabel as secondNoticeOption
import app.grass.SnoozePresets.oneLabel as thirdNoticeOption
import app.game.UserDataRepository
import app.flow.StateResetAction as IndexedStateAction
import modifiers.borderOutline
import app.lock.Routine
import app.lock.UsageRoutine
import sheets.DismissButton
import sheets.EmptyActions
import sheets.PairStateAction
import app.flow.StateResetAction as SingleStateAction
import app.flow.StateSetterLambda as SingleStateSetter
import sheets.TripleStateAction
import theme.AppColors.accent as AccentColor
import theme.AppColors.highlight as HighlightColor
import theme.AppColors.secondary as IndicatorColor
import theme.AppColors.scrim as ScrimColor
import theme.AppColors.sheetBackground as SheetColor
import theme.AppColors.text as TextColor
import provider.ContextProvider
import components.HeaderDecoration
import app.mitaria.LazyListBuilder as UnlockListLambda
import widgets.NoticeOptionRow

/**
 * Several sheet contents and one state setter in a single function object; [caseIndex] picks which one runs.
 */
class UnlockScreenLambda(
    val gemsState: MutableState<Any?>,
    val adState: MutableState<Any?>,
    val adVisible: MutableState<Any?>,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any> {

    // Runs a composable body with the composer and change flags handed to invoke.
    @Suppress("UNCHECKED_CAST")
    private fun render(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, (changed as Number).toInt())
    }

    /**
     * Case 0: a full-size scrim whose tap runs IndexedStateAction with index 4 on gemsState,
     * holding a sheet that starts 50dp below the top. The sheet has its own tap handler,
     * EmptyActions.sheetTap, so it is not the scrim's. Its list content comes from
     * UnlockListLambda built with all three states.
     */
    @Composable
    private fun drawRoutineList() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ScrimColor)
                .noRippleClickable(remember(gemsState) { IndexedStateAction(4, gemsState) })
                .padding(top = 50.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                    .background(Color(0.07f, 0.07f, 0.07f))
                    .noRippleClickable(EmptyActions.sheetTap)
                    .padding(10.dp)
            ) {
                // The list builder sits inside remember keyed on the three states, so it is
                // created once and rebuilt only when one of those state objects is replaced, not
                // on every recomposition.
                LazyColumn(
                    modifier = Modifier,
                    content = remember(adState, gemsState, adVisible) {
                        // The trailing 0 is the builder's own case index, passed just as caseIndex
                        // is passed to this class.
                        UnlockListLambda(adState, gemsState, adVisible, 0)
                    }
                )
            }
        }
    }

    /**
     * Case 3: a sheet titled "Notification before unlock" with three option rows and a Save
     * button. A row is drawn as selected when adState.value equals that row's option, so the
     * marked row follows whatever value adState currently holds. Tapping a row runs
     * SingleStateSetter on adState with index 8, 9 or 10. Tapping the scrim runs
     * SingleStateAction(10, gemsState), and Save runs TripleStateAction over all three states with
     * index 1.
     */
    @Composable
    private fun renderContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ScrimColor)
                .noRippleClickable(remember(gemsState) { SingleStateAction(10, gemsState) })
        ) {
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                    .background(SheetColor)
                    .noRippleClickable(EmptyActions.sheetTap)
                    .padding(5.dp)
            ) {
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    "Notification before unlock",
                    color = TextColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Selection is plain equality, so if adState holds a value that matches none of
                // the three options, no row is marked.
                NoticeOptionRow(
                    adState.value == firstNoticeOption,
                    firstNoticeOption,
                    remember(adState) { SingleStateSetter(8, adState) }
                )
                Spacer(modifier = Modifier.height(10.dp))
                NoticeOptionRow(
                    adState.value == secondNoticeOption,
                    secondNoticeOption,
                    remember(adState) { SingleStateSetter(9, adState) }
                )
                Spacer(modifier = Modifier.height(10.dp))
                NoticeOptionRow(
                    adState.value == thirdNoticeOption,
                    thirdNoticeOption,
                    remember(adState) { SingleStateSetter(10, adState) }
                )
                Spacer(modifier = Modifier.height(10.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(35.dp)
                        .clip(roundedShape(90f))
                        .background(AccentColor)
                        .clickable(onClick = remember(adVisible, adState, gemsState) {
                            TripleStateAction(adState, adVisible, gemsState, 1)
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    Text("Save", fontWeight = FontWeight.Medium)
                }
                // The 55dp bottom spacer matches the one in drawUnlockCase, leaving room under the
                // last control.
                Spacer(modifier = Modifier.height(55.dp))
            }
        }
    }

    /**
     * Case 1: a sheet offering two ways past the lock, paying the skip cost or watching an ad. The
     * scrim and the two buttons each build a PairStateAction over gemsState and adState, with
     * indices 5 (scrim), 6 (pay) and 7 (ad). The top section expands or collapses according to
     * adVisible.
     */
    @Composable
    private fun drawUnlockCase() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ScrimColor)
                .noRippleClickable(remember(gemsState, adState) { PairStateAction(gemsState, adState, 5) })
        ) {
            Column(
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                    .background(SheetColor)
            ) {
                // adVisible.value is cast straight to Boolean, so this case needs a Boolean there;
                // a null or any other type throws during composition. Case 2 of invoke stores true
                // here.
                if (adVisible.value as Boolean) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(AccentColor.copy(alpha = 0.1f))
                    ) {
                        Image(
                            painterResource(2131231043),
                            "",
                            Modifier.size(135.dp)
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        MainActivity.localizedResources
                        // The two resource strings are joined by a space and a blank line, so they
                        // render as two paragraphs beside the 135dp image.
                        val text = ContextProvider.context().getString(2131952158) + " \n\n" +
                            ContextProvider.context().getString(2131952159)
                        Text(
                            text,
                            Modifier.padding(3.dp),
                            color = TextColor,
                            fontSize = 15.sp
                        )
                    }
                } else {
                    // Collapsed form: a centred chip whose tap runs IndexedStateAction with index
                    // 25 on adVisible.
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(5.dp)
                            .clip(roundedShape())
                            .background(AccentColor.copy(alpha = 0.2f))
                            .clickable(onClick = remember(adVisible) { IndexedStateAction(25, adVisible) })
                            .padding(5.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Icon(Icons.Outlined.Info, "", tint = AccentColor.copy(alpha = 0.7f))
                        Spacer(modifier = Modifier.width(5.dp))
                        MainActivity.localizedResources
                        Text(
                            ContextProvider.context().getString(2131951912),
                            color = AccentColor.copy(alpha = 0.7f)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // The cost line shows the current user's grashSkipCost. When no user state is
                // loaded it falls back to 1. For example, a cost of 3 shows "…: 3 Gra$h" with the
                // number part in the accent colour.
                val costText = buildAnnotatedString {
                    append(ContextProvider.context().getString(2131952160) + ": ")
                    withStyle(SpanStyle(color = AccentColor, fontWeight = FontWeight.Medium)) {
                        append("${UserDataRepository.currentUserState?.grashSkipCost ?: 1L} Gra\$h")
                    }
                }
                Text(
                    costText,
                    Modifier.fillMaxWidth(),
                    color = TextColor,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(10.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp)
                        .padding(horizontal = 15.dp)
                        .clip(roundedShape(90f))
                        .background(AccentColor)
                        .clickable(onClick = remember(gemsState, adState) { PairStateAction(gemsState, adState, 6) }),
                    contentAlignment = Alignment.Center
                ) {
                    // Without a loaded user state, the pay button shows a resource string in place
                    // of the balance-based label. The cost line above still shows the fallback of
                    // 1.
                    if (UserDataRepository.currentUserState != null) {
                        // Both balances together are compared with the skip cost. For example,
                        // with grashBalance 3, dailySubGrashBalance 1 and grashSkipCost 5, 3+1-5 =
                        // -1 is below zero, so the "Not enough" text is shown. With grashBalance
                        // 4, 4+1-5 = 0 is not below zero, so "Use Gra$h" is shown: an exact match
                        // counts as enough.
                        val label = if (UserDataRepository.currentUserState!!.grashBalance +
                            UserDataRepository.currentUserState!!.dailySubGrashBalance -
                            UserDataRepository.currentUserState!!.grashSkipCost < 0L
                        ) {
                            buildAnnotatedString {
                                append("Not enough ")
                                withStyle(SpanStyle(color = HighlightColor, fontWeight = FontWeight.Bold)) {
                                    append("Gra\$h")
                                }
                                append(" to skip. Get more ")
                                withStyle(SpanStyle(color = HighlightColor, fontWeight = FontWeight.Bold)) {
                                    append("Gra\$h")
                                }
                                append("?")
                            }
                        } else {
                            buildAnnotatedString {
                                append("Use ")
                                withStyle(SpanStyle(color = HighlightColor, fontWeight = FontWeight.Bold)) {
                                    append("Gra\$h")
                                }
                            }
                        }
                        Text(label, color = HighlightColor, fontWeight = FontWeight.SemiBold)
                    } else {
                        Text(
                            ContextProvider.context().getString(2131952161),
                            color = HighlightColor,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // The ad button's label is fixed text and does not depend on user state; only its
                // click action, index 7, separates it from the pay button.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp)
                        .padding(horizontal = 15.dp)
                        .clip(roundedShape(90f))
                        .background(Color(0.15f, 0.15f, 0.15f))
                        .clickable(onClick = remember(gemsState, adState) { PairStateAction(gemsState, adState, 7) }),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "Watch a quick ad", color = TextColor, fontWeight = FontWeight.SemiBold)
                }
                Spacer(modifier = Modifier.height(55.dp))
            }
        }
    }

    /**
     * Reached for caseIndex 4 and for every index not matched earlier, including negative ones. It
     * is a full-screen page with a 200dp rounded header, a details text, confirm and decline
     * buttons, and a dismiss button. Confirm and decline run PairStateAction over adVisible and
     * gemsState with indices 14 and 15, and the dismiss button runs SingleStateAction(11,
     * gemsState).
     */
    @Composable
    private fun drawResultScreen() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(HighlightColor)
                .noRippleClickable(EmptyActions.screenTap),
            contentAlignment = Alignment.TopCenter
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .clip(RoundedCornerShape(bottomEnd = 30.dp, bottomStart = 30.dp))
                    .background(AccentColor),
                contentAlignment = Alignment.Center
            ) {
                MainActivity.localizedResources
                val title = ContextProvider.context().getString(2131952246)
                Text(
                    title,
                    Modifier.align(Alignment.Center),
                    color = HighlightColor,
                    fontSize = 25.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(2131296256))
                )
                // Placed after the title inside the same box, so the decoration is drawn over the
                // header's bottom edge while the title stays centred.
                HeaderDecoration(Modifier.align(Alignment.BottomCenter))
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    // The 230dp spacer clears the 200dp header and leaves a 30dp gap, because this
                    // column is laid over the header in the same Box rather than stacked under it.
                    Spacer(modifier = Modifier.height(230.dp))
                    // adState.value must be a String here; null or another type (such as a Routine
                    // stored by case 2) makes the cast throw.
                    val details = adState.value as String
                    Text(
                        text = details,
                        modifier = Modifier.fillMaxWidth(),
                        color = AccentColor,
                        textAlign = TextAlign.Center
                    )
                }
                // With SpaceBetween on the parent column, this button group is pushed to the
                // bottom, and the 60dp spacer keeps it above the screen edge.
                Column(modifier = Modifier.padding(horizontal = 15.dp)) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .borderOutline(10.dp, roundedShape(), TextColor)
                            .clip(roundedShape(90f))
                            .background(AccentColor)
                            .clickable(onClick = remember(adVisible, gemsState) {
                                PairStateAction(adVisible, gemsState, 14)
                            }),
                        contentAlignment = Alignment.Center
                    ) {
                        val confirmText = ContextProvider.context().getString(2131952098)
                        Text(
                            confirmText,
                            color = HighlightColor,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(2131296256))
                        )
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .borderOutline(10.dp, roundedShape(), TextColor)
                            .clip(roundedShape(90f))
                            .background(SheetColor)
                            .clickable(onClick = remember(adVisible, gemsState) {
                                PairStateAction(adVisible, gemsState, 15)
                            }),
                        contentAlignment = Alignment.Center
                    ) {
                        val declineText = ContextProvider.context().getString(2131952099)
                        Text(
                            declineText,
                            color = TextColor.copy(alpha = 0.5f),
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(2131296256))
                        )
                    }
                    Spacer(modifier = Modifier.height(60.dp))
                }
            }
            // Declared last in the outer Box, so it is drawn on top of the header and the content
            // column.
            DismissButton(IndicatorColor, onClick = remember(gemsState) { SingleStateAction(11, gemsState) })
        }
    }

    /**
     * Dispatches on caseIndex. Cases 0, 1 and 3, and any other index, render a composable body
     * using p1 as the composer and p2 as the change flags. Case 2 instead treats p1 and p2 as data
     * and only writes state.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (caseIndex) {
            0 -> render(p1, p2) { drawRoutineList() }
            1 -> render(p1, p2) { drawUnlockCase() }
            2 -> {
                // Exactly one of adState and gemsState receives a value, with the routine taking
                // priority. For example, p1 = R and p2 = U give adState = R and gemsState = null,
                // while p1 = null and p2 = U give adState = null and gemsState = U. If both are
                // null, both states end up null.
                val routine = p1 as Routine?
                val usageRoutine = p2 as UsageRoutine?
                if (routine != null) {
                    gemsState.value = null
                    adState.value = routine
                } else {
                    adState.value = null
                    gemsState.value = usageRoutine
                }
                // Set in both branches, so after case 2 the adVisible state always holds true, the
                // Boolean that drawUnlockCase later reads.
                adVisible.value = true
            }
            3 -> render(p1, p2) { renderContent() }
            else -> render(p1, p2) { drawResultScreen() }
        }
        // The result is always Unit, whichever branch ran.
        return Unit
    }
}
