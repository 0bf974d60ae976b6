/*
 * Builds Jetpack Compose pieces for a camera-capture popup, selectable rows, routine popups, and
 * routine cards and detail screens, plus a host that embeds a CameraX PreviewView. Each popup
 * composable keeps its state in remembered MutableState values. It hands those states to a
 * separate content composable, and when the popup dismisses it reports the chosen Action (or
 * selection) through a callback. The card and detail screens pick a status label or coloured badge
 * from three checks: usage access, whether the routine is enabled or active, and whether it is
 * running or blocking. The schedule-routine and usage-routine variants share one layout but read
 * different fields. App icons are looked up through installedApps, appIconsLoaded and appInfoMap,
 * and creation times are turned into relative or dated captions.
 */
package components

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import apps.appIconsLoaded
import apps.appInfoMap
import apps.hasUsageAccess
import apps.installedApps
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.calbetix.touchgrass.ui.MainActivity
import dialogs.RoutineDialogContent
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.flow.first
import app.lock.AppData as AppInfo
import model.Schedule
import model.ScheduleRoutine
import app.lock.UsageRoutine
import permissions.rememberCameraPermissionState
import popup.AnimatedPopup
import app.mitaria.RoutineManager
import routines.ToggleCardContent
import app.components.AppInitialIcon as AppIconBadge
import screens.CaptureDialogContent
import screens.SnarkyDialogContent
import theme.AppColors.accent as Accent
import theme.AppColors.border as Border
import theme.AppColors.secondary as ChipBackground
import theme.AppColors.highlight as Highlight
import theme.AppColors.onPrimary as OnPrimary
import theme.AppColors.outline as Outline
import theme.AppColors.primary as Primary
import theme.AppColors.card as PulseColor
import theme.AppColors.textSecondary as Secondary
import theme.AppColors.titleText as Title
import theme.AppColors.warning as Warning
import app.game.UserDetails
import user.UserState
import user.Users
import util.Action
import util.Actions
import util.formatDuration
import app.grass.formatDuration as formatElapsed
import app.grass.formatMinutes as formatUsage
import app.grass.applyPercentInt as fractionOf
import app.grass.applyPercentInt as percentOf
import app.grass.rememberCorner as roundedShape
import app.grass.screenWidthDp as screenWidth
import app.grass.percentInt as usageRatio

const val ZERO = 0

