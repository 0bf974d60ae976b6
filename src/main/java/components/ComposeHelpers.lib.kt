/*
 * Gathers small helpers used by the app's Compose screens and Android views: a lazily built info
 * icon, colour, geometry and packed-size conversions, text-view metrics and padding, kotlinx
 * serializer wrappers, theme-attribute lookups, saturating rounding, a recomposer-driven capture
 * run, a lifecycle wait and a preferences-to-Bundle reader. Most functions stand alone and keep no
 * state between calls. The shared state is the infoIcon cache and the wrapper held by the
 * refHolder given to getWrappedDb. Int at 934 and toPackedSize at 700 are exact inverses, so a
 * size packed by one unpacks with the other. runCaptureFlow has a fixed order: compose, wait for
 * the first idle state, hand off, then tear down.
 */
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

/**
 * Cache behind infoIcon_. It is null until the first read and holds the built vector after that.
 * Setting it back to null makes the next read build the icon again.
 */
var infoIcon: ImageVector? = null

/**
 * Builds the 24x24 filled info glyph on the first read and returns the cached instance on every
 * later read.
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
        // Outer disc: four arcs starting at the top point (12,2) trace a circle of radius 10
        // centred at (12,12).
        path.moveTo(12.0f, 2.0f)
        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
        path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
        path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
        path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
        path.close()
        // Stem of the "i": a bar 2 wide and 6 tall, spanning y 11 to 17.
        path.moveTo(13.0f, 17.0f)
        path.horizontalLineToRelative(-2.0f)
        path.verticalLineToRelative(-6.0f)
        path.horizontalLineToRelative(2.0f)
        path.verticalLineToRelative(6.0f)
        path.close()
        // Dot of the "i": a 2x2 square spanning y 7 to 9.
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

fun intEquals(a: Int, b: Int): Boolean = a == b

/**
 * Scales the colour's existing alpha instead of replacing it. An alpha of 0.8 with alpha 0.5 gives
 * 0.4. A NaN alpha, or one of 1 or more, returns the colour unchanged.
 */
fun withAlpha(color: Color, alpha: Float): Color {
    return if (!alpha.isNaN() && alpha < 1f) color.copy(alpha = color.alpha * alpha) else color
}

/**
 * Converts a top-left corner plus a size into edges. Offset (10,20) with size 30x40 gives Rect(10,
 * 20, 40, 60).
 */
fun rectFromOffsetAndSize(offset: Offset, size: Size): Rect {
    val left = offset.x
    val top = offset.y
    val right = offset.x + size.width
    val bottom = offset.y + size.height
    return Rect(left, top, right, bottom)
}

/**
 * Reports the whole field to an input method, not a partial change. startOffset is 0, and
 * partialStartOffset of -1 marks the report as the full text.
 */
fun toExtractedText(text: TextFieldValue): ExtractedText {
    return ExtractedText().also {
        it.text = text.text
        it.startOffset = 0
        it.partialEndOffset = text.text.length
        it.partialStartOffset = -1
        // Taking min and max keeps start <= end even when the selection was made backwards, with
        // the anchor after the cursor.
        it.selectionStart = text.selection.min
        it.selectionEnd = text.selection.max
        // A text with no line break is flagged as single-line. Any newline clears the flag.
        it.flags = if (text.text.contains('\n')) 0 else ExtractedText.FLAG_SINGLE_LINE
    }
}

/**
 * The width comes from the high 32 bits and the height from the low 32 bits. 0x0000000A00000014
 * unpacks to width 10 and height 20.
 */
fun toPackedSize(size: Long): IntSize {
    val width = (size shr 32).toInt()
    val height = (size and 0xffffffffL).toInt()
    return IntSize(width, height)
}

/**
 * Maps 0, 1 and 2 to their names. Any other value produces a text that carries the raw number, so
 * bad inputs are still visible in logs.
 */
fun modeName(mode: Int) =
    when (mode) {
        0 -> "Blocking"
        1 -> "Optional"
        2 -> "Async"
        else -> "Invalid(value=$mode)"
    }

