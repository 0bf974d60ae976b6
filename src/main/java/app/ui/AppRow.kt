/*
 * Draws one row of the app list from an AppData value and reports taps through onAction, never
 * changing state itself. The row reads shared settings and maps from AppLockStore (minimalistMode,
 * showAppCategories, appInfos, lockStates, pinnedApps) on each composition. A single dimmed flag,
 * derived from the lock state, the isUnlocked flag and the exemption check, picks the greyed
 * colours and the icon overlay. The left side holds the icon or AppIndicator, then the name, the
 * usage bar scaled against the most-used app, and the limit text. The right side shows either a
 * progress arc or a pill of badges, depending on the lock state.
 */
package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lock.AppData
import app.lock.AppLockStore
import app.lock.formatLimit
import app.lock.isExempt
import app.lock.isStrict
import app.lock.lockDurationFor
import app.grass.LockStates
import app.grass.formatMinutes as formatDuration
import app.grass.fractionOf
import app.grass.applyPercentInt as percentOf
import app.grass.fractionOf as progressOf
import app.grass.rememberCorner as roundedShape
import app.grass.scaleBy
import app.grass.screenWidthDp
import theme.AppColors
import app.flow.AppUsageRow as AppIndicator
import app.flow.AppRowAction
import app.flow.drawProgressArc
import app.flow.drawStatusDot