/**
 * Shows the capture popup as soon as the screen first composes and tracks the morphing capture
 * button's animations. Once the popup has collapsed, it can also draw a small floating button at
 * the bottom of the screen. Almost all state is created here and passed to CaptureDialogContent,
 * which renders the popup body. The popup reports dialogAction to onAction when it finishes
 * dismissing.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun drawCaptureScreen(
    context: Activity,
    scale: Float,
    isLoading: Boolean,
    app: AppInfo?,
    code: Int,
    isActive: Boolean,
    bitmap: Bitmap?,
    onCapture: (Bitmap) -> Unit,
    onClearImage: () -> Unit,
    onAction: (Action) -> Unit,
) {
    val showDialog = remember { mutableStateOf(false) }
    // Read on every recomposition, so a permission grant made while the screen is open is picked
    // up on the next frame.
    val permissionGranted = rememberCameraPermissionState().status == PermissionStatus.Granted
    // The preview is sized from screen width, and its height follows the 3:4 ratio below. If
    // percentOf yields 360 here, the height is 360 × 1.333 ≈ 480 dp.
    val previewWidthDp = percentOf(screenWidth(), 90)
    // 3:4 preview
    val previewHeight = previewWidthDp * 1.333f
    val previewBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val expanded = remember { mutableStateOf(false) }
    val contentVisible = remember { mutableStateOf(false) }
    // Requires UserState.action to hold a non-null value when this first composes; the !! throws
    // otherwise. The effect keyed on refreshTick re-reads it later.
    val currentAction = remember { mutableStateOf(UserState.action.value!!) }
    // When expanded, the button moves to scale − 50 dp over 250 ms. When collapsed, it moves to
    // scale + 71 dp over only 75 ms, so collapsing snaps back faster. With scale = 100 the two
    // targets are 50 dp and 171 dp.
    val buttonOffset = animateDpAsState(
        if (expanded.value) (scale - 50).dp else (scale + 71).dp,
        tween(if (expanded.value) 250 else 75),
        label = "",
    )
    // Width grows to 100 dp when expanded and shrinks to 60 dp when collapsed, with the same
    // asymmetric timing as the offset.
    val buttonWidth = animateDpAsState(
        if (expanded.value) 100.dp else 60.dp,
        tween(if (expanded.value) 250 else 75),
        label = "",
    )
    // Reads the animated width, not its target. So the 25 dp corner appears only while expanded
    // and the width is still between sizes, and it springs back to 0 once the width reaches 100
    // dp. The 0.5 damping gives a visible bounce.
    val cornerRadius = animateDpAsState(
        if (buttonWidth.value != 100.dp && expanded.value) 25.dp else 0.dp,
        spring(dampingRatio = 0.5f),
        label = "",
    )
    // Follows the same mid-animation test as the corner radius: the icon shrinks to 30 dp while
    // the width is still growing, then returns to 45 dp.
    val iconSize = animateDpAsState(
        if (buttonWidth.value != 100.dp && expanded.value) 30.dp else 45.dp,
        tween(250),
        label = "",
    )
    // The accent becomes more opaque (0.85 instead of 0.5) once a captured bitmap exists, and the
    // change animates.
    val backgroundColor = animateColorAsState(
        Accent.copy(alpha = if (bitmap != null) 0.85f else 0.5f),
        label = "",
    )
    val messages: State<List<String>> = remember {
        mutableStateOf(
            listOf("Yes... touch that grass real good", "I was a grass once", "Find grass and touch it!"),
        )
    }
    // Shuffled once, when first remembered, so the message order stays fixed for as long as this
    // composable stays in the composition.
    val shuffledMessages = remember { mutableStateOf(messages.value.shuffled(Random.Default)) }
    // Holds the preview's measured width in dp. onSizeChanged reports pixels, which are converted
    // with the current density.
    val previewWidth = remember { mutableStateOf(0.dp) }
    // The Action that onDismiss passes to onAction. Back presses reset it to CameraIdle, and
    // CaptureDialogContent receives it so it can set other outcomes.
    val dialogAction = remember { mutableStateOf<Action>(Actions.CameraIdle) }
    val refreshTick = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    // Fixed 3:4 size, measured width fed back into previewWidth, then clipped and bordered with
    // the same rounded shape so the border follows the clip.
    val previewModifier = Modifier
        .height(previewHeight.dp)
        .width(previewWidthDp.dp)
        .onSizeChanged { previewWidth.value = with(density) { it.width.toDp() } }
        .clip(roundedShape())
        .border(3.dp, Border, roundedShape())

    // Keyed on Unit, so this runs once on entry. It makes the popup visible, expanded and showing
    // content without any user action.
    LaunchedEffect(Unit) {
        // The capture popup opens with the screen.
        showDialog.value = true
        contentVisible.value = true
        expanded.value = true
    }
    // Runs on entry and again whenever refreshTick changes, refreshing the local copy of the
    // global action. The same non-null requirement applies.
    LaunchedEffect(refreshTick.intValue) {
        currentAction.value = UserState.action.value!!
    }
    // The popup below has dismissOnBack = false, so this handler is the back path. Setting
    // dialogAction in the same handler as hiding the popup means the later onDismiss reports
    // CameraIdle.
    BackHandler(enabled = true) {
        dialogAction.value = Actions.CameraIdle
        expanded.value = false
        showDialog.value = false
    }

    // Outside taps and back presses do not close the popup by themselves; only showDialog turning
    // false hides it, over a 250 ms animation.
    AnimatedPopup(
        dismissOnOutside = false,
        visible = showDialog.value,
        dismissOnBack = false,
        durationMillis = 250,
        onDismiss = { onAction(dialogAction.value) },
    ) {
        // Arguments are positional, so their order must match CaptureDialogContent's parameter
        // list exactly. The MutableState objects are passed as they are, not their values, so
        // writes made inside reach the animations declared above.
        CaptureDialogContent(
            permissionGranted, contentVisible, showDialog, previewWidth, backgroundColor, isLoading, onAction,
            bitmap, previewModifier, previewHeight, previewWidthDp, previewBitmap, app, shuffledMessages,
            currentAction, code, isActive, onClearImage, dialogAction, expanded, buttonOffset, buttonWidth,
            iconSize, context, onCapture, cornerRadius,
        )
    }

    // The floating button exists only after the popup has collapsed, while the global action is
    // CameraPreview and the caller marks the screen active.
    if (!expanded.value && currentAction.value == Actions.CameraPreview && isActive) {
        Box(
            modifier = Modifier.fillMaxSize().padding(bottom = 60.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // In the collapsed state the animated offset and width settle at scale + 71 dp and 60
            // dp. The 90f corner gives a pill shape behind a faint accent fill.
            Box(
                modifier = Modifier
                    .offset(x = buttonOffset.value)
                    .width(buttonWidth.value)
                    .height(45.dp)
                    .clip(roundedShape(90f))
                    .background(Accent.copy(alpha = 0.15f), RectangleShape)
                    .padding(7.dp),
                contentAlignment = Alignment.Center,
            ) {
                Icon(painterResource(2131230874), "", Modifier.size(25.dp), tint = Accent)
            }
        }
    }
}

/**
 * Draws a fixed-height pill row whose background is full Primary when selected and 10 % Primary
 * otherwise. The text fades the same way. Tapping anywhere on the row calls onClick, whatever the
 * enabled flag.
 */
