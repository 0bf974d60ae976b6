/*
 * Builds the Compose UI for two bottom filter sheets and a full-screen list panel, chosen by kind,
 * from nine loosely typed constructor values that each branch casts to the types it needs. In the
 * sheets, thirdState holds the selected group set, firstValue to fourthValue become the direction,
 * sort, mode and point-list states, and onSelect is the function that point taps are forwarded to.
 * Every chip or button reads those states to decide its highlight and hands the states to an
 * index-tagged action or callback object that carries out the change, so the drawing code only
 * reads state. Both sheets sit on a scrim that has its own tap action, and both end in a confirm
 * button that is disabled in range mode until exactly two points are picked. Any other kind casts
 * the values to ObservableList instances and a MutableIntState and passes them, with firstState
 * and secondState, to ListContent inside a LazyColumn.
 */
package app.flow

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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.PairedStateAction
import app.actions.StateAction
import app.callbacks.StateCallback
import app.components.SelectAllIndicator
import app.context.AppContext
import app.core.FilterOption
import app.core.FilterOptions
import app.core.label
import app.grass.onClickModifier as clickableWithoutRipple
import app.core.percentOf
import app.grass.rememberCorner as roundedShape
import app.core.screenWidth
import app.icons.AppIcons
import app.list.ListContent
import app.state.ForwardingCallback
import app.state.ObservableList
import theme.AppColors as Palette
import com.calbetix.touchgrass.ui.MainActivity

/**
 * Sheet and list content; [kind] picks the layout: 0 and 1 are the two
 * filter sheets, any other value is the list screen.
 */
