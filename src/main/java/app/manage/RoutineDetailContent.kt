/*
 * Draws the bottom sheets for editing a usage routine or a plain routine, the full-screen app
 * selection list, and the handler that applies what the picker returns. The two selected-routine
 * MutableStates are shared by all of them: the sheets take them to close themselves or to open the
 * picker, and the handler reads them on save to choose the routine and its type code. The Apps
 * card of a sheet calls openAppPicker, the selection screen lists selectedApps, and a save or
 * close action then reaches the handler. The handler hides the picker by clearing both
 * showAppPicker and the global AppPicker.isOpen flag, so the two stay in step.
 */
package app.manage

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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calbetix.touchgrass.ui.MainActivity
import app.lock.AppRegistry
import app.lock.Routine
import app.lock.UsageRoutine
import app.mitaria.RoutineManager
import app.mitaria.openAppPicker
import app.mitaria.toggleRoutine
import app.grass.UiAction
import app.grass.UiActions
import app.grass.rememberCorner as cornerShape
import app.grass.onClickModifier as noRippleClickable
import theme.AppColors
import app.components.AppInitialIcon
import app.components.AppPicker
import app.flow.FeedbackNavButton as BackButton
import app.components.ToggleSwitch
import app.components.closeAppSelection
import app.dialogs.ManageAppsDialog
import app.dialogs.manageSelectedApps
import app.applist.appSelectionItems

/**
 * Builds the callback for app picker actions, capturing the shared states so the lambda reads
 * their values when an action arrives, not when it is built. Only back, save and close are
 * handled, and any other action is ignored. Back is passed on to onAction with both extra
 * arguments null and leaves the picker flags untouched. Save and close both hide the picker, but
 * only save writes apps.
 */
fun routineAppsActionHandler(
    onAction: (UiAction, Any?, Any?) -> Unit,
    routineManager: RoutineManager,
    selectedUsageRoutine: MutableState<UsageRoutine?>,
    selectedRoutine: MutableState<Routine?>,
    showAppPicker: MutableState<Boolean>
): (UiAction, Set<String>?) -> Unit = { action, selectedApps ->
    if (action == UiActions.back) {
        onAction(UiActions.back, null, null)
    } else if (action == UiActions.save) {
        // The usage routine is checked first, so if both selections are set, the save goes to the
        // usage routine and the plain routine is left alone.
        val usageRoutine = selectedUsageRoutine.value
        if (usageRoutine != null) {
            // Apps of a routine that is active and inside its lock time cannot be changed
            if (!usageRoutine.isActive || !usageRoutine.isInLockTimeRange) {
                // A usage routine is written with type code 1. selectedApps must be non-null on
                // save, or the !! throws.
                routineManager.setApps(usageRoutine.id, 1, selectedApps!!.toList())
            }
        } else {
            // Reached only when no usage routine is selected. If neither selection is set, nothing
            // is written, but the picker is still closed below.
            val routine = selectedRoutine.value
            if (routine != null) {
                if (!routine.isActive || !routine.isInLockTimeRange) {
                    // A plain routine is written with type code 0. As above, selectedApps must be
                    // non-null here.
                    routineManager.setApps(routine.id, 0, selectedApps!!.toList())
                }
            }
        }
        // Runs after every save, including one where the lock-time check skipped setApps. The
        // picker then closes with the routine unchanged.
        showAppPicker.value = false
        AppPicker.isOpen = false
    } else if (action == UiActions.close) {
        showAppPicker.value = false
        AppPicker.isOpen = false
    }
}

/**
 * Bottom sheet for one usage routine, drawn over a scrim. It has four cards: apps (opens the
 * picker), activate toggle, clone and delete. It matches RoutineDetails except that it reads
 * activeUsageRoutineCount and other string resources, and its delete card is clickable even while
 * the routine is locked. The routine parameter is only displayed; changes go through
 * toggleRoutine, openAppPicker, onAction or routineManager.
 */