/**
 * Only API 27 and below get a b2.l around the callback. A callback that is already a b2.l is
 * passed through, so repeated calls never nest wrappers. A null callback stays null.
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

/**
 * Copies until read reports end of stream (-1) and returns the number of bytes written. Neither
 * stream is closed here; the caller owns both. bufferSize must be above zero: a negative size
 * throws, and with an empty buffer read returns 0, so the loop never reaches the end.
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
 * Runs a composition on its own Recomposer just long enough for session.d to use it. The
 * composition is built, the function waits until the recomposer first goes idle, session.d is
 * called, and then everything is disposed.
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
    parentScope.coroutineContext[Job]?.invokeOnCompletion(p_2(sessionJob, 8))
    // In the combined context, sessionJob replaces the parent's Job, because a later context
    // element with the same key wins. The recomposer's lifetime therefore follows sessionJob, not
    // the parent job directly.
    val recomposer = Recomposer(parentScope.coroutineContext + sessionJob + clockContext)
    val composition = Composition(z2.b_2(root), recomposer)
    var stateJob: Job? = null
    try {
        // The recompose loop is launched with frameClock added to its context and runs until the
        // recomposer is cancelled in the finally block.
        scope.launch(frameClock) {
            recomposer.runRecomposeAndApplyChanges()
        }
        stateJob = scope.launch {
            // Marks uiReady the first time the recomposer reports Idle. Later state changes can
            // only set it to true again.
            recomposer.currentState.collect { state ->
                if (state == Recomposer.State.Idle) uiReady.value = true
            }
        }
        // Suspends until the recomposer has been idle once, so session.d runs only after the
        // initial composition has been applied.
        uiReady.first { it }
        session.d(context, i_2(scope, params, frameClock, 3))
    } finally {
        composition.dispose()
        frameClock.a()
        snapshotJob.cancel()
        stateJob?.cancel()
        recomposer.cancel()
    }
}

/**
 * Lifecycle states are ordered, so STARTED and RESUMED both return at once. Any earlier state
 * suspends until the next ON_START event.
 */
suspend fun awaitLifecycleStarted(lifecycle: Lifecycle) {
    if (lifecycle.currentState >= Lifecycle.State.STARTED) return

    var observer: LifecycleEventObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            val startedObserver = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START && cont.isActive) cont.resume(Unit)
            }
            // The observer is kept outside the suspend block so that the finally step can remove
            // it, whether the coroutine resumed or was cancelled.
            observer = startedObserver
            lifecycle.addObserver(startedObserver)
        }
    } finally {
        observer?.let { lifecycle.removeObserver(it) }
    }
}

/**
 * A null facing gives null. A result is possible only when both "0" and "1" are listed. Facing 1
 * returns "1" when camera "0" reports LENS_FACING 1. Facing 0 returns "0" when camera "1" reports
 * LENS_FACING 0. Every other case returns null. The Int cast throws if the characteristic read
 * through manager is not an Int.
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
 * A serializer that itself accepts null receives the value as-is. For any other serializer, a null
 * value is written with encodeNull and is never passed to it.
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

/**
 * The key is the current composite key hash as a decimal string. The same call site at the same
 * position in the tree gets the same key on every recomposition, although a new c_2 is created
 * each time.
 */
@Composable
fun rememberKeyedCallback(callback: () -> Unit): c_2 {
    val key = currentCompositeKeyHash.toString()
    return c_2(key, callback)
}

/**
 * On API 28 and above, the view's own text-metrics params are copied. Below that, the params are
 * rebuilt from a copy of the paint, the break strategy, the hyphenation frequency and a chosen
 * direction heuristic.
 */
