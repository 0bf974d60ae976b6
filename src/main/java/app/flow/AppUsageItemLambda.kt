/*
 * Draws one app's detail card for a lazy list. The card has a header with the icon and name, a
 * lock or unlock button, the lock status with its lock-window text and a bar for the time left,
 * and the app's share of today's screen time (or a prompt for permission). Below that come the
 * app's routines and a column of setting rows. Every value is read from usageState or from the
 * global AppLockStore, LockManager and NavigableIndex objects. Taps are passed outward through
 * onAppAction, the routine callbacks, appRepository, a MultiActionLambda, or by writing the dialog
 * and lock MutableStates the caller owns. Apart from remembered animation state, nothing is kept
 * between recompositions.
 */
package app.flow

import android.app.Activity
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import util.UiUtils as GrassUtils
import app.grass.SnoozePresets
import app.applist.MultiActionLambda
import app.lock.AppLockStore
import app.lock.LockManager
import theme.AppColors
import app.routine.RoutineChip
import app.components.AppIcon
import app.ui2.NavigableIndex
import com.calbetix.touchgrass.ui.MainActivity
import kotlin.jvm.internal.Lambda

// LazyColumn item for a single app: icon, lock button, lock status,
// screen time, routines and the per-app settings rows.
class AppUsageItemLambda(

    val ignoreDialogShown: MutableState<Boolean>,
    val limitDialogShown: MutableState<Boolean>,
    val onAppAction: (AppUsageInfo, Boolean, Activity?) -> Unit,
    val usageState: State<AppUsageInfo>,
    changed: Int,
    val allowToggle: Boolean,
    val activity: Activity,
    val isLocked: Boolean,
    val lockState: MutableState<Boolean>,
    val onRemoveRoutine: (String) -> Unit,
    val onRemoveFromRoutine: (Boolean) -> Unit,
    val routineNamesState: State<Set<String>>,
    val appRepository: AppLockStore

) : Lambda<Unit>(3) {



    /**
     * Emits the whole card as a flat run of composables, so the caller's surrounding layout
     * decides how they stack. Each read of usageState.value subscribes this composable to that
     * state, so a new AppUsageInfo recomposes the entire card.
     */
    @Composable
    fun renderAppItem(



        item: LazyItemScope


    ) {


        // Fixed 120dp gap above the header before anything else is drawn.
        Spacer(Modifier.height(120.dp))










            // Exactly one of the two icon paths is emitted: the shared AppIcon composable, or the
            // raw bitmap from AppUsageInfo.icon drawn inside a rounded, translucent frame.
            if (NavigableIndex.usesIconComposable()) {

                AppIcon(size = 65, appInfo = usageState.value)
            } else {


                // Show app icon
                Image(
                    bitmap = usageState.value.icon.asImageBitmap(),
                    contentDescription = "App Icon",
                    modifier = GrassUtils.translucent(0.2f, Modifier.clip(GrassUtils.roundedShape()))
                        .padding(7.dp)
                        .size(60.dp)

                )
            }

            // App name
            Spacer(Modifier.height(10.dp))
            Text(

                text = usageState.value.name,
                color = AppColors.text,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(2131296256))


            )





            Spacer(Modifier.height(5.dp))
            // Card-coloured pill with a 7dp inset, so the accent button below sits inside a thin
            // card-coloured rim.
            Row(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .clip(GrassUtils.roundedShape(90f))
                    .background(AppColors.card)
                    .padding(7.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // fillMaxWidth makes the whole accent pill the tap target, not just the label.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(GrassUtils.roundedShape(90f))
                        .background(AppColors.accent)
                        .clickable {
                            // With allowToggle the tap requests the opposite of isLocked; for
                            // example, isLocked = true sends false together with this activity.
                            // Without allowToggle, onAppAction is not called and lockState is set
                            // to true instead, leaving the response to whoever observes that
                            // state.
                            if (allowToggle) {
                                onAppAction(usageState.value, !isLocked, activity)
                            } else {
                                lockState.value = true
                            }
                        }
                        .padding(vertical = 7.dp),
                    contentAlignment = Alignment.Center
                ) {



                    // The label follows the isLocked constructor value, not usageState, so it
                    // changes only when the caller passes a different isLocked.
                    val text = if (isLocked) "UNLOCK APP" else "LOCK APP"
                    Text(
                        text = text,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(2131296256))
                    )

                }
            }

            Spacer(Modifier.height(15.dp))
            // Lock section card: a 5dp outer margin, rounded clipping, the card colour, then 15dp
            // inner padding.
            Column(
                modifier = Modifier
                    .padding(5.dp)
                    .fillMaxWidth()
                    .clip(GrassUtils.roundedShape(10f))
                    .background(AppColors.card)
                    .padding(15.dp)
            ) {



                // Lock status

                Text(

                    text = "Lock status:",
                    color = AppColors.text,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(2131296256))


                    )



                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                ) {

// Branches are tried top to bottom and the first match wins. A permanent lock on an active app
// outranks active use, active use outranks a plain permanent lock, and a plain active flag comes
// fourth. Example: a permanent lock type with isActive false on an app that is actively used lands
// in the second branch.
val lockStatus = when {
    LockManager.isPermanentLock(usageState.value.lockType) && usageState.value.isActive -> {
        // Within the permanent-and-active case, AppLockStore.showFullDashboard picks which of two
        // strings is shown.
        if (AppLockStore.showFullDashboard) MainActivity.appContext.getString(2131951946) else MainActivity.appContext.getString(2131951947)
    }
    LockManager.isActivelyUsed(usageState.value) -> {
     MainActivity.appContext.getString(2131951711)
    }
    // Reached only when the app is not actively used and the permanent lock is not also active.
    LockManager.isPermanentLock(usageState.value.lockType) -> {
     MainActivity.appContext.getString(2131951681)
    }
    // Reached only for non-permanent lock types on an app that is not actively used.
    usageState.value.isActive -> {
       MainActivity.appContext.getString(2131951682)
    }
    else -> {

        // Fallback when no flag matched.
        MainActivity.appContext.getString(2131951684)
    }
}

// No fontSize is given, so this line keeps the default text size, dimmed to 80% alpha.
Text(
    text = lockStatus,
    color = AppColors.text.copy(alpha = 0.8f),
    fontWeight = FontWeight.Medium
)






            Spacer(Modifier.height(5.dp))
            val text = usageState.value.name


            // The lock window is looked up by package name and asserted non-null, so
            // NavigableIndex.lockWindows() must hold an entry for every app shown here. Only the
            // second element of the pair from buildLockMessage is displayed.
            val lockWindowText = LockManager.buildLockMessage(
                text,
                NavigableIndex.lockWindows()[usageState.value.packageName]!!
            ).second



            Text(
                
                text = lockWindowText,
                color = AppColors.text.copy(alpha = 0.6f),
                fontSize = 15.sp
            )

            // Progress bar of the part of the current lock window that is still left
            if (usageState.value.lockType !in setOf(SnoozePresets.NONE, SnoozePresets.INDEFINITE, SnoozePresets.PERMANENT)) {
                // The 100f start value never reaches the screen, because remainingPercent is
                // reassigned just below on every recomposition. The bar only exists for lock types
                // outside NONE, INDEFINITE and PERMANENT.
                var remainingPercent by remember { mutableFloatStateOf(100f) }
                // The track is 90% of the screen width in dp, kept as a Float.
                val barWidth = GrassUtils.percentOf(GrassUtils.screenWidthDp().toFloat(), 90f)
                // total is the window length, end minus start. Example: start 1000 and end 4600
                // give 3600.
                val total = NavigableIndex.lockWindows()[usageState.value.packageName]!!.end -
                    NavigableIndex.lockWindows()[usageState.value.packageName]!!.start
                // Elapsed time is total minus the remaining seconds, and its share of total is
                // subtracted from 100 to get the part still left. With total 3600 and 900 seconds
                // left, 2700 elapsed is 75%, which leaves 25%.
                remainingPercent = 100f - GrassUtils.percentage(
                    total,
                    total - LockManager.getRemainingSeconds(
                        usageState.value.lockType,
                        NavigableIndex.lockWindows()[usageState.value.packageName]!!.end
                    )
                )
                // No animationSpec is given, so the fill eases to each new width with the default
                // spring.
                val animatedWidth by animateDpAsState(
                    targetValue = GrassUtils.percentOf(barWidth, remainingPercent).dp,
                    label = ""
                )

                Spacer(Modifier.height(7.dp))
                // The outer box is the faint full-width track; the inner box is the accent fill,
                // drawn from the left edge by Box's default top-start alignment.
                Box(
                    modifier = GrassUtils.translucent(
                        0.1f,
                        Modifier
                            .width(barWidth.dp)
                            .height(10.dp)
                            .clip(GrassUtils.roundedShape(90f))
                    )
                ) {
                    Box(
                        modifier = Modifier
                            .width(animatedWidth)
                            .height(10.dp)
                            .clip(GrassUtils.roundedShape(90f))
                            .background(AppColors.accent)
                    )
                }
            }
            // Same isActivelyUsed check as the status branch above; here it adds a red warning
            // line under the bar.
            if (LockManager.isActivelyUsed(usageState.value)) {

                Spacer(Modifier.height(3.dp))

                Text(

                    text = "${usageState.value.name} is bypassing routines",
                    color = Color.Red,
                    fontSize = 15.sp


                    )


            }

                }
            }






            // Screen time section
            Column(
                modifier = Modifier
                    .padding(5.dp)
                    .fillMaxWidth()
                    .clip(GrassUtils.roundedShape(10f))
                    .background(AppColors.card)
                    .padding(15.dp)
            ) {
            Text(
                text = "Screen time:",
                color = AppColors.text,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(2131296256))
            )


            // The permission is checked on every recomposition, so a newly granted permission
            // shows up the next time this item recomposes.
            val context = LocalContext.current

            // check if usage stats permission is granted. required for fetching screen time.
            val hasPermission = NavigableIndex.hasUsageStatsPermission(context)


            // If permission is granted, show the app's usage today and its share of the total.
            if (hasPermission) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                ) {

                // Always shown when permission is granted, even at zero usage.
                Text(

                    text = "${GrassUtils.formatMinutes(usageState.value.usage)} today",
                    color = AppColors.text.copy(alpha = 0.6f),
                    fontSize = 15.sp


                )

                // With zero usage only the time line appears, with no share sentence and no bar.
                if (usageState.value.usage > 0L) {
                    Spacer(Modifier.height(7.dp))
                    // Arguments follow the same (whole, part) order as the lock-window bar: the
                    // total across apps first, then this app's usage.
                    val usageShare = GrassUtils.percentage(AppLockStore.totalUsageToday, usageState.value.usage)
                    // Integer screen width minus 25dp; it is converted to Float and Dp where used.
                    val barWidth = GrassUtils.screenWidthDp() - 25
                    // started begins false, so the first target width is 0dp. The share bar
                    // therefore grows from nothing over the 3000ms tween instead of appearing at
                    // full width.
                    var started by remember { mutableStateOf(false) }
                    // The share bar grows from zero once the item has been shown
                    val animatedWidth by animateDpAsState(
                        targetValue = if (started) GrassUtils.percentOf(barWidth.toFloat(), usageShare).dp else 0.dp,
                        animationSpec = tween(3000),
                        label = ""
                    )
                    // Keyed on Unit, so this runs once each time this block enters composition;
                    // that single flip to true starts the growth.
                    LaunchedEffect(Unit) {
                        started = true
                    }

                    // Bold app name, plain connecting words, then a bold percentage that changes
                    // while the bar animates.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(usageState.value.name)
                            }
                            append(" makes up ")
                            // Percentage follows the bar while it animates
                            val shownPercent = GrassUtils.percentOf(
                                usageShare,
                                GrassUtils.percentage(
                                    GrassUtils.percentOf(barWidth.toFloat(), usageShare),
                                    animatedWidth.value
                                )
                            )
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                // A NaN result is printed as 0; other values print through Float's
                                // toString, so they can show decimals.
                                append("${if (shownPercent.isNaN()) 0 else shownPercent}%")
                            }
                            append(" of today's total usage")
                        },
                        color = AppColors.text,
                        fontSize = 14.sp
                    )

                    Spacer(Modifier.height(3.dp))
                    // align centres the track in the Column, since it is narrower than the full
                    // width.
                    Box(
                        modifier = GrassUtils.translucent(
                            0.1f,
                            Modifier
                                .align(Alignment.CenterHorizontally)
                                .width(barWidth.toFloat().dp)
                                .height(10.dp)
                                .clip(GrassUtils.roundedShape(90f))
                        )
                    ) {
                        Box(
                            modifier = Modifier
                                .width(animatedWidth)
                                .height(10.dp)
                                .clip(GrassUtils.roundedShape(90f))
                                .background(AppColors.accent)
                        )
                    }
                }

                }


             // If permission isn't granted, ask for it
            } else {

                // Shown instead of the usage lines when the permission check fails.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp)
                ) {

                Text(
                    text = MainActivity.appContext.getString(2131951861),
                    color = AppColors.text
                )


                Spacer(Modifier.height(5.dp))

                // Full-width 40dp button in the text colour, with the label drawn in the
                // background colour.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .shadow(
                            elevation = 10.dp,
                            shape = GrassUtils.roundedShape(),
                            ambientColor = AppColors.text
                        )
                        .clip(GrassUtils.roundedShape(90f))
                        .background(AppColors.text)
                        .clickable { onAppAction(usageState.value, false, null) },
                    contentAlignment = Alignment.Center
                ) {

                Text(


                    text = MainActivity.appContext.getString(2131951858),
                    color = AppColors.background,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(2131296256))

                )

                }

                }

            }
            }

            // Routine info
            Column(
                modifier = Modifier
                    .padding(5.dp)
                    .fillMaxWidth()
                    .clip(GrassUtils.roundedShape(10f))
                    .background(AppColors.card)
                    .padding(15.dp)
            ) {
            Text(
                
                text = MainActivity.appContext.getString(2131952122),
                color = AppColors.text,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(2131296256))
            )

            // An empty routine set shows one sentence; otherwise one chip per entry is listed.
            if (routineNamesState.value.isEmpty()) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                ) {
                Text(

                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                            append(usageState.value.name)
                        }
                        append(" is not in any routine")
                    },
                    color = AppColors.text.copy(alpha = 0.6f),
                    fontSize = 15.sp
                )
                }

            } else {


                // Chips follow the set's iteration order, and each chip's callback value is passed
                // straight to onRemoveRoutine.
                for (i in routineNamesState.value) {
                    RoutineChip(i) { onRemoveRoutine(it) }
                    Spacer(Modifier.height(3.dp))

                }

            }



            // Clickable without a ripple across the full width; it always calls
            // onRemoveFromRoutine with true. Its colour is fixed as Color.Blue rather than taken
            // from AppColors.
            Text(

                text = MainActivity.appContext.getString(2131951741),
                modifier = GrassUtils.noRippleClickable(Modifier.fillMaxWidth()) { onRemoveFromRoutine(true) }
                    .padding(top = 10.dp),
                color = Color.Blue,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(2131296256))

            )
            }
            Spacer(Modifier.height(3.dp))



            // The switch reflects whether the package is in NavigableIndex.selectedPackages(). On
            // change, updateSelection receives the app, the new value and onAppAction, and only
            // this row is highlighted.
            SettingRow(
                hasToggle = true,
                checked = NavigableIndex.selectedPackages().contains(usageState.value.packageName),
                title = MainActivity.appContext.getString(2131951693),
                description = MainActivity.appContext.getString(2131951697),
                highlighted = true,
                onClick = { checked -> appRepository.updateSelection(usageState.value, checked, onAppAction) }
            )
            Spacer(Modifier.height(3.dp))




        // This row only writes ignoreDialogShown. A tap while the package is not flagged writes
        // false, which also hides the dialog if it was showing.
        SettingRow(
            title = MainActivity.appContext.getString(2131951689),
            description = MainActivity.appContext.getString(2131951742),
            // The websites dialog (AppListScreen's) opens while "Block websites" is on for the app
            onClick = { ignoreDialogShown.value = AppLockStore.flaggedPackages.contains(usageState.value.packageName) }
        )
        Spacer(Modifier.height(3.dp))




            // The description text and its colour both come from usageState's mode. The tap only
            // sets limitDialogShown to true; this row never clears it.
            SettingRow(
                title = MainActivity.appContext.getString(2131951679),
                description = LockManager.modeLabel(usageState.value.mode),
                tintDescription = true,
                descriptionColor = LockManager.modeColor(usageState.value.mode),
                onClick = { limitDialogShown.value = true }
            )
            Spacer(Modifier.height(3.dp))



            // checked is read from usageState.value.isStrict, so the switch shows whatever
            // AppUsageInfo arrives after setStrict.
            SettingRow(
                hasToggle = true,
                checked = usageState.value.isStrict,
                title = MainActivity.appContext.getString(2131951867),
                description = MainActivity.appContext.getString(2131952108),
                onClick = { checked -> appRepository.setStrict(usageState.value, checked) }
            )
            Spacer(Modifier.height(3.dp))



            // Bound to AppLockStore.flaggedPackages, the same set that gates the websites dialog
            // above. Each tap builds a fresh MultiActionLambda from appRepository, onAppAction,
            // usageState and 18, and calls it with the new value.
            SettingRow(
                hasToggle = true,
                checked = AppLockStore.flaggedPackages.contains(usageState.value.packageName),
                title = MainActivity.appContext.getString(2131952096),
                description = MainActivity.appContext.getString(2131952097),
                onClick = { checked -> MultiActionLambda(appRepository, onAppAction, usageState, 18)(checked) }
            )
            Spacer(Modifier.height(3.dp))



            // Same call as the permission button above.
            SettingRow(
                title = MainActivity.appContext.getString(2131951967),
                description = MainActivity.appContext.getString(2131952138),
                onClick = { onAppAction(usageState.value, false, null) }
            )
            // Bottom gap, far larger than the 3dp spacers between rows.
            Spacer(Modifier.height(80.dp))

        }

    /**
     * Forwards unchanged to renderAppItem, so calling the object as a function draws the same card
     * as calling renderAppItem directly.
     */
    @Composable
    fun invoke(item: LazyItemScope) {
        renderAppItem(item)
    }

}