@Composable
fun drawSelectableRow(
    selected: Boolean,
    name: String,
    grass: Color = Accent,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .animateContentSize()
            .height(45.dp)
            .clip(roundedShape(5f))
            .background(if (selected) Primary else Primary.copy(alpha = 0.1f), RectangleShape)
            .clickable { onClick() }
            .padding(start = 10.dp, top = 7.dp, end = 5.dp, bottom = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Indicator rules: when enabled, only a selected row gets a filled dot and an unselected
        // row gets none. When disabled, every row gets a dot, filled if selected and a 2 dp ring
        // if not.
        if (enabled) {
            if (selected) {
                Canvas(Modifier.height(25.dp)) {
                    drawCircle(color = grass)
                }
                Spacer(Modifier.width(7.dp))
            }
        } else {
            Canvas(Modifier.height(25.dp)) {
                drawCircle(color = grass, style = if (selected) Fill else Stroke(width = 2.dp.toPx()))
            }
            Spacer(Modifier.width(5.dp))
        }
        Text(
            name,
            color = if (selected) OnPrimary else OnPrimary.copy(alpha = 0.1f),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}

/**
 * Wraps ToggleCardContent in a popup that starts hidden. Nothing in this function changes
 * expanded, selected or detail except by passing them to ToggleCardContent. When the popup
 * dismisses, the current selected and detail values go to onAction.
 */
@Composable
fun drawRoutineToggleCard(
    onAction: (Any?, Any?) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    val selected = remember { mutableStateOf<Any?>(null) }
    val detail = remember { mutableStateOf<Any?>(null) }

    AnimatedPopup(
        visible = expanded.value,
        onDismiss = { onAction(selected.value, detail.value) },
    ) {
        ToggleCardContent(expanded, selected, detail)
    }
}

/**
 * Renders a summary card for the routine with this id. It looks in dailyRoutines first and falls
 * back to usageRoutines. An id found in neither map renders nothing.
 */
@Composable
fun drawRoutineCard(
    id: String,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val routines = RoutineManager.dailyRoutines

    if (routines.containsKey(id)) {
        // Reached only after containsKey succeeds. rememberUpdatedState lets the card show the
        // map's latest routine object for this id on each recomposition.
        val routine by rememberUpdatedState(routines[id]!!)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(roundedShape(10f))
                .background(Color(0.125f, 0.125f, 0.125f), RectangleShape)
                .clickable { onClick() }
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(painterResource(2131230872), "", Modifier.size(15.dp), tint = Accent)
                    Spacer(Modifier.width(5.dp))
                    Text(MainActivity.appContext.getString(2131952111), color = Accent, fontSize = 14.sp)
                }
                // Status label: without usage access, or with the routine disabled, the same
                // warning string is shown. An enabled routine shows one accent string while
                // running and a blue string otherwise.
                if (hasUsageAccess(context)) {
                    if (routine.enabled) {
                        if (routine.isRunning) {
                            Text(MainActivity.appContext.getString(2131951655), color = Accent, fontSize = 14.sp)
                        } else {
                            Text(MainActivity.appContext.getString(2131951656), color = Color.Blue, fontSize = 14.sp)
                        }
                    } else {
                        Text(MainActivity.appContext.getString(2131951875), color = Warning, fontSize = 14.sp)
                    }
                } else {
                    Text(MainActivity.appContext.getString(2131951875), color = Warning, fontSize = 14.sp)
                }
            }
            Spacer(Modifier.height(5.dp))
            Text(routine.name, color = Color.LightGray, fontSize = 16.5.sp, fontWeight = FontWeight.Bold)
            // Singular only for exactly one app: 1 gives "1 app in routine", while 0 gives "0 apps
            // in routine" and 4 gives "4 apps in routine".
            Text(
                if (routine.apps.size == 1) "1 app in routine" else "${routine.apps.size} apps in routine",
                color = Color.Gray,
                fontSize = 16.5.sp,
            )
        }
    } else {
        // Usage routines use the same card layout with 7 dp padding instead of 10. Their status
        // branch tests isBlocking where daily routines test isRunning.
        val usageRoutines = RoutineManager.usageRoutines
        if (usageRoutines.containsKey(id)) {
            // Reached only after the usage map's containsKey check succeeds.
            val routine by rememberUpdatedState(usageRoutines[id]!!)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(roundedShape(10f))
                    .background(Color(0.125f, 0.125f, 0.125f), RectangleShape)
                    .clickable { onClick() }
                    .padding(7.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(painterResource(2131231072), "", Modifier.size(15.dp), tint = Accent)
                        Spacer(Modifier.width(5.dp))
                        Text(MainActivity.appContext.getString(2131952241), color = Accent, fontSize = 14.sp)
                    }
                    if (hasUsageAccess(context)) {
                        // Reuses the daily card's status strings and colours, keyed on isBlocking.
                        if (routine.enabled) {
                            if (routine.isBlocking) {
                                Text(MainActivity.appContext.getString(2131951655), color = Accent, fontSize = 14.sp)
                            } else {
                                Text(MainActivity.appContext.getString(2131951656), color = Color.Blue, fontSize = 14.sp)
                            }
                        } else {
                            Text(MainActivity.appContext.getString(2131951875), color = Warning, fontSize = 14.sp)
                        }
                    } else {
                        Text(MainActivity.appContext.getString(2131951875), color = Warning, fontSize = 14.sp)
                    }
                }
                Spacer(Modifier.height(5.dp))
                Text(routine.name, color = Color.LightGray, fontSize = 16.5.sp, fontWeight = FontWeight.Bold)
                Text(
                    if (routine.apps.size == 1) "1 app in routine" else "${routine.apps.size} apps in routine",
                    color = Color.Gray,
                    fontSize = 16.5.sp,
                )
            }
        }
    }
}

