/*
 * Maps the Compose calls made by lowered stats bodies onto the public Compose API, so those bodies
 * can run with an explicit Composer argument. Most composable wrappers take that Composer and run
 * the real composable through emit, accepting the compiled changed and mask integers for their
 * call shape while passing on only a few parameters. Modifier helpers take the modifier to extend
 * as an argument and return the extended chain, and size values arrive as plain Float or Int
 * before conversion to dp or sp. Every emit or result call must happen while the given composer is
 * composing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.runtime.InternalComposeApi::class)

package app.resources

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.grass.applyPercentInt

// The Compose names that the lowered stats bodies (app/session2/StatsContentLambda.kt kinds 2 and
// 4) call, joined to the real Compose API. Those bodies hand the composer in by hand; a composable
// is run in it through emit.

typealias Composer = androidx.compose.runtime.Composer
/**
 * These aliases erase state to Any? or Int, so reads from ReadableState and WritableState need a
 * cast at the use site.
 */
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias ComposeApplier = androidx.compose.runtime.Applier<*>
typealias ReadableState = State<Any?>
typealias WritableState = androidx.compose.runtime.MutableState<Any?>
typealias CountState = androidx.compose.runtime.MutableIntState
/**
 * Reading intValue inside composition records the read, so a later setCount on the same state
 * makes that reader recompose.
 */
val CountState.count get() = intValue

/** Runs a composable in the given composer, as compiled callers do with their composer argument. */
fun Composer.emit(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, 0)

/** end(true) closes a node, end(false) a replace group. */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
/**
 * Exposes the composer's current CompositionLocalMap through a call, for bodies that pass it to
 * setNode with setLocalMap.
 */
fun Composer.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap

/** What a composable returns, read back from the composer it ran in. */
fun <T> Composer.result(content: @Composable () -> T): T {
    // The value is captured by the lambda during the synchronous emit call and cast back
    // unchecked, so T must match what content returns.
    var value: Any? = null
    emit { value = content() }
    return value as T
}

object ComposeKeys {
    /**
     * The sentinel that rememberedValue returns when no value has been stored yet; lowered bodies
     * compare against it to decide whether to compute and store a value.
     */
    val Empty: Any? = androidx.compose.runtime.Composer.Empty
}

object ComposeRuntime {
    /**
     * Updater.set runs block on the current ComposeUiNode when the node is being inserted or when
     * the value differs from the one remembered for it.
     */
    internal fun <T> setNode(block: ComposeUiNode.(T) -> Unit, value: T, composer: Composer) = Updater<ComposeUiNode>(composer).set(value, block)
    fun invalidApplier(): Unit = androidx.compose.runtime.invalidApplier()
    fun <T> mutableStateOf(value: T, policy: androidx.compose.runtime.SnapshotMutationPolicy<T>) = androidx.compose.runtime.mutableStateOf(value, policy)
    /**
     * Running through result places the remembered slot inside the caller's composer group, so
     * each call site keeps its own updated state.
     */
    fun <T> rememberUpdatedState(value: T, composer: Composer): State<T> = composer.result { androidx.compose.runtime.rememberUpdatedState(value) }
}

object ComposeHelpers {
    /**
     * Stores hash as the remembered value, then queues block to run with key on the current node
     * through the composer's applier.
     */
    internal fun updateCompositeKeyHash(hash: Int, composer: Composer, key: Int, block: ComposeUiNode.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(key, block)
    }
}

/**
 * The node constructor and setter lambdas that lowered layout bodies pass to setNode and to the
 * composer when building a layout node.
 */
internal object ComposeNodeKeys {
    val nodeFactory = ComposeUiNode.Constructor
    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
    val setModifier = ComposeUiNode.SetModifier
}

typealias ComposedModifiers = ui.ComposedModifiers

object StatePolicies {
    /**
     * Under structural equality, a write that is equal to the current value by == does not notify
     * readers.
     */
    val structural = structuralEqualityPolicy<Any?>()
}

typealias ColumnPolicies = layout.ColumnKt
typealias RowPolicies = layout.RowKt
typealias BoxPolicies = layout.BoxKt

/**
 * Fixed Arrangement instances; spaceBetween puts the first and last children at the edges and
 * spreads the rest evenly between them.
 */
