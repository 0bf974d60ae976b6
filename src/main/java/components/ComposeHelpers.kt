package components

import A2.c_2
import B2.E0_2
import B2.j_2
import B2.n_2
import B2.p_2
import C0.i_2
import I2.A_2
import I2.L_2
import I2.O_2
import I2.k
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.os.Bundle
import android.os.UserManager
import android.preference.PreferenceManager
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.ActionMode
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputConnection
import android.widget.TextView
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
import androidx.compose.runtime.Composition
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathBuilder
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.node.TailModifierNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.text.PrecomputedTextCompat
import androidx.core.util.Preconditions
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import apps.appIconsLoaded
import apps.appInfoMap
import apps.hasUsageAccess
import apps.installedApps
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.android.gms.internal.ads.zzbcv
import com.google.android.gms.internal.ads.zzfuu
import com.google.android.gms.internal.ads.zzfuv
import com.google.android.gms.internal.ads.zzfxn
import com.google.android.gms.internal.ads.zzfym
import com.calbetix.touchgrass.ui.MainActivity
import dialogs.RoutineDialogContent
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Encoder
import model.AppInfo
import model.Schedule
import model.ScheduleRoutine
import app.lock.UsageRoutine
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import permissions.rememberCameraPermissionState
import popup.AnimatedPopup
import app.mitaria.RoutineManager
import routines.ToggleCardContent
import screens.AppIconBadge
import screens.CaptureDialogContent
import screens.SnarkyDialogContent
import theme.Accent
import theme.Border
import theme.ChipBackground
import theme.Highlight
import theme.OnPrimary
import theme.Outline
import theme.Primary
import theme.PulseColor
import theme.Secondary
import theme.Title
import theme.Warning
import theme.CardBackground
import app.game.UserDetails
import user.UserState
import user.Users
import util.Action
import util.Actions
import util.formatDuration
import util.formatElapsed
import util.formatUsage
import util.fractionOf
import util.percentOf
import app.grass.rememberCorner as roundedShape
import util.screenWidth
import util.usageRatio

const val ZERO = 0

var infoIcon: ImageVector? = null

/**
 * Built on first read and stored in infoIcon. Later reads return the cached vector until infoIcon
 * is set back to null. The path is a radius-10 circle centred at (12, 12), with a 2×6 bar from y
 * 11 to 17 and a 2×2 dot from y 7 to 9 inside it.
 */
val infoIcon_: ImageVector
    get() {
        val cached = infoIcon
        if (cached != null) return cached
        val b = ImageVector.Builder(
            name = "Filled.Info",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        )
        val fill = SolidColor(Color.Black)
        val path = PathBuilder()
        path.moveTo(12.0f, 2.0f)
        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
        path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
        path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
        path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
        path.close()
        path.moveTo(13.0f, 17.0f)
        path.horizontalLineToRelative(-2.0f)
        path.verticalLineToRelative(-6.0f)
        path.horizontalLineToRelative(2.0f)
        path.verticalLineToRelative(6.0f)
        path.close()
        path.moveTo(13.0f, 9.0f)
        path.horizontalLineToRelative(-2.0f)
        path.lineTo(11.0f, 7.0f)
        path.horizontalLineToRelative(2.0f)
        path.verticalLineToRelative(2.0f)
        path.close()
        b.addPath(pathData = path.nodes, fill = fill)
        val built = b.build()
        infoIcon = built
        return built
    }