/**
 * Hosts SnarkyDialogContent in a popup that closes on an outside tap. When dismissed, it reports
 * the chosen action and the collected items list to onAction. visible starts false and is changed
 * only through SnarkyDialogContent.
 */
@Composable
fun drawSnarkyHeader(
    onAction: (Action, List<Any>) -> Unit,
) {
    val visible = remember { mutableStateOf(false) }
    val action = remember { mutableStateOf<Action>(Actions.Idle) }
    // Fixed pool of messages, shuffled once below and handed to the dialog content.
    val messages = remember {
        listOf(
            "Some apps here look suspiciously like procrastination enablers.",
            "These apps might explain why your screen time's doing cardio and you're not.",
            "Might be time to take a break from these apps... your couch agrees.",
            "Ah yes, the holy trinity of doing absolutely nothing.",
            "Based on this lineup, movement has left the chat.",
            "A great evil lurks... and it goes by the name of 'infinite scroll'.",
            "These apps are the final boss standing between you and your outdoor redemption.",
            "Touch Grass found the apps that made you lazy as hell.",
            "You've scrolled more than you've walked. That's not a flex bro!",
            "Your phone's been getting more action than your shoes.",
            "Your screentime is doing cardio. You’re not.",
            "Touch Grass is here because your self-control clearly isn’t.",
            "This app list explains why you breathe harder standing up than sitting down.",
            "If you keep going at this pace, your lore is absolutely cooked",
            "Gyatt! That's how fat that screentime is"
        )
    }
    val shuffledMessages = remember { mutableStateOf(messages.shuffled(Random.Default)) }
    // Starts at 0 and is set to the wall-clock time in milliseconds by the first effect, giving
    // the dialog a start time.
    val elapsed = remember { mutableLongStateOf(0L) }
    val items = remember { mutableStateListOf<Any>() }
    val loaded = remember { mutableStateOf(false) }

    // Keyed on Unit: records the start time once, on entry.
    LaunchedEffect(Unit) {
        elapsed.longValue = System.currentTimeMillis()
    }
    // Also runs once on entry: it empties the list before marking it loaded, so the dialog starts
    // from an empty list.
    LaunchedEffect(Unit) {
        items.clear()
        loaded.value = true
    }

    // onDismiss passes the SnapshotStateList itself, not a copy. The receiver therefore sees
    // whatever SnarkyDialogContent has added to it.
    AnimatedPopup(
        dismissOnOutside = true,
        visible = visible.value,
        onDismiss = { onAction(action.value, items) },
    ) {
        SnarkyDialogContent(action, visible, items, shuffledMessages, loaded, elapsed)
    }
}

/**
 * Popup wrapper for a schedule routine. RoutineDialogContent gets the selection and visibility
 * states and can call onAction directly. When the popup dismisses, the last selected Action (Idle
 * if nothing changed it) is also sent to onAction.
 */
@Composable
fun drawRoutineDetails(
    routine: ScheduleRoutine,
    routineManager: RoutineManager,
    onAction: (Action) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    val selected = remember { mutableStateOf<Action>(Actions.Idle) }

    AnimatedPopup(
        visible = expanded.value,
        onDismiss = { onAction(selected.value) },
    ) {
        RoutineDialogContent(selected, expanded, routine, onAction, routineManager)
    }
}

/**
 * Same wrapper for a usage routine; it resolves to the RoutineDialogContent overload that accepts
 * a UsageRoutine.
 */
@Composable
fun drawRoutineSummary(
    routine: UsageRoutine,
    routineManager: RoutineManager,
    onAction: (Action) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    val selected = remember { mutableStateOf<Action>(Actions.Idle) }

    AnimatedPopup(
        visible = expanded.value,
        onDismiss = { onAction(selected.value) },
    ) {
        RoutineDialogContent(selected, expanded, routine, onAction, routineManager)
    }
}

/**
 * Detail card for a schedule routine. It shows a coloured status badge, a header with an actions
 * chip, the name, and the app names and icons. It also shows repeat and strict-mode flags, a
 * countdown to the routine's end or start, and a creation caption. Several lines appear only when
 * this routine's id was in loadedItems at first composition. While a line is hidden, a
 * fixed-height Spacer takes its place.
 */