object Arrangements {
    val top = Arrangement.Top
    val start = Arrangement.Start
    val center = Arrangement.Center
    val spaceBetween = Arrangement.SpaceBetween
}

typealias Alignments = ui.Alignments

object ModifierCompanion {
    /**
     * The bare Modifier companion, used as the start of a chain when a body has no modifier to
     * extend.
     */
    val empty: Modifier = Modifier
}

object ModifierLayout {
    fun clip(modifier: Modifier, shape: Shape) = modifier.clip(shape)
}

/**
 * clickable turns on when bit 1 of mask is set, whatever enabled says: with mask 7 the bit is set,
 * so the element is clickable even if enabled is false. The value onClick returns is discarded.
 */
object FoundationModifiers {
    fun background(modifier: Modifier, color: Color, shape: Shape) = modifier.background(color, shape)
    // The compiled call passes enabled, label and role as defaults (mask 7).
    fun clickable(modifier: Modifier, enabled: Boolean, label: String?, onClick: () -> Any?, mask: Int) =
        modifier.clickable(enabled = (mask and 1) != 0 || enabled, onClickLabel = label) { onClick() }
}

object RotateModifiers {
    /**
     * Degrees are clockwise, so 90f turns an upward arrow to point right.
     */
    fun rotate(degrees: Float, modifier: Modifier) = modifier.rotate(degrees)
}

typealias GraphicsHelpers = graphics.GraphicsDefaults

typealias BasicColors = app.graphics.Colors

/** Modifier sizes in dp, as the stats bodies name them (app.ui.layout.BoxHelper/BoxHelpers there). */
object SizeModifiers {
    /**
     * These two are built once from the bare Modifier, so they start a chain and cannot extend an
     * existing one.
     */
    val fillMaxWidth = Modifier.fillMaxWidth()
    val fillMaxHeight = Modifier.fillMaxHeight()
    /**
     * Float values become dp here; for example, height(16f, m) gives m.height(16.dp).
     */
    fun height(value: Float, modifier: Modifier) = modifier.height(value.dp)
    fun width(value: Float, modifier: Modifier) = modifier.width(value.dp)
    fun size(value: Float, modifier: Modifier) = modifier.size(value.dp)
    fun padding(value: Float, modifier: Modifier) = modifier.padding(value.dp)
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int) = modifier.padding(horizontal.dp, vertical.dp)
}

typealias SpacerComposables = layout.Spacers

object UiUtils {
    fun roundedShape(radius: Float, composer: Composer, changed: Int): Shape = utils.AppUtils.roundedShape(radius, composer, changed)
    fun screenWidth(composer: Composer): Int = utils.AppUtils.screenWidth(composer)
    /**
     * The Int from applyPercentInt is returned as Float, the unit that SizeModifiers takes.
     */
    fun scaledWidth(width: Int, percent: Int): Float = applyPercentInt(width, percent).toFloat()
    fun shorten(mask: Int, text: String, ignoreCase: Boolean): String = text
}

object TextUnits {
    /**
     * Converts a whole number to sp; for example, sp(14) is 14.sp.
     */
    fun sp(value: Int): TextUnit = value.sp
}

object TextStyles {
    val bold = FontWeight.Bold
    val semiBold = FontWeight.SemiBold
    val medium = FontWeight.Medium
    val normal = FontWeight.Normal
}

object FontResources {
    /**
     * id is an Android font resource id; the returned Font is loaded by the text system when the
     * text is laid out.
     */
    fun font(id: Int) = androidx.compose.ui.text.font.Font(id)
}

/**
 * Untyped arguments are narrowed before the call: fontSize becomes its packed Long, or 0L when it
 * is not a TextUnit, while letterSpacing and lineHeight must already be Long or the cast throws.
 */
object TextKt {
    // The compiled form of material3 Text: each bit of mask marks a parameter left at its default.
    fun text(
        text: String, modifier: Modifier?, color: Color, fontSize: Any, fontStyle: Any?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Any, decoration: Any?, align: Any?, lineHeight: Any, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: Any?, composer: Composer,
        changed: Int, changed1: Int, mask: Int
    ) = r0.s0_2.b(
        text, modifier, color, (fontSize as? TextUnit)?.packedValue ?: 0L, fontStyle as FontStyle?, fontWeight, fontFamily,
        letterSpacing as Long, decoration as TextDecoration?, align as TextAlign?, lineHeight as Long, overflow, softWrap, maxLines,
        minLines, onTextLayout as ((TextLayoutResult) -> Unit)?, style as TextStyle?, composer, changed, changed1, mask
    )
}

