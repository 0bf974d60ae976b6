/*
 * Draws two card-hosted chip bars, FilterBar and SortBar, each with a row of group chips and a row
 * of category chips. The top-level vars only seed each bar's remembered state when it first enters
 * composition, so later writes to them don't reach a bar already on screen. Tapping a group chip
 * marks it visible and appends it if missing. Tapping a category chip stores it as checked, and
 * when the card is dismissed that checked caption (possibly null) goes to onFilter.
 */
package app.flow

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.card.renderCard
import app.lock.LockManager as ExposureConfig
import app.grass.Caption
import app.grass.defaultOption
import app.grass.filterOption1
import app.grass.filterOption2
import app.grass.filterOption3
import app.grass.filterOption4
import app.grass.filterOption5
import app.grass.filterOption6
import app.grass.filterOption7
import app.grass.filterOption8
import app.grass.screenWidthDp as getScreenWidthDp
import app.grass.groupOption1
import app.grass.groupOption2
import app.grass.rememberCorner
import app.grass.sortOption
import theme.AppColors.accent as SelectedChipBackground
import theme.AppColors.onAccent as SelectedChipText
import kotlinx.coroutines.delay

/**
 * setOf keeps insertion order, so category chips render in exactly this order, with filterOption7
 * between 3 and 4; a repeated option would collapse into one chip.
 */
val allFilterTypes = setOf(
    filterOption1, filterOption2, filterOption3, filterOption7,
    filterOption4, filterOption5, filterOption6, filterOption8
)

// Initial values for the FilterBar state
var filterTypes = allFilterTypes
var defaultSortOrder = sortOption
var selectedFilterType: Caption? = null
var defaultFilterType = defaultOption
/**
 * Group chips come from this list, and onSelect appends captions to the bar's remembered copy
 * rather than to this list.
 */
var filterGroup = listOf(groupOption1, groupOption2)

// Initial values for the SortBar state
var filterTypeSet = allFilterTypes
var sortOrder = sortOption
var selectedSortOrder: Caption? = null
var filterType = defaultOption
var filterGroupItems = listOf(groupOption1, groupOption2)

/**
 * Each mutableStateOf reads its global once, on first composition, and remember keeps that value
 * across recompositions.
 */
@Composable
fun FilterBar(onFilter: (Caption?) -> Unit) {
    var selectedFilters by remember { mutableStateOf(filterTypes) }
    var selectedSort by remember { mutableStateOf(defaultSortOrder) }
    var sortSelected by remember { mutableStateOf(selectedFilterType) }
    var visibleSort by remember { mutableStateOf(defaultFilterType) }
    var sortList by remember { mutableStateOf(filterGroup) }
    var counter by remember { mutableIntStateOf(0) }
    var checked by remember { mutableStateOf<Caption?>(null) }
    var isChecked by remember { mutableStateOf(false) }
    // A tapped group becomes visibleSort and is added only if absent, so the list grows without
    // duplicates; with [groupOption1, groupOption2], tapping groupOption1 leaves the list
    // unchanged.
    val onSelect: (Caption) -> Unit = { type ->
        visibleSort = type
        if (type !in sortList) sortList = sortList + type
    }
    // Enabled unconditionally, so while the bar is composed every back press is consumed here,
    // clearing the checked caption and hiding the card.
    BackHandler(true) { checked = null; isChecked = false }
    // The effect is keyed on counter, so each increment cancels and relaunches it, giving one tick
    // per second for as long as the bar stays composed.
    LaunchedEffect(counter) {
        delay(1000L)
        counter++
    }
    // Dismissal reports whatever is checked at that moment, which is null if nothing was tapped or
    // back was pressed first.
    renderCard(visible = isChecked, onDismiss = { onFilter(checked) }) {
        Column {
            Row {
                sortList.forEach { type ->
                    FilterTextChip(selected = type == visibleSort, filterType = type, onClick = onSelect)
                }
            }
            Row {
                selectedFilters.forEach { type ->
                    FilterChip(selected = type == checked, filterType = type) { clicked -> checked = clicked }
                }
            }
        }
    }
}

/**
 * Same state and flow as FilterBar, but seeded from the second set of globals, and its group row
 * uses content-sized FilterTagChip instead of fixed-width FilterTextChip.
 */
