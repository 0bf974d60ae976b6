package app.core

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.grass.Caption
import app.grass.DayRuleOption
import app.grass.SnoozePresets
import app.grass.filterOption1
import app.grass.filterOption2
import app.grass.filterOption3
import app.grass.filterOption4
import app.grass.filterOption5
import app.grass.filterOption6
import app.grass.filterOption7
import app.grass.filterOption8

/** A filter sheet option: the captions of SnoozePresets. */
typealias FilterOption = Caption

val Caption.label: String get() = text

/**
 * The filter sheets' options: the eight app categories, the five screen-time points, the usage
 * modes (more than / less than / between), the two orders and the two sort keys.
 */
object FilterOptions {
    val groupItemOne get() = filterOption1
    val groupItemTwo get() = filterOption2
    val groupItemThree get() = filterOption3
    val groupItemFour get() = filterOption4
    val groupItemFive get() = filterOption5
    val groupItemSix get() = filterOption6
    val groupItemSeven get() = filterOption7
    val groupItemEight get() = filterOption8
    val allGroups get() = setOf(groupItemOne, groupItemTwo, groupItemThree, groupItemFour, groupItemFive, groupItemSix, groupItemSeven, groupItemEight)

    val listItemOne: Caption get() = SnoozePresets.duration0m
    val listItemTwo: Caption get() = SnoozePresets.duration30m
    val listItemThree: Caption get() = SnoozePresets.duration1h
    val listItemFour: Caption get() = SnoozePresets.duration3h
    val listItemFive: Caption get() = SnoozePresets.duration5hPlus

    fun firstSingleMode(): Caption = SnoozePresets.greaterThanLabel
    fun secondSingleMode(): Caption = SnoozePresets.lowerThanLabel
    fun rangeMode(): Caption = SnoozePresets.betweenLabel

    fun firstDirection(): Caption = SnoozePresets.sbLo
    fun secondDirection(): Caption = SnoozePresets.sbUo

    val firstSortOption: DayRuleOption get() = SnoozePresets.snoozeNever
    val secondSortOption: DayRuleOption get() = SnoozePresets.unmuteNever
}

/** The screen's width. */
@Composable
fun screenWidth(): Dp = LocalConfiguration.current.screenWidthDp.dp

/** [percent] percent of [width]. */
fun percentOf(width: Dp, percent: Int): Dp = width * percent / 100