// The app list's row: icon, name, usage bar, status line and the lock badges or countdown.

        @OptIn(ExperimentalFoundationApi::class)
        @Composable
        fun AppRow(appData: AppData, onAction: (AppRowAction, AppData) -> Unit) {
            // Screen width in dp, read once per composition; it only seeds maxBarWidth below.
            val screenWidth = screenWidthDp()
            // rememberUpdatedState makes currentAppData the latest appData passed in, so every
            // read below sees the newest value; the Open and LongPress click handlers pass the
            // appData parameter instead.
            val currentAppData by rememberUpdatedState(appData)
            // 45 percent of the screen width, kept across recompositions; the usage bar is a share
            // of this length.
            val maxBarWidth = remember { mutableIntStateOf(percentOf(screenWidth, 45)) }
            // Greyed out while a strict or manual lock holds the app, unless it is exempt
            val dimmed = (isStrict(currentAppData.appLockState) || !currentAppData.isUnlocked) && !isExempt(currentAppData)

            // SpaceBetween pushes the left group and the right status box to opposite ends of the
            // full-width row. A tap sends Open and a long press sends LongPress, each with this
            // row's data.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .combinedClickable(
                        onLongClick = { onAction(AppRowAction.LongPress, appData) },
                        onClick = { onAction(AppRowAction.Open, appData) },
                    )
                    .padding(horizontal = 12.dp, vertical = 3.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The left group is fixed at 55 dp high, matching the icon box and the text
                // column, so all rows line up.
                Row(modifier = Modifier.height(55.dp)) {
                    // Compact mode draws AppIndicator in place of the app icon.
                    if (AppLockStore.minimalistMode) {
                        // In compact mode the indicator replaces the icon; its label turns
                        // DarkGray when the row is dimmed.
                        AppIndicator(
                            size = 55.dp,
                            appData = currentAppData,
                            labelColor = if (dimmed) Color.DarkGray else AppColors.Foreground,
                        )
                    } else {
                        // Icon box of 55 dp with 9f rounded corners; the image inside is centred.
                        Box(
                            modifier = Modifier.size(55.dp).clip(roundedShape(9f)),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Padding comes before size, so the tinted background covers 5 + 40 +
                            // 5 = 50 dp, centred in the 55 dp box.
                            Image(
                                bitmap = currentAppData.icon.asImageBitmap(),
                                contentDescription = "",
                                modifier = Modifier
                                    .clip(roundedShape(9f))
                                    .background(AppColors.Accent.copy(alpha = 0.05f))
                                    .padding(5.dp)
                                    .size(40.dp),
                            )
                            // Dimmed rows get a shaded layer over the icon.
                            if (dimmed && !AppLockStore.minimalistMode) {
                                // Declared after the Image in the same Box, so it is drawn on top
                                // and covers the whole 55 dp box.
                                Box(modifier = Modifier.fillMaxSize().background(AppColors.Overlay))
                            }
                        }
                    }
                    // 7 dp gap between the icon and the text column.
                    Spacer(modifier = Modifier.width(7.dp))
                    // Same 55 dp height as the icon, with the lines centred vertically inside it.
                    Column(
                        modifier = Modifier.height(55.dp),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        Row(horizontalArrangement = Arrangement.SpaceBetween) {
                            // The app name is kept to one line and ends with an ellipsis when too
                            // long.
                            Text(
                                text = currentAppData.name,
                                color = if (dimmed) Color.DarkGray else AppColors.Foreground,
                                fontSize = 15.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                        // Usage bar length relative to the most used app
                        val barWidth = scaleBy(
                            maxBarWidth.intValue.toFloat(),
                            progressOf(AppLockStore.appInfos.values.maxOf { it.usageTime }, currentAppData.usageTime),
                        )
                        // The bar and duration are left out when the computed width is 0 or less.
                        if (barWidth > 0f) {
                            // The bar and the usage time sit side by side, centred vertically.
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The bar is barWidth dp long and 5 dp high; the 90f corner rounds
                                // its ends. It is Gray when dimmed and accent-coloured otherwise.
                                Box(
                                    modifier = Modifier
                                        .width(barWidth.dp)
                                        .height(5.dp)
                                        .clip(roundedShape(90f))
                                        .background(if (dimmed) Color.Gray else AppColors.Accent),
                                )
                                // 7 dp gap between the bar and the duration text.
                                Spacer(modifier = Modifier.width(7.dp))
                                // Usage time as formatted by formatDuration, shown on one line.
                                Text(
                                    text = formatDuration(currentAppData.usageTime),
                                    color = if (dimmed) Color.Gray else AppColors.Foreground,
                                    fontSize = 12.sp,
                                    fontWeight = s1.y_2.X,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                        }
                        // Status line: an optional dot followed by the limit text from
                        // formatLimit.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Full mode always draws the status dot; compact mode draws it only
                            // when showStatusDot is set.
                            if (!AppLockStore.minimalistMode || AppLockStore.showAppCategories) {
                                // A 7 dp canvas; drawStatusDot gets the dimmed flag and the row
                                // data to choose what it draws.
                                Canvas(modifier = Modifier.size(7.dp)) {
                                    // Runs in the canvas draw scope, so it is repeated on each
                                    // redraw.
                                    drawStatusDot(dimmed, currentAppData)
                                }
                                // This gap appears only together with the dot, so the text starts
                                // flush when there is no dot.
                                Spacer(modifier = Modifier.width(3.dp))
                            }
                            // DarkGray when dimmed, Gray otherwise.
                            Text(
                                text = formatLimit(currentAppData),
                                color = if (dimmed) Color.DarkGray else Color.Gray,
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }
                }
                // The right-hand area has its own click handler, which sends ShowStatus with the
                // latest row data.
                Box(
                    modifier = Modifier.clickable { onAction(AppRowAction.ShowStatus, currentAppData) },
                    contentAlignment = Alignment.Center,
                ) {
                    // Lock states other than LIMIT, SCHEDULE and FOCUS show a progress arc. The
                    // arc needs an entry in AppLockStore.sessions for the package; without one the
                    // !! throws NullPointerException.
                    if (currentAppData.appLockState !in listOf(LockStates.LIMIT, LockStates.SCHEDULE, LockStates.FOCUS)) {
                        // Looked up again on every composition; with no lockStates entry for the
                        // package, the !! throws a NullPointerException and the composition fails.
                        val session = AppLockStore.lockStates[currentAppData.packageName]!!
                        // The same map entry is read a second time; start is taken from it and end
                        // from session.
                        val sameSession = AppLockStore.lockStates[currentAppData.packageName]!!
                        // The entry's end minus its start, e.g. start 1000 and end 4000 give 3000.
                        val elapsed = session.end - sameSession.start
                        // Passed to lockDurationFor together with the entry's end time.
                        val lockState = currentAppData.appLockState
                        // 360 degrees scaled by what fractionOf returns for the elapsed value and
                        // the lock duration, which gives the arc's sweep.
                        val sweepAngle = scaleBy(
                            360f,
                            fractionOf(
                                elapsed,
                                lockDurationFor(lockState, AppLockStore.lockStates[currentAppData.packageName]!!.end),
                            ),
                        )
                        // An 18 dp canvas shifted 5 dp left so the arc sits close to the row text.
                        Canvas(modifier = Modifier.size(18.dp).offset(x = (-5).dp)) {
                            // drawProgressArc receives the sweep and the row data.
                            drawProgressArc(sweepAngle, currentAppData)
                        }
                    } else {
                        // Badges appear in a fixed order: strict, then locked unless exempt, then
                        // pinned.
                        val badges = ArrayList<Int>()
                        // Each check below is independent, so a row can show up to three badges.
                        if (isStrict(currentAppData.appLockState)) {
                            // A drawable resource id, later loaded by painterResource.
                            badges.add(2131230983)
                        }
                        // Same condition as the dimmed flag's lock part, limited to non-exempt
                        // apps.
                        if (!currentAppData.isUnlocked && !isExempt(currentAppData)) {
                            badges.add(2131230982)
                        }
                        // A package in pinnedApps gets the last badge.
                        if (AppLockStore.pinnedApps.contains(currentAppData.packageName)) {
                            badges.add(2131231076)
                        }
                        // Badge pill with 8f rounded corners, a 10% accent background and 3 dp
                        // padding, with its icons aligned to the end.
                        Row(
                            modifier = Modifier
                                .clip(roundedShape(8f))
                                .background(AppColors.Accent.copy(alpha = 0.1f))
                                .padding(3.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // An empty list falls through to the single CheckCircle icon, so the
                            // pill is never empty.
                            if (badges.isNotEmpty()) {
                                // An index loop is used so the last icon can be detected for
                                // spacing.
                                for (index in 0 until badges.size) {
                                    // Each badge is 22 dp with 2 dp inner padding and a 25%
                                    // foreground tint.
                                    Icon(
                                        painter = painterResource(badges[index]),
                                        contentDescription = "",
                                        modifier = Modifier.size(22.dp).padding(2.dp),
                                        tint = AppColors.Foreground.copy(alpha = 0.25f),
                                    )
                                    // Spacing goes only between icons, never after the last.
                                    if (index != badges.size - 1) {
                                        // Three badges give two gaps: 3 × 22 + 2 × 3 = 72 dp, plus
                                        // 3 dp of pill padding on each side, so the pill is 78 dp
                                        // wide.
                                        Spacer(modifier = Modifier.width(3.dp))
                                    }
                                }
                            } else {
                                // With no badges a single default icon is shown instead.
                                Icon(
                                    imageVector = Icons.Filled.CheckCircle,
                                    contentDescription = "",
                                    modifier = Modifier.size(22.dp).padding(2.dp),
                                    tint = AppColors.Foreground.copy(alpha = 0.25f),
                                )
                            }
                        }
                    }
                }
            }
        }