@Composable
fun UsageRoutineDetails(
    selectedUsageRoutine: MutableState<UsageRoutine?>,
    selectedRoutine: MutableState<Routine?>,
    routine: UsageRoutine,
    onAction: (Any) -> Unit,
    routineManager: RoutineManager
) {
    // The full-screen scrim closes the sheet when tapped outside it. Content is aligned to the
    // bottom so the sheet sits at the foot of the screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.scrim)
            .noRippleClickable { closeRoutineDetails(selectedUsageRoutine, selectedRoutine) },
        contentAlignment = Alignment.BottomCenter
    ) {
        // The empty noRippleClickable takes taps that land on the sheet itself, so they do not
        // fall through to the scrim and close it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                .background(Color(0.07f, 0.07f, 0.07f))
                .noRippleClickable {}
                .padding(10.dp)
        ) {
            // The title keeps the label and the routine name as separate spans, so the name can be
            // lighter and one point smaller than the bold label.
            Text(
                text = buildAnnotatedString {
                    append("Edit routine: ")
                    withStyle(SpanStyle(color = Color.LightGray, fontSize = 16.sp)) {
                        append(routine.name)
                    }
                },
                color = AppColors.foreground,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(5.dp))
            // The warning appears only when both flags are true. This is the same condition under
            // which routineAppsActionHandler refuses to save new apps for this routine.
            if (routine.isActive && routine.isInLockTimeRange) {
                Text(
                    text = MainActivity.appContext.getString(2131952113),
                    color = Color.Yellow,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.height(5.dp))
            }
            // Tapping anywhere on this card opens the app picker for the selected usage routine.
            // The picker's result comes back through routineAppsActionHandler.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cornerShape(10.dp))
                    .background(AppColors.surface)
                    .clickable { openAppPicker(onAction, selectedUsageRoutine) }
                    .padding(10.dp)
            ) {
                Text("Apps", color = AppColors.foreground, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(7.dp))
                Row {
                    // The first ten icons overlap; the rest are summarized as a count badge
                    val shownApps = if (routine.apps.size > 10) routine.apps.subList(0, 10) else routine.apps
                    // Each icon is shifted left by 10 dp per index, so they overlap: index 0 sits
                    // at 0, index 3 at -30 dp. The index comes from shownApps, so a package that
                    // is not installed is skipped but still counts, and the next icon keeps its
                    // shifted position.
                    shownApps.forEachIndexed { index, packageName ->
                        if (AppRegistry.installedPackages.contains(packageName)) {
                            if (AppRegistry.useLetterIcons) {
                                // The !! requires every installed package to have an entry in
                                // AppRegistry.apps. A missing entry throws while composing.
                                val app = AppRegistry.apps[packageName]!!
                                AppInitialIcon(
                                    Modifier.offset(x = (-10 * index).dp),
                                    30,
                                    14,
                                    app,
                                    AppColors.background
                                )
                            } else {
                                val icon = AppRegistry.apps[packageName]!!.icon
                                Image(
                                    bitmap = icon.asImageBitmap(),
                                    contentDescription = "",
                                    modifier = Modifier.size(30.dp).offset(x = (-10 * index).dp)
                                )
                            }
                        }
                    }
                    // For 14 apps, ten icons are drawn and the badge reads "4+". The -100 dp
                    // offset continues the 10 dp step after the tenth icon, which sits at -90 dp.
                    if (routine.apps.size > 10) {
                        Box(
                            modifier = Modifier
                                .offset(x = (-100).dp)
                                .height(30.dp)
                                .clip(cornerShape(30.dp))
                                .background(AppColors.foreground)
                                .padding(horizontal = 10.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "${routine.apps.size - 10}+",
                                color = AppColors.background,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cornerShape(10.dp))
                    .background(AppColors.surface)
                    .padding(10.dp)
            ) {
                Text("Activate/Deactivate routine", color = AppColors.foreground, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(7.dp))
                Row(horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(
                        text = "Click to activate/deactivate routine",
                        modifier = Modifier.weight(1f),
                        color = Color.LightGray
                    )
                    // The toggle draws routine.isActive as it was passed in, so the new state
                    // shows only once the caller recomposes with an updated routine.
                    ToggleSwitch(true, routine.isActive, true) {
                        toggleRoutine(routine, routineManager, onAction, selectedUsageRoutine)
                    }
                }
                // Only a limited number of routines may be active at once
                if (RoutineManager.activeUsageRoutineCount >= 3 && !routine.isActive) {
                    // The warning is shown only for an inactive routine when three or more usage
                    // routines are already active, since only activating it would add to that
                    // count.
                    Text(
                        text = MainActivity.appContext.getString(2131952114),
                        color = Color.Yellow
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            // Cloning is only forwarded as UiActions.StartManual. Nothing of the routine is passed
            // with it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cornerShape(10.dp))
                    .background(AppColors.surface)
                    .clickable { onAction(UiActions.StartManual) }
                    .padding(10.dp)
            ) {
                Text("Clone routine", color = AppColors.foreground, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(7.dp))
                Text("Make a configurable copy of this routine", color = Color.LightGray)
            }
            Spacer(Modifier.height(10.dp))
            // Unlike in RoutineDetails, this card has no lock-time guard, so UiActions.Delete is
            // sent even for an active, locked usage routine.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cornerShape(10.dp))
                    .background(AppColors.surface)
                    .clickable { onAction(UiActions.Delete) }
                    .padding(10.dp)
            ) {
                Text("Delete routine", color = Color.Green, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(7.dp))
                Text("Delete this routine", color = Color.LightGray)
            }
            Spacer(Modifier.height(60.dp))
        }
    }
}

/**
 * Bottom sheet for one plain routine, with the same layout and close behaviour as
 * UsageRoutineDetails. It checks the limit against activeRoutineCount, uses its own string
 * resources, and disables the delete card while the routine is active and inside its lock time.
 */
@Composable
fun RoutineDetails(
    selectedUsageRoutine: MutableState<UsageRoutine?>,
    selectedRoutine: MutableState<Routine?>,
    routine: Routine,
    onAction: (Any) -> Unit,
    routineManager: RoutineManager
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.scrim)
            .noRippleClickable { closeRoutineDetails(selectedUsageRoutine, selectedRoutine) },
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                .background(Color(0.07f, 0.07f, 0.07f))
                .noRippleClickable {}
                .padding(10.dp)
        ) {
            Text(
                text = buildAnnotatedString {
                    append("Edit routine: ")
                    withStyle(SpanStyle(color = Color.LightGray, fontSize = 16.sp)) {
                        append(routine.name)
                    }
                },
                color = AppColors.foreground,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(5.dp))
            // The same lock condition that blocks saving apps in routineAppsActionHandler with
            // type code 0 for this routine.
            if (routine.isActive && routine.isInLockTimeRange) {
                Text(
                    text = MainActivity.appContext.getString(2131952242),
                    color = Color.Yellow,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.height(5.dp))
            }
            // The picker is opened with selectedUsageRoutine here as well. On save, the handler
            // falls back to selectedRoutine only when that usage selection is null.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cornerShape(10.dp))
                    .background(AppColors.surface)
                    .clickable { openAppPicker(onAction, selectedUsageRoutine) }
                    .padding(10.dp)
            ) {
                Text("Apps", color = AppColors.foreground, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(7.dp))
                Row {
                    // The first ten icons overlap; the rest are summarized as a count badge
                    val shownApps = if (routine.apps.size > 10) routine.apps.subList(0, 10) else routine.apps
                    // Uses the same overlap layout as the usage sheet: 10 dp leftward per index,
                    // and !! on the AppRegistry.apps lookup for each installed package.
                    shownApps.forEachIndexed { index, packageName ->
                        if (AppRegistry.installedPackages.contains(packageName)) {
                            if (AppRegistry.useLetterIcons) {
                                val app = AppRegistry.apps[packageName]!!
                                AppInitialIcon(
                                    Modifier.offset(x = (-10 * index).dp),
                                    30,
                                    14,
                                    app,
                                    AppColors.background
                                )
                            } else {
                                val app = AppRegistry.apps[packageName]!!
                                Image(
                                    bitmap = app.icon.asImageBitmap(),
                                    contentDescription = "",
                                    modifier = Modifier.size(30.dp).offset(x = (-10 * index).dp)
                                )
                            }
                        }
                    }
                    // The count badge is drawn only above ten apps. With exactly ten apps, all ten
                    // icons are shown and no badge appears.
                    if (routine.apps.size > 10) {
                        Box(
                            modifier = Modifier
                                .offset(x = (-100).dp)
                                .height(30.dp)
                                .clip(cornerShape(30.dp))
                                .background(AppColors.foreground)
                                .padding(horizontal = 10.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "${routine.apps.size - 10}+",
                                color = AppColors.background,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cornerShape(10.dp))
                    .background(AppColors.surface)
                    .padding(10.dp)
            ) {
                Text("Activate/Deactivate routine", color = AppColors.foreground, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(7.dp))
                Row(horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(
                        text = "Click to activate/deactivate routine",
                        modifier = Modifier.weight(1f),
                        color = Color.LightGray
                    )
                    ToggleSwitch(true, routine.isActive, true) {
                        toggleRoutine(routine, routineManager, onAction, selectedUsageRoutine)
                    }
                }
                // Only a limited number of routines may be active at once
                if (RoutineManager.activeRoutineCount >= 3 && !routine.isActive) {
                    // The text is drawn from a string resource by id through
                    // MainActivity.appContext, so that context must be set before this sheet
                    // composes.
                    Text(
                        text = MainActivity.appContext.getString(2131952243),
                        color = Color.Yellow
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cornerShape(10.dp))
                    .background(AppColors.surface)
                    .clickable { onAction(UiActions.StartManual) }
                    .padding(10.dp)
            ) {
                Text("Clone routine", color = AppColors.foreground, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(7.dp))
                Text("Make a configurable copy of this routine", color = Color.LightGray)
            }
            Spacer(Modifier.height(10.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cornerShape(10.dp))
                    .background(AppColors.surface)
                    // An active routine inside its lock time cannot be deleted
                    .clickable(enabled = !(routine.isActive && routine.isInLockTimeRange)) {
                        onAction(UiActions.Delete)
                    }
                    .padding(10.dp)
            ) {
                Text("Delete routine", color = Color.Green, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(7.dp))
                Text("Delete this routine", color = Color.LightGray)
            }
            Spacer(Modifier.height(60.dp))
        }
    }
}

/**
 * Full-screen list for choosing apps. Taps on items go to onAction through appSelectionItems, and
 * the bottom bar shows the count and a Manage button that opens ManageAppsDialog. selectedApps is
 * read-only here; the caller must recompose with a new list for the count and the button state to
 * change.
 */
@Composable
fun AppSelectionScreen(
    selectedUsageRoutine: MutableState<UsageRoutine?>,
    selectedRoutine: MutableState<Routine?>,
    selectedApps: List<String>,
    onAction: (UiAction, Any?, Any?) -> Unit,
    showManageDialog: MutableState<Boolean>
) {
    // The empty click handler on the opaque background takes taps that miss the list and the bar,
    // so they do not reach anything drawn beneath this screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .noRippleClickable {},
        contentAlignment = Alignment.TopCenter
    ) {
        // The 130 dp top padding leaves room above the list for the back button and the hint text,
        // which is placed at 90 dp.
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(top = 130.dp)) {
            appSelectionItems(selectedApps, onAction)
        }
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(AppColors.background.copy(alpha = 0.9f))
                .padding(7.dp)
        ) {
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                        // The count is shown against all installed packages, for example "3/57"
                        // when 3 of 57 installed apps are selected.
                        append("${selectedApps.size}/${AppRegistry.installedPackages.size}")
                    }
                    append(" apps selected")
                },
                color = AppColors.foreground,
                fontSize = 14.sp
            )
            Spacer(Modifier.height(10.dp))
            // With an empty selection, the button turns inactive in colour and in clickability, so
            // the Manage dialog can only open with at least one app selected.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(cornerShape(90.dp))
                    .background(if (selectedApps.isNotEmpty()) AppColors.accent else AppColors.inactive)
                    .clickable(enabled = selectedApps.isNotEmpty()) { showManageDialog.value = true }
                    .padding(7.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Manage",
                    color = if (selectedApps.isNotEmpty()) AppColors.background else Color.LightGray,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(2131296256)),
                    style = MaterialTheme.typography.bodyLarge.copy(color = Color.DarkGray)
                )
            }
            Spacer(Modifier.height(55.dp))
        }
        // Back closes the selection through closeAppSelection using the two shared routine states,
        // not through onAction.
        BackButton(onClick = { closeAppSelection(selectedUsageRoutine, selectedRoutine) })
        Text(
            text = "Click apps to select",
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = 90.dp)
                .padding(horizontal = 10.dp, vertical = 5.dp),
            color = Color.LightGray,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(2131296256))
        )
        // The dialog stays visible while showManageDialog is true. manageSelectedApps receives
        // that state along with onAction and the current selection.
        if (showManageDialog.value) {
            ManageAppsDialog { manageSelectedApps(onAction, selectedApps, showManageDialog) }
        }
    }
}