/**
 * UserState.action.value must be non-null on first composition and whenever refreshTick changes,
 * or `!!` throws. The preview is 3:4: at 360 dp wide it is about 480 dp tall (479.88).
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun drawCaptureScreen(
    context: Activity,
    scale: Float,
    isLoading: Boolean,
    app: AppInfo,
    code: Int,
    isActive: Boolean,
    bitmap: Bitmap?,
    onCapture: (Bitmap) -> Unit,
    onClearImage: () -> Unit,
    onAction: (Action) -> Unit,
) {
    val showDialog = remember { mutableStateOf(false) }
    val permissionGranted = rememberCameraPermissionState().status == PermissionStatus.Granted
    val previewWidthDp = percentOf(screenWidth(), 90)
    // 3:4 preview
    val previewHeight = previewWidthDp * 1.333f
    val previewBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val expanded = remember { mutableStateOf(false) }
    val contentVisible = remember { mutableStateOf(false) }
    val currentAction = remember { mutableStateOf(UserState.action.value!!) }
    // Expanding takes 250 ms and collapsing 75 ms. The expanded offset is scale - 50 dp; the
    // collapsed offset is scale + 71 dp.
    val buttonOffset = animateDpAsState(
        if (expanded.value) (scale - 50).dp else (scale + 71).dp,
        tween(if (expanded.value) 250 else 75),
        label = "",
    )
    val buttonWidth = animateDpAsState(
        if (expanded.value) 100.dp else 60.dp,
        tween(if (expanded.value) 250 else 75),
        label = "",
    )
    // cornerRadius and iconSize track buttonWidth mid-animation. While expanded and not yet 100 dp
    // wide they aim for 25 dp and 30 dp. They go back to 0 dp and 45 dp once the width reaches 100
    // dp or the button collapses.
    val cornerRadius = animateDpAsState(
        if (buttonWidth.value != 100.dp && expanded.value) 25.dp else 0.dp,
        spring(dampingRatio = 0.5f),
        label = "",
    )
    val iconSize = animateDpAsState(
        if (buttonWidth.value != 100.dp && expanded.value) 30.dp else 45.dp,
        tween(250),
        label = "",
    )
    val backgroundColor = animateColorAsState(
        Accent.copy(alpha = if (bitmap != null) 0.85f else 0.5f),
        label = "",
    )
    val messages: State<List<String>> = remember {
        mutableStateOf(
            listOf("Yes... touch that grass real good", "I was a grass once", "Find grass and touch it!"),
        )
    }
    val shuffledMessages = remember { mutableStateOf(messages.value.shuffled(Random.Default)) }
    val previewWidth = remember { mutableStateOf(0.dp) }
    val dialogAction = remember { mutableStateOf<Action>(Actions.CameraIdle) }
    val refreshTick = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    val previewModifier = Modifier
        .height(previewHeight.dp)
        .width(previewWidthDp.dp)
        .onSizeChanged { previewWidth.value = with(density) { it.width.toDp() } }
        .clip(roundedShape())
        .border(3.dp, Border, roundedShape())

    // Runs once after the first composition, so the expand animations start from their collapsed
    // values.
    LaunchedEffect(Unit) {
        contentVisible.value = true
        expanded.value = true
    }
    LaunchedEffect(refreshTick.intValue) {
        currentAction.value = UserState.action.value!!
    }
    // Back resets dialogAction to CameraIdle before hiding the popup, so onDismiss reports
    // CameraIdle after a back press.
    BackHandler(enabled = true) {
        dialogAction.value = Actions.CameraIdle
        expanded.value = false
        showDialog.value = false
    }

    // Outside taps and system back are ignored. Only the BackHandler above or the dialog content
    // can close this popup.
    AnimatedPopup(
        dismissOnOutside = false,
        visible = showDialog.value,
        dismissOnBack = false,
        durationMillis = 250,
        onDismiss = { onAction(dialogAction.value) },
    ) {
        CaptureDialogContent(
            permissionGranted, contentVisible, showDialog, previewWidth, backgroundColor, isLoading, onAction,
            bitmap, previewModifier, previewHeight, previewWidthDp, previewBitmap, app, shuffledMessages,
            currentAction, code, isActive, onClearImage, dialogAction, expanded, buttonOffset, buttonWidth,
            iconSize, context, onCapture, cornerRadius,
        )
    }

    // The floating button shows only while collapsed, with the current action CameraPreview and
    // isActive true.
    if (!expanded.value && currentAction.value == Actions.CameraPreview && isActive) {
        Box(
            modifier = Modifier.fillMaxSize().padding(bottom = 60.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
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

fun intEquals(a: Int, b: Int): Boolean = a == b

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
        // When enabled, only the selected row shows a filled dot. When disabled, every row shows a
        // dot: filled if selected, otherwise a 2 dp outline.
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

@Composable
fun drawRoutineToggleCard(
    onAction: (Any?, Any?) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    val selected = remember { mutableStateOf<Any?>(null) }
    val detail = remember { mutableStateOf<Any?>(null) }

    // Nothing is reported while the popup is open. The selection and detail at dismiss time are
    // passed to onAction.
    AnimatedPopup(
        visible = expanded.value,
        onDismiss = { onAction(selected.value, detail.value) },
    ) {
        ToggleCardContent(expanded, selected, detail)
    }
}

@Composable
fun drawRoutineCard(
    id: String,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val routines = RoutineManager.dailyRoutines

    // The id is looked up in dailyRoutines first, then in usageRoutines. An id in neither renders
    // nothing. Without usage access, both kinds show the same text as a disabled routine.
    if (routines.containsKey(id)) {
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
            // "1 app" only for exactly one; zero reads "0 apps in routine".
            Text(
                if (routine.apps.size == 1) "1 app in routine" else "${routine.apps.size} apps in routine",
                color = Color.Gray,
                fontSize = 16.5.sp,
            )
        }
    } else {
        val usageRoutines = RoutineManager.usageRoutines
        if (usageRoutines.containsKey(id)) {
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
 * Multiplies the existing alpha instead of replacing it: alpha 0.8 with 0.5 gives 0.4. NaN or any
 * value ≥ 1 returns color unchanged.
 */