fun getTextMetricsParams(view: TextView): PrecomputedTextCompat.Params {
    val sdk = Build.VERSION.SDK_INT
    if (sdk >= 28) {
        return PrecomputedTextCompat.Params(view.textMetricsParams)
    }
    // The paint is copied, so measuring with the params never changes the view's own paint.
    val paint = TextPaint(view.paint)
    val breakStrategy = view.breakStrategy
    val hyphenationFrequency = view.hyphenationFrequency
    val heuristic: TextDirectionHeuristic
    // Password fields always measure left-to-right, whatever their layout direction.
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
        // A layoutDirection of 1 is View.LAYOUT_DIRECTION_RTL. It only decides the first-strong
        // fallback used for textDirection values not listed below.
        val isRtl = view.layoutDirection == 1
        // Values 2 to 7 are View's TEXT_DIRECTION constants (ANY_RTL, LTR, RTL, LOCALE,
        // FIRST_STRONG_LTR, FIRST_STRONG_RTL), each mapped to its heuristic. Inherit and unknown
        // values use the fallback.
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

/**
 * Reuses the wrapper held in refHolder while its a is the same SQLiteDatabase. A missing wrapper,
 * or one whose a differs, is replaced by a new one stored back in refHolder. Each call therefore
 * returns one wrapper per database instance.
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
 * Returns false while the device user's credential-encrypted storage is still locked, as in the
 * direct-boot phase after a restart.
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
 * Resolves through references to the final value. Returns null when the theme does not define the
 * attribute.
 */
fun resolveAttribute(context: Context, attr: Int): TypedValue? {
    val value = TypedValue()
    if (context.theme.resolveAttribute(attr, value, true)) {
        return value
    }
    return null
}

/**
 * Only a value stored as a boolean counts. A missing attribute, or one of any other type, yields
 * defaultValue.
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
 * Throws when the theme does not define attr. The message names the component and the attribute's
 * resource name.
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
 * Saturates instead of wrapping: 3.0E9 gives Int.MAX_VALUE. Inside the range, Math.round rounds
 * halves up, so 2.5 gives 3 and -2.5 gives -2.
 */
fun Double.roundToInt2(): Int {
    require(!this.isNaN()) { "Cannot round NaN value." }
    return when {
        this > 2.147483647E9 -> Int.MAX_VALUE
        this < -2.147483648E9 -> Int.MIN_VALUE
        else -> Math.round(this).toInt()
    }
}

/**
 * Math.round on a Float already returns an Int clamped to Int's range, so only NaN needs a check.
 */
fun Float.roundFloatToInt(): Int {
    require(!this.isNaN()) { "Cannot round NaN value." }
    return Math.round(this)
}

/**
 * Math.round on a Double returns a Long clamped to Long's range. NaN is rejected before the call.
 */
fun Double.roundToLong(): Long {
    require(!this.isNaN()) { "Cannot round NaN value." }
    return Math.round(this)
}

/**
 * Puts v0 in the high 32 bits and v1 in the low 32 bits. Masking v1 stops a negative value from
 * filling the high half with ones. Int(10, 20) gives 0x0000000A00000014.
 */
fun Int(v0: Int, v1: Int): Long = (v1.toLong() and 0xFFFFFFFFL) or (v0.toLong() shl 32)

/**
 * Places the first baseline padding pixels below the view's top. Below API 28, the top padding is
 * set to padding plus the ascent, which is negative. With ascent -20 and padding 30, the padding
 * becomes 10. A padding no larger than |ascent| leaves the view unchanged.
 */
fun setFontPaddingTop(view: TextView, padding: Int) {
    Preconditions.checkArgumentNonnegative(padding)
    if (Build.VERSION.SDK_INT >= 28) {
        view.setFirstBaselineToTopHeight(padding)
        return
    }
    val fontMetricsInt = view.paint.fontMetricsInt
    // With includeFontPadding on, the font's top is used instead of its ascent, because that extra
    // room is already above the text.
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
 * Places the last baseline padding pixels above the view's bottom. The bottom padding becomes
 * padding minus the descent, which is positive. With descent 8 and padding 30, the padding becomes
 * 22. Unlike the top version, this has no API-level branch.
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
 * Adds the difference between the requested and the natural font line height as extra spacing,
 * with multiplier 1. A font height of 19 and lineHeight 24 give 5 extra pixels. Equal heights skip
 * the call.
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
    val tail = W0.c_2.M(node).y0.e as TailModifierNode
    return tail.p0
}

fun setDrawableTint(drawable: Drawable, tint: Int) {
    drawable.setTint(tint)
}

fun setDrawableTintList(drawable: Drawable, tint: ColorStateList?) {
    drawable.setTintList(tint)
}

fun setDrawableTintMode(drawable: Drawable, mode: PorterDuff.Mode?) {
    drawable.setTintMode(mode)
}

/**
 * Builds a Bundle from a JSON array of entries. Each entry gives a bundle key "bk", a preference
 * key "sk" and a "type". Empty or unparsable JSON returns the shared Bundle.EMPTY, not a fresh
 * bundle.
 */
fun readPreferencesBundle(
    context: Context,
    json: String?,
): Bundle {
    var array: JSONArray? = null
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
        // Entries that are not JSON objects are skipped, as are entries with an empty key or an
        // unknown type.
        val entry: JSONObject = array.optJSONObject(i) ?: continue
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

        // sharedKey is split into tokens using the '/' character. One token is a key in the
        // default preferences. Two tokens are a preferences file name followed by a key, so
        // "settings/theme" reads key "theme" from file "settings". Zero or more than two tokens
        // find no value.
        val tokens: List<String> = zzfym.zzb(zzfxn.zzc('/')).zze(sharedKey)

        var value: Any? = null
        if (tokens.size <= 2 && tokens.isNotEmpty()) {
            val prefs: SharedPreferences
            val key: String
            if (tokens.size == 1) {
                prefs = PreferenceManager.getDefaultSharedPreferences(context)
                key = tokens[0]
            } else {
                prefs = context.getSharedPreferences(tokens[0], 0)
                key = tokens[1]
            }
            // The value is read without a type, so the checks below decide what is used. A stored
            // value of a different kind than the entry's type is silently dropped.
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
            // The number type accepts Int, Long and Float, the numeric kinds SharedPreferences can
            // hold. Each keeps its own kind in the Bundle.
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

/**
 * Deletes OfflineUpload.db only when the zzfX flag is on and a context is given. It then runs the
 * storage and cache clearing calls. Two further cache calls are each gated by their own flag. An
 * IOException is passed to zzw with a label and is not rethrown.
 */
fun clearOfflineStorage(context: Context?) {
    val flags = o4.t_2.d
    if (flags.c.zza(zzbcv.zzfX) as Boolean && context != null) {
        context.deleteDatabase("OfflineUpload.db")
    }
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
