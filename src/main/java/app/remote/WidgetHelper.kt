/*
 * Keeps helpers that map fixed file names under app-private directories and read or write them as
 * text, plus a Compose view that draws the current year as a grid of day cells. The grid and its
 * details panel share three remembered states: the selected day-of-year, a blink flag, and a tick
 * counter that drives the blink loop. Tapping a cell stores its day-of-year, and the panel below
 * the legend then reads that value to build a date label and a grass-touch summary. Long-pressing
 * a cell or pressing the "More stats" pill calls the caller's onClick.
 */
package app.remote

import calendar.CalendarUi
import core.CoreUtils
import data.CalendarData
import screens.CalendarDay
import theme.AppColors

import android.content.Context

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp


import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneOffset
import java.util.Locale


import kotlinx.coroutines.delay

abstract class WidgetHelper {
    companion object {
        /**
         * Each file getter joins a fixed name onto the data directory; java.io.File treats the
         * leading slash in the child as a separator, so the result stays inside that directory.
         */
        @JvmStatic fun getDebugLogsFile(context: Context): File { return File(getDataDir(context), "/debugLogs.txt") }
        @JvmStatic fun getEpochInstalledFile(context: Context): File { return File(getDataDir(context), "/epochInstalled.txt") }
        /**
         * Context.getDir creates the private directory if it is missing, so callers get a path
         * whose parent exists; the File is rebuilt from its string form.
         */
        @JvmStatic fun getDataDir(context: Context): File { return File(context.getDir("dataDirectory", Context.MODE_PRIVATE).toString()) }
        @JvmStatic fun getDataDirectory(context: Context): File = getDataDir(context)
        /**
         * FileOutputStream opens without append, so each call replaces the whole file with the
         * UTF-8 bytes of value; the stream is closed by use even if the write throws.
         */
        @JvmStatic fun writeTextToFile(file: File, value: String) { FileOutputStream(file).use { stream -> val bytes = value.toByteArray(Charsets.UTF_8); stream.write(bytes) } }
        /**
         * Returns null when the file does not exist, and also when it exists but is empty, since
         * readLine gives null at end of stream.
         */
        @JvmStatic fun readFirstLine(file: File): String? {
            if (!file.exists()) return null
            val stream = FileInputStream(file); val reader = InputStreamReader(stream); val buf = BufferedReader(reader)
            // Closing the BufferedReader through use also closes the reader and stream beneath it;
            // no charset is given, so the platform default decodes the bytes.
            return buf.use { it.readLine() }
        }
        /**
         * Both accessors just unwrap Compose state so the grid and the details panel read the
         * selection and blink flag through one call.
         */
        @JvmStatic fun getSelectedDay(state: MutableIntState): Int { return state.intValue }
        @JvmStatic fun isHighlightVisible(state: MutableState<Boolean>): Boolean { return state.value }
        @JvmStatic fun getEmailAndUsernameFile(context: Context): File { return File(getDataDir(context), "/emailAndUsername.txt") }
        @JvmStatic fun getImagesDir(context: Context): File { return File(context.getDir("imagesDirectory", Context.MODE_PRIVATE).toString()) }
        @JvmStatic fun getQuickAccessLockedAppsFile(context: Context): File { return File(getDataDir(context), "/quickAccessLockedApps.txt") }
        @JvmStatic fun getMitaRiaFile(context: Context): File { return File(getDataDir(context), "/mitaRia.txt") }
        @JvmStatic fun getLocalDbFile(context: Context): File { return File(getDataDir(context), "/localDB.txt") }
        @JvmStatic fun getUseDefaultedFile(context: Context): File { return File(getDataDir(context), "/useDefaulted.txt") }
        /**
         * The suppression covers String.capitalize, which the date label in the details panel
         * uses.
         */
        @Suppress("DEPRECATION")
        @Composable
        @JvmStatic fun GrassCalendar(daysGrassTouched: Map<*, *>, showMoreStats: Boolean, onClick: () -> Unit) {
            // Remembered so the year, today's marker and the details panel stay fixed to the first
            // composition's moment rather than moving on each recomposition.
            val time = remember { LocalDateTime.now() }
            val daysInYear = remember { time.toLocalDate().lengthOfYear() }
            val gridWidth = CalendarUi.screenWidthDp() - 10
            // With 365 days this gives 24 cells per row over 15 full rows (360 days), and with 366
            // it also gives 24, leaving 5 or 6 days for a sixteenth row.
            val daysPerRow = remember { daysInYear / 15 }
            // leaves room for the 3dp gaps between the cells and the grid padding
            val cellSize = (gridWidth - (daysPerRow * 3 + 10)) / daysPerRow
            // -1 means no day is selected; it is the initial value, and the details panel shows a
            // prompt until a cell is tapped.
            val selectedDay = remember { mutableIntStateOf(-1) }
            val highlightVisible = remember { mutableStateOf(false) }
            val blinkTick = remember { mutableIntStateOf(0) }
            // blinks the marker on the selected day
            LaunchedEffect(blinkTick.intValue) {
                delay(500)
                highlightVisible.value = !highlightVisible.value
                blinkTick.intValue++
            }
            Column(
                Modifier
                    .animateContentSize()
                    .fillMaxWidth()
                    .padding(5.dp)
                    .clip(CalendarUi.roundedShape(10.dp))
                    .background(Color(0.1f, 0.1f, 0.1f, 1f), RectangleShape)
            ) {
                Text("Grasstreak", modifier = Modifier.padding(start = 5.dp, top = 5.dp), color = AppColors.titleText, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                // The pill only appears when the caller asks for it; it calls the same onClick as
                // a long press on a cell.
                if (showMoreStats) {
                    Row(
                        Modifier
                            .align(Alignment.End)
                            .padding(7.dp)
                            .clip(CalendarUi.roundedShape(90.dp))
                            .background(AppColors.accent.copy(alpha = 0.25f), RectangleShape)
                            .clickable { onClick() }
                            .padding(5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text("More stats", color = AppColors.accent, fontSize = 14.sp)
                        Spacer(Modifier.width(5.dp))
                        Icon(painterResource(2131231066), "", Modifier.size(25.dp), tint = AppColors.accent)
                    }
                }
                Column(
                    Modifier
                        .padding(7.dp)
                        .clip(CalendarUi.roundedShape(3.dp))
                        .background(AppColors.panel)
                        .padding(3.dp)
                        .width(gridWidth.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Rows 0 to 14 each hold daysPerRow cells and row 15 holds the remainder, so
                    // the cells cover indices 0 up to daysInYear minus 1.
                    for (row in 0 until 16) {
                        Row(Modifier.fillMaxWidth()) {
                            val dayCount = if (row != 15) daysPerRow else daysInYear % 15
                            for (column in 0 until dayCount) {
                                // Example: row 2, column 5 with 24 per row gives index 53, the
                                // 54th entry of CalendarData.days.
                                val index = daysPerRow * row + column
                                val days = CalendarData.days
                                // Indices past the end of CalendarData.days draw nothing, not even
                                // the gap spacer, so a short list leaves its row shorter rather
                                // than failing.
                                if (index < days.size) {
                                    val day = days[index] as CalendarDay
                                    Box(
                                        Modifier
                                            .size(cellSize.dp)
                                            .clip(CalendarUi.roundedShape(2.dp))
                                            .pointerInput(Unit) {
                                                // A tap only records the cell's day-of-year; a long
                                                // press skips selection and calls onClick.
                                                detectTapGestures(
                                                    onLongPress = { onClick() },
                                                    onTap = { selectedDay.intValue = day.dayOfYear },
                                                )
                                            }
                                            .border(if (day.marked) 1.dp else 0.dp, if (day.marked) AppColors.highlight() else AppColors.outline(), CalendarUi.roundedShape(2.dp))
                                            .background(if (CalendarUi.containsDay(daysGrassTouched, day.dayOfYear)) AppColors.touched() else day.color())
                                    ) {
                                        // The dot draws only on the selected cell and only in the
                                        // visible half of the blink, which makes it flash once per
                                        // second.
                                        if (getSelectedDay(selectedDay) == day.dayOfYear && isHighlightVisible(highlightVisible)) {
                                            Box(Modifier.size(5.dp).clip(CalendarUi.roundedShape(90.dp)).background(AppColors.highlight()))
                                        }
                                    }
                                    Spacer(Modifier.width(3.dp))
                                }
                            }
                        }
                        // No spacer after the last row, so the grid ends flush with its bottom
                        // padding.
                        if (row != 15) Spacer(Modifier.height(3.dp))
                    }
                }
                Column(Modifier.padding(start = 5.dp, end = 5.dp, bottom = 5.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A 15 dp panel-coloured square padded 2.5 dp inward leaves a 10 dp dark
                        // centre framed by the panel colour; the -2.5 dp offset lines that centre
                        // up with the 10 dp swatches below.
                        Box(
                            Modifier
                                .offset(x = (-2.5).dp)
                                .size(15.dp)
                                .background(AppColors.panel)
                                .padding(2.5.dp)
                                .background(Color(0.1f, 0.1f, 0.1f, 1f))
                        )
                        Spacer(Modifier.width(0.dp))
                        Text("Day before you installed Touch Grass", color = AppColors.label(), fontSize = 15.sp)
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.size(10.dp).background(AppColors.touched()))
                        Spacer(Modifier.width(5.dp))
                        Text("Day you touched grass", color = AppColors.touched(), fontSize = 15.sp)
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Computed from the remembered time, so the swatch reflects today's
                        // day-of-year at first composition.
                        val touchedToday = CalendarUi.containsDay(daysGrassTouched, time.dayOfYear)
                        // Same framing as the first swatch: a 12 dp highlight square with 1.5 dp
                        // padding leaves a 9 dp centre coloured touched or grey.
                        Box(
                            Modifier
                                .offset(x = (-1.5).dp)
                                .size(12.dp)
                                .background(AppColors.highlight())
                                .padding(1.5.dp)
                                .background(if (touchedToday) AppColors.touched() else Color(70, 60, 70))
                        )
                        Spacer(Modifier.width(2.5.dp))
                        Text("Today", color = AppColors.label(), fontSize = 15.sp)
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.size(10.dp).background(AppColors.future()))
                        Spacer(Modifier.width(5.dp))
                        Text("Future grass touching days", color = AppColors.future(), fontSize = 15.sp)
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.size(10.dp).background(Color(70, 60, 70)))
                        Spacer(Modifier.width(5.dp))
                        Text("Day you didn't touch grass for some reason", color = Color(70, 60, 70), fontSize = 15.sp)
                    }
                    Spacer(Modifier.height(5.dp))
                    if (getSelectedDay(selectedDay) != -1) {
                        // Anchored at 23:00 UTC on the last day of the previous year, so adding N
                        // whole days lands on day N of this year at 23:00.
                        val yearStart = LocalDateTime.of(time.year - 1, 12, 31, 23, 0)
                        val offset = ZoneOffset.UTC
                        // Example: selected day 45 gives Dec 31 23:00 plus 45 days, which is Feb
                        // 14 23:00, and it picks the holiday colour below.
                        val date = LocalDateTime.ofEpochSecond(yearStart.toEpochSecond(offset) + getSelectedDay(selectedDay) * 86400, 0, offset)
                        // Days later than today's day-of-year count as not yet reached and get the
                        // quote instead of stats.
                        val reachedDay = time.dayOfYear >= getSelectedDay(selectedDay)
                        val isToday = time.dayOfYear == getSelectedDay(selectedDay)
                        val locale = Locale.ROOT
                        // Built with the root locale, so the weekday and month names stay
                        // uppercase English enum names, lowercased and then capitalized, such as
                        // "Friday, 14 February".
                        val dateLabel = date.dayOfWeek.name.lowercase(locale).capitalize(locale) + ", " + date.dayOfMonth + ' ' +
                            date.month.name.lowercase(locale).capitalize(locale) + ' ' + date.year + (if (isToday) ". Today" else "")
                        val touched = CalendarUi.containsDay(daysGrassTouched, getSelectedDay(selectedDay))
                        // Compares calendar dates in UTC: true only when the install date falls
                        // after the selected date, not on the same day.
                        val beforeInstall = LocalDateTime.ofEpochSecond(CoreUtils.installEpochSecond, 0, offset).toLocalDate().isAfter(date.toLocalDate())
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .clip(CalendarUi.roundedShape(5.dp))
                                .background(AppColors.detailBackground())
                                .padding(5.dp)
                        ) {
                            // February 14 and December 25 get the holiday colour
                            val dateColor = if (date.month == Month.FEBRUARY && date.dayOfMonth == 14 || date.month == Month.DECEMBER && date.dayOfMonth == 25) AppColors.holiday() else AppColors.touched()
                            Text(dateLabel, color = dateColor, fontWeight = FontWeight.SemiBold)
                            // Checked in this order, so a future day never reaches the touched or
                            // before-install branches, and a touched day shows its count even if
                            // it predates the install date.
                            if (!reachedDay) {
                                Text("\"The future remains unseen, but grass is always within reach\"\n-Grasstradamus", color = Color.White, fontSize = 14.sp)
                            } else if (touched) {
                                Text(
                                    buildAnnotatedString {
                                        append("Touched grass: ")
                                        withStyle(SpanStyle(color = AppColors.label(), fontWeight = FontWeight.Bold)) {
                                            // Reached only after containsDay returned true for
                                            // this day, which the non-null assertion on the count
                                            // depends on.
                                            append(CalendarUi.touchCount(daysGrassTouched, getSelectedDay(selectedDay))!!.toString())
                                        }
                                        append(" " + (if (isToday) "times today" else "times"))
                                    },
                                    color = Color.White,
                                    fontSize = 14.sp,
                                )
                            } else if (beforeInstall) {
                                Text("Obviously no data for a day that far back", color = Color.White, fontSize = 14.sp)
                            } else {
                                // A reached day after install with no recorded touch; today gets a
                                // nudge rather than the plain count.
                                Text("Touched grass: " + (if (isToday) "0 times today. Lock in!" else "0 times"), color = Color.White, fontSize = 14.sp)
                            }
                        }
                    } else {
                        // Shown while the selection is still -1, which holds until the first tap
                        // on a cell.
                        Text("Click on a day to show details", color = Color.White, fontSize = 14.sp)
                    }
                }
            }
        }
    }
}