fun withAlpha(color: Color, alpha: Float): Color {
    return if (!alpha.isNaN() && alpha < 1f) color.copy(alpha = color.alpha * alpha) else color
}

@Composable
fun drawSnarkyHeader(
    onAction: (Action, List<Any>) -> Unit,
) {
    val visible = remember { mutableStateOf(false) }
    val action = remember { mutableStateOf<Action>(Actions.Idle) }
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
    val elapsed = remember { mutableLongStateOf(0L) }
    val items = remember { mutableStateListOf<Any>() }
    val loaded = remember { mutableStateOf(false) }

    // Holds the wall-clock milliseconds from when this header first entered composition.
    LaunchedEffect(Unit) {
        elapsed.longValue = System.currentTimeMillis()
    }
    LaunchedEffect(Unit) {
        items.clear()
        loaded.value = true
    }

    // onDismiss receives the live items list, not a copy.
    AnimatedPopup(
        dismissOnOutside = true,
        visible = visible.value,
        onDismiss = { onAction(action.value, items) },
    ) {
        SnarkyDialogContent(action, visible, items, shuffledMessages, loaded, elapsed)
    }
}

/**
 * Offset(10, 20) with Size(30, 40) gives Rect(10, 20, 40, 60). A negative size is kept, giving
 * right < left or bottom < top.
 */
fun rectFromOffsetAndSize(offset: Offset, size: Size): Rect {
    val left = offset.x
    val top = offset.y
    val right = offset.x + size.width
    val bottom = offset.y + size.height
    return Rect(left, top, right, bottom)
}

/**
 * partialStartOffset -1 marks this as the full text rather than a changed range. selection.min/max
 * keep start ≤ end even for a backwards selection. FLAG_SINGLE_LINE is set only when the text has
 * no newline.
 */
fun toExtractedText(text: TextFieldValue): ExtractedText {
    return ExtractedText().also {
        it.text = text.text
        it.startOffset = 0
        it.partialEndOffset = text.text.length
        it.partialStartOffset = -1
        it.selectionStart = text.selection.min
        it.selectionEnd = text.selection.max
        it.flags = if (text.text.contains('\n')) 0 else ExtractedText.FLAG_SINGLE_LINE
    }
}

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
 * Reverses Int(v0, v1): the high 32 bits become width and the low 32 bits become height, so
 * toPackedSize(Int(3, 5)) is IntSize(3, 5). toInt() on the masked low half brings negatives back,
 * e.g. 0xFFFFFFFF gives -1.
 */
fun toPackedSize(size: Long): IntSize {
    val width = (size shr 32).toInt()
    val height = (size and 0xffffffffL).toInt()
    return IntSize(width, height)
}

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
 * Values outside 0..2 give "Invalid(value=N)" instead of throwing.
 */
fun modeName(mode: Int) =
    when (mode) {
        0 -> "Blocking"
        1 -> "Optional"
        2 -> "Async"
        else -> "Invalid(value=$mode)"
    }