@Composable
fun SortBar(onFilter: (Caption?) -> Unit) {
    var selectedFilters by remember { mutableStateOf(filterTypeSet) }
    var selectedSort by remember { mutableStateOf(sortOrder) }
    var filterSelected by remember { mutableStateOf(selectedSortOrder) }
    var visibleSort by remember { mutableStateOf(filterType) }
    var sortList by remember { mutableStateOf(filterGroupItems) }
    var counter by remember { mutableIntStateOf(0) }
    var checked by remember { mutableStateOf<Caption?>(null) }
    var isChecked by remember { mutableStateOf(false) }
    val onSelect: (Caption) -> Unit = { type ->
        visibleSort = type
        if (type !in sortList) sortList = sortList + type
    }
    BackHandler(true) { checked = null; isChecked = false }
    LaunchedEffect(counter) {
        delay(1000L)
        counter++
    }
    renderCard(visible = isChecked, onDismiss = { onFilter(checked) }) {
        Column {
            Row {
                sortList.forEach { type ->
                    FilterTagChip(selected = type == visibleSort, filterType = type, onClick = onSelect)
                }
            }
            Row {
                selectedFilters.forEach { type ->
                    FilterChip(selected = type == checked, filterType = type) { clicked -> checked = clicked }
                }
            }
        }
    }
}

/**
 * Four chips fit across the screen after 45 dp of spacing, so a 405 dp screen gives (405 - 45) / 4
 * = 90 dp per chip.
 */
@Composable
fun FilterChip(selected: Boolean, filterType: Caption, onClick: (Caption) -> Unit) {
    // Four chips share the screen width
    val width = (getScreenWidthDp() - 45) / 4
    // Both the tint and the label come from the caption's category index, so captions in the same
    // category look identical.
    val color = ExposureConfig.getCategoryColor(ExposureConfig.getFilterCategoryIndex(filterType))
    Row(
        modifier = Modifier
            .width(width.dp)
            .border(
                if (selected) 1.dp else 0.1.dp,
                if (selected) color else color.copy(alpha = 0.1f),
                rememberCorner(7.dp)
            )
            .clip(rememberCorner(7.dp))
            .background(color.copy(alpha = 0.1f))
            .clickable { onClick(filterType) }
            .padding(5.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 10 dp dot in the category color, dimmed to 25% alpha when not selected, like the
        // label.
        Canvas(modifier = Modifier.size(10.dp)) {
            drawCircle(color = if (selected) color else color.copy(alpha = 0.25f))
        }
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = ExposureConfig.getCategoryName(ExposureConfig.getFilterCategoryIndex(filterType)),
            color = if (!selected) color.copy(alpha = 0.25f) else color,
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1
        )
    }
}

/**
 * Five chips per row after 70 dp of spacing: a 420 dp screen gives (420 - 70) / 5 = 70 dp each,
 * and the text is centered in that fixed width.
 */
@Composable
fun FilterTextChip(selected: Boolean, filterType: Caption, onClick: (Caption) -> Unit) {
    Box(
        modifier = Modifier
            .width(((getScreenWidthDp() - 70) / 5).dp)
            .clip(rememberCorner())
            .background(if (selected) SelectedChipBackground else Color(1f, 1f, 1f, 0.05f))
            .clickable { onClick(filterType) }
            .padding(vertical = 7.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = filterType.text,
            color = if (selected) SelectedChipText else Color(1f, 1f, 1f, 0.5f),
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
    }
}

/**
 * No width modifier, so each tag sizes to its text plus 7 dp padding; unselected text uses 30%
 * white versus 50% in FilterTextChip.
 */
@Composable
fun FilterTagChip(selected: Boolean, filterType: Caption, onClick: (Caption) -> Unit) {
    Box(
        modifier = Modifier
            .clip(rememberCorner())
            .background(if (selected) SelectedChipBackground else Color(1f, 1f, 1f, 0.05f))
            .clickable { onClick(filterType) }
            .padding(7.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = filterType.text,
            color = if (selected) SelectedChipText else Color(1f, 1f, 1f, 0.3f),
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
    }
}