class SettingsScreen(
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val firstValue: Any?,
    val secondValue: Any?,
    val thirdValue: Any?,
    val fourthValue: Any?,
    val onSelect: Any?,
    val kind: Int,
) {

    /**
     * Draws the first filter sheet over a full-screen scrim, from top to bottom: a header button,
     * a group section with an all pill and eight chips, a mode section with five point chips and a
     * summary line, a direction pair, a three-way sort choice and a confirm button. All highlights
     * are recomputed from the MutableState values on each recomposition, and every click goes to a
     * remembered action object tagged with its own index. Requires firstValue to fourthValue to be
     * MutableState and onSelect to be a Function1; otherwise the casts below throw
     * ClassCastException.
     */
    @Composable
    private fun renderPrimary() {
        // The scrim fills the screen and anchors the sheet to the bottom edge. A tap on it runs
        // PairedStateAction over firstState and secondState with index 19. That action is
        // remembered against those two state objects, so the same instance is reused across
        // recompositions until either state object itself is replaced.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Palette.scrim)
                .clickableWithoutRipple(remember(firstState, secondState) { PairedStateAction(firstState, secondState, 19) }),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The sheet rounds only its top corners and installs its own handler from
            // SheetClickHandlers, so a tap that lands on the sheet is routed to that handler
            // rather than to the scrim's PairedStateAction behind it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                    .background(Palette.sheetBackground)
                    .clickableWithoutRipple(SheetClickHandlers.primarySheet)
                    .padding(5.dp),
            ) {
                // The shared states are unpacked once for the whole sheet. thirdState is already a
                // MutableState and is used as is, while the four value parameters are cast. A
                // wrong type fails here, before any child is drawn.
                val selectedState = thirdState
                val directionState = firstValue as MutableState<*>
                val sortState = secondValue as MutableState<*>
                val modeState = thirdValue as MutableState<*>
                val pointsState = fourthValue as MutableState<*>
                // The header button is pushed to the sheet's right edge with Alignment.End and
                // rounds only its top-right corner, so that corner lines up with the sheet's own
                // rounded corner.
                Box(
                    modifier = Modifier
                        .align(Alignment.End)
                        .clip(RoundedCornerShape(topEnd = 15.dp))
                        .background(Palette.foreground.copy(alpha = 0.1f))
                        .clickable(
                            onClick = remember(selectedState, directionState, sortState, modeState, pointsState) {
                                // HeaderButtonAction receives all five states plus index 0; the
                                // second sheet builds the same class with index 1. Because the
                                // keys are the state objects, a value change inside a state does
                                // not rebuild the action.
                                HeaderButtonAction(selectedState, directionState, sortState, modeState, pointsState, 0)
                            },
                        )
                        .padding(10.dp),
                ) {
                    MainActivity.tag
                    // The label comes from a string resource and is drawn at half alpha, so it
                    // reads as a secondary control next to the section content.
                    Text(
                        text = AppContext.get().getString(2131952109),
                        color = Palette.foreground.copy(alpha = 0.5f),
                    )
                }
                Spacer(Modifier.height(7.dp))
                // The group section lays its items out in three rows, holding four, four and one
                // item. Every row uses SpaceBetween, so items spread out to both edges of the row.
                Column(
                    modifier = Modifier
                        .clip(roundedShape(15.dp))
                        .background(Palette.sectionBackground)
                        .padding(7.dp),
                ) {
                    // Headings are uppercased at runtime, so they appear in capitals whatever case
                    // the resource text uses. Every section in both sheets uses this same bold
                    // 13sp style at 80% alpha.
                    Text(
                        text = AppContext.get().getString(2131951666).uppercase(),
                        color = Palette.foreground.copy(alpha = 0.8f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(5.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // The all pill is a quarter of the screen width minus 45dp, matching the
                        // four items in this row. For example, a 405dp screen gives (405 - 45) / 4
                        // = 90dp. Tapping anywhere on the pill runs StateAction(19) on the
                        // selected set.
                        Row(
                            modifier = Modifier
                                .width((screenWidth() - 45.dp) / 4)
                                .clip(roundedShape(90.dp))
                                .background(Palette.foreground.copy(alpha = 0.3f))
                                .clickable(onClick = remember(selectedState) { StateAction(19, selectedState) })
                                .padding(5.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The indicator gets its own StateCallback(12) on the same set. It is
                            // separate from the pill's StateAction, so the small indicator and the
                            // surrounding pill report through different objects.
                            SelectAllIndicator(Modifier.size(10.dp), remember(selectedState) { StateCallback(12, selectedState) })
                            Spacer(Modifier.width(3.dp))
                            // The label is bold and fully opaque only when the set holds at least
                            // eight entries. Eight is the number of group chips this section
                            // draws. With seven or fewer entries, the label stays at 30% alpha and
                            // normal weight. The value must be a Set, or the cast throws. The
                            // label is kept to one ellipsized line because the pill width is
                            // fixed.
                            Text(
                                text = "All",
                                color = if ((selectedState.value as Set<*>).size >= 8) Palette.foreground else Palette.foreground.copy(alpha = 0.3f),
                                fontSize = 13.sp,
                                fontWeight = if ((selectedState.value as Set<*>).size >= 8) FontWeight.Bold else FontWeight.Normal,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                        // Each group chip shows as selected when the current set contains its
                        // item, and it reports taps through its own StateCallback. The callbacks
                        // are numbered 13 to 20 in drawing order. The on-screen order of items is
                        // One, Two, Seven, then Four, Five, Six, Three, then Eight; it does not
                        // follow the numbering in the item names.
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemOne),
                            FilterOptions.groupItemOne,
                            remember(selectedState) { StateCallback(13, selectedState) },
                        )
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemTwo),
                            FilterOptions.groupItemTwo,
                            remember(selectedState) { StateCallback(14, selectedState) },
                        )
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemSeven),
                            FilterOptions.groupItemSeven,
                            remember(selectedState) { StateCallback(15, selectedState) },
                        )
                    }
                    // The second row holds four chips and no all pill, so SpaceBetween spreads
                    // them across the full width with the first and last chips touching the edges.
                    Spacer(Modifier.height(5.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemFour),
                            FilterOptions.groupItemFour,
                            remember(selectedState) { StateCallback(16, selectedState) },
                        )
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemFive),
                            FilterOptions.groupItemFive,
                            remember(selectedState) { StateCallback(17, selectedState) },
                        )
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemSix),
                            FilterOptions.groupItemSix,
                            remember(selectedState) { StateCallback(18, selectedState) },
                        )
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemThree),
                            FilterOptions.groupItemThree,
                            remember(selectedState) { StateCallback(19, selectedState) },
                        )
                    }
                    // The third row has a single chip. With SpaceBetween and only one child,
                    // Compose places that child at the start of the row, so the chip sits at the
                    // left edge.
                    Spacer(Modifier.height(5.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemEight),
                            FilterOptions.groupItemEight,
                            remember(selectedState) { StateCallback(20, selectedState) },
                        )
                    }
                }
                Spacer(Modifier.height(10.dp))
                // The mode section chooses how the point list is interpreted. It then shows the
                // five point chips and a line of text describing the current choice.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(roundedShape())
                        .background(Palette.sectionBackground)
                        .padding(7.dp),
                ) {
                    Text(
                        text = AppContext.get().getString(2131952244).uppercase(),
                        color = Palette.foreground.copy(alpha = 0.8f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(5.dp))
                    // The three mode chips sit side by side with 5dp gaps and no fill arrangement,
                    // so together they take only the width they need from the left.
                    Row(modifier = Modifier) {
                        // A mode chip highlights when modeState.value equals its mode. The two
                        // single modes go through ModeSelectAction, which receives both modeState
                        // and pointsState. In this sheet they use indices 0 and 1.
                        ModeChip(
                            modeState.value == FilterOptions.firstSingleMode(),
                            FilterOptions.firstSingleMode(),
                            remember(modeState, pointsState) { ModeSelectAction(modeState, pointsState, 0) },
                        )
                        Spacer(Modifier.width(5.dp))
                        ModeChip(
                            modeState.value == FilterOptions.secondSingleMode(),
                            FilterOptions.secondSingleMode(),
                            remember(modeState, pointsState) { ModeSelectAction(modeState, pointsState, 1) },
                        )
                        Spacer(Modifier.width(5.dp))
                        // The range chip instead uses StateCallback(21) on modeState alone. Only
                        // the single-mode choices hand the point list to their action object.
                        ModeChip(
                            modeState.value == FilterOptions.rangeMode(),
                            FilterOptions.rangeMode(),
                            remember(modeState) { StateCallback(21, modeState) },
                        )
                    }
                    Spacer(Modifier.height(5.dp))
                    // The point panel is tinted with selectedBackground at 20% alpha, which frames
                    // the five point chips as one group inside the mode section.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(roundedShape())
                            .background(Palette.selectedBackground.copy(alpha = 0.2f))
                            .padding(5.dp),
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(roundedShape())
                                .padding(5.dp),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                        ) {
                            // For this kind, onSelect must be a Function1. Point taps are
                            // forwarded to it through ForwardingCallback objects numbered 7 to 11,
                            // instead of being written to pointsState here, so the owner of
                            // onSelect decides how the list changes.
                            val onPointSelect = onSelect as Function1<*, *>
                            // A point chip is on when the point list contains its item.
                            // pointsState must hold a List, and membership is tested with
                            // List.contains. The five chips use SpaceEvenly, so the gaps between
                            // them and at both ends are equal.
                            ToggleChip(
                                (pointsState.value as List<*>).contains(FilterOptions.listItemOne),
                                FilterOptions.listItemOne,
                                remember(onPointSelect) { ForwardingCallback(7, onPointSelect) },
                            )
                            ToggleChip(
                                (pointsState.value as List<*>).contains(FilterOptions.listItemTwo),
                                FilterOptions.listItemTwo,
                                remember(onPointSelect) { ForwardingCallback(8, onPointSelect) },
                            )
                            ToggleChip(
                                (pointsState.value as List<*>).contains(FilterOptions.listItemThree),
                                FilterOptions.listItemThree,
                                remember(onPointSelect) { ForwardingCallback(9, onPointSelect) },
                            )
                            ToggleChip(
                                (pointsState.value as List<*>).contains(FilterOptions.listItemFour),
                                FilterOptions.listItemFour,
                                remember(onPointSelect) { ForwardingCallback(10, onPointSelect) },
                            )
                            ToggleChip(
                                (pointsState.value as List<*>).contains(FilterOptions.listItemFive),
                                FilterOptions.listItemFive,
                                remember(onPointSelect) { ForwardingCallback(11, onPointSelect) },
                            )
                        }
                    }
                    Spacer(Modifier.height(5.dp))
                    // The mode is read once into a local, so every branch below compares against
                    // the same value.
                    val mode = modeState.value
                    // In the first single mode, the text is a resource prefix, a space, and the
                    // label of the first point. pointsState must therefore hold at least one
                    // element, and that element must be a FilterOption. An empty list throws
                    // IndexOutOfBoundsException, and another element type throws
                    // ClassCastException.
                    if (mode == FilterOptions.firstSingleMode()) {
                        Text(
                            text = AppContext.get().getString(2131952239) + " " + ((pointsState.value as List<*>)[0] as FilterOption).label,
                            color = Palette.foreground.copy(alpha = 0.6f),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    } else if (mode == FilterOptions.secondSingleMode()) {
                        // The second single mode uses the same pattern with a different prefix
                        // resource, so the two single modes differ only in the leading words.
                        Text(
                            text = AppContext.get().getString(2131952240) + " " + ((pointsState.value as List<*>)[0] as FilterOption).label,
                            color = Palette.foreground.copy(alpha = 0.6f),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    } else {
                        // Every mode other than the two single modes reaches this branch, not only
                        // range mode. A list of exactly one point shows a fixed prompt string with
                        // no labels. Any other size takes the else branch.
                        if ((pointsState.value as List<*>).size == 1) {
                            Text(
                                text = AppContext.get().getString(2131951822),
                                color = Palette.foreground.copy(alpha = 0.6f),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        } else {
                            // The range text joins the first two labels. For example, points [A,
                            // B] give the prefix, A's label, a joining resource string, and B's
                            // label, separated by single spaces. This branch therefore needs at
                            // least two points, and any points after the second are not shown.
                            Text(
                                text = AppContext.get().getString(2131952238) + " " + ((pointsState.value as List<*>)[0] as FilterOption).label + " " +
                                    AppContext.get().getString(2131951661) + " " + ((pointsState.value as List<*>)[1] as FilterOption).label,
                                color = Palette.foreground.copy(alpha = 0.6f),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                }
                Spacer(Modifier.height(10.dp))
                // The direction section has two buttons. At most one is highlighted: the one whose
                // direction equals directionState.value. If the value matches neither direction,
                // both buttons stay dim.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(roundedShape())
                        .background(Palette.sectionBackground)
                        .padding(7.dp),
                ) {
                    Text(
                        text = AppContext.get().getString(2131952163).uppercase(),
                        color = Palette.foreground.copy(alpha = 0.8f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(5.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                    ) {
                        // Each direction button is (screen width - 42dp) / 2 wide, so a 400dp
                        // screen gives 179dp per button. When not selected, the background is
                        // white at 5% alpha; when selected, it uses selectedBackground. A tap runs
                        // StateAction(20) on directionState.
                        Row(
                            modifier = Modifier
                                .height(40.dp)
                                .width((screenWidth() - 42.dp) / 2)
                                .clip(roundedShape())
                                .background(
                                    if (directionState.value != FilterOptions.firstDirection()) Color(1f, 1f, 1f, 0.05f)
                                    else Palette.selectedBackground,
                                )
                                .clickable(onClick = remember(directionState) { StateAction(20, directionState) }),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The text uses accent colour and bold weight when selected, and white
                            // at 30% alpha otherwise. This is the reverse of the background test
                            // above, which checks != instead of ==.
                            Text(
                                text = AppContext.get().getString(2131951811),
                                color = if (directionState.value == FilterOptions.firstDirection()) Palette.accent else Color(1f, 1f, 1f, 0.3f),
                                fontWeight = if (directionState.value == FilterOptions.firstDirection()) FontWeight.Bold else FontWeight.Normal,
                            )
                            Spacer(Modifier.width(5.dp))
                            // The same arrow drawable is rotated -90 degrees here and +90 degrees
                            // on the other button, so the two buttons show arrows pointing
                            // opposite ways. The empty content description gives the icon no
                            // spoken label.
                            Icon(
                                AppIcons.arrow(),
                                "",
                                Modifier.rotate(-90.0f),
                                tint = if (directionState.value == FilterOptions.firstDirection()) Palette.accent else Color(1f, 1f, 1f, 0.3f),
                            )
                        }
                        // The second direction button mirrors the first. It is tested against
                        // secondDirection, and a tap runs StateAction(21) on directionState.
                        Row(
                            modifier = Modifier
                                .width((screenWidth() - 42.dp) / 2)
                                .height(40.dp)
                                .width(percentOf(screenWidth(), 30))
                                .clip(roundedShape())
                                .background(
                                    if (directionState.value != FilterOptions.secondDirection()) Color(1f, 1f, 1f, 0.05f)
                                    else Palette.selectedBackground,
                                )
                                .clickable(onClick = remember(directionState) { StateAction(21, directionState) }),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = AppContext.get().getString(2131951688),
                                color = if (directionState.value == FilterOptions.secondDirection()) Palette.accent else Color(1f, 1f, 1f, 0.3f),
                                fontWeight = if (directionState.value == FilterOptions.secondDirection()) FontWeight.Bold else FontWeight.Normal,
                            )
                            Spacer(Modifier.width(5.dp))
                            Icon(
                                AppIcons.arrow(),
                                "",
                                Modifier.rotate(90.0f),
                                tint = if (directionState.value == FilterOptions.secondDirection()) Palette.accent else Color(1f, 1f, 1f, 0.2f),
                            )
                        }
                    }
                }
                Spacer(Modifier.height(10.dp))
                // The sort section appears only in this sheet. It has three buttons, each (screen
                // width - 45dp) / 3 wide, so 405dp gives 120dp per button.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(roundedShape())
                        .background(Palette.sectionBackground)
                        .padding(7.dp),
                ) {
                    Text(
                        text = AppContext.get().getString(2131951937).uppercase(),
                        color = Palette.foreground.copy(alpha = 0.8f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(5.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // The first button counts as chosen when sortState.value is null; it has
                        // no icon. Like the other two sort buttons, it calls PairedStateAction
                        // with sortState and selectedState, using index 20, 21 or 22. Picking a
                        // sort therefore also passes the group selection set to that action.
                        Row(
                            modifier = Modifier
                                .height(40.dp)
                                .width((screenWidth() - 45.dp) / 3)
                                .clip(roundedShape())
                                .background(
                                    if (sortState.value != null) Color(1f, 1f, 1f, 0.05f) else Palette.selectedBackground,
                                )
                                .clickable(onClick = remember(sortState, selectedState) { PairedStateAction(sortState, selectedState, 20) }),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = AppContext.get().getString(2131951659),
                                color = if (sortState.value == null) Palette.accent else Color(1f, 1f, 1f, 0.3f),
                                fontWeight = if (sortState.value == null) FontWeight.Bold else FontWeight.Normal,
                            )
                        }
                        // The second sort button is selected when sortState.value equals
                        // firstSortOption.
                        Row(
                            modifier = Modifier
                                .height(40.dp)
                                .width((screenWidth() - 45.dp) / 3)
                                .clip(roundedShape())
                                .background(
                                    if (sortState.value != FilterOptions.firstSortOption) Color(1f, 1f, 1f, 0.05f)
                                    else Palette.selectedBackground,
                                )
                                .clickable(onClick = remember(sortState, selectedState) { PairedStateAction(sortState, selectedState, 21) }),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = AppContext.get().getString(2131951943),
                                color = if (sortState.value == FilterOptions.firstSortOption) Palette.accent else Color(1f, 1f, 1f, 0.3f),
                                fontWeight = if (sortState.value == FilterOptions.firstSortOption) FontWeight.Bold else FontWeight.Normal,
                            )
                            Spacer(Modifier.width(5.dp))
                            // The sort icons come from drawable resource ids. They are sized 20dp
                            // and tinted with the same accent-or-dim rule as their labels.
                            Icon(
                                painterResource(2131230983),
                                "",
                                Modifier.size(20.dp),
                                tint = if (sortState.value == FilterOptions.firstSortOption) Palette.accent else Color(1f, 1f, 1f, 0.3f),
                            )
                        }
                        // The third sort button is selected when sortState.value equals
                        // secondSortOption, and a tap runs PairedStateAction index 22. Its layout
                        // and colours match the second button.
                        Row(
                            modifier = Modifier
                                .width((screenWidth() - 45.dp) / 3)
                                .height(40.dp)
                                .clip(roundedShape())
                                .background(
                                    if (sortState.value != FilterOptions.secondSortOption) Color(1f, 1f, 1f, 0.05f)
                                    else Palette.selectedBackground,
                                )
                                .clickable(onClick = remember(sortState, selectedState) { PairedStateAction(sortState, selectedState, 22) }),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = AppContext.get().getString(2131952232),
                                color = if (sortState.value == FilterOptions.secondSortOption) Palette.accent else Color(1f, 1f, 1f, 0.3f),
                                fontWeight = if (sortState.value == FilterOptions.secondSortOption) FontWeight.Bold else FontWeight.Normal,
                            )
                            Spacer(Modifier.width(5.dp))
                            Icon(
                                painterResource(2131231077),
                                "",
                                Modifier.size(20.dp),
                                tint = if (sortState.value == FilterOptions.secondSortOption) Palette.accent else Color(1f, 1f, 1f, 0.2f),
                            )
                        }
                    }
                }
                Spacer(Modifier.height(10.dp))
                // The confirm row holds one pill-shaped button that fills the width at a height of
                // 40dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The background follows the same test as enabled below. In range mode with a
                    // point count other than two, it is dim white; otherwise it is
                    // selectedBackground. For example, one point in range mode gives a dim button
                    // that ignores taps, while either single mode is always bright whatever the
                    // list size.
                    Box(
                        modifier = Modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .clip(roundedShape(90.dp))
                            .background(
                                if (modeState.value == FilterOptions.rangeMode()) {
                                    if ((pointsState.value as List<*>).size == 2) Palette.selectedBackground else Color(1f, 1f, 1f, 0.05f)
                                } else {
                                    Palette.selectedBackground
                                },
                            )
                            .clickable(
                                // Range mode needs exactly two points before it can be confirmed
                                enabled = modeState.value != FilterOptions.rangeMode() || (pointsState.value as List<*>).size == 2,
                                onClick = remember(selectedState, sortState, directionState, modeState, pointsState, firstState, secondState) {
                                    // ConfirmAction receives every state the sheet reads, plus
                                    // firstState and secondState, with index 0. It is remembered
                                    // against all seven state objects.
                                    ConfirmAction(selectedState, sortState, directionState, modeState, pointsState, firstState, secondState, 0)
                                },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        MainActivity.tag
                        Text(
                            text = AppContext.get().getString(2131951686)!!,
                            color = Palette.accent,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                // A 55dp spacer leaves empty sheet area below the confirm button.
                Spacer(Modifier.height(55.dp))
            }
        }
    }

    /**
     * Draws the second filter sheet. It follows the first sheet's layout and casts, with these
     * differences: the indices are shifted, the all pill is labelled from a string resource
     * instead of literal text, the last group chip and the range chip use SingleStateCallback, and
     * there is no sort section. The direction section is followed directly by the confirm button.
     */
    @Composable
    private fun renderSecondary() {
        // This scrim matches the first sheet's, but a tap runs PairedStateAction with index 24
        // instead of 19.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Palette.scrim)
                .clickableWithoutRipple(remember(firstState, secondState) { PairedStateAction(firstState, secondState, 24) }),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // SheetClickHandlers.secondarySheet is the sheet's own tap handler here.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                    .background(Palette.sheetBackground)
                    .clickableWithoutRipple(SheetClickHandlers.secondarySheet)
                    .padding(5.dp),
            ) {
                // These are the same casts as in the first sheet. All four value parameters must
                // be MutableState here too, including secondValue, even though the sort state it
                // becomes is only passed on to the header and confirm actions.
                val selectedState = thirdState
                val directionState = firstValue as MutableState<*>
                val sortState = secondValue as MutableState<*>
                val modeState = thirdValue as MutableState<*>
                val pointsState = fourthValue as MutableState<*>
                // The header button builds HeaderButtonAction with index 1; everything else about
                // it matches the first sheet.
                Box(
                    modifier = Modifier
                        .align(Alignment.End)
                        .clip(RoundedCornerShape(topEnd = 15.dp))
                        .background(Palette.foreground.copy(alpha = 0.1f))
                        .clickable(
                            onClick = remember(selectedState, directionState, sortState, modeState, pointsState) {
                                HeaderButtonAction(selectedState, directionState, sortState, modeState, pointsState, 1)
                            },
                        )
                        .padding(10.dp),
                ) {
                    MainActivity.tag
                    Text(
                        text = AppContext.get().getString(2131952109),
                        color = Palette.foreground.copy(alpha = 0.5f),
                    )
                }
                Spacer(Modifier.height(7.dp))
                Column(
                    modifier = Modifier
                        .clip(roundedShape(15.dp))
                        .background(Palette.sectionBackground)
                        .padding(7.dp),
                ) {
                    Text(
                        text = AppContext.get().getString(2131951666).uppercase(),
                        color = Palette.foreground.copy(alpha = 0.8f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(5.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // The all pill uses the same quarter-width sizing. A tap runs
                        // StateAction(22) on the selected set.
                        Row(
                            modifier = Modifier
                                .width((screenWidth() - 45.dp) / 4)
                                .clip(roundedShape(90.dp))
                                .background(Palette.foreground.copy(alpha = 0.3f))
                                .clickable(onClick = remember(selectedState) { StateAction(22, selectedState) })
                                .padding(5.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The indicator uses StateCallback(22), and the group chips below
                            // continue from 23 to 29.
                            SelectAllIndicator(Modifier.size(10.dp), remember(selectedState) { StateCallback(22, selectedState) })
                            Spacer(Modifier.width(3.dp))
                            // The label is a localized resource string rather than the literal
                            // text used in the first sheet. The highlight rule of eight or more
                            // entries is unchanged.
                            Text(
                                text = AppContext.get().getString(2131951659),
                                color = if ((selectedState.value as Set<*>).size >= 8) Palette.foreground else Palette.foreground.copy(alpha = 0.3f),
                                fontSize = 13.sp,
                                fontWeight = if ((selectedState.value as Set<*>).size >= 8) FontWeight.Bold else FontWeight.Normal,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                        // The group chips use the same item order and selection test as the first
                        // sheet, with callbacks StateCallback(23) to StateCallback(29).
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemOne),
                            FilterOptions.groupItemOne,
                            remember(selectedState) { StateCallback(23, selectedState) },
                        )
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemTwo),
                            FilterOptions.groupItemTwo,
                            remember(selectedState) { StateCallback(24, selectedState) },
                        )
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemSeven),
                            FilterOptions.groupItemSeven,
                            remember(selectedState) { StateCallback(25, selectedState) },
                        )
                    }
                    Spacer(Modifier.height(5.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemFour),
                            FilterOptions.groupItemFour,
                            remember(selectedState) { StateCallback(26, selectedState) },
                        )
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemFive),
                            FilterOptions.groupItemFive,
                            remember(selectedState) { StateCallback(27, selectedState) },
                        )
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemSix),
                            FilterOptions.groupItemSix,
                            remember(selectedState) { StateCallback(28, selectedState) },
                        )
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemThree),
                            FilterOptions.groupItemThree,
                            remember(selectedState) { StateCallback(29, selectedState) },
                        )
                    }
                    Spacer(Modifier.height(5.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // The eighth chip uses SingleStateCallback(0) rather than another
                        // StateCallback. The range chip below is the only other user of that
                        // class, with index 1.
                        SelectableChip(
                            (selectedState.value as Set<*>).contains(FilterOptions.groupItemEight),
                            FilterOptions.groupItemEight,
                            remember(selectedState) { SingleStateCallback(0, selectedState) },
                        )
                    }
                }
                Spacer(Modifier.height(10.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(roundedShape())
                        .background(Palette.sectionBackground)
                        .padding(7.dp),
                ) {
                    Text(
                        text = AppContext.get().getString(2131952244).uppercase(),
                        color = Palette.foreground.copy(alpha = 0.8f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(5.dp))
                    Row(modifier = Modifier) {
                        // The single-mode chips use ModeSelectAction indices 3 and 4, where the
                        // first sheet uses 0 and 1. They still receive both modeState and
                        // pointsState.
                        ModeChip(
                            modeState.value == FilterOptions.firstSingleMode(),
                            FilterOptions.firstSingleMode(),
                            remember(modeState, pointsState) { ModeSelectAction(modeState, pointsState, 3) },
                        )
                        Spacer(Modifier.width(5.dp))
                        ModeChip(
                            modeState.value == FilterOptions.secondSingleMode(),
                            FilterOptions.secondSingleMode(),
                            remember(modeState, pointsState) { ModeSelectAction(modeState, pointsState, 4) },
                        )
                        Spacer(Modifier.width(5.dp))
                        // The range chip reports through SingleStateCallback(1) on modeState
                        // alone.
                        ModeChip(
                            modeState.value == FilterOptions.rangeMode(),
                            FilterOptions.rangeMode(),
                            remember(modeState) { SingleStateCallback(1, modeState) },
                        )
                    }
                    Spacer(Modifier.height(5.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(roundedShape())
                            .background(Palette.selectedBackground.copy(alpha = 0.2f))
                            .padding(5.dp),
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(roundedShape())
                                .padding(5.dp),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                        ) {
                            // The same Function1 requirement applies to onSelect. Point taps go
                            // through ForwardingCallback objects numbered 12 to 16.
                            val onPointSelect = onSelect as Function1<*, *>
                            ToggleChip(
                                (pointsState.value as List<*>).contains(FilterOptions.listItemOne),
                                FilterOptions.listItemOne,
                                remember(onPointSelect) { ForwardingCallback(12, onPointSelect) },
                            )
                            ToggleChip(
                                (pointsState.value as List<*>).contains(FilterOptions.listItemTwo),
                                FilterOptions.listItemTwo,
                                remember(onPointSelect) { ForwardingCallback(13, onPointSelect) },
                            )
                            ToggleChip(
                                (pointsState.value as List<*>).contains(FilterOptions.listItemThree),
                                FilterOptions.listItemThree,
                                remember(onPointSelect) { ForwardingCallback(14, onPointSelect) },
                            )
                            ToggleChip(
                                (pointsState.value as List<*>).contains(FilterOptions.listItemFour),
                                FilterOptions.listItemFour,
                                remember(onPointSelect) { ForwardingCallback(15, onPointSelect) },
                            )
                            ToggleChip(
                                (pointsState.value as List<*>).contains(FilterOptions.listItemFive),
                                FilterOptions.listItemFive,
                                remember(onPointSelect) { ForwardingCallback(16, onPointSelect) },
                            )
                        }
                    }
                    Spacer(Modifier.height(5.dp))
                    // The summary follows the same rules as the first sheet. The single modes need
                    // at least one point. Any other mode shows the prompt for exactly one point
                    // and otherwise needs at least two points for the joined range text.
                    val mode = modeState.value
                    if (mode == FilterOptions.firstSingleMode()) {
                        Text(
                            text = AppContext.get().getString(2131952239) + " " + ((pointsState.value as List<*>)[0] as FilterOption).label,
                            color = Palette.foreground.copy(alpha = 0.6f),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    } else if (mode == FilterOptions.secondSingleMode()) {
                        Text(
                            text = AppContext.get().getString(2131952240) + " " + ((pointsState.value as List<*>)[0] as FilterOption).label,
                            color = Palette.foreground.copy(alpha = 0.6f),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    } else {
                        if ((pointsState.value as List<*>).size == 1) {
                            Text(
                                text = AppContext.get().getString(2131951822),
                                color = Palette.foreground.copy(alpha = 0.6f),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        } else {
                            Text(
                                text = AppContext.get().getString(2131952238) + " " + ((pointsState.value as List<*>)[0] as FilterOption).label + " " +
                                    AppContext.get().getString(2131951661) + " " + ((pointsState.value as List<*>)[1] as FilterOption).label,
                                color = Palette.foreground.copy(alpha = 0.6f),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                }
                Spacer(Modifier.height(10.dp))
                // The direction section has the same sizing and highlight rules. Taps run
                // StateAction(23) for the first direction and StateAction(24) for the second.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(roundedShape())
                        .background(Palette.sectionBackground)
                        .padding(7.dp),
                ) {
                    Text(
                        text = AppContext.get().getString(2131952163).uppercase(),
                        color = Palette.foreground.copy(alpha = 0.8f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(5.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                    ) {
                        Row(
                            modifier = Modifier
                                .height(40.dp)
                                .width((screenWidth() - 42.dp) / 2)
                                .clip(roundedShape())
                                .background(
                                    if (directionState.value != FilterOptions.firstDirection()) Color(1f, 1f, 1f, 0.05f)
                                    else Palette.selectedBackground,
                                )
                                .clickable(onClick = remember(directionState) { StateAction(23, directionState) }),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = AppContext.get().getString(2131951811),
                                color = if (directionState.value == FilterOptions.firstDirection()) Palette.accent else Color(1f, 1f, 1f, 0.3f),
                                fontWeight = if (directionState.value == FilterOptions.firstDirection()) FontWeight.Bold else FontWeight.Normal,
                            )
                            Spacer(Modifier.width(5.dp))
                            Icon(
                                AppIcons.arrow(),
                                "",
                                Modifier.rotate(-90.0f),
                                tint = if (directionState.value == FilterOptions.firstDirection()) Palette.accent else Color(1f, 1f, 1f, 0.3f),
                            )
                        }
                        Row(
                            modifier = Modifier
                                .width((screenWidth() - 42.dp) / 2)
                                .height(40.dp)
                                .width(percentOf(screenWidth(), 30))
                                .clip(roundedShape())
                                .background(
                                    if (directionState.value != FilterOptions.secondDirection()) Color(1f, 1f, 1f, 0.05f)
                                    else Palette.selectedBackground,
                                )
                                .clickable(onClick = remember(directionState) { StateAction(24, directionState) }),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = AppContext.get().getString(2131951688),
                                color = if (directionState.value == FilterOptions.secondDirection()) Palette.accent else Color(1f, 1f, 1f, 0.3f),
                                fontWeight = if (directionState.value == FilterOptions.secondDirection()) FontWeight.Bold else FontWeight.Normal,
                            )
                            Spacer(Modifier.width(5.dp))
                            Icon(
                                AppIcons.arrow(),
                                "",
                                Modifier.rotate(90.0f),
                                tint = if (directionState.value == FilterOptions.secondDirection()) Palette.accent else Color(1f, 1f, 1f, 0.2f),
                            )
                        }
                    }
                }
                Spacer(Modifier.height(10.dp))
                // The confirm button follows the same rule as the first sheet: it is bright and
                // enabled unless range mode holds a point count other than two.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .clip(roundedShape(90.dp))
                            .background(
                                if (modeState.value == FilterOptions.rangeMode()) {
                                    if ((pointsState.value as List<*>).size == 2) Palette.selectedBackground else Color(1f, 1f, 1f, 0.05f)
                                } else {
                                    Palette.selectedBackground
                                },
                            )
                            .clickable(
                                // Range mode needs exactly two points before it can be confirmed
                                enabled = modeState.value != FilterOptions.rangeMode() || (pointsState.value as List<*>).size == 2,
                                onClick = remember(selectedState, sortState, directionState, modeState, pointsState, firstState, secondState) {
                                    // This ConfirmAction gets index 1. It is passed sortState even
                                    // though this sheet shows no sort buttons, so the sort value
                                    // still reaches the confirm step unchanged by this sheet.
                                    ConfirmAction(selectedState, sortState, directionState, modeState, pointsState, firstState, secondState, 1)
                                },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        MainActivity.tag
                        Text(
                            text = AppContext.get().getString(2131951686)!!,
                            color = Palette.accent,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                Spacer(Modifier.height(55.dp))
            }
        }
    }

    /**
     * Picks a sheet by kind. 0 draws the first sheet and any other value draws the second, so this
     * method relies on its caller passing only 0 or 1; invoke only calls it for those two kinds.
     */
    @Composable
    fun render() {
        when (kind) {
            0 -> renderPrimary()
            else -> renderSecondary()
        }
    }

    /**
     * This is the composable entry point. Kinds 0 and 1 delegate to render, and any other kind
     * draws a full-screen list panel. In the list branch, the parameters must have other types:
     * thirdState must be a MutableIntState, and firstValue through fourthValue plus onSelect must
     * be ObservableList. The field named onSelect therefore carries a list here and a function in
     * the sheets.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0, 1 -> render()
            else -> {
                // The background layer fills the screen, and a tap on it runs StateAction(7) on
                // firstState. The 80dp top padding pushes the panel down, so the top strip shows
                // the background and taps there reach that action.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Palette.screenBackground, RectangleShape)
                        .clickableWithoutRipple(remember(firstState) { StateAction(7, firstState) })
                        .padding(top = 80.dp),
                ) {
                    // These casts throw ClassCastException if a list kind is paired with the
                    // values used by the sheets.
                    val countState = thirdState as MutableIntState
                    val firstList = firstValue as ObservableList
                    val secondList = secondValue as ObservableList
                    val thirdList = thirdValue as ObservableList
                    val fourthList = fourthValue as ObservableList
                    val fifthList = onSelect as ObservableList
                    // The panel rounds its top corners, pads 5dp on each side, and installs
                    // SheetClickHandlers.listSheet, so taps on the panel go to that handler
                    // instead of the background action.
                    LazyColumn(
                        modifier = Modifier
                            .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                            .background(Palette.panelBackground, RectangleShape)
                            .clickableWithoutRipple(SheetClickHandlers.listSheet)
                            .padding(start = 5.dp, end = 5.dp),
                        content = remember(secondState, firstState, countState, firstList, secondList, thirdList, fourthList, fifthList) {
                            // LazyColumn takes its items as a LazyListScope function, so
                            // ListContent is built as that function object. It is remembered on
                            // all eight inputs and rebuilt only when one of them compares unequal
                            // to its previous value. Note that ListContent receives secondState
                            // before firstState, the reverse of the constructor order, followed by
                            // the count state.
                            ListContent(firstList, secondList, thirdList, fourthList, fifthList, secondState, firstState, countState)
                        },
                    )
                }
            }
        }
    }
}