object IconComposables {
    /**
     * Only image, description, modifier and tint reach Icon; changed and mask are accepted but not
     * passed on.
     */
    fun icon(image: ImageVector, description: String, modifier: Modifier, tint: Color, composer: Composer, changed: Int, mask: Int) =
        composer.emit { Icon(image, description, modifier, tint) }
}

/**
 * A null modifier becomes the bare Modifier, and content is handed to LazyColumn unchanged as its
 * item builder.
 */
object ButtonComposable {
    // Turned by 90 degrees where it is drawn, so it points right.
    fun arrowIcon(): ImageVector = Icons.Filled.KeyboardArrowUp

    /** LazyColumn in its compiled form (as W0.c_2.b); FillLayoutContent leaves every optional value at its default. */
    fun button(
        modifier: Modifier?, state: androidx.compose.foundation.lazy.LazyListState?, contentPadding: Any?, reverseLayout: Boolean,
        verticalArrangement: Any?, horizontalAlignment: Any?, flingBehavior: Any?, userScrollEnabled: Boolean,
        content: (androidx.compose.foundation.lazy.LazyListScope) -> Unit, composer: Composer, changed: Int, defaults: Int,
    ) = composer.emit { androidx.compose.foundation.lazy.LazyColumn(modifier ?: Modifier, content = content) }
}

/**
 * Wraps an Android Bitmap so that Compose Image can draw it.
 */
fun BitmapImage(bitmap: Bitmap): ImageBitmap = bitmap.asImageBitmap()

object ImageComposables {
    // Alignment, scale, alpha and filter are dropped, so Image uses its own defaults for them.
    fun image(painter: Painter, description: String, modifier: Modifier, alignment: Any?, scale: Any?, alpha: Float, filter: Any?, composer: Composer, changed: Int, mask: Int) =
        composer.emit { Image(painter, description, modifier) }
    fun bitmapImage(bitmap: ImageBitmap, description: String, modifier: Modifier, alignment: Any?, composer: Composer, changed: Int, mask: Int) =
        composer.emit { Image(bitmap, description, modifier) }
}

/** Canvas, as the stats card draws the dashed line between two rows. */
object Canvases {
    /**
     * The DrawScope is passed as the argument to onDraw, and any value that onDraw returns is
     * ignored.
     */
    fun section(modifier: Modifier, onDraw: (DrawScope) -> Any, composer: Composer, changed: Int) =
        composer.emit { Canvas(modifier) { onDraw(this) } }
}

/** The slot for a promo under the stats cards. Nothing in this program fills one, so it stays empty. */
object PromoSlot {
    val hidePromos = true
    /**
     * True only when the state holds Boolean true; null or any other value gives false.
     */
    fun isEnabled(state: MutableState<*>) = state.value == true
    fun show(item: Any?, dismissible: Boolean, action: Any?, composer: Composer, changed: Int) {}
}

object ActionButton {
    /**
     * The lambda's return value is discarded, because the ActionButton click handler returns
     * nothing.
     */
    fun button(onClick: () -> Any?, composer: Composer, changed: Int) = composer.emit { app.flow.ActionButton { onClick() } }
}

/** The app-icon component: the app's own icon at the given size. */
object AppIcons {
    /**
     * Only modifier, size and app.icon are used; size is read as dp, so 48 gives a 48.dp square.
     */
    fun icon(modifier: Modifier?, size: Int, padding: Int, app: app.lock.AppData, background: Long, flag: Boolean, tint: Long, composer: Composer, changed: Int, mask: Int) =
        composer.emit { Image(app.icon.asImageBitmap(), "", (modifier ?: Modifier).size(size.dp)) }
}

object AppCategories {
    // Apps with one of the seven known categories, as AppLockStore keeps them.
    fun isFlagged(category: Int) = category in app.lock.LockManager.zeroBasedDays
}

object StateHelpers {
    /**
     * Writing intValue is a snapshot write, so composables that read the counter through count
     * recompose after the change.
     */
    fun setCount(counter: CountState, count: Int) { counter.intValue = count }
}

/** A purchase-feedback choice: its title and its text, as FeedbackForm lists them. */
typealias FeedbackOption = Pair<String, String>