@Composable
fun drawRoutineDetailsScreen(
    showDialog: Boolean,
    loadedItems: Set<String>,
    routine: ScheduleRoutine,
    onClickActions: (Boolean) -> Unit,
) {
    val appsText = remember { mutableStateOf(buildAnnotatedString { }) }
    val currentRoutine = remember { mutableStateOf(routine) }
    // Fixed from loadedItems on first composition; later changes to loadedItems are not picked up.
    val loaded = remember { mutableStateOf(loadedItems.contains(routine.id)) }
    val refreshTick = remember { mutableIntStateOf(0) }
    val pulsing = remember { mutableStateOf(false) }
    val updating = remember { mutableStateOf(false) }
    val pulseColor = remember { mutableStateOf(PulseColor) }
    // The card colour fades over 1500 ms between PulseColor and Highlight as pulsing toggles.
    val animatedColor by animateColorAsState(pulseColor.value, tween(1500), label = "")
    val context = LocalContext.current

    LaunchedEffect(pulsing.value) {
        pulseColor.value = if (pulsing.value) Highlight else PulseColor
    }
    // refreshTick is never changed in this function, so this runs once on entry. A new routine
    // argument is not shown until the tick changes.
    LaunchedEffect(refreshTick.intValue) {
        updating.value = true
        currentRoutine.value = routine
        pulsing.value = showDialog
        updating.value = false
    }
    // Built once from the apps list at first composition.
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
        // Badge priority: missing usage access first, then inactive, then running versus waiting.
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
                    // Shows at most three icons, each shifted 10 dp further left so they overlap:
                    // 0, -10 and -20 dp. A package that is not installed is skipped but keeps its
                    // index, leaving a gap. appInfoMap() must hold every installed package listed
                    // here, or `!!` throws.
                    val shown = if (cur.apps.size > 3) cur.apps.subList(0, 3) else cur.apps
                    shown.forEachIndexed { index, packageName ->
                        if (installedApps().contains(packageName)) {
                            if (appIconsLoaded()) {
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
                    // The counter chip sits at -30 dp and shows the remainder: 7 apps display
                    // three icons and "4+".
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
            // The countdown needs usage access, an active routine, and either today's ISO day
            // number (1 = Monday … 7 = Sunday) in days or a DAILY schedule. The seconds are
            // multiplied by 1000 because formatDuration is given milliseconds.
            if (hasUsageAccess(context) && cur.isActive() &&
                (cur.days.contains(LocalDateTime.now().dayOfWeek.value) || cur.schedule.kind == Schedule.DAILY)
            ) {
                if (cur.isRunning) {
                    Text(
                        buildAnnotatedString {
                            append(MainActivity.appContext.getString(2131951823) + ": ")
                            withStyle(SpanStyle(color = Secondary.copy(alpha = 0.8f))) {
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
                val offset = ZoneOffset.UTC
                // createdAt is epoch seconds read as UTC. Locale.ROOT keeps lowercasing and
                // title-casing independent of the device locale. The date reads as a three-letter
                // weekday, day of month, full month name and year.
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
                    // A difference of 86400 to 172800 seconds inclusive counts as yesterday.
                    // Anything else outside today shows the full date.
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
 * Below API 28 a non-null callback is wrapped in b2.l. A callback that already is a b2.l comes
 * back unchanged, so repeated calls never wrap twice. null, and every callback on API 28 and up,
 * pass straight through.
 */
fun wrapActionModeCallback(callback: ActionMode.Callback?, view: TextView): ActionMode.Callback? {
    return if (Build.VERSION.SDK_INT <= 27 &&
        callback !is b2.l &&
        callback != null
    ) {
        b2.l(callback, view)
    } else {
        callback
    }
}

@Composable
fun drawRoutineSummaryScreen(
    showDialog: Boolean,
    loadedItems: Set<String>,
    routine: UsageRoutine,
    onClickActions: (Boolean) -> Unit,
) {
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
        val badgeModifier = Modifier
            .height(100.dp)
            .align(Alignment.TopEnd)
            .offset(y = 25.dp)
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .clip(roundedShape(15f))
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
                    val shown = if (cur.apps.size > 3) cur.apps.subList(0, 3) else cur.apps
                    shown.forEachIndexed { index, packageName ->
                        if (installedApps().contains(packageName)) {
                            if (appIconsLoaded()) {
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
                // The usage line and bar appear only with usage access and an active routine.
                if (hasUsageAccess(context) && cur.isActive()) {
                    Spacer(Modifier.height(7.dp))
                    Text(
                        buildAnnotatedString {
                            append("Current usage: ")
                            withStyle(SpanStyle(color = Secondary.copy(alpha = 0.8f))) {
                                append(formatUsage(cur.usage))
                            }
                        },
                        color = Color.White,
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(Modifier.height(3.dp))
                    // The track is screenWidth - 50 dp wide, and the filled part is sized from
                    // that same width, so both share one scale.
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
                Spacer(Modifier.height(25.dp))
            }
        }
    }
}

/**
 * Copies until read returns -1, then returns the number of bytes copied. A read of 0 bytes writes
 * nothing and loops again. Neither stream is closed here; the caller owns both. A negative
 * bufferSize throws NegativeArraySizeException.
 */
fun copyStream(input: FileInputStream, output: OutputStream, bufferSize: Int): Long {
    val buffer = ByteArray(bufferSize)
    var bytesRead = input.read(buffer)
    var total = 0L

    while (bytesRead >= 0) {
        output.write(buffer, 0, bytesRead)
        total += bytesRead
        bytesRead = input.read(buffer)
    }
    return total
}

/**
 * Order matters here. The recomposer must be running on frameClock and must have reached Idle once
 * before session.d is called. The finally block tears everything down whether the flow returns,
 * throws or is cancelled.
 */
suspend fun runCaptureFlow(
    scope: O_2,
    context: Context,
    session: n_2,
    params: L_2,
    jobFactory: j_2,
) {
    val frameClock = k(scope)
    val snapshotJob = scope.launch { Snapshot.sendApplyNotifications() }
    val root = E0_2(50)
    val uiReady = MutableStateFlow(false)
    val clockContext = A_2(scope, session, context)
    val sessionJob = jobFactory.invoke() as Job
    val parentScope = scope.a
    // If the parent scope's context has no Job, `?.` skips this registration.
    parentScope.coroutineContext[Job]?.invokeOnCompletion(p_2(sessionJob, 8))
    // sessionJob is part of the recomposer's context, so cancelling sessionJob also cancels
    // recomposition.
    val recomposer = Recomposer(parentScope.coroutineContext + sessionJob + clockContext)
    val composition = Composition(z2.b_2(root), recomposer)
    try {
        scope.launch(frameClock) {
            recomposer.runRecomposeAndApplyChanges()
        }
        scope.launch {
            recomposer.currentState.collect { state ->
                if (state == Recomposer.State.Idle) uiReady.value = true
            }
        }
        // Suspends until the recomposer reports Idle for the first time. Later Idle states only
        // write true again. If the recomposer never goes idle, this call never returns.
        uiReady.first { it }
        session.d(context, i_2(scope, params, frameClock, 3))
    } finally {
        // The composition is disposed before the recomposer is cancelled. The snapshot job is
        // cancelled on success and failure alike.
        composition.dispose()
        frameClock.a()
        snapshotJob.cancel()
        recomposer.cancel()
    }
}

suspend fun awaitLifecycleStarted(lifecycle: Lifecycle) {
    // Returns at once when the state is already STARTED or RESUMED.
    if (lifecycle.currentState >= Lifecycle.State.STARTED) return

    var observer: LifecycleEventObserver? = null
    try {
        // addObserver replays events up to the current state. A start that lands between the check
        // above and this registration therefore still delivers ON_START. The isActive check stops
        // a repeated ON_START from resuming the continuation twice, which would throw
        // IllegalStateException.
        suspendCancellableCoroutine<Unit> { cont ->
            val startedObserver = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START && cont.isActive) cont.resume(Unit)
            }
            observer = startedObserver
            lifecycle.addObserver(startedObserver)
        }
    } finally {
        // Runs after resume and after cancellation alike, so the observer never outlives the wait.
        // observer is null only if suspension failed before registration.
        observer?.let { lifecycle.removeObserver(it) }
    }
}

/**
 * Returns null when facing is null or when ids lacks either "0" or "1". For facing 1 the result is
 * "1" only if camera "0" reports LENS_FACING 1. For facing 0 it is "0" only if camera "1" reports
 * 0. Any other facing value gives null. The `as Int` casts throw if a camera reports no
 * LENS_FACING.
 */
@Throws(w.a_2::class)
fun selectCameraId(manager: w.q_2, facing: Int?, ids: List<String>): String? {
    var cameraId: String? = null
    if (facing == null) return null
    if (ids.contains("0") && ids.contains("1")) {
        if (facing == 1) {
            if ((manager.b("0").a(CameraCharacteristics.LENS_FACING) as Int) == 1) {
                cameraId = "1"
            }
        } else if (facing == 0 &&
            (manager.b("1").a(CameraCharacteristics.LENS_FACING) as Int) == 0
        ) {
            cameraId = "0"
        }
    }
    return cameraId
}

/**
 * A nullable serializer handles null itself, so the value goes to it as is. For a non-nullable
 * serializer, null is written with encodeNull and only non-null values reach the serializer.
 */
fun encodeNullableValue(encoder: Encoder, serializer: KSerializer<Any?>, value: Any?) {
    if (serializer.descriptor.isNullable) {
        encoder.encodeSerializableValue(serializer, value)
        return
    }
    if (value == null) {
        encoder.encodeNull()
    } else {
        encoder.encodeSerializableValue(serializer, value)
    }
}

@Composable
fun rememberKeyedCallback(callback: () -> Unit): c_2 {
    val key = currentCompositeKeyHash.toString()
    return c_2(key, callback)
}

/**
 * From API 28 the view's own params are reused. Below that they are built from a copy of the
 * view's paint, so the view's paint is never modified.
 */
fun getTextMetricsParams(view: TextView): PrecomputedTextCompat.Params {
    val sdk = Build.VERSION.SDK_INT
    if (sdk >= 28) {
        return PrecomputedTextCompat.Params(view.textMetricsParams)
    }
    val paint = TextPaint(view.paint)
    val breakStrategy = view.breakStrategy
    val hyphenationFrequency = view.hyphenationFrequency
    val heuristic: TextDirectionHeuristic
    // Password fields always use left-to-right, whatever the locale or text direction.
    if (view.transformationMethod is PasswordTransformationMethod) {
        heuristic = TextDirectionHeuristics.LTR
    } else if (sdk >= 28 && (view.inputType and 0xf) == 3) {
        val directionality = Character.getDirectionality(
            DecimalFormatSymbols.getInstance(view.textLocale).digitStrings[0].codePointAt(0),
        )
        heuristic = if (directionality.toInt() != 1 && directionality.toInt() != 2) {
            TextDirectionHeuristics.LTR
        } else {
            TextDirectionHeuristics.RTL
        }
    } else {
        // textDirection values 2 to 7 map one-to-one onto platform heuristics. 0, 1 and any other
        // value fall back to first-strong, defaulting to RTL when the layout direction is RTL (1).
        val isRtl = view.layoutDirection == 1
        heuristic = when (view.textDirection) {
            2 -> TextDirectionHeuristics.ANYRTL_LTR
            3 -> TextDirectionHeuristics.LTR
            4 -> TextDirectionHeuristics.RTL
            5 -> TextDirectionHeuristics.LOCALE
            6 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
            7 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
            else -> if (isRtl) TextDirectionHeuristics.FIRSTSTRONG_RTL else TextDirectionHeuristics.FIRSTSTRONG_LTR
        }
    }
    return PrecomputedTextCompat.Params(paint, heuristic, breakStrategy, hyphenationFrequency)
}

fun getAppTheme(): UserDetails {
    return Users.current
}

/**
 * Reuses the g3.b_2 held in refHolder while it wraps this same database. An empty holder, or one
 * wrapping a different database, is replaced, so a holder keeps one wrapper at a time.
 */
fun getWrappedDb(refHolder: g3.c_2, sqLiteDatabase: SQLiteDatabase): g3.b_2 {
    var db = refHolder.a
    if (db == null || db.a != sqLiteDatabase) {
        db = g3.b_2(sqLiteDatabase)
        refHolder.a = db
    }
    return db
}

/**
 * getSystemService can return null, which makes `!!` throw. isUserUnlocked is false until the user
 * first unlocks after boot.
 */
fun isUserUnlocked2(context: Context): Boolean {
    val userManager = context.getSystemService(UserManager::class.java)!!
    return userManager.isUserUnlocked()
}

fun fillHintFromParents(connection: InputConnection?, info: EditorInfo, view: View) {
    if (connection != null && info.hintText == null) {
        var parent = view.parent
        while (parent is View) {
            parent = parent.parent
        }
    }
}

/**
 * resolveRefs = true follows attribute references to the final value. Returns null when the theme
 * does not define the attribute.
 */
fun resolveAttribute(context: Context, attr: Int): TypedValue? {
    val value = TypedValue()
    if (context.theme.resolveAttribute(attr, value, true)) {
        return value
    }
    return null
}

/**
 * Only a TYPE_INT_BOOLEAN value counts, and any non-zero data is true. An attribute of any other
 * type keeps defaultValue.
 */
fun resolveBoolean(context: Context, attr: Int, defaultValue: Boolean): Boolean {
    var result = defaultValue
    val value = resolveAttribute(context, attr)
    if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
        result = value.data != 0
    }
    return result
}

/**
 * getResourceName throws Resources.NotFoundException for an unknown attr id, before the
 * IllegalArgumentException is built.
 */
fun resolveOrThrow(context: Context, componentName: String, attr: Int): TypedValue {
    return resolveAttribute(context, attr)
        ?: throw IllegalArgumentException(
            String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                componentName,
                context.resources.getResourceName(attr),
            ),
        )
}

/**
 * The provider future is requested once per composition. Its listener runs on the main executor
 * only after the future completes, so get() does not block; a failed future makes get() throw
 * there. onBind gets the PreviewView once per factory call.
 */
@Composable
fun EmbedViewInCompose(modifier: Modifier, onBind: (View) -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }
    val mainExecutor = ContextCompat.getMainExecutor(context)
    val boundProvider = remember { mutableStateOf<ProcessCameraProvider?>(null) }
    AndroidView(
        factory = { ctx ->
            PreviewView(ctx).also { preview ->
                cameraProviderFuture.addListener(
                    {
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

/**
 * Clamps to the Int range before converting: 3.0E9 gives Int.MAX_VALUE and -3.0E9 gives
 * Int.MIN_VALUE. Inside the range Math.round rounds half up, so 2.5 gives 3 and -2.5 gives -2. NaN
 * throws IllegalArgumentException.
 */
fun Double.roundToInt2(): Int {
    require(!this.isNaN()) { "Cannot round NaN value." }
    return when {
        // Anything above 2147483647.0 is caught here, so the Long from Math.round below stays
        // within Int range and toInt() cannot wrap.
        this > 2.147483647E9 -> Int.MAX_VALUE
        this < -2.147483648E9 -> Int.MIN_VALUE
        else -> Math.round(this).toInt()
    }
}

/**
 * Math.round(Float) already saturates, so infinities and out-of-range values give Int.MAX_VALUE or
 * Int.MIN_VALUE. Only NaN is rejected.
 */
fun Float.roundFloatToInt(): Int {
    require(!this.isNaN()) { "Cannot round NaN value." }
    return Math.round(this)
}

/**
 * Same contract for Long: out-of-range values saturate to Long.MAX_VALUE or Long.MIN_VALUE, and
 * NaN throws.
 */
fun Double.roundToLong(): Long {
    require(!this.isNaN()) { "Cannot round NaN value." }
    return Math.round(this)
}

/**
 * Packs two Ints into one Long, with v0 in the high 32 bits and v1 in the low 32. The mask keeps a
 * negative v1 from sign-extending over v0. For example, Int(3, 5) is 0x0000_0003_0000_0005 =
 * 12884901893, and Int(1, -1) is 0x0000_0001_FFFF_FFFF, not -1. toPackedSize reverses it.
 */
fun Int(v0: Int, v1: Int): Long = (v1.toLong() and 0xFFFFFFFFL) or (v0.toLong() shl 32)

/**
 * Sets the distance from the view's top to the first baseline to padding. The ascent (or top, when
 * font padding is included) is negative, so the top padding is padding + ascent: padding 40 with
 * ascent -30 gives 10. When padding is not larger than |ascent|, the existing top padding is left
 * alone. Negative padding throws IllegalArgumentException.
 */
fun setFontPaddingTop(view: TextView, padding: Int) {
    Preconditions.checkArgumentNonnegative(padding)
    if (Build.VERSION.SDK_INT >= 28) {
        view.setFirstBaselineToTopHeight(padding)
        return
    }
    val fontMetricsInt = view.paint.fontMetricsInt
    val ascent = if (view.includeFontPadding) fontMetricsInt.top else fontMetricsInt.ascent
    if (padding > Math.abs(ascent)) {
        val paddingTop = padding + ascent
        view.setPadding(
            /* left= */ view.paddingLeft,
            /* top= */ paddingTop,
            /* right= */ view.paddingRight,
            /* bottom= */ view.paddingBottom
        )
    }
}

fun listSerializer(
    elementSerializer: KSerializer<Any>
): KSerializer<List<Any>> {
    return ListSerializer(elementSerializer)
}

/**
 * Mirror of the top version, for the last baseline. The descent (or bottom) is positive, so
 * padding 20 with descent 8 gives bottom padding 12. There is no API 28 shortcut here; the manual
 * path runs on every level.
 */
fun setFontPaddingBottom(view: TextView, padding: Int) {
    Preconditions.checkArgumentNonnegative(padding)
    val fontMetricsInt = view.paint.fontMetricsInt
    val descent = if (view.includeFontPadding) fontMetricsInt.bottom else fontMetricsInt.descent
    if (padding > Math.abs(descent)) {
        val paddingBottom = padding - descent
        view.setPadding(
            /* left= */ view.paddingLeft,
            /* top= */ view.paddingTop,
            /* right= */ view.paddingRight,
            /* bottom= */ paddingBottom
        )
    }
}

fun mapSerializer(
    keySerializer: KSerializer<Any>,
    valueSerializer: KSerializer<Any>
): KSerializer<Map<Any, Any>> {
    return MapSerializer(
        keySerializer,
        valueSerializer
    )
}

/**
 * getFontMetricsInt(null) returns the font's own line spacing. The difference is added as extra
 * spacing with multiplier 1: a target of 24 with font spacing 19 adds 5 px. A target below the
 * font's spacing gives negative extra spacing and tighter lines.
 */
fun setFontLineSpacing(view: TextView, lineHeight: Int) {
    Preconditions.checkArgumentNonnegative(lineHeight)
    val lineHeightInt: Int = view.paint.getFontMetricsInt(null)
    if (lineHeight != lineHeightInt) {
        view.setLineSpacing(
            (lineHeight - lineHeightInt).toFloat(), /* mult= */
            1f
        )
    }
}

fun makeNullable(
    serializer: KSerializer<Any>
): KSerializer<Any?> {
    return serializer.nullable
}

fun isTailModifierAttached(node: e1.b_2): Boolean {
    // The cast throws ClassCastException when that node is not a TailModifierNode.
    val tail = W0.c_2.M(node).y0.e as TailModifierNode
    return tail.p0
}

fun setDrawableTint(drawable: Drawable, tint: Int) {
    drawable.setTint(tint)
}

/**
 * A null tint list removes any tint.
 */
fun setDrawableTintList(drawable: Drawable, tint: ColorStateList?) {
    drawable.setTintList(tint)
}

fun setDrawableTintMode(drawable: Drawable, mode: PorterDuff.Mode?) {
    drawable.setTintMode(mode)
}

/**
 * Builds a Bundle from a JSON array of objects with "bk", "sk" and "type". Null, empty or
 * unparsable json returns the shared Bundle.EMPTY, which must not be written to. Entries are
 * skipped without error when they are incomplete, have an unknown type, point at a missing
 * preference, or hold a value of the wrong kind. A later entry with the same "bk" overwrites an
 * earlier one.
 */
fun readPreferencesBundle(
    context: Context,
    json: String?,
): Bundle {
    var array: JSONArray? = null
    // TextUtils.isEmpty treats null and "" alike, so both skip parsing.
    if (!TextUtils.isEmpty(json)) {
        try {
            array = JSONArray(json)
        } catch (e: JSONException) {
            s4.g_2.c("JSON parsing error", e)
            array = null
        }
    }

    if (array == null) {
        return Bundle.EMPTY
    }

    val bundle = Bundle()

    for (i in 0 until array.length()) {
        val entry: JSONObject = array.optJSONObject(i)
        val bundleKey = entry.optString("bk")
        val sharedKey = entry.optString("sk")
        val prefType = entry.optInt("type", -1)

        // 1 = string, 2 = number, 3 = boolean, 0 = invalid
        val type = when (prefType) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 0
        }

        if (TextUtils.isEmpty(bundleKey) ||
            TextUtils.isEmpty(sharedKey) ||
            type == 0
        ) {
            continue
        }

        // "sk" is split on '/'. One token reads from the default shared preferences. Two tokens
        // name the file and then the key, e.g. "settings/volume" reads key "volume" from file
        // "settings". Three or more tokens leave value null, and the entry is dropped.
        val tokens: List<String> = zzfym.zzb(zzfxn.zzc('/')).zze(sharedKey)

        var value: Any? = null
        if (tokens.size <= 2 && tokens.isNotEmpty()) {
            val prefs: SharedPreferences
            val key: String
            if (tokens.size == 1) {
                prefs = PreferenceManager.getDefaultSharedPreferences(context)
                key = tokens[0]
            } else {
                // Mode 0 is Context.MODE_PRIVATE.
                prefs = context.getSharedPreferences(tokens[0], 0)
                key = tokens[1]
            }
            value = prefs.all[key]
        }

        if (value == null) {
            continue
        }

        when (type) {
            1 -> {
                if (value is String) {
                    bundle.putString(bundleKey, value)
                }
            }
            // Only Int, Long and Float count as numbers. A numeric entry whose preference holds a
            // String or Boolean adds nothing.
            2 -> {
                if (value is Int) {
                    bundle.putInt(bundleKey, value)
                } else if (value is Long) {
                    bundle.putLong(bundleKey, value)
                } else if (value is Float) {
                    bundle.putFloat(bundleKey, value)
                }
            }
            else -> {
                if (value is Boolean) {
                    bundle.putBoolean(bundleKey, value)
                }
            }
        }
    }

    return bundle
}

fun clearOfflineStorage(context: Context?) {
    val flags = o4.t_2.d
    // The database is deleted only when this flag reads true and context is non-null.
    if (flags.c.zza(zzbcv.zzfX) as Boolean && context != null) {
        context.deleteDatabase("OfflineUpload.db")
    }
    // An IOException from any step ends the sequence at that step and is reported, not rethrown,
    // so the remaining steps are skipped.
    try {
        val storage = zzfuu.zzj(context)
        val cache = zzfuv.zzi(context)
        storage.zzk()
        storage.zzl()
        cache.zzj()
        if (flags.c.zza(zzbcv.zzda) as Boolean) {
            cache.zzk()
        }
        if (flags.c.zza(zzbcv.zzdb) as Boolean) {
            cache.zzl()
        }
    } catch (e: IOException) {
        n4.m_2.B.g.zzw(e, "clearStorageOnIdlessMode")
    }
}