@Composable
fun drawRoutineDetailsScreen(
    showDialog: Boolean,
    loadedItems: Set<String>,
    routine: ScheduleRoutine,
    onClickActions: (Boolean) -> Unit,
) {
    // Built once by the Unit-keyed effect below from the routine's app list, joined with the
    // default ", " separator: apps a and b give "a, b".
    val appsText = remember { mutableStateOf(buildAnnotatedString { }) }
    val currentRoutine = remember { mutableStateOf(routine) }
    // Evaluated only when first remembered, so later changes to loadedItems do not flip this card
    // to loaded.
    val loaded = remember { mutableStateOf(loadedItems.contains(routine.id)) }
    val refreshTick = remember { mutableIntStateOf(0) }
    val pulsing = remember { mutableStateOf(false) }
    val updating = remember { mutableStateOf(false) }
    val pulseColor = remember { mutableStateOf(PulseColor) }
    // Pulsing switches the card background between PulseColor and Highlight, and each change fades
    // over 1.5 seconds.
    val animatedColor by animateColorAsState(pulseColor.value, tween(1500), label = "")
    val context = LocalContext.current

    LaunchedEffect(pulsing.value) {
        pulseColor.value = if (pulsing.value) Highlight else PulseColor
    }
    // Runs on entry and whenever refreshTick changes. It copies the routine parameter into local
    // state and sets pulsing from showDialog. Because currentRoutine is remembered, a new routine
    // argument is shown only after this effect runs again.
    LaunchedEffect(refreshTick.intValue) {
        updating.value = true
        currentRoutine.value = routine
        pulsing.value = showDialog
        updating.value = false
    }
    LaunchedEffect(Unit) {
        appsText.value = buildAnnotatedString { append(currentRoutine.value.apps.joinToString()) }
    }

    val cur = currentRoutine.value
    Box(Modifier) {
        // The badge is drawn before the card column inside the same Box, so the column paints over
        // whatever area the two share. It is 100 dp tall, pushed 25 dp down and clipped with
        // rounded corners.
        val badgeModifier = Modifier
            .height(100.dp)
            .align(Alignment.TopEnd)
            .offset(y = 25.dp)
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .clip(roundedShape(15f))
        // Badge choice: no usage access gives red; access but inactive gives grey; active and
        // running gives Highlight; active but not running gives 70 % yellow. Each uses its own
        // string.
        if (hasUsageAccess(context)) {
            if (cur.isActive()) {
                if (cur.isRunning) {
                    Row(
                        modifier = badgeModifier.background(Highlight).padding(5.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(MainActivity.appContext.getString(2131951698), fontWeight = FontWeight.Bold)
                    }
                } else {
                    Row(
                        modifier = badgeModifier.background(Color.Yellow.copy(alpha = 0.7f)).padding(5.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(MainActivity.appContext.getString(2131952164), fontWeight = FontWeight.Bold)
                    }
                }
            } else {
                Row(
                    modifier = badgeModifier.background(Color(0.2f, 0.2f, 0.2f)).padding(5.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(MainActivity.appContext.getString(2131951877), color = Secondary)
                }
            }
        } else {
            Row(
                modifier = badgeModifier.background(Color.Red).padding(5.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Text(MainActivity.appContext.getString(2131951876), color = Secondary)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .clip(roundedShape(15f))
                .background(animatedColor)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(painterResource(2131230872), "", Modifier.size(15.dp), tint = Highlight)
                    Spacer(Modifier.width(5.dp))
                    Text(MainActivity.appContext.getString(2131952111), color = Highlight, fontSize = 14.sp)
                }
                // Actions chip: a tap calls onClickActions(true).
                Row(
                    modifier = Modifier
                        .clip(roundedShape(90f))
                        .background(ChipBackground)
                        .clickable { onClickActions(true) }
                        .padding(7.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(painterResource(2131230902), "", Modifier.size(17.dp))
                    Spacer(Modifier.width(5.dp))
                    Text(MainActivity.appContext.getString(2131951818), color = Highlight, fontSize = 14.sp)
                }
            }
            Text(
                cur.name,
                color = Title,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(2131296256)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (loaded.value) {
                Text(
                    appsText.value,
                    modifier = Modifier.offset(y = (-5).dp),
                    color = Color.White,
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            } else {
                Spacer(Modifier.height(15.dp))
            }
            Spacer(Modifier.height(5.dp))
            if (loaded.value) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        MainActivity.appContext.getString(2131951687) + ": ",
                        color = Color.White,
                        fontSize = 15.sp,
                    )
                    // At most three icons are shown. For five apps, the first three get icons and
                    // the chip below reads "2+". subList is a view of the routine's list, not a
                    // copy.
                    val shown = if (cur.apps.size > 3) cur.apps.subList(0, 3) else cur.apps
                    // Each icon shifts left by 10 dp times its index (0, −10, −20 dp) so the icons
                    // overlap. A package missing from installedApps draws nothing, but its index
                    // still counts toward the later offsets.
                    shown.forEachIndexed { index, packageName ->
                        if (installedApps().contains(packageName)) {
                            if (appIconsLoaded()) {
                                // Requires every installed package to have an entry in appInfoMap;
                                // the !! throws otherwise. Which branch runs depends only on
                                // appIconsLoaded().
                                val app = appInfoMap()[packageName]!!
                                AppIconBadge(Modifier.offset(x = (-10f * index).dp), 30, 14, app, Outline)
                            } else {
                                val app = appInfoMap()[packageName]!!
                                Image(
                                    app.icon.asImageBitmap(),
                                    "",
                                    Modifier.size(30.dp).offset(x = (-10f * index).dp),
                                )
                            }
                        }
                    }
                    if (cur.apps.size > 3) {
                        // Shifted −30 dp, the same step as a fourth icon would take, so the
                        // overflow chip tucks against the last icon.
                        Box(
                            modifier = Modifier
                                .offset(x = (-10f * 3).dp)
                                .height(30.dp)
                                .clip(roundedShape(30f))
                                .border(0.5.dp, Outline, roundedShape(30f))
                                .background(Title)
                                .padding(horizontal = 15.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                "${cur.apps.size - 3}+",
                                color = Outline,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            } else {
                Spacer(Modifier.height(20.dp))
            }
            Text(
                buildAnnotatedString {
                    append("Repeat: ")
                    withStyle(SpanStyle(color = Secondary.copy(alpha = 0.8f))) {
                        append(if (cur.repeat) "Yes" else "No")
                    }
                },
                color = Color.White,
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                buildAnnotatedString {
                    append("Strict Mode: ")
                    withStyle(SpanStyle(color = Secondary.copy(alpha = 0.8f))) {
                        append(if (cur.strictMode) "Yes" else "No")
                    }
                },
                color = Color.White,
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The countdown appears only with usage access, an active routine, and either today's
            // ISO day number (1 for Monday to 7 for Sunday) in days or a DAILY schedule.
            if (hasUsageAccess(context) && cur.isActive() &&
                (cur.days.contains(LocalDateTime.now().dayOfWeek.value) || cur.schedule.kind == Schedule.DAILY)
            ) {
                if (cur.isRunning) {
                    Text(
                        buildAnnotatedString {
                            append(MainActivity.appContext.getString(2131951823) + ": ")
                            withStyle(SpanStyle(color = Secondary.copy(alpha = 0.8f))) {
                                // Schedule returns seconds, and × 1000 converts them to the
                                // milliseconds passed to formatDuration. A running routine counts
                                // down to its end; otherwise the countdown is to its start.
                                append(formatDuration(2, Schedule.secondsUntilEnd(cur.endTime) * 1000, true))
                            }
                        },
                        color = Color.White,
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                } else {
                    Text(
                        buildAnnotatedString {
                            append(MainActivity.appContext.getString(2131952166) + ": ")
                            withStyle(SpanStyle(color = Secondary.copy(alpha = 0.8f))) {
                                append(formatDuration(2, Schedule.secondsUntilStart(cur.startTime) * 1000, true))
                            }
                        },
                        color = Color.White,
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            if (loaded.value) {
                // createdAt is read as epoch seconds in UTC. isToday compares its year and
                // day-of-year against LocalDateTime.now(), which uses the system default zone.
                val offset = ZoneOffset.UTC
                val time = LocalDateTime.ofEpochSecond(cur.createdAt, 0, offset)
                val isToday = LocalDateTime.now().year == time.year &&
                    LocalDateTime.now().dayOfYear == time.dayOfYear
                val locale = Locale.ROOT
                // Builds a caption like "Mon, 3 March" followed by the year. MONDAY is cut to MON,
                // lowercased and capitalised to Mon, and MARCH becomes March. Locale.ROOT keeps
                // the case mapping independent of the device language.
                val day = time.dayOfWeek.name.substring(0, 3).lowercase(locale)
                    .replaceFirstChar { it.titlecase(locale) }
                val month = time.month.name.lowercase(locale).replaceFirstChar { it.titlecase(locale) }
                val date = "$day, ${time.dayOfMonth} $month ${time.year}"
                val created = routine.createdAt
                // Same calendar day: the elapsed seconds times 1000 go to formatElapsed, giving
                // "Created … ago".
                val createdText = if (isToday) {
                    "Created " + formatElapsed((LocalDateTime.now().toEpochSecond(offset) - created) * 1000, true, true) + " ago"
                } else {
                    val diff = LocalDateTime.now().toEpochSecond(offset) - created
                    // diff is in seconds. From 86400 up to 172800 inclusive, the caption is
                    // "Created yesterday"; for example, 100000 s (about 27.8 h) qualifies. A
                    // creation time on an earlier day but under 86400 s ago, or 172801 s and more,
                    // falls through to the full date.
                    if (86400L <= diff && diff < 172801L) "Created yesterday" else "Created on $date"
                }
                Text(
                    createdText,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 15.sp,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            } else {
                Spacer(Modifier.height(15.dp))
            }
        }
    }
}

/**
 * Usage-routine version of the detail screen. The badge tests isBlocking instead of isRunning, and
 * app names may wrap to two lines. It shows a strict flag but no repeat flag or countdown. While
 * active with usage access, it adds the current usage and a progress bar. Loading, pulsing and
 * refresh behave as in the schedule variant.
 */
@Composable
fun drawRoutineSummaryScreen(
    showDialog: Boolean,
    loadedItems: Set<String>,
    routine: UsageRoutine,
    onClickActions: (Boolean) -> Unit,
) {
    // Remembered copy that the refresh effect replaces; the initial loaded flag is likewise fixed
    // at first composition.
    val currentRoutine = remember { mutableStateOf(routine) }
    val loaded = remember { mutableStateOf(loadedItems.contains(routine.id)) }
    val appsText = remember { mutableStateOf(buildAnnotatedString { }) }
    val refreshTick = remember { mutableIntStateOf(0) }
    val pulsing = remember { mutableStateOf(false) }
    val updating = remember { mutableStateOf(false) }
    val pulseColor = remember { mutableStateOf(PulseColor) }
    val animatedColor by animateColorAsState(pulseColor.value, tween(1500), label = "")
    val context = LocalContext.current

    LaunchedEffect(pulsing.value) {
        pulseColor.value = if (pulsing.value) Highlight else PulseColor
    }
    // Copies the routine parameter and sets pulsing from showDialog on entry, and again whenever
    // refreshTick changes.
    LaunchedEffect(refreshTick.intValue) {
        updating.value = true
        currentRoutine.value = routine
        pulsing.value = showDialog
        updating.value = false
    }
    // Runs once; the joined app names do not follow later changes to currentRoutine.
    LaunchedEffect(Unit) {
        appsText.value = buildAnnotatedString { append(currentRoutine.value.apps.joinToString()) }
    }

    val cur = currentRoutine.value
    Box(Modifier) {
        val badgeModifier = Modifier
            .height(100.dp)
            .align(Alignment.TopEnd)
            .offset(y = 25.dp)
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .clip(roundedShape(15f))
        // Same badge rules as the schedule variant, with isBlocking deciding between the Highlight
        // and yellow badges.
        if (hasUsageAccess(context)) {
            if (cur.isActive()) {
                if (cur.isBlocking) {
                    Row(
                        modifier = badgeModifier.background(Highlight).padding(5.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(MainActivity.appContext.getString(2131951698), fontWeight = FontWeight.Bold)
                    }
                } else {
                    Row(
                        modifier = badgeModifier.background(Color.Yellow.copy(alpha = 0.7f)).padding(5.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(MainActivity.appContext.getString(2131952164), fontWeight = FontWeight.Bold)
                    }
                }
            } else {
                Row(
                    modifier = badgeModifier.background(Color(0.2f, 0.2f, 0.2f)).padding(5.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(MainActivity.appContext.getString(2131951877), color = Secondary)
                }
            }
        } else {
            Row(
                modifier = badgeModifier.background(Color.Red).padding(5.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Text(MainActivity.appContext.getString(2131951876), color = Secondary)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .clip(roundedShape(15f))
                .background(animatedColor)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(painterResource(2131231072), "", Modifier.size(15.dp), tint = Highlight)
                    Spacer(Modifier.width(5.dp))
                    Text(MainActivity.appContext.getString(2131952241), color = Highlight, fontSize = 14.sp)
                }
                Row(
                    modifier = Modifier
                        .clip(roundedShape(90f))
                        .background(ChipBackground)
                        .clickable { onClickActions(true) }
                        .padding(7.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(painterResource(2131230902), "", Modifier.size(17.dp))
                    Spacer(Modifier.width(5.dp))
                    Text(MainActivity.appContext.getString(2131951818), color = Highlight, fontSize = 14.sp)
                }
            }
            Text(
                cur.name,
                color = Title,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(2131296256)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (loaded.value) {
                Text(
                    appsText.value,
                    modifier = Modifier.offset(y = (-5).dp),
                    color = Color.White,
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            } else {
                Spacer(Modifier.height(15.dp))
            }
            Spacer(Modifier.height(5.dp))
            if (loaded.value) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Apps: ", color = Color.White, fontSize = 15.sp)
                    // At most three icons are shown, plus an "N+" chip for the rest, with the same
                    // −10 dp-per-index overlap as above.
                    val shown = if (cur.apps.size > 3) cur.apps.subList(0, 3) else cur.apps
                    shown.forEachIndexed { index, packageName ->
                        if (installedApps().contains(packageName)) {
                            if (appIconsLoaded()) {
                                // Requires an appInfoMap entry for each installed package shown;
                                // the !! throws otherwise.
                                val app = appInfoMap()[packageName]!!
                                AppIconBadge(Modifier.offset(x = (-10f * index).dp), 30, 14, app, Outline)
                            } else {
                                val app = appInfoMap()[packageName]!!
                                Image(
                                    app.icon.asImageBitmap(),
                                    "",
                                    Modifier.size(30.dp).offset(x = (-10f * index).dp),
                                )
                            }
                        }
                    }
                    if (cur.apps.size > 3) {
                        Box(
                            modifier = Modifier
                                .offset(x = (-10f * 3).dp)
                                .height(30.dp)
                                .clip(roundedShape(30f))
                                .border(0.5.dp, Outline, roundedShape(30f))
                                .background(Title)
                                .padding(horizontal = 15.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                "${cur.apps.size - 3}+",
                                color = Outline,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
                Text(
                    buildAnnotatedString {
                        append("Strict Mode: ")
                        withStyle(SpanStyle(color = Secondary.copy(alpha = 0.8f))) {
                            append(if (cur.strict) "Yes" else "No")
                        }
                    },
                    color = Color.White,
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            } else {
                Spacer(Modifier.height(20.dp))
            }
            if (loaded.value) {
                // The usage text and bar appear only with usage access and an active routine. The
                // creation caption below shows whenever the card is loaded.
                if (hasUsageAccess(context) && cur.isActive()) {
                    Spacer(Modifier.height(7.dp))
                    Text(
                        buildAnnotatedString {
                            append("Current usage: ")
                            withStyle(SpanStyle(color = Secondary.copy(alpha = 0.8f))) {
                                // usage is formatted by formatUsage, the minutes formatter.
                                append(formatUsage(cur.usage))
                            }
                        },
                        color = Color.White,
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(Modifier.height(3.dp))
                    // The track is screenWidth() − 50 dp wide. The filled width applies fractionOf
                    // to that same track width, using the ratio usageRatio derives from limit and
                    // usage. The filled box sits at the track's start, inside the track's rounded
                    // clip.
                    val filledWidth = fractionOf(screenWidth() - 50, usageRatio(cur.limit, cur.usage))
                    Box(
                        modifier = Modifier
                            .width((screenWidth() - 50).dp)
                            .height(10.dp)
                            .align(Alignment.CenterHorizontally)
                            .clip(roundedShape(90f))
                            .background(Color.White.copy(alpha = 0.1f)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Box(
                            modifier = Modifier
                                .width(filledWidth.dp)
                                .height(10.dp)
                                .clip(roundedShape(90f))
                                .background(Highlight),
                            contentAlignment = Alignment.TopStart,
                        ) {}
                    }
                    Spacer(Modifier.height(7.dp))
                }
                // Same creation-caption rules as the schedule screen: UTC epoch seconds, then a
                // relative time today, "Created yesterday" for 86400 to 172800 s, otherwise the
                // full date.
                val offset = ZoneOffset.UTC
                val time = LocalDateTime.ofEpochSecond(cur.createdAt, 0, offset)
                val isToday = LocalDateTime.now().year == time.year &&
                    LocalDateTime.now().dayOfYear == time.dayOfYear
                val locale = Locale.ROOT
                val day = time.dayOfWeek.name.substring(0, 3).lowercase(locale)
                    .replaceFirstChar { it.titlecase(locale) }
                val month = time.month.name.lowercase(locale).replaceFirstChar { it.titlecase(locale) }
                val date = "$day, ${time.dayOfMonth} $month ${time.year}"
                val created = routine.createdAt
                val createdText = if (isToday) {
                    "Created " + formatElapsed((LocalDateTime.now().toEpochSecond(offset) - created) * 1000, true, true) + " ago"
                } else {
                    val diff = LocalDateTime.now().toEpochSecond(offset) - created
                    if (86400L <= diff && diff < 172801L) "Created yesterday" else "Created on $date"
                }
                Text(
                    createdText,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 15.sp,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            } else {
                // Taller Spacer than the loaded branch's text line, so the unloaded card keeps
                // some height where the caption would be.
                Spacer(Modifier.height(25.dp))
            }
        }
    }
}

/**
 * Returns whatever Users.current holds when called; nothing is cached here.
 */
fun getAppTheme(): UserDetails {
    return Users.current
}

/**
 * Hosts a CameraX PreviewView inside Compose. The view is created once by the AndroidView factory.
 * When the ProcessCameraProvider future completes, the provider is stored and onBind receives the
 * preview view, so attaching camera use cases is up to the caller.
 */
@Composable
fun EmbedViewInCompose(modifier: Modifier, onBind: (View) -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so recompositions reuse one provider request instead of starting a new one each
    // frame.
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }
    // The listener runs on the main thread, so onBind can touch the view directly.
    val mainExecutor = ContextCompat.getMainExecutor(context)
    val boundProvider = remember { mutableStateOf<ProcessCameraProvider?>(null) }
    AndroidView(
        factory = { ctx ->
            PreviewView(ctx).also { preview ->
                cameraProviderFuture.addListener(
                    {
                        // The listener runs only after the future completes, so get() returns
                        // without blocking. It throws if the provider request failed.
                        boundProvider.value = cameraProviderFuture.get()
                        onBind(preview)
                    },
                    mainExecutor,
                )
            }
        },
        modifier = modifier,
    )
}
