package app.util

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.work.D_2
import app.achievements.AchievementRegistry
import app.achievements.DialogActionLambda
import app.achievements.ModeSwitchLambda
import app.account.AccountContentLambda
import app.account.AccountDefaults
import app.account.AccountScreenRestart
import app.account.AchievementClickLambda
import app.account.ActionCardRestart
import app.account.BottomBars
import app.account.ContinueLambda
import app.account.CounterEffect
import app.account.FaqLambda
import app.account.PairLambda
import app.account.SignInClickLambda
import app.account.SignInEffect
import app.account.SignInValidator
import app.flow.StateSetterLambda
import app.account.TextFieldSlots
import app.account.ToggleLambda
import app.actions.DoneActionLambda
import app.appcompat.DrawableManager
import app.appcompat.StyledAttributes
import app.auth.SyncState
import app.cache.CacheScope
import app.callbacks.ActionLambda
import app.callbacks.RestartLambda
import app.callbacks.StateToggleLambda
import app.compat.ResourceCompat
import app.compose.ComposableLambdas
import app.compose.PersistentLocalMap
import app.compose.RestartLambda2
import app.compose.RestartLambda3
import app.config.AppConfig
import provider.ContextProvider as AppContextHolder
import app.coroutines.Scopes
import app.data.AchievementState
import app.data.AppData
import app.lock.AppLockStore
import app.data.LockNotice
import app.data.LockRules
import app.data.MilestoneState
import app.dialogs.Dialogs
import app.dimension.Dimensions
import app.draw.DrawScope
import app.draw.DrawScopes
import app.drawing.DrawCache
import app.elements.Element
import app.elements.ElementGroup
import app.ui.BaseDecoder
import app.flow.AbortException
import app.flow.AbortOwner
import app.flow.CollectLambda
import app.font.FontSpec
import app.font.FontStyles
import app.font.FontWeight
import app.font.Synthesis
import app.font.TypefaceFactory
import app.geometry.BorderRadius
import app.geometry.CornerRadii
import app.geometry.Offsets
import app.gestures.ForEachGestureLambda
import app.graphics.Colors
import app.graphics.GraphicsFactory
import app.graphics.ImageBitmapHolder
import app.handles.HandleContent
import app.handles.HandlePositionProvider
import app.handles.HandleRestart
import app.handles.HandleSemantics
import app.handles.HandleSizes
import app.handles.HandleState
import app.handles.SelectionColors
import app.images.Images
import app.input.PointerInputState
import app.keyboard.KeyboardActions
import app.keyboard.KeyboardOptions
import app.layout.Arrangements
import app.layout.BoxMeasure
import app.layout.ColumnMeasure
import app.layout.RowMeasure
import app.layout.Spacers
import app.logging.AdLog
import app.material.ColorLocalHolder
import app.material.ColorLocals
import app.material.Icons
import app.material.OutlinedField
import app.material.TextComposables
import app.material.TextFieldDefaults
import app.material.Typography
import app.material.TypographyLocal
import app.node.NodeOwner
import app.node.NodeSetters
import app.platform.PlatformUtils
import app.platformui.PlatformLocals
import app.platformui.ViewConfig
import app.pointer.GestureScope
import app.pointer.HistoricalPoint
import app.pointer.PointerChange
import app.pointer.PointerEvent
import app.pointer.PointerEvents
import app.pointer.PointerPass
import app.pointer.PointerScope
import app.popup.PopupSettings
import app.popup.Popups
import app.dispatch2.ResourceLoaders
import app.resources.SourceFlow
import app.runtime.ComposeApplier
import app.runtime.ComposeKeys
import app.runtime.ComposeRuntime
import app.runtime.Composer
import app.runtime.CompositionLocalKey
import app.runtime.IntCounterState
import app.runtime.MutableState
import app.runtime.ReadableState
import app.runtime.StatePolicy
import app.scaling.Scaling
import app.screens.DialogPage
import app.screens.DrawLambda
import app.screens.ModifierUtils
import app.semantics.SemanticsModifiers
import app.shapes.RoundedShapes
import app.signin.SignInDialogContent
import app.size.SizeSpec
import app.state.SharedState
import app.remote.WidgetHelper
import app.style.TextAlign
import app.style.TextDecorations
import app.style.TextDirection
import app.support.AppChecks
import app.text.AnnotatedBuilder
import app.text.AnnotatedString
import app.text.SpanStyle
import app.text.TextRanges
import app.text.TextStyle
import app.textinput.KeyboardDoneLambda
import app.textinput.ValueChangeLambda
import theme.AppColors
import app.tracking.VelocityTracker
import app.ui.AlignmentBase
import app.ui.Alignments
import app.ui.Modifier
import app.ui.ModifierCompanion
import app.ui.ModifierLayout
import app.ui.ModifierNode
import app.units.UnitTypes
import app.update.NodeUpdates
import app.user.AccountHelpers
import app.username.UsernameFieldRestart
import app.velocity.AxisTracker
import app.velocity.VelocitySample
import app.wrappers.ElementWrapper
import app.wrappers.WrappedElement
import com.google.android.gms.internal.ads.zzfgm
import com.calbetix.touchgrass.ui.MainActivity
import java.io.Closeable
import java.io.IOException
import java.io.StringWriter
import kotlin.coroutines.coroutineContext
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AppUtils {
    @JvmField
    var sharedState: SharedState? = null

    fun loadDrawable(context: Context, resId: Int): Drawable? { return DrawableManager.get().getDrawable(context, resId) }
    /**
     * Same order as getColorStateList: resolve through DrawableManager when the attribute is a
     * resource id, else ask the TypedArray directly.
     */
    fun getDrawableFromAttrs(
        context: Context,
        typedArray: TypedArray,
        index: Int
    ): Drawable? {
        if (typedArray.hasValue(index)) {
            val resId = typedArray.getResourceId(index, 0)
            if (resId != 0) {
                val drawable = loadDrawable(context, resId)
                if (drawable != null) {
                    return drawable
                }
            }
        }
        return typedArray.getDrawable(index)
    }
    fun isFlagEnabled(): Boolean { return AppConfig.flag }
    /**
     * Returns whether the third field of the stored credentials line is exactly "true". Returns
     * false when no line is read.
     */
    fun readBooleanFlag(context: Context): Boolean {
        val line = WidgetHelper.readFirstLine(WidgetHelper.getEmailAndUsernameFile(context)) ?: return false
        // Kotlin's split(String) treats the delimiter literally, so "|" separates fields here
        // rather than acting as a regex alternation. The line is email|username|flag, as written
        // by saveUserCredentials. A line with fewer than three fields throws
        // IndexOutOfBoundsException.
        return line.split("|")[2] == "true"
    }
    fun getStoredUsername(context: Context): String {
        val line = WidgetHelper.readFirstLine(WidgetHelper.getEmailAndUsernameFile(context))
        if (line != null) {
            // Second field of email|username|flag. An empty result means either no line was read
            // or the stored username is empty.
            return line.split("|")[1]
        }
        return ""
    }
    /**
     * Reads the same field as getStoredUsername.
     */
    fun getSavedUsername(context: Context): String {
        val line = WidgetHelper.readFirstLine(WidgetHelper.getEmailAndUsernameFile(context))
        if (line != null) {
            return line.split("|")[1]
        }
        return ""
    }
    /**
     * Uses the min and max of the selection, so a backward selection (anchor after cursor) gives
     * the same text as a forward one.
     */
    fun getSelectedText(value: PointerInputState): AnnotatedString {
        val text = value.text
        val selection = value.selection
        return text.subSequence(TextRanges.min(selection), TextRanges.max(selection))
    }
    /**
     * Puts 1 in the high 32-bit word and the float's bits in the low word. Example: 14 becomes
     * 14.0f (bits 0x41600000), giving 0x1_4160_0000. A double is narrowed to float first; 16.5
     * survives exactly, but other values may round.
     */
    fun packDoubleToLong(d1: Double): Long { return packLongWithFloat(4294967296L, d1.toFloat()) }
    fun packIntToLong(i1: Int): Long { return packLongWithFloat(4294967296L, i1.toFloat()) }
    /**
     * Takes up to count characters after the selection end, clamped to the text length, so the
     * selection itself is excluded. Example: length 10, selection 3..6, count 5 gives 6..10.
     */
    fun getTextAfterCursor(value: PointerInputState, count: Int): AnnotatedString {
        val text = value.text
        val selection = value.selection
        return text.subSequence(TextRanges.max(selection), Math.min(TextRanges.max(selection) + count, value.text.text.length))
    }
    /**
     * Takes up to count characters before the selection start, clamped at 0. Example: selection
     * 3..6, count 5 gives 0..3.
     */
    fun getTextBeforeCursor(value: PointerInputState, count: Int): AnnotatedString {
        val text = value.text
        val selection = value.selection
        return text.subSequence(Math.max(0, TextRanges.min(selection) - count), TextRanges.min(selection))
    }
    /**
     * True at a system font scale of 130 % or more.
     */
    fun isLargeFontScale(context: Context): Boolean { return context.resources.configuration.fontScale >= 1.3f }
    /**
     * True only when all eight radii (x and y of every corner) equal the top-left x exactly.
     * Floats are compared with ==, so nearly equal radii count as different.
     */
    fun isUniformCornerRadius(rect: BorderRadius): Boolean {
        val x = CornerRadii.x(rect.topLeft)
        return x == CornerRadii.y(rect.topLeft) &&
            x == CornerRadii.x(rect.topRight) && x == CornerRadii.y(rect.topRight) &&
            x == CornerRadii.x(rect.bottomRight) && x == CornerRadii.y(rect.bottomRight) &&
            x == CornerRadii.x(rect.bottomLeft) && x == CornerRadii.y(rect.bottomLeft)
    }
    /**
     * Tests bits 32–39 only. Values from packIntToLong and packDoubleToLong carry 1 there, so they
     * never pass this test.
     */
    fun isPackedFlagClear(l2: Long): Boolean {
        val types = UnitTypes.types
        return (l2 and 0xff00000000L) == 0L
    }
    fun packLongWithFloat(l2: Long, f2: Float): Long {
        // Only the low 32 bits come from the float. The mask is needed because floatToIntBits of a
        // negative value is a negative Int, and toLong would sign-extend it over the high word
        // supplied in l2.
        val packed = l2 or (java.lang.Float.floatToIntBits(f2).toLong() and 0xffffffffL)
        val types = UnitTypes.types
        return packed
    }
    /**
     * Fits y ≈ fs2[0] + fs2[1]·x + fs2[2]·x² through i1 points by least squares, with x taken from
     * fs and y from fs1. It builds a QR factorisation by Gram–Schmidt, then solves by back
     * substitution. Only the first i1 entries of fs and fs1 are read, and fs2 must hold at least
     * min(3, i1) entries. Example: x = 0, 1, 2 and y = 1, 3, 5 give about 1, 2, 0.
     */
    fun solveLeastSquares(fs: FloatArray, fs1: FloatArray, i1: Int, fs2: FloatArray) {
        // With zero points the method always ends in an exception. The throw after the helper
        // makes that hold even if the helper returns.
        if (i1 == 0) {
            BaseDecoder.throwIllegalArgument("At least one point must be provided")
            throw NullPointerException()
        }
        // The degree is capped at two and at one less than the point count. One point fits a
        // constant, two fit a line, three or more fit a parabola. dim is the number of
        // coefficients written to fs2; entries beyond it are left untouched.
        val dim = minOf(2, i1 - 1) + 1
        // Row d holds x^d for every point, built by multiplying the previous row, so no power
        // function is needed.
        val mat = Array(dim) { FloatArray(i1) }
        for (i in 0 until i1) {
            mat[0][i] = 1.0f
            for (d in 1 until dim) {
                mat[d][i] = mat[d - 1][i] * fs[i]
            }
        }
        val mat1 = Array(dim) { FloatArray(i1) }
        val mat2 = Array(dim) { FloatArray(dim) }
        for (d in 0 until dim) {
            val q = mat1[d]
            System.arraycopy(mat[d], 0, q, 0, i1)
            // Each earlier orthonormal row is projected out of the already reduced q in turn. This
            // keeps the rows closer to orthogonal in float arithmetic than projecting the
            // untouched column.
            for (j in 0 until d) {
                val r = mat1[j]
                val dotProd = dotProduct(q, r)
                for (i in 0 until i1) {
                    q[i] = q[i] - r[i] * dotProd
                }
            }
            // The floor keeps the normalisation finite when a column is (nearly) dependent on
            // earlier ones, as with repeated x values.
            var len = Math.sqrt(dotProduct(q, q).toDouble()).toFloat()
            if (len < 1.0E-6f) len = 1.0E-6f
            val invLen = 1.0f / len
            for (i in 0 until i1) {
                q[i] = q[i] * invLen
            }
            val r = mat2[d]
            for (j in 0 until dim) {
                // R is upper triangular. Entries left of the diagonal are zero; the rest are q
                // dotted with column j.
                r[j] = if (j < d) 0.0f else dotProduct(q, mat[j])
            }
        }
        // Back substitution runs from the highest coefficient down, because each row needs the
        // coefficients after it already solved.
        for (d in dim - 1 downTo 0) {
            var dotProd = dotProduct(mat1[d], fs1)
            val row = mat2[d]
            if (d + 1 <= dim - 1) {
                for (j in dim - 1 downTo d + 1) {
                    dotProd -= row[j] * fs2[j]
                }
            }
            fs2[d] = dotProd / row[d]
        }
    }
    /**
     * Writes one line, email|username|true or false, which the readers above split back apart.
     * Neither value may contain '|', since the fields would then shift.
     */
    fun saveUserCredentials(context: Activity, email: String, username: String, z2: Boolean) {
        WidgetHelper.writeTextToFile(WidgetHelper.getEmailAndUsernameFile(context), email + '|' + username + '|' + (if (z2) "true" else "false"))
    }
    fun scrambleHash(i1: Int): Int {
        // Multiply, rotate left by 15, multiply, all wrapping at 32 bits. The products are taken
        // as Long and toInt keeps the low 32 bits, matching Int multiplication with overflow.
        val k = Integer.rotateLeft((i1 * -862048943L).toInt(), 15)
        return (k * 461845907L).toInt()
    }
    /**
     * Returns obj unchanged unless it is a Typeface and bold or oblique synthesis is both allowed
     * and needed.
     */
    fun synthesizeTypeface(synthesis: Int, obj: Any?, font: FontSpec, weight: FontWeight, style: Int): Any? {
        if (obj !is Typeface) { return obj }
        // Bold is synthesised only when synthesis is 1 or 2, the requested weight differs from the
        // font's, the requested weight reaches the bold threshold, and the font itself is below
        // it. A font already at or above the threshold is never made bolder.
        val boldGenerationRequested = (Synthesis.synthesisEquals(synthesis, 1) || Synthesis.synthesisEquals(synthesis, 2)) && font.weight != weight &&
            weight.compareWeight(FontWeight.boldThreshold) >= 0 && font.weight.weight < FontWeight.boldThreshold.weight
        // Oblique is synthesised when synthesis is 1 or 3 and the requested style differs from the
        // font's.
        val oblique = (Synthesis.synthesisEquals(synthesis, 1) || Synthesis.synthesisEquals(synthesis, 3)) && !FontStyles.styleEquals(style, font.style)
        if (!oblique && !boldGenerationRequested) { return obj }
        // From API 28 the exact numeric weight and italic flag are passed. Older releases only
        // accept Typeface.create's four styles, so any synthesised weight becomes plain bold.
        val typeface = if (Build.VERSION.SDK_INT >= 28) {
            val fontWeight = if (boldGenerationRequested) weight.weight else font.weight.weight
            // When only bold is synthesised, the font's own italic setting is kept.
            val italic = if (oblique) FontStyles.styleEquals(style, 1) else FontStyles.styleEquals(font.style, 1)
            TypefaceFactory.INSTANCE.create(obj, fontWeight, italic)
        } else {
            // Below API 28, italic is requested only when oblique synthesis applies and the
            // requested style is 1.
            val italic = oblique && FontStyles.styleEquals(style, 1)
            // Typeface styles: 0 normal, 1 bold, 2 italic, 3 bold italic.
            val typefaceStyle = if (boldGenerationRequested && italic) 3 else if (boldGenerationRequested) 1 else if (italic) 2 else 0
            Typeface.create(obj, typefaceStyle)
        }
        return typeface
    }
    /**
     * Reads attribute i1 from the platform Animation_Activity style, not from the context's theme;
     * -1 means the style does not set it. The TypedArray is recycled before returning, as Android
     * requires.
     */
    fun getThemeResourceId(context: Context, i1: Int): Int {
        val typedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(i1))
        val resourceId = typedArray.getResourceId(0, -1)
        typedArray.recycle()
        return resourceId
    }
    /**
     * Returns the drawable's own bitmap, not a copy, when it is a BitmapDrawable already at
     * intrinsic size. Otherwise it scales that bitmap, or draws the drawable into a new ARGB_8888
     * bitmap.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        if (drawable is BitmapDrawable) {
            // A BitmapDrawable without a bitmap is rejected up front.
            if (drawable.bitmap == null) {
                throw IllegalArgumentException("bitmap is null")
            }
            val bitmapExternal = if (width == drawable.bitmap.width && height == drawable.bitmap.height) {
                drawable.bitmap
            } else {
                Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
            }
            return bitmapExternal
        }
        // Drawing needs the bounds set to the bitmap size, so the old bounds are saved and
        // restored for whoever lays out this drawable.
        val clipBounds = drawable.bounds
        val origLeft = clipBounds.left
        val origTop = clipBounds.top
        val origRight = clipBounds.right
        val origBottom = clipBounds.bottom
        // Intrinsic width and height must be positive. Bitmap.createBitmap rejects zero or
        // negative sizes, which drawables without an intrinsic size report.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        drawable.setBounds(origLeft, origTop, origRight, origBottom)
        return bitmap
    }
    /**
     * Depth-first flattening: group children are visited in order, and recursion follows nested
     * groups. A WrappedElement contributes its inner value; every other leaf is wrapped in
     * ElementWrapper.
     */
    fun flattenIntoList(element: Element, list: ArrayList<Any?>) {
        if (element is ElementGroup) {
            for (child in element.children as ArrayList<Element>) {
                flattenIntoList(child, list)
            }
        } else if (element is WrappedElement) {
            list.add(element.inner)
        } else {
            list.add(ElementWrapper(element))
        }
    }
    /**
     * Names for overflow values 1–3. Any other value, including 0, is reported as Invalid.
     */
    fun getTextOverflowName(i1: Int): String { return
            if (isTextOverflowEqual(i1, 1)) "Clip"
            else if (isTextOverflowEqual(i1, 2)) "Ellipsis"
            else if (isTextOverflowEqual(i1, 3)) "Visible"
            else "Invalid"
    }
    /**
     * Runs the collection in its own scope. An AbortException is swallowed, giving null, only when
     * its ownerHash matches this owner's hashCode. Aborts raised for another owner are rethrown so
     * the matching caller further out can stop.
     */
    suspend fun runCatchingSuspend(condition: SourceFlow, owner: AbortOwner): Any? {
        return try {
            Scopes.coroutineScope(CollectLambda(owner, condition, null))
        } catch (e2: AbortException) {
            if (e2.ownerHash != owner.hashCode()) {
                throw e2
            }
            null
        }
    }

    /**
     * Converts a JSONObject into a Bundle, recursing into nested objects. A null argument gives
     * null. Values of unsupported type are logged and left out rather than failing the whole
     * conversion.
     */
    fun jsonToBundle(jsonObject: JSONObject?): Bundle? {
        if (jsonObject == null) {
            return null
        }
        val keysIterator = jsonObject.keys()
        val bundle = Bundle()
        while (keysIterator.hasNext()) {
            val key = keysIterator.next()
            val value = jsonObject.opt(key)
            // opt returns null only for a missing key. A JSON null arrives as JSONObject.NULL,
            // which matches none of the branches and ends in the unsupported-type warning.
            if (value == null) {
                continue
            } else if (value is Boolean) {
                bundle.putBoolean(key, value)
            } else if (value is Double) {
                bundle.putDouble(key, value)
            } else if (value is Int) {
                bundle.putInt(key, value)
            } else if (value is Long) {
                bundle.putLong(key, value)
            } else if (value is String) {
                bundle.putString(key, value)
            } else if (value is JSONArray) {
                val jsonArray = value
                // An empty array is left out of the Bundle entirely, without a warning, because
                // its element type cannot be known.
                if (jsonArray.length() != 0) {
                    // The array's Bundle type is taken from the first non-null element; leading
                    // nulls are skipped. Later elements are coerced to that type.
                    var valueForType = if (jsonArray.isNull(0)) null else jsonArray.opt(0)
                    var i = 0
                    while (valueForType == null && ++i < jsonArray.length()) {
                        valueForType = if (jsonArray.isNull(i)) null else jsonArray.opt(i)
                    }
                    if (valueForType == null) {
                        AdLog.warn("Expected JSONArray with at least 1 non-null element for key:$key")
                    } else if (valueForType is JSONObject) {
                        // Null elements stay null in the Bundle array, so indices line up with the
                        // JSON array.
                        val jsonArray2 = arrayOfNulls<Bundle>(jsonArray.length())
                        for (j in jsonArray2.indices) {
                            jsonArray2[j] = if (jsonArray.isNull(j)) null else jsonToBundle(jsonArray.optJSONObject(j))
                        }
                        bundle.putParcelableArray(key, jsonArray2)
                    } else if (valueForType is Number) {
                        // Integers are widened to double, and null or non-numeric elements become
                        // NaN through optDouble. Example: [null, 3, 4] gives [NaN, 3.0, 4.0].
                        val dArr = DoubleArray(jsonArray.length())
                        for (j2 in dArr.indices) {
                            dArr[j2] = jsonArray.optDouble(j2)
                        }
                        bundle.putDoubleArray(key, dArr)
                    } else if (valueForType is CharSequence) {
                        // Non-null elements of any type are converted to their string form; nulls
                        // stay null.
                        val jsonArray2 = arrayOfNulls<String>(jsonArray.length())
                        for (j in jsonArray2.indices) {
                            jsonArray2[j] = if (jsonArray.isNull(j)) null else jsonArray.optString(j)
                        }
                        bundle.putStringArray(key, jsonArray2)
                    } else if (valueForType is Boolean) {
                        // Null elements become false through optBoolean.
                        val zArr = BooleanArray(jsonArray.length())
                        for (j4 in zArr.indices) {
                            zArr[j4] = jsonArray.optBoolean(j4)
                        }
                        bundle.putBooleanArray(key, zArr)
                    } else {
                        AdLog.warn("JSONArray with unsupported type ${valueForType.javaClass.canonicalName} for key:$key")
                    }
                }
            } else if (value is JSONObject) {
                bundle.putBundle(key, jsonToBundle(value))
            } else {
                AdLog.warn("Unsupported type for key:$key")
            }
        }
        return bundle
    }
    /**
     * Appends every element, as converted by getString, to list and returns that same list. A null
     * list is replaced by a new one, and a null jsonArray leaves the list unchanged.
     */
    fun jsonArrayToList(jsonArray: JSONArray?, list: ArrayList<Any>?): List<Any> {
        val list2 = list ?: ArrayList()
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                list2.add(jsonArray.getString(i))
            }
        }
        return list2
    }
    /**
     * Composable account panel. composer and changedFlags come last, and a restart block is
     * registered so the runtime can call the method again with the same arguments.
     */
    fun AccountScreen(
        appData: AppData,
        localDBManager: AppLockStore,
        activity: Activity,
        enabled: Boolean,
        onAction: (Any?, Any?, Any?) -> Unit,
        onFaqClicked: (Any?) -> Unit,
        onRoutineToEditClicked: (Any?) -> Unit,
        composer: Composer,
        changedFlags: Int
    ) {
        composer.startRestartGroup(755342502)
        val empty = ComposeKeys.EMPTY
        val policy = StatePolicy.STRUCTURAL
        // Remembered slots are matched by position. These four states and the lambdas below must
        // be remembered in the same order on every composition. Reordering them, or making one
        // conditional, hands each call another slot's value. ComposeKeys.EMPTY, compared by
        // identity, marks a slot that has not been written yet.
        var remembered1 = composer.rememberedValue()
        if (remembered1 === empty) {
            remembered1 = ComposeRuntime.mutableStateOf(false, policy)
            composer.updateRememberedValue(remembered1)
        }
        val panelOpen = remembered1 as MutableState
        var remembered2 = composer.rememberedValue()
        if (remembered2 === empty) {
            remembered2 = ComposeRuntime.mutableStateOf(false, policy)
            composer.updateRememberedValue(remembered2)
        }
        val secondaryOpen = remembered2 as MutableState
        var remembered3 = composer.rememberedValue()
        if (remembered3 === empty) {
            remembered3 = ComposeRuntime.mutableStateOf(false, policy)
            composer.updateRememberedValue(remembered3)
        }
        val tertiaryOpen = remembered3 as MutableState
        var remembered4 = composer.rememberedValue()
        if (remembered4 === empty) {
            remembered4 = ComposeRuntime.mutableStateOf(false, policy)
            composer.updateRememberedValue(remembered4)
        }
        val extraOpen = remembered4 as MutableState
        // The toggle is rebuilt whenever panelOpen changes, so it never holds a stale state
        // object.
        val panelChanged = composer.changed(panelOpen)
        var togglePanel = composer.rememberedValue()
        if (panelChanged || togglePanel === empty) {
            togglePanel = StateToggleLambda(16, panelOpen)
            composer.updateRememberedValue(togglePanel)
        }
        PlatformUtils.backHandler(true, togglePanel as () -> Unit, composer, 6, 0)
        val appDataState = ComposeRuntime.rememberUpdatedState(appData, composer)
        // A key with no registry entry falls back to an empty set instead of null.
        val set = AchievementRegistry.setsByKey[(appDataState.value as AppData).key] as Set<*>?
        val setState = ComposeRuntime.rememberUpdatedState(set ?: emptySet<Any>(), composer)
        // The !! turns a missing notice for this key into an exception. A notice must already be
        // stored before this screen is shown.
        val notice = AppLockStore.noticesByKey[(appDataState.value as AppData).key]!!
        // && binds tighter than ||. The screen is locked when the notice rule is active, or when
        // the data is enabled and not exempt.
        val locked = LockRules.isActive((notice as LockNotice).value) ||
            (appDataState.value as AppData).enabled && !LockRules.isExempt(appDataState.value as AppData)
        var counterValue = composer.rememberedValue()
        if (counterValue === empty) {
            counterValue = ComposeRuntime.mutableIntStateOf(0)
            composer.updateRememberedValue(counterValue)
        }
        val counterState = counterValue as IntCounterState
        val counter = counterState.currentValue()
        val counterChanged = composer.changed(counterState)
        var counterEffect = composer.rememberedValue()
        if (counterChanged || counterEffect === empty) {
            counterEffect = CounterEffect(counterState, null)
            composer.updateRememberedValue(counterEffect)
        }
        // The effect is keyed on the counter value, so it restarts each time the counter changes.
        ComposeRuntime.launchedEffect(counterEffect as (Any?, Any?) -> Any?, counter, composer)
        val panelShown = panelOpen.value as Boolean
        val actionChanged = composer.changed(onAction)
        var onDismiss = composer.rememberedValue()
        if (actionChanged || onDismiss === empty) {
            onDismiss = ActionLambda(onAction, 2)
            composer.updateRememberedValue(onDismiss)
        }
        Dialogs.sidePanel(
            "right", null, false, false, panelShown, onDismiss as () -> Unit,
            ComposableLambdas.rememberLambda(
                1392709610,
                AccountContentLambda(
                    activity, extraOpen, onAction, changedFlags, tertiaryOpen, secondaryOpen, appDataState, enabled,
                    locked, onRoutineToEditClicked, onFaqClicked, setState, localDBManager, panelOpen
                ),
                composer
            ),
            composer, 1572870, 14
        )
        // The restart block is installed only when endRestartGroup returns a scope.
        composer.endRestartGroup()?.updateBlock =
            AccountScreenRestart(appData, localDBManager, activity, enabled, onAction, onFaqClicked, onRoutineToEditClicked, changedFlags)
    }
    /**
     * Each element is read with nextString, which also accepts number tokens and returns their
     * text. Any other token fails.
     */
    fun readStringList(jsonReader: JsonReader): ArrayList<Any> {
        val arrayList = ArrayList<Any>()
        jsonReader.beginArray()
        while (jsonReader.hasNext()) {
            arrayList.add(jsonReader.nextString())
        }
        jsonReader.endArray()
        return arrayList
    }
    /**
     * Renders one row for id, looked up first in primaryAchievements, then in
     * secondaryAchievements. An id in neither map renders nothing but still opens and closes a
     * group, so the composition keeps the same shape.
     */
    fun AchievementRow(id: String, onClick: (Any?) -> Unit, composer: Composer, changedFlags: Int) {
        composer.startRestartGroup(125333073)
        // Each parameter owns three bits of changedFlags: id at 0xe, onClick at 0x70. A parameter
        // is compared only when the caller left its bits at 0; the result is then 4 for changed
        // and 2 for unchanged.
        val dirty = if ((changedFlags and 0xe) == 0) (if (composer.changed(id)) 4 else 2) or changedFlags else changedFlags
        // Skipping needs every parameter unchanged. Under mask 0x5b, the value 18 is 2 for id plus
        // 16 for onClick. Example: id unchanged (2) and onClick changed (32) leave 2 after
        // masking, not 18, so the row recomposes.
        if (((if ((changedFlags and 0x70) == 0) dirty or (if (composer.changedInstance(onClick)) 32 else 16) else dirty) and 0x5b) == 18 &&
            composer.isSkipping()
        ) {
            composer.skipToGroupEnd()
        } else {
            val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
            val achievements = AchievementRegistry.primaryAchievements
            val containsKey = achievements.containsKey(id)
            val verticalCenter = Alignments.verticalCenter
            val horizontalStart = Alignments.horizontalStart
            val empty = ComposeKeys.EMPTY
            val rectangleShape = GraphicsFactory.rectangleShape
            val companion = ModifierCompanion.INSTANCE
            val applier = composer.applier
            if (containsKey) {
                // Each branch uses its own group key, so state remembered in one branch is never
                // handed to the other.
                composer.startReplaceGroup(963674165)
                val achievement = achievements[id]!!
                val achievementState = ComposeRuntime.rememberUpdatedState(achievement, composer)
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                val background = androidx.compose.foundation.a_2.a(
                    D_2.s(fillWidth, ModifierUtils.roundedShape(10f, composer, 0)),
                    GraphicsFactory.color(0.125f, 0.125f, 0.125f, 0.0f, 24), rectangleShape
                )
                // or, not ||, so changed() is called for both values on every composition. A
                // short-circuit would skip a slot read and misalign the remembered values that
                // follow.
                val clickChanged = composer.changed(onClick) or composer.changed(achievementState)
                var clickAction = composer.rememberedValue()
                if (clickChanged || clickAction === empty) {
                    clickAction = AchievementClickLambda(0, onClick, achievementState)
                    composer.updateRememberedValue(clickAction)
                }
                val clickable = androidx.compose.foundation.layout.b_2.h(
                    7f, androidx.compose.foundation.a_2.e(background, false, null, clickAction as () -> Unit, 7)
                )
                val columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangements.columnTop, horizontalStart, composer, 0)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocals()
                val columnModifier = ModifierLayout.materialize(clickable, composer)
                val factory = NodeSetters.factory
                // Nodes can only be created through a ComposeApplier. Any other applier ends in an
                // exception before a node is started.
                val validApplier = applier is ComposeApplier
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                // Node pattern: create the node while inserting, otherwise reuse the existing one,
                // then apply measure policy, locals, key hash and modifier. Each startNode is
                // closed by end(true), and each startReplaceGroup by end(false).
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                ComposeRuntime.applySetter(setMeasurePolicy, columnPolicy, composer)
                val setLocalMap = NodeSetters.setLocalMap
                ComposeRuntime.applySetter(setLocalMap, columnLocals, composer)
                val setKeyHash = NodeSetters.setKeyHash
                // The key hash is written only on insert or when the stored hash differs, not on
                // every recomposition.
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    NodeUpdates.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                val setModifier = NodeSetters.setModifier
                ComposeRuntime.applySetter(setModifier, columnModifier, composer)
                val headerPolicy = RowMeasure.rowMeasurePolicy(Arrangements.spaceBetween, verticalCenter, composer, 54)
                val headerKeyHash = composer.compoundKeyHash
                val headerLocals = composer.currentCompositionLocals()
                val headerModifier = ModifierLayout.materialize(fillWidth, composer)
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeRuntime.applySetter(setMeasurePolicy, headerPolicy, composer)
                ComposeRuntime.applySetter(setLocalMap, headerLocals, composer)
                if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                    NodeUpdates.applyKeyHash(headerKeyHash, composer, headerKeyHash, setKeyHash)
                }
                ComposeRuntime.applySetter(setModifier, headerModifier, composer)
                val titlePolicy = RowMeasure.rowMeasurePolicy(Arrangements.start, verticalCenter, composer, 48)
                val titleKeyHash = composer.compoundKeyHash
                val titleLocals = composer.currentCompositionLocals()
                val titleModifier = ModifierLayout.materialize(companion, composer)
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeRuntime.applySetter(setMeasurePolicy, titlePolicy, composer)
                ComposeRuntime.applySetter(setLocalMap, titleLocals, composer)
                if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                    NodeUpdates.applyKeyHash(titleKeyHash, composer, titleKeyHash, setKeyHash)
                }
                ComposeRuntime.applySetter(setModifier, titleModifier, composer)
                val painter = ResourceLoaders.painterResource(2131230872, composer, 0)
                val accent = AppColors.accent
                Icons.icon(painter, "", androidx.compose.foundation.layout.c_2.i(15f, companion), accent, composer, 440, 0)
                val gap = 5f
                Spacers.spacer(androidx.compose.foundation.layout.c_2.m(gap, companion), composer)
                val screenTag = MainActivity.screenTag
                TextComposables.text(
                    com.google.android.gms.internal.ads.a_2.o(2131952111, "getString(...)"), null, accent, packIntToLong(14),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058
                )
                composer.end(true)
                // When progress cannot be shown, the row uses the same text and colour as an entry
                // that is not unlocked.
                if (AppChecks.canShowProgress(context)) {
                    composer.startReplaceGroup(1285639886)
                    if ((achievementState.value as AchievementState).unlocked) {
                        composer.startReplaceGroup(1285639935)
                        if ((achievementState.value as AchievementState).claimed) {
                            composer.startReplaceGroup(1285639997)
                            val string = AppContextHolder.getContext().getString(2131951655)
                            TextComposables.text(
                                string, null, accent, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 3072, 0, 131058
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(1285640178)
                            val string = AppContextHolder.getContext().getString(2131951656)
                            TextComposables.text(
                                string, null, Colors.red, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, null, composer, 3456, 0, 131058
                            )
                            composer.end(false)
                        }
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1285640383)
                        val string = AppContextHolder.getContext().getString(2131951875)
                        TextComposables.text(
                            string, null, AppColors.warning, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 3072, 0, 131058
                        )
                        composer.end(false)
                    }
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1285640556)
                    val string = AppContextHolder.getContext().getString(2131951875)
                    TextComposables.text(
                        string, null, AppColors.warning, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 3072, 0, 131058
                    )
                    composer.end(false)
                }
                composer.end(true)
                Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                TextComposables.text(
                    (achievementState.value as AchievementState).description, null, Colors.lightGray, packDoubleToLong(16.5), null,
                    FontWeight.descriptionWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026
                )
                composer.end(true)
                composer.end(false)
            } else {
                val milestones = AchievementRegistry.secondaryAchievements
                if (milestones.containsKey(id)) {
                    composer.startReplaceGroup(963676479)
                    val milestone = milestones[id]!!
                    val milestoneState = ComposeRuntime.rememberUpdatedState(milestone, composer)
                    val fillWidth = androidx.compose.foundation.layout.c_2.a
                    val background = androidx.compose.foundation.a_2.a(
                        D_2.s(fillWidth, ModifierUtils.roundedShape(10f, composer, 0)),
                        GraphicsFactory.color(0.125f, 0.125f, 0.125f, 0.0f, 24), rectangleShape
                    )
                    val clickChanged = composer.changed(onClick) or composer.changed(milestoneState)
                    var clickAction = composer.rememberedValue()
                    if (clickChanged || clickAction === empty) {
                        clickAction = AchievementClickLambda(1, onClick, milestoneState)
                        composer.updateRememberedValue(clickAction)
                    }
                    val clickable = androidx.compose.foundation.layout.b_2.h(
                        7f, androidx.compose.foundation.a_2.e(background, false, null, clickAction as () -> Unit, 7)
                    )
                    val columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangements.columnTop, horizontalStart, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocals()
                    val columnModifier = ModifierLayout.materialize(clickable, composer)
                    val factory = NodeSetters.factory
                    val validApplier = applier is ComposeApplier
                    if (!validApplier) {
                        ComposeRuntime.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposeRuntime.applySetter(setMeasurePolicy, columnPolicy, composer)
                    val setLocalMap = NodeSetters.setLocalMap
                    ComposeRuntime.applySetter(setLocalMap, columnLocals, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        NodeUpdates.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposeRuntime.applySetter(setModifier, columnModifier, composer)
                    val headerPolicy = RowMeasure.rowMeasurePolicy(Arrangements.spaceBetween, verticalCenter, composer, 54)
                    val headerKeyHash = composer.compoundKeyHash
                    val headerLocals = composer.currentCompositionLocals()
                    val headerModifier = ModifierLayout.materialize(fillWidth, composer)
                    if (!validApplier) {
                        ComposeRuntime.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.applySetter(setMeasurePolicy, headerPolicy, composer)
                    ComposeRuntime.applySetter(setLocalMap, headerLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                        NodeUpdates.applyKeyHash(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    ComposeRuntime.applySetter(setModifier, headerModifier, composer)
                    val titlePolicy = RowMeasure.rowMeasurePolicy(Arrangements.start, verticalCenter, composer, 48)
                    val titleKeyHash = composer.compoundKeyHash
                    val titleLocals = composer.currentCompositionLocals()
                    val titleModifier = ModifierLayout.materialize(companion, composer)
                    if (applier !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.applySetter(setMeasurePolicy, titlePolicy, composer)
                    ComposeRuntime.applySetter(setLocalMap, titleLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                        NodeUpdates.applyKeyHash(titleKeyHash, composer, titleKeyHash, setKeyHash)
                    }
                    ComposeRuntime.applySetter(setModifier, titleModifier, composer)
                    val painter = ResourceLoaders.painterResource(2131231072, composer, 0)
                    val accent = AppColors.accent
                    Icons.icon(painter, "", androidx.compose.foundation.layout.c_2.i(15f, companion), accent, composer, 440, 0)
                    val gap = 5f
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.m(gap, companion), composer)
                    val screenTag = MainActivity.screenTag
                    TextComposables.text(
                        com.google.android.gms.internal.ads.a_2.o(2131952241, "getString(...)"), null, accent, packIntToLong(14),
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058
                    )
                    composer.end(true)
                    if (AppChecks.canShowProgress(context)) {
                        composer.startReplaceGroup(1285642207)
                        if ((milestoneState.value as MilestoneState).unlocked) {
                            composer.startReplaceGroup(1285642256)
                            if ((milestoneState.value as MilestoneState).claimed) {
                                composer.startReplaceGroup(1285642319)
                                val string = AppContextHolder.getContext().getString(2131951655)
                                TextComposables.text(
                                    string, null, accent, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                    null, null, composer, 3072, 0, 131058
                                )
                                composer.end(false)
                            } else {
                                composer.startReplaceGroup(1285642500)
                                val string = AppContextHolder.getContext().getString(2131951656)
                                TextComposables.text(
                                    string, null, Colors.red, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false,
                                    0, 0, null, null, composer, 3456, 0, 131058
                                )
                                composer.end(false)
                            }
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(1285642705)
                            val string = AppContextHolder.getContext().getString(2131951875)
                            TextComposables.text(
                                string, null, AppColors.warning, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, null, composer, 3072, 0, 131058
                            )
                            composer.end(false)
                        }
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1285642878)
                        val string = AppContextHolder.getContext().getString(2131951875)
                        TextComposables.text(
                            string, null, AppColors.warning, packIntToLong(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 3072, 0, 131058
                        )
                        composer.end(false)
                    }
                    composer.end(true)
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                    TextComposables.text(
                        (milestoneState.value as MilestoneState).description, null, Colors.lightGray, packDoubleToLong(16.5), null,
                        FontWeight.descriptionWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026
                    )
                    composer.end(true)
                    composer.end(false)
                } else {
                    // An empty group for an unknown id keeps the group structure balanced across
                    // compositions.
                    composer.startReplaceGroup(963678745)
                    composer.end(false)
                }
            }
        }
        // Installs the restart block that re-invokes this row with the same arguments. It is set
        // only when endRestartGroup returns a scope.
        composer.endRestartGroup()?.updateBlock = RestartLambda2(id, onClick, changedFlags, 10)
    }
    /**
     * Reads an array from the current position, recursing into nested arrays and objects. Numbers
     * are always read as double, so 5 becomes 5.0 and integers beyond 2^53 lose precision. A JSON
     * null or any other token throws IllegalStateException.
     */
    fun readJsonArray(jsonReader: JsonReader): JSONArray {
        val jSONArray = JSONArray()
        jsonReader.beginArray()
        while (jsonReader.hasNext()) {
            val peek = jsonReader.peek()
            if (JsonToken.BEGIN_ARRAY == peek) {
                jSONArray.put(readJsonArray(jsonReader))
            } else if (JsonToken.BEGIN_OBJECT == peek) {
                jSONArray.put(readJsonObject(jsonReader))
            } else if (JsonToken.BOOLEAN == peek) {
                jSONArray.put(jsonReader.nextBoolean())
            } else if (JsonToken.NUMBER == peek) {
                jSONArray.put(jsonReader.nextDouble())
            } else if (JsonToken.STRING == peek) {
                jSONArray.put(jsonReader.nextString())
            } else {
                throw IllegalStateException("unexpected json token: $peek")
            }
        }
        jsonReader.endArray()
        return jSONArray
    }
    /**
     * Outlined email input. The done wrapper and the value-change lambda are remembered and
     * rebuilt only when their own callback changes.
     */
    fun EmailField(email: String, onEmailChange: (String) -> Unit, onDone: () -> Unit, composer: Composer, changedFlags: Int) {
        composer.startRestartGroup(-2142372154)
        // Change bits: email at 0xe, onEmailChange at 0x70, onDone at 0x380.
        var dirty = if ((changedFlags and 0xe) == 0) (if (composer.changed(email)) 4 else 2) or changedFlags else changedFlags
        if ((changedFlags and 0x70) == 0) dirty = dirty or (if (composer.changedInstance(onEmailChange)) 32 else 16)
        if ((changedFlags and 0x380) == 0) dirty = dirty or (if (composer.changedInstance(onDone)) 256 else 128)
        // 146 under mask 0x2db is 2 + 16 + 128, meaning email, onEmailChange and onDone are all
        // unchanged.
        if ((dirty and 0x2db) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val shape = RoundedShapes.rounded(15)
            val textFieldDefaults = TextFieldDefaults.INSTANCE
            val border = AppColors.fieldBorder
            val cursorColor = (composer.consume(ColorLocals.local) as ColorLocalHolder).primaryColor()
            val fieldBackground = AppColors.fieldBackground
            val accent = AppColors.accent
            val colors = TextFieldDefaults.colors(
                fieldBackground, fieldBackground, accent, SelectionColors(accent, Colors.transparent), border, border, cursorColor,
                composer, 2147459791
            )
            val modifier = D_2.s(
                androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.c_2.a, 25f, 0.0f, 2),
                ModifierUtils.roundedShape(0.0f, composer, 1)
            )
            val textStyle = TextStyle(accent, packIntToLong(17), null, null, 0L, 0, 0L, 16777212)
            val keyboardOptions = KeyboardOptions(7, 119)
            val doneChanged = composer.changed(onDone)
            var doneAction = composer.rememberedValue()
            val empty = ComposeKeys.EMPTY
            if (doneChanged || doneAction === empty) {
                doneAction = DoneActionLambda(3, onDone)
                composer.updateRememberedValue(doneAction)
            }
            val keyboardActions = KeyboardActions(62, doneAction as (Any?) -> Unit)
            val changeChanged = composer.changed(onEmailChange)
            var valueChange = composer.rememberedValue()
            if (changeChanged || valueChange === empty) {
                valueChange = ValueChangeLambda(17, onEmailChange)
                composer.updateRememberedValue(valueChange)
            }
            // Only email's change bits (dirty and 0xe) are forwarded, because email is also the
            // field's first parameter. The remaining flags are fixed.
            OutlinedField.field(
                email, valueChange as (String) -> Unit, modifier, false, false, textStyle, TextFieldSlots.emailLabel, null, null,
                null, null, null, null, false, null, keyboardOptions, keyboardActions, true, 0, 0, null, shape, colors, composer,
                (dirty and 0xe) or 0x180000, 12779520, 0, 1867672
            )
        }
        composer.endRestartGroup()?.updateBlock = RestartLambda3(email, onEmailChange, onDone, changedFlags, 14)
    }
    /**
     * Returns the object stored under key. When the key is missing or holds a non-object, a new
     * empty object is stored under the key (replacing any such value) and returned.
     */
    fun getOrCreateJsonObject(jsonObject: JSONObject, key: String): JSONObject {
        return try {
            jsonObject.getJSONObject(key)
        } catch (e: JSONException) {
            JSONObject().apply {
                jsonObject.put(key, this)
            }
        }
    }
    /**
     * Shows content in a popup whose position comes from a provider built over alignment and
     * handleState.
     */
    fun ContentBox(
        handleState: HandleState,
        alignment: AlignmentBase,
        content: (Composer, Int) -> Unit,
        composer: Composer,
        changedFlags: Int
    ) {
        composer.startRestartGroup(476043083)
        // Bit 8 of changedFlags selects changedInstance (identity) instead of changed (equality)
        // when checking handleState.
        var dirty = if ((changedFlags and 6) == 0) {
            (if (if ((changedFlags and 8) == 0) composer.changed(handleState) else composer.changedInstance(handleState)) 4 else 2) or changedFlags
        } else {
            changedFlags
        }
        if ((changedFlags and 0x30) == 0) dirty = dirty or (if (composer.changed(alignment)) 32 else 16)
        if ((changedFlags and 0x180) == 0) dirty = dirty or (if (composer.changedInstance(content)) 256 else 128)
        if ((dirty and 0x93) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The position provider is recreated when alignment's bits say changed, or when
            // handleState's bits say changed or require a fresh check.
            val invalid = (if ((dirty and 0x70) == 32) 1 else 0) or
                (if ((dirty and 0xe) == 4 || (dirty and 8) != 0 && composer.changed(handleState)) 1 else 0)
            var positionProvider = composer.rememberedValue()
            if (invalid != 0 || positionProvider === ComposeKeys.EMPTY) {
                positionProvider = HandlePositionProvider(alignment, handleState)
                composer.updateRememberedValue(positionProvider)
            }
            // content's bits sit at 0x380 here, but the popup takes content as its fourth
            // parameter at 0x1c00, hence the left shift by 3. Example: 0x100 becomes 0x800.
            Popups.popup(
                positionProvider as HandlePositionProvider, null, PopupSettings(false, true, true, 1, true, false), content, composer,
                ((dirty shl 3) and 0x1c00) or 0x180, 2
            )
        }
        composer.endRestartGroup()?.updateBlock = RestartLambda3(handleState, alignment, content, changedFlags, 15)
    }
    /**
     * Object counterpart of readJsonArray, with the same rules for numbers and nulls.
     */
    fun readJsonObject(jsonReader: JsonReader): JSONObject {
        val jSONObject = JSONObject()
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val nextName = jsonReader.nextName()
            val peek = jsonReader.peek()
            if (JsonToken.BEGIN_ARRAY == peek) {
                jSONObject.put(nextName, readJsonArray(jsonReader))
            } else if (JsonToken.BEGIN_OBJECT == peek) {
                jSONObject.put(nextName, readJsonObject(jsonReader))
            } else if (JsonToken.BOOLEAN == peek) {
                jSONObject.put(nextName, jsonReader.nextBoolean())
            } else if (JsonToken.NUMBER == peek) {
                jSONObject.put(nextName, jsonReader.nextDouble())
            } else if (JsonToken.STRING == peek) {
                jSONObject.put(nextName, jsonReader.nextString())
            } else {
                throw IllegalStateException("unexpected json token: $peek")
            }
        }
        jsonReader.endObject()
        return jSONObject
    }
    /**
     * Positions a selection handle. defaultFlags marks parameters the caller omitted; their change
     * bits are forced to a fixed value instead of being compared.
     */
    fun DirectionalContainer(
        handleState: HandleState,
        isStartHandle: Boolean,
        direction: TextDirection,
        handlesCrossed: Boolean,
        l2: Long,
        modifier: Modifier,
        composer: Composer,
        changedFlags: Int,
        defaultFlags: Int
    ) {
        var _l2 = l2
        composer.startRestartGroup(-843755800)
        var dirty: Int
        if ((defaultFlags and 1) != 0) {
            dirty = changedFlags or 6
        } else if ((changedFlags and 6) == 0) {
            dirty = (if (if ((changedFlags and 8) == 0) composer.changed(handleState) else composer.changedInstance(handleState)) 4 else 2) or changedFlags
        } else {
            dirty = changedFlags
        }
        if ((defaultFlags and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (if (composer.changedBoolean(isStartHandle)) 32 else 16)
        }
        if ((defaultFlags and 4) != 0) {
            dirty = dirty or 0x180
        } else if ((changedFlags and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(direction)) 256 else 128)
        }
        if ((defaultFlags and 8) != 0) {
            dirty = dirty or 0xc00
        } else if ((changedFlags and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedBoolean(handlesCrossed)) 2048 else 1024)
        }
        // When l2 was omitted, it counts as unchanged (8192, i.e. 2 in its slot) instead of being
        // compared.
        if ((changedFlags and 0x6000) == 0) {
            dirty = dirty or (if ((defaultFlags and 0x10) == 0 && composer.changedLong(_l2)) 16384 else 8192)
        }
        if ((defaultFlags and 0x20) != 0) {
            dirty = dirty or 0x30000
        } else if ((changedFlags and 0x30000) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 131072 else 65536)
        }
        // 74898 is 0x12492, the value 2 (unchanged) in each of the six parameter slots.
        if ((0x12493 and dirty) == 74898 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Defaults are computed inside the defaults group. If bit 0 of changedFlags is set and
            // the composer reports valid defaults, the group is skipped and l2 stays as passed.
            // Otherwise an omitted l2 is replaced by a fixed default. Whenever l2 was omitted, its
            // change bits are then cleared.
            composer.startDefaults()
            if ((changedFlags and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
                if ((defaultFlags and 0x10) != 0) {
                    dirty = dirty and 0xe000.inv()
                }
            } else if ((defaultFlags and 0x10) != 0) {
                dirty = dirty and 0xe000.inv()
                _l2 = 9205357640488583168L
            }
            composer.endDefaults()
            val rtl = TextDirection.Rtl
            val ltr = TextDirection.Ltr
            val isLeft: Boolean
            // The start handle is on the left in LTR when the handles are not crossed, or in RTL
            // when they are; the end handle takes the other side. Example: LTR and not crossed
            // puts start left and end right; crossing swaps them.
            if (isStartHandle) {
                val handleWidth = HandleSizes.width
                isLeft = direction == ltr && !handlesCrossed || direction == rtl && handlesCrossed
            } else {
                val handleWidth = HandleSizes.width
                isLeft = !(direction == ltr && !handlesCrossed || direction == rtl && handlesCrossed)
            }
            val alignment = if (isLeft) ModifierLayout.primaryAlignment else ModifierLayout.secondaryAlignment
            val stateFlags = dirty and 0xe
            // Semantics are rebuilt when isStartHandle's or handleState's bits say changed, or
            // when the computed side flips. changedBoolean runs even if an earlier term is true,
            // since or does not short-circuit.
            val invalid = ((dirty and 0x70) == 32) or
                (stateFlags == 4 || (dirty and 8) != 0 && composer.changedInstance(handleState)) or
                composer.changedBoolean(isLeft)
            var semantics = composer.rememberedValue()
            if (invalid || semantics === ComposeKeys.EMPTY) {
                semantics = HandleSemantics(handleState, isStartHandle, isLeft)
                composer.updateRememberedValue(semantics)
            }
            val semanticsModifier = SemanticsModifiers.semantics(modifier, semantics as (Any?) -> Unit)
            val viewConfig = composer.consume(PlatformLocals.viewConfiguration) as ViewConfig
            // Only handleState's bits are passed on, with 0x180 added for the content lambda.
            ContentBox(
                handleState, alignment,
                ComposableLambdas.rememberLambdaInstance(280174801, HandleContent(viewConfig, _l2, isLeft, semanticsModifier, handleState), composer),
                composer, stateFlags or 0x180
            )
        }
        composer.endRestartGroup()?.updateBlock =
            HandleRestart(handleState, isStartHandle, direction, handlesCrossed, _l2, modifier, changedFlags, defaultFlags)
    }
    /**
     * A JSONException for an unwritable value is rethrown as IOException, so callers of both
     * writers handle one exception type. JSONObject.NULL, and any type other than String, Number,
     * Boolean, JSONObject or JSONArray, is unwritable.
     */
    fun writeJsonArray(jsonWriter: JsonWriter, jSONArray: JSONArray) {
        try {
            jsonWriter.beginArray()
            val length = jSONArray.length()
            for (i in 0 until length) {
                val value = jSONArray.get(i)
                if (value is String) {
                    jsonWriter.value(value)
                } else if (value is Number) {
                    jsonWriter.value(value)
                } else if (value is Boolean) {
                    jsonWriter.value(value)
                } else if (value is JSONObject) {
                    writeJsonObject(jsonWriter, value)
                } else if (value is JSONArray) {
                    writeJsonArray(jsonWriter, value)
                } else {
                    throw JSONException("unable to write field: $value")
                }
            }
            jsonWriter.endArray()
        } catch (e: JSONException) {
            throw IOException(e)
        }
    }
    fun ActionCard(modifier: Modifier, onClick: () -> Unit, z2: Boolean, composer: Composer, changedFlags: Int) {
        composer.startRestartGroup(2111672474)
        var dirty = if ((changedFlags and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or changedFlags else changedFlags
        if ((changedFlags and 0x30) == 0) dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
        // 146 under mask 0x93 is 2 + 16 + 128, meaning modifier, onClick and z2 are all unchanged.
        if (((if ((changedFlags and 0x180) == 0) dirty or (if (composer.changedBoolean(z2)) 256 else 128) else dirty) and 0x93) == 146 &&
            composer.isSkipping()
        ) {
            composer.skipToGroupEnd()
        } else {
            Spacers.spacer(
                ModifierLayout.withDrawing(
                    androidx.compose.foundation.layout.c_2.j(modifier, HandleSizes.width, HandleSizes.height),
                    DrawLambda(onClick, z2, 1)
                ),
                composer
            )
        }
        composer.endRestartGroup()?.updateBlock = ActionCardRestart(modifier, onClick, z2, changedFlags, 6)
    }
    /**
     * Keys are written in the object's iteration order. Unwritable values follow the same rule as
     * writeJsonArray.
     */
    fun writeJsonObject(jsonWriter: JsonWriter, jSONObject: JSONObject) {
        try {
            jsonWriter.beginObject()
            val keys = jSONObject.keys()
            while (keys.hasNext()) {
                val next = keys.next()
                val value = jSONObject.get(next)
                if (value is String) {
                    jsonWriter.name(next).value(value)
                } else if (value is Number) {
                    jsonWriter.name(next).value(value)
                } else if (value is Boolean) {
                    jsonWriter.name(next).value(value)
                } else if (value is JSONObject) {
                    writeJsonObject(jsonWriter.name(next), value)
                } else if (value is JSONArray) {
                    writeJsonArray(jsonWriter.name(next), value)
                } else {
                    throw JSONException("unable to write field: $value")
                }
            }
            jsonWriter.endObject()
        } catch (e: JSONException) {
            throw IOException(e)
        }
    }
    /**
     * Dialog with its own visibility, dismiss-request and page states. These must be remembered in
     * this order on every composition.
     */
    fun SignInDialog(onAction: (Any?) -> Unit, composer: Composer, changedFlags: Int) {
        composer.startRestartGroup(132765845)
        // Under mask 0xb, the value 2 means onAction is unchanged.
        if (((if ((changedFlags and 0xe) == 0) (if (composer.changedInstance(onAction)) 4 else 2) or changedFlags else changedFlags) and 0xb) == 2 &&
            composer.isSkipping()
        ) {
            composer.skipToGroupEnd()
        } else {
            val empty = ComposeKeys.EMPTY
            val policy = StatePolicy.STRUCTURAL
            var remembered1 = composer.rememberedValue()
            if (remembered1 === empty) {
                remembered1 = ComposeRuntime.mutableStateOf(false, policy)
                composer.updateRememberedValue(remembered1)
            }
            val dialogVisible = remembered1 as MutableState
            var remembered2 = composer.rememberedValue()
            if (remembered2 === empty) {
                remembered2 = ComposeRuntime.mutableStateOf(false, policy)
                composer.updateRememberedValue(remembered2)
            }
            val dismissRequested = remembered2 as MutableState
            var remembered3 = composer.rememberedValue()
            if (remembered3 === empty) {
                remembered3 = ComposeRuntime.mutableStateOf(DialogPage.DEFAULT, policy)
                composer.updateRememberedValue(remembered3)
            }
            val page = remembered3 as MutableState
            val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
            val dismissChanged = composer.changed(dismissRequested)
            var onBack = composer.rememberedValue()
            if (dismissChanged || onBack === empty) {
                onBack = ToggleLambda(15, dismissRequested)
                composer.updateRememberedValue(onBack)
            }
            PlatformUtils.backHandler(false, onBack as () -> Unit, composer, 0, 1)
            val visible = dialogVisible.value as Boolean
            val actionChanged = composer.changed(onAction) or composer.changed(page)
            var onDismiss = composer.rememberedValue()
            if (actionChanged || onDismiss === empty) {
                onDismiss = DialogActionLambda(19, onAction, page)
                composer.updateRememberedValue(onDismiss)
            }
            Dialogs.dialog(
                0L, false, visible, false, false, false, 0, 0, onDismiss as () -> Unit,
                ComposableLambdas.rememberLambda(-1572153762, SignInDialogContent(page, dialogVisible, dismissRequested, context, 5), composer),
                composer, 805306368, 251
            )
        }
        composer.endRestartGroup()?.updateBlock = RestartLambda(onAction, changedFlags, 13)
    }
    /**
     * Serialises through writeJsonValue. A null input gives null, and a write failure is logged
     * and also gives null rather than a partial string.
     */
    fun toJsonString(obj: zzfgm?): String? {
        if (obj == null) {
            return null
        }
        val stringWriter = StringWriter()
        return try {
            val jsonWriter = JsonWriter(stringWriter)
            writeJsonValue(jsonWriter, obj)
            // close runs before the text is taken. JsonWriter.close throws IOException when the
            // document is incomplete, and that is then treated as a failure.
            jsonWriter.close()
            stringWriter.toString()
        } catch (e1: IOException) {
            AdLog.error("Error when writing JSON.", e1)
            null
        }
    }
    /**
     * Sign-in screen. With a current user it shows a single Continue action; otherwise it shows a
     * form whose layout depends on mode, 0 or 1.
     */
    fun MainScreen(onAction: (Any?, Any?, Any?, Any?) -> Unit, showSignInFaq: (Any?) -> Unit, composer: Composer, changedFlags: Int) {
        composer.startRestartGroup(-1941001402)
        val dirty = if ((changedFlags and 0xe) == 0) (if (composer.changedInstance(onAction)) 4 else 2) or changedFlags else changedFlags
        if (((if ((changedFlags and 0x70) == 0) dirty or (if (composer.changedInstance(showSignInFaq)) 32 else 16) else dirty) and 0x5b) == 18 &&
            composer.isSkipping()
        ) {
            composer.skipToGroupEnd()
        } else {
            val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
            val empty = ComposeKeys.EMPTY
            var remembered1 = composer.rememberedValue()
            if (remembered1 === empty) {
                remembered1 = ComposeRuntime.mutableIntStateOf(0)
                composer.updateRememberedValue(remembered1)
            }
            val signInCounter = remembered1 as IntCounterState
            var remembered2 = composer.rememberedValue()
            if (remembered2 === empty) {
                remembered2 = ComposeRuntime.mutableStateOfDefault(false)
                composer.updateRememberedValue(remembered2)
            }
            val showDialog = remembered2 as MutableState
            var remembered3 = composer.rememberedValue()
            if (remembered3 === empty) {
                // A default username is picked once, on first composition, and kept in remembered
                // state. It is one list word followed by 0–99 (upper bound exclusive), e.g.
                // leafy42.
                val collection = listOf(
                    "grasstoucher", "turfman", "leguminous",
                    "grassypebble", "green", "babygrass", "leafy", "growershower"
                ) as Collection<*>
                val random = Random.Default
                remembered3 = ComposeRuntime.mutableStateOfDefault((collection.random(random) as String) + random.nextInt(0, 100))
                composer.updateRememberedValue(remembered3)
            }
            val username = remembered3 as MutableState
            var remembered4 = composer.rememberedValue()
            if (remembered4 === empty) {
                remembered4 = ComposeRuntime.mutableStateOfDefault("")
                composer.updateRememberedValue(remembered4)
            }
            val email = remembered4 as MutableState
            var remembered5 = composer.rememberedValue()
            if (remembered5 === empty) {
                remembered5 = ComposeRuntime.mutableIntStateOf(0)
                composer.updateRememberedValue(remembered5)
            }
            val mode = remembered5 as IntCounterState
            // Mode 0 needs a username of at least 5 characters. Mode 1 also needs an email
            // containing both '.' and '@'. The generated default always meets the length rule,
            // since the shortest word, green, already has 5.
            val inputValid = if (getStateValue(mode) == 0) {
                (username.value as String).length >= 5
            } else {
                (username.value as String).length >= 5 && (email.value as String).contains(".") && (email.value as String).contains("@")
            }
            val validator = SignInValidator(inputValid, context, username, 1)
            val counterValue = signInCounter.currentValue()
            ComposeRuntime.launchedEffect(SignInEffect(context, signInCounter, null), counterValue, composer)
            val syncEnabled = SyncState.enabled
            val currentUser = AccountHelpers.currentUser()
            val horizontalCenter = Alignments.horizontalCenter
            val verticalCenter = Alignments.verticalCenter
            val topStart = Alignments.topStart
            val companion = ModifierCompanion.INSTANCE
            if (currentUser != null) {
                composer.startReplaceGroup(-496060070)
                val boxModifier = ModifierUtils.withBlock(
                    androidx.compose.foundation.a_2.b(
                        ModifierUtils.withBlock(androidx.compose.foundation.layout.c_2.b(companion), AccountDefaults.topInsetBlock),
                        AppColors.background()
                    ),
                    AccountDefaults.bottomInsetBlock
                )
                val boxPolicy = BoxMeasure.boxMeasurePolicy(topStart, false)
                val boxKeyHash = ComposeRuntime.currentKeyHash(composer)
                val boxLocals = composer.compositionLocals()
                val boxMaterialized = ModifierLayout.materialize(boxModifier, composer)
                val boxFactory = NodeSetters.factoryInstance()
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(boxFactory)
                } else {
                    composer.useNode()
                }
                val boxKeySetter = com.google.android.gms.internal.ads.a_2.j(composer, boxPolicy, composer, boxLocals)
                if (composer.isInserting() || composer.rememberedValue() != boxKeyHash) {
                    NodeUpdates.applyKeyHash(boxKeyHash, composer, boxKeyHash, boxKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), boxMaterialized, composer)
                val fullSize = androidx.compose.foundation.layout.c_2.b(companion)
                val padding = 10f
                val columnModifier = androidx.compose.foundation.layout.b_2.j(fullSize, padding, 0.0f, 2)
                val columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangements.center(), horizontalCenter, composer, 54)
                val columnKeyHash = ComposeRuntime.currentKeyHash(composer)
                val columnLocals = composer.compositionLocals()
                val columnMaterialized = ModifierLayout.materialize(columnModifier, composer)
                val columnFactory = NodeSetters.factoryInstance()
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                val columnKeySetter = com.google.android.gms.internal.ads.a_2.k(composer, columnPolicy, composer, columnLocals)
                if (composer.isInserting() || composer.rememberedValue() != columnKeyHash) {
                    NodeUpdates.applyKeyHash(columnKeyHash, composer, columnKeyHash, columnKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), columnMaterialized, composer)
                val primary = AppColors.primary()
                // The Continue lambda captures these four values and is rebuilt when any of them
                // changes.
                val keys = arrayOf<Any?>(onAction, mode, username, email)
                TextComposables.text(
                    "Already logged in and achievement syncing is on",
                    androidx.compose.foundation.layout.c_2.c(companion), primary, 0L, null, null, null, 0L, null, TextAlign.of(3),
                    0L, 0, false, 0, 0, null, null, composer, 54, 0, 130552
                )
                val buttonModifier = androidx.compose.foundation.a_2.b(
                    D_2.s(
                        androidx.compose.foundation.layout.b_2.j(
                            com.google.android.gms.internal.ads.a_2.h(companion, padding, composer, companion), 25f, 0.0f, 2
                        ),
                        ModifierUtils.roundedShape(90f, composer, 0)
                    ),
                    AppColors.onPrimary()
                )
                var keysChanged = false
                // or, not ||, so changed() runs for every key on every composition. A
                // short-circuit would skip slot reads once one key had changed, and every
                // remembered value after it would then be matched to the wrong slot.
                for (index in 0 until 4) {
                    keysChanged = keysChanged or composer.changed(keys[index])
                }
                var onContinue = composer.rememberedValue()
                if (keysChanged || onContinue === empty) {
                    onContinue = ContinueLambda(onAction, mode, username, email, 0)
                    composer.updateRememberedValue(onContinue)
                }
                val rowModifier = androidx.compose.foundation.layout.b_2.h(
                    12f, androidx.compose.foundation.a_2.e(buttonModifier, false, null, onContinue as () -> Unit, 7)
                )
                val rowPolicy = RowMeasure.rowMeasurePolicy(Arrangements.center(), verticalCenter, composer, 54)
                val rowKeyHash = ComposeRuntime.currentKeyHash(composer)
                val rowLocals = composer.compositionLocals()
                val rowMaterialized = ModifierLayout.materialize(rowModifier, composer)
                val rowFactory = NodeSetters.factoryInstance()
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                val rowKeySetter = com.google.android.gms.internal.ads.a_2.l(composer, rowPolicy, composer, rowLocals)
                if (composer.isInserting() || composer.rememberedValue() != rowKeyHash) {
                    NodeUpdates.applyKeyHash(rowKeyHash, composer, rowKeyHash, rowKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), rowMaterialized, composer)
                val labelStyle = (composer.consume(TypographyLocal.local) as Typography).labelLarge
                val unspecifiedMarker = Colors.unspecifiedMarker
                val buttonTextStyle = TextStyle.copyWith(labelStyle, GraphicsFactory.textAccent())
                val normalWeight = FontWeight.normalWeight
                val weight = DrawCache.semiBoldWeight()
                TextComposables.text(
                    "Continue", null, 0L, packIntToLong(17), null, weight,
                    ResourceLoaders.fontFamily(PlatformUtils.font(2131296256)), 0L, null, null, 0L, 0, false, 0, 0, null,
                    buttonTextStyle, composer, 199686, 0, 65430
                )
                // The three endNode calls close the row, column and box opened above, innermost
                // first.
                composer.endNode()
                composer.endNode()
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-496058408)
                val screenModifier = ModifierUtils.withBlock(
                    androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.b(companion), AppColors.background()),
                    AccountDefaults.screenInsetBlock
                )
                val screenPolicy = BoxMeasure.boxMeasurePolicy(topStart, false)
                val screenKeyHash = ComposeRuntime.currentKeyHash(composer)
                val screenLocals = composer.compositionLocals()
                val screenMaterialized = ModifierLayout.materialize(screenModifier, composer)
                val screenFactory = NodeSetters.factoryInstance()
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(screenFactory)
                } else {
                    composer.useNode()
                }
                val screenKeySetter = com.google.android.gms.internal.ads.a_2.j(composer, screenPolicy, composer, screenLocals)
                if (composer.isInserting() || composer.rememberedValue() != screenKeyHash) {
                    NodeUpdates.applyKeyHash(screenKeyHash, composer, screenKeyHash, screenKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), screenMaterialized, composer)
                val boxScope = androidx.compose.foundation.layout.a_2.a
                val headerSize = androidx.compose.foundation.layout.c_2.d(170f, androidx.compose.foundation.layout.c_2.c(companion))
                val cornerRadius = 30f
                val headerModifier = androidx.compose.foundation.a_2.b(
                    D_2.s(headerSize, RoundedShapes.roundedCorners(0.0f, 0.0f, cornerRadius, cornerRadius, 3)),
                    AppColors.onPrimary()
                )
                val center = Alignments.center
                val headerPolicy = BoxMeasure.boxMeasurePolicy(center, false)
                val headerKeyHash = ComposeRuntime.currentKeyHash(composer)
                val headerLocals = composer.compositionLocals()
                val headerMaterialized = ModifierLayout.materialize(headerModifier, composer)
                val headerFactory = NodeSetters.factoryInstance()
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(headerFactory)
                } else {
                    composer.useNode()
                }
                val headerKeySetter = com.google.android.gms.internal.ads.a_2.j(composer, headerPolicy, composer, headerLocals)
                if (composer.isInserting() || composer.rememberedValue() != headerKeyHash) {
                    NodeUpdates.applyKeyHash(headerKeyHash, composer, headerKeyHash, headerKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), headerMaterialized, composer)
                val background = AppColors.background()
                val normalWeight = FontWeight.normalWeight
                val titleWeight = DrawCache.boldWeight()
                val titleSize = packIntToLong(25)
                val fontFamily = ResourceLoaders.fontFamily(PlatformUtils.font(2131296256))
                TextComposables.text(
                    "Sign in", boxScope.a(companion, center), background, titleSize, null, titleWeight, fontFamily, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 199686, 0, 130960
                )
                Dialogs.closeButton(boxScope.a(companion, Alignments.headerAlignment), composer, 0)
                // Closes the header box. The intro column and the form column that follow are its
                // siblings inside the screen box.
                composer.endNode()
                val introModifier = androidx.compose.foundation.layout.b_2.l(companion, 0.0f, 180f, 0.0f, 0.0f, 13)
                val columnTop = Arrangements.columnTop
                val introPolicy = ColumnMeasure.columnMeasurePolicy(columnTop, horizontalCenter, composer, 48)
                val introKeyHash = ComposeRuntime.currentKeyHash(composer)
                val introLocals = composer.compositionLocals()
                val introMaterialized = ModifierLayout.materialize(introModifier, composer)
                val introFactory = NodeSetters.factoryInstance()
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(introFactory)
                } else {
                    composer.useNode()
                }
                val introKeySetter = com.google.android.gms.internal.ads.a_2.k(composer, introPolicy, composer, introLocals)
                if (composer.isInserting() || composer.rememberedValue() != introKeyHash) {
                    NodeUpdates.applyKeyHash(introKeyHash, composer, introKeyHash, introKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), introMaterialized, composer)
                val smallGap = 8f
                Spacers.spacer(androidx.compose.foundation.layout.c_2.d(smallGap, companion), composer)
                val screenTag = MainActivity.screenTag
                val introText = AppContextHolder.getContext().getString(2131952157)
                val bodyStyle = (composer.consume(TypographyLocal.local) as Typography).bodyMedium
                val introColor = Colors.withAlpha(Colors.white, 0.8f)
                val introTextModifier = androidx.compose.foundation.layout.c_2.c(companion)
                TextComposables.text(
                    introText!!, introTextModifier, introColor, 0L, null, null, null, 0L, null, TextAlign.of(3), 0L, 0, false, 0, 0,
                    null, bodyStyle, composer, 432, 0, 65016
                )
                Spacers.spacer(androidx.compose.foundation.layout.c_2.d(32f, companion), composer)
                composer.endNode()
                val formModifier = boxScope.a(
                    androidx.compose.animation.a_2.a(androidx.compose.foundation.layout.c_2.c(companion), null, 3),
                    Alignments.contentAlignment
                )
                val formPolicy = ColumnMeasure.columnMeasurePolicy(columnTop, horizontalCenter, composer, 48)
                val formKeyHash = ComposeRuntime.currentKeyHash(composer)
                val formLocals = composer.compositionLocals()
                val formMaterialized = ModifierLayout.materialize(formModifier, composer)
                val formFactory = NodeSetters.factoryInstance()
                if (composer.applierInstance() !is ComposeApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startNode()
                if (composer.isInserting()) {
                    composer.createNode(formFactory)
                } else {
                    composer.useNode()
                }
                val formKeySetter = com.google.android.gms.internal.ads.a_2.k(composer, formPolicy, composer, formLocals)
                if (composer.isInserting() || composer.rememberedValue() != formKeyHash) {
                    NodeUpdates.applyKeyHash(formKeyHash, composer, formKeyHash, formKeySetter)
                }
                ComposeRuntime.applySetter(NodeSetters.modifierSetter(), formMaterialized, composer)
                val currentMode = getStateValue(mode)
                val currentUsername = username.value as String
                val usernameChanged = composer.changed(username)
                var onUsernameChange = composer.rememberedValue()
                if (usernameChanged || onUsernameChange === empty) {
                    onUsernameChange = StateSetterLambda(11, username)
                    composer.updateRememberedValue(onUsernameChange)
                }
                val usernameSetter = onUsernameChange as (String) -> Unit
                val doneKeys = arrayOf<Any?>(validator, onAction, mode, username, email)
                var doneKeysChanged = false
                // or, not ||, so every key is checked on each composition and the slots after this
                // loop stay aligned.
                for (index in 0 until 5) {
                    doneKeysChanged = doneKeysChanged or composer.changed(doneKeys[index])
                }
                var onUsernameDone = composer.rememberedValue()
                if (doneKeysChanged || onUsernameDone === empty) {
                    val clickLambda = SignInClickLambda(validator, onAction, mode, username, email, 0)
                    composer.updateRememberedValue(clickLambda)
                    onUsernameDone = clickLambda
                }
                UsernameField(currentMode, currentUsername, usernameSetter, onUsernameDone as () -> Unit, composer, 0)
                // The email field sits in its own group, so switching mode adds or removes it
                // without disturbing the groups after it.
                composer.startReplaceGroup(-1162565971)
                if (getStateValue(mode) == 1) {
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(5f, companion), composer)
                    val currentEmail = email.value as String
                    val emailChanged = composer.changed(email)
                    var onEmailChange = composer.rememberedValue()
                    if (emailChanged || onEmailChange === empty) {
                        onEmailChange = StateSetterLambda(12, email)
                        composer.updateRememberedValue(onEmailChange)
                    }
                    EmailField(currentEmail, onEmailChange as (String) -> Unit, AccountDefaults.emailDoneAction, composer, 384)
                }
                composer.endReplaceGroup()
                val gap = 10f
                Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                if (getStateValue(mode) == 0) {
                    composer.startReplaceGroup(-1162565464)
                    val fillWidth = androidx.compose.foundation.layout.c_2.c(companion)
                    val iconSize = 25f
                    val googleButton = androidx.compose.foundation.a_2.b(
                        D_2.s(androidx.compose.foundation.layout.b_2.j(fillWidth, iconSize, 0.0f, 2), ModifierUtils.roundedShape(90f, composer, 0)),
                        if (inputValid) AppColors.primary() else AppColors.disabled()
                    )
                    val usernameRef = username
                    val onLongClick = PairLambda(5, context, usernameRef)
                    val clickKeys = arrayOf<Any?>(validator, onAction, mode, usernameRef, email)
                    var clickKeysChanged = false
                    for (index in 0 until 5) {
                        clickKeysChanged = clickKeysChanged or composer.changed(clickKeys[index])
                    }
                    var onGoogleClick = composer.rememberedValue()
                    if (clickKeysChanged || onGoogleClick === empty) {
                        // Same validator and captured values as the username done action, but with
                        // variant 1; the mode 1 sign-in button uses variant 2.
                        val clickLambda = SignInClickLambda(validator, onAction, mode, usernameRef, email, 1)
                        composer.updateRememberedValue(clickLambda)
                        onGoogleClick = clickLambda
                    }
                    val googleRowModifier = androidx.compose.foundation.layout.b_2.h(
                        gap, androidx.compose.foundation.a_2.g(googleButton, inputValid, onLongClick, onGoogleClick as () -> Unit, 46)
                    )
                    val googlePolicy = RowMeasure.rowMeasurePolicy(Arrangements.center(), verticalCenter, composer, 54)
                    val googleKeyHash = ComposeRuntime.currentKeyHash(composer)
                    val googleLocals = composer.compositionLocals()
                    val googleMaterialized = ModifierLayout.materialize(googleRowModifier, composer)
                    val googleFactory = NodeSetters.factoryInstance()
                    if (composer.applierInstance() !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    if (composer.isInserting()) {
                        composer.createNode(googleFactory)
                    } else {
                        composer.useNode()
                    }
                    val googleKeySetter = com.google.android.gms.internal.ads.a_2.l(composer, googlePolicy, composer, googleLocals)
                    if (composer.isInserting() || composer.rememberedValue() != googleKeyHash) {
                        NodeUpdates.applyKeyHash(googleKeyHash, composer, googleKeyHash, googleKeySetter)
                    }
                    ComposeRuntime.applySetter(NodeSetters.modifierSetter(), googleMaterialized, composer)
                    Images.image(
                        ResourceLoaders.painterResource(2131230937, composer, 0), "Google Icon",
                        androidx.compose.foundation.layout.c_2.i(iconSize, companion), null, null, 0.0f, null, composer, 440, 120
                    )
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.m(smallGap, companion), composer)
                    val googleTag = MainActivity.screenTag
                    val googleText = AppContextHolder.getContext().getString(2131952154)
                    val labelStyle = (composer.consume(TypographyLocal.local) as Typography).labelLarge
                    val unspecifiedMarker = Colors.unspecifiedMarker
                    val buttonTextStyle = TextStyle.copyWith(labelStyle, GraphicsFactory.textAccent())
                    val defaultWeight = FontWeight.normalWeight
                    val buttonWeight = DrawCache.semiBoldWeight()
                    val buttonTextSize = packIntToLong(17)
                    val buttonFont = ResourceLoaders.fontFamily(PlatformUtils.font(2131296256))
                    TextComposables.text(
                        googleText!!, null, 0L, buttonTextSize, null, buttonWeight, buttonFont, 0L, null, null, 0L, 0, false, 0, 0, null,
                        buttonTextStyle, composer, 199680, 0, 65430
                    )
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1162563358)
                    val signInButton = androidx.compose.foundation.a_2.b(
                        D_2.s(
                            androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.c_2.c(companion), 25f, 0.0f, 2),
                            ModifierUtils.roundedShape(90f, composer, 0)
                        ),
                        if (inputValid) AppColors.primary() else AppColors.disabled()
                    )
                    val clickKeys = arrayOf<Any?>(validator, onAction, mode, username, email)
                    var clickKeysChanged = false
                    for (index in 0 until 5) {
                        clickKeysChanged = clickKeysChanged or composer.changed(clickKeys[index])
                    }
                    var onSignInClick = composer.rememberedValue()
                    if (clickKeysChanged || onSignInClick === empty) {
                        val clickLambda = SignInClickLambda(validator, onAction, mode, username, email, 2)
                        composer.updateRememberedValue(clickLambda)
                        onSignInClick = clickLambda
                    }
                    val signInRowModifier = androidx.compose.foundation.layout.b_2.h(
                        gap, androidx.compose.foundation.a_2.g(signInButton, inputValid, null, onSignInClick as () -> Unit, 62)
                    )
                    val signInPolicy = RowMeasure.rowMeasurePolicy(Arrangements.center(), verticalCenter, composer, 54)
                    val signInKeyHash = ComposeRuntime.currentKeyHash(composer)
                    val signInLocals = composer.compositionLocals()
                    val signInMaterialized = ModifierLayout.materialize(signInRowModifier, composer)
                    val signInFactory = NodeSetters.factoryInstance()
                    if (composer.applierInstance() !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    if (composer.isInserting()) {
                        composer.createNode(signInFactory)
                    } else {
                        composer.useNode()
                    }
                    val signInKeySetter = com.google.android.gms.internal.ads.a_2.l(composer, signInPolicy, composer, signInLocals)
                    if (composer.isInserting() || composer.rememberedValue() != signInKeyHash) {
                        NodeUpdates.applyKeyHash(signInKeyHash, composer, signInKeyHash, signInKeySetter)
                    }
                    ComposeRuntime.applySetter(NodeSetters.modifierSetter(), signInMaterialized, composer)
                    val labelStyle = (composer.consume(TypographyLocal.local) as Typography).labelLarge
                    val unspecifiedMarker = Colors.unspecifiedMarker
                    val buttonTextStyle = TextStyle.copyWith(labelStyle, GraphicsFactory.textAccent())
                    val defaultWeight = FontWeight.normalWeight
                    val buttonWeight = DrawCache.semiBoldWeight()
                    TextComposables.text(
                        "Sign in", null, 0L, packIntToLong(17), null, buttonWeight,
                        ResourceLoaders.fontFamily(PlatformUtils.font(2131296256)), 0L, null, null, 0L, 0, false, 0, 0, null,
                        buttonTextStyle, composer, 199686, 0, 65430
                    )
                    composer.endNode()
                    composer.endReplaceGroup()
                }
                if (getStateValue(mode) == 0) {
                    composer.startReplaceGroup(-1162562037)
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                    val switchTag = MainActivity.screenTag
                    val switchText = AppContextHolder.getContext().getString(2131952155)
                    val switchStyle = TextStyle.copyWith(
                        (composer.consume(TypographyLocal.local) as Typography).labelLarge, GraphicsFactory.textAccent()
                    )
                    val switchWeight = DrawCache.semiBoldWeight()
                    val switchSize = packIntToLong(15)
                    val switchFont = ResourceLoaders.fontFamily(PlatformUtils.font(2131296256))
                    val switchColor = Colors.withAlpha(AppColors.onPrimary(), 0.5f)
                    val modeChanged = composer.changed(mode)
                    var onSwitch = composer.rememberedValue()
                    if (modeChanged || onSwitch === empty) {
                        onSwitch = ModeSwitchLambda(mode, 3)
                        composer.updateRememberedValue(onSwitch)
                    }
                    val switchModifier = androidx.compose.foundation.a_2.e(companion, false, null, onSwitch as () -> Unit, 7)
                    TextComposables.text(
                        switchText!!, switchModifier, switchColor, switchSize, null, switchWeight, switchFont, 0L, null, null, 0L, 0,
                        false, 0, 0, null, switchStyle, composer, 199680, 0, 65424
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1162561299)
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                    val switchTag = MainActivity.screenTag
                    val switchText = AppContextHolder.getContext().getString(2131952156)
                    val switchStyle = TextStyle.copyWith(
                        (composer.consume(TypographyLocal.local) as Typography).labelLarge, GraphicsFactory.textAccent()
                    )
                    val switchWeight = DrawCache.semiBoldWeight()
                    val switchSize = packIntToLong(15)
                    val switchFont = ResourceLoaders.fontFamily(PlatformUtils.font(2131296256))
                    val switchColor = Colors.withAlpha(AppColors.onPrimary(), 0.5f)
                    val modeChanged = composer.changed(mode)
                    var onSwitch = composer.rememberedValue()
                    if (modeChanged || onSwitch === empty) {
                        onSwitch = ModeSwitchLambda(mode, 4)
                        composer.updateRememberedValue(onSwitch)
                    }
                    val switchModifier = androidx.compose.foundation.a_2.e(companion, false, null, onSwitch as () -> Unit, 7)
                    TextComposables.text(
                        switchText!!, switchModifier, switchColor, switchSize, null, switchWeight, switchFont, 0L, null, null, 0L, 0,
                        false, 0, 0, null, switchStyle, composer, 199680, 0, 65424
                    )
                    composer.endReplaceGroup()
                }
                Spacers.spacer(androidx.compose.foundation.layout.c_2.d(12f, companion), composer)
                val noteText = AppContextHolder.getContext().getString(2131951709)
                val smallStyle = (composer.consume(TypographyLocal.local) as Typography).bodySmall
                val white = Colors.white
                val noteColor = Colors.withAlpha(white, 0.7f)
                TextComposables.text(
                    noteText!!, null, noteColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, smallStyle, composer,
                    384, 0, 65530
                )
                val modeValue = getStateValue(mode)
                val underline = TextDecorations.underline
                if (modeValue == 0) {
                    composer.startReplaceGroup(-1162560200)
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                    val linkText = AppContextHolder.getContext().getString(2131951719)
                    val linkWeight = DrawCache.mediumWeight()
                    val linkColor = Colors.withAlpha(white, 0.7f)
                    val dialogChanged = composer.changed(showDialog)
                    var onLinkClick = composer.rememberedValue()
                    if (dialogChanged || onLinkClick === empty) {
                        onLinkClick = ToggleLambda(17, showDialog)
                        composer.updateRememberedValue(onLinkClick)
                    }
                    val linkModifier = androidx.compose.foundation.a_2.e(companion, false, null, onLinkClick as () -> Unit, 7)
                    TextComposables.text(
                        linkText!!, linkModifier, linkColor, 0L, null, linkWeight, null, 0L, underline, null, 0L, 0, false, 0, 0, null,
                        null, composer, 100860288, 0, 130776
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1162559611)
                    Spacers.spacer(androidx.compose.foundation.layout.c_2.d(gap, companion), composer)
                    val linkWeight = DrawCache.mediumWeight()
                    val linkColor = GraphicsFactory.highlightColor()
                    val faqChanged = composer.changed(showSignInFaq)
                    var onFaqClick = composer.rememberedValue()
                    if (faqChanged || onFaqClick === empty) {
                        onFaqClick = FaqLambda(9, showSignInFaq)
                        composer.updateRememberedValue(onFaqClick)
                    }
                    TextComposables.text(
                        "Do this first!", androidx.compose.foundation.a_2.e(companion, false, null, onFaqClick as () -> Unit, 7),
                        linkColor, 0L, null, linkWeight, null, 0L, underline, null, 0L, 0, false, 0, 0, null, null, composer,
                        100860294, 0, 130776
                    )
                    composer.endReplaceGroup()
                }
                Spacers.spacer(androidx.compose.foundation.layout.c_2.d(60f, companion), composer)
                composer.endNode()
                val barColor = AppColors.dialogBackground()
                val barChanged = composer.changed(onAction) or composer.changed(mode)
                var onBarClick = composer.rememberedValue()
                if (barChanged || onBarClick === empty) {
                    onBarClick = PairLambda(6, onAction, mode)
                    composer.updateRememberedValue(onBarClick)
                }
                BottomBars.bar(barColor, 0.0f, onBarClick as () -> Unit, composer, 0, 2)
                composer.startReplaceGroup(2039253076)
                // The reward note appears only when either pending counter is non-zero, and it
                // shows their sum.
                if (AppLockStore.pendingRewards != 0L || AppLockStore.pendingBonus != 0L) {
                    val rewardModifier = boxScope.a(companion, center)
                    val rewardPolicy = BoxMeasure.boxMeasurePolicy(topStart, false)
                    val rewardKeyHash = ComposeRuntime.currentKeyHash(composer)
                    val rewardLocals = composer.compositionLocals()
                    val rewardMaterialized = ModifierLayout.materialize(rewardModifier, composer)
                    val rewardFactory = NodeSetters.factoryInstance()
                    if (composer.applierInstance() !is ComposeApplier) {
                        ComposeRuntime.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    if (composer.isInserting()) {
                        composer.createNode(rewardFactory)
                    } else {
                        composer.useNode()
                    }
                    val rewardKeySetter = com.google.android.gms.internal.ads.a_2.j(composer, rewardPolicy, composer, rewardLocals)
                    if (composer.isInserting() || composer.rememberedValue() != rewardKeyHash) {
                        NodeUpdates.applyKeyHash(rewardKeyHash, composer, rewardKeyHash, rewardKeySetter)
                    }
                    ComposeRuntime.applySetter(NodeSetters.modifierSetter(), rewardMaterialized, composer)
                    val text = AnnotatedBuilder()
                    text.append("You have ")
                    val countWeight = DrawCache.mediumWeight()
                    val countColor = AppColors.onPrimary()
                    val styleIndex = text.pushStyle(
                        SpanStyle(countColor, 0L, countWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 65530)
                    )
                    // pop runs in finally, so the style pushed above is removed even if append
                    // throws, keeping the builder's style stack balanced.
                    try {
                        text.append((AppLockStore.pendingRewards + AppLockStore.pendingBonus).toString())
                    } finally {
                        text.pop(styleIndex)
                    }
                    text.append(" unclaimed Gra\$h. Sign in to claim them")
                    val annotated = text.toAnnotatedString()
                    val highlight = GraphicsFactory.highlightColor()
                    TextComposables.annotatedText(
                        annotated,
                        androidx.compose.foundation.layout.b_2.h(gap, androidx.compose.foundation.layout.c_2.c(companion)),
                        highlight, packIntToLong(16), null, null, ResourceLoaders.fontFamily(PlatformUtils.font(2131296256)), 0L, null,
                        TextAlign.of(3), 0L, 0, false, 0, 0, null, null, null, composer, 3504, 0, 261552
                    )
                    composer.endNode()
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-496047899)
                // The dialog exists in composition only while showDialog is true, so its
                // remembered state is dropped each time it leaves.
                if (isStateTrue(showDialog)) {
                    val dialogChanged = composer.changed(showDialog)
                    var onDialogAction = composer.rememberedValue()
                    if (dialogChanged || onDialogAction === empty) {
                        onDialogAction = StateSetterLambda(13, showDialog)
                        composer.updateRememberedValue(onDialogAction)
                    }
                    SignInDialog(onDialogAction as (Any?) -> Unit, composer, 0)
                }
                composer.endReplaceGroup()
                composer.endNode()
                composer.endReplaceGroup()
            }
        }
        // Installs the restart block that re-invokes this screen with the same arguments.
        composer.endRestartGroup()?.updateWith(RestartLambda2(onAction, showSignInFaq, changedFlags, 16))
    }
    /**
     * Follows every key except the last; a missing or non-object step gives null. Example: keys
     * [a, b, c] return the object at a.b. With one key or none, the input itself is returned.
     */
    fun getNestedJsonObject(jsonObject: JSONObject?, keys: Array<String>): JSONObject? {
        var current = jsonObject
        var index = 0
        while (index < keys.size - 1) {
            if (current == null) {
                return null
            }
            current = current.optJSONObject(keys[index])
            index++
        }
        return current
    }
    fun getStateValue(state: IntCounterState): Int {
        return state.currentValue()
    }
    /**
     * Writes any supported value; unsupported types are written as JSON null instead of failing.
     * Map entries whose key is not a String are skipped. A zzfgm is written as its zzd object.
     */
    fun writeJsonValue(writer: JsonWriter, value: Any?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        if (value is Number) {
            writer.value(value)
            return
        }
        if (value is Boolean) {
            writer.value(value)
            return
        }
        if (value is String) {
            writer.value(value)
            return
        }
        if (value is zzfgm) {
            writeJsonObject(writer, value.zzd)
            return
        }
        if (value is Map<*, *>) {
            writer.beginObject()
            for (entry in value.entries) {
                val key = entry.key
                if (key is String) {
                    writeJsonValue(writer.name(key), entry.value)
                }
            }
            writer.endObject()
            return
        }
        if (value is List<*>) {
            writer.beginArray()
            for (item in value) {
                writeJsonValue(writer, item)
            }
            writer.endArray()
            return
        }
        writer.nullValue()
    }
    fun isStateTrue(state: MutableState): Boolean {
        return state.value as Boolean
    }
    /**
     * Username input. mode is captured by the keyboard done action, so the action follows the
     * current sign-in mode.
     */
    fun UsernameField(mode: Int, username: String, onUsernameChange: (String) -> Unit, onDone: () -> Unit, composer: Composer, changedFlags: Int) {
        composer.startRestartGroup(-116605351)
        var dirty = if ((changedFlags and 0xe) == 0) (if (composer.changedInt(mode)) 4 else 2) or changedFlags else changedFlags
        if ((changedFlags and 0x70) == 0) dirty = dirty or (if (composer.changed(username)) 32 else 16)
        if ((changedFlags and 0x380) == 0) dirty = dirty or (if (composer.changedInstance(onUsernameChange)) 256 else 128)
        if ((changedFlags and 0x1c00) == 0) dirty = dirty or (if (composer.changedInstance(onDone)) 2048 else 1024)
        // 1170 is 2 + 16 + 128 + 1024, meaning all four parameters are unchanged.
        if ((dirty and 0x16db) == 1170 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val shape = RoundedShapes.rounded(15)
            val textFieldDefaults = TextFieldDefaults.INSTANCE
            val border = AppColors.fieldBorder
            val cursorColor = (composer.consume(ColorLocals.local) as ColorLocalHolder).primaryColor()
            val fieldBackground = AppColors.fieldBackground
            val accent = AppColors.accent
            val colors = TextFieldDefaults.colors(
                fieldBackground, fieldBackground, accent, SelectionColors(accent, Colors.transparent), border, border, cursorColor,
                composer, 2147459791
            )
            val modifier = D_2.s(
                androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.c_2.a, 25f, 0.0f, 2),
                ModifierUtils.roundedShape(0.0f, composer, 1)
            )
            val textStyle = TextStyle(accent, packIntToLong(17), null, null, 0L, 0, 0L, 16777212)
            val keyboardOptions = KeyboardOptions(7, 119)
            // Rebuilt when either mode or onDone changes, because both are captured.
            val doneChanged = composer.changed(mode) or composer.changed(onDone)
            var doneAction = composer.rememberedValue()
            val empty = ComposeKeys.EMPTY
            if (doneChanged || doneAction === empty) {
                doneAction = KeyboardDoneLambda(mode, onDone, 4)
                composer.updateRememberedValue(doneAction)
            }
            val keyboardActions = KeyboardActions(62, doneAction as (Any?) -> Unit)
            val changeChanged = composer.changed(onUsernameChange)
            var valueChange = composer.rememberedValue()
            if (changeChanged || valueChange === empty) {
                valueChange = ValueChangeLambda(18, onUsernameChange)
                composer.updateRememberedValue(valueChange)
            }
            // username is this method's second parameter (bits 0x70) but the field's first
            // parameter. Shifting right by 3 moves its bits to 0xe; for example, changed bits 0x20
            // become 0x4.
            OutlinedField.field(
                username, valueChange as (String) -> Unit, modifier, false, false, textStyle, TextFieldSlots.usernameLabel, null,
                TextFieldSlots.usernamePlaceholder, null, null, null, null, false, null, keyboardOptions, keyboardActions, true, 0,
                0, null, shape, colors, composer, ((dirty shr 3) and 0xe) or 0x6180000, 12779520, 0, 1867416
            )
        }
        composer.endRestartGroup()?.updateBlock = UsernameFieldRestart(mode, username, onUsernameChange, onDone, changedFlags)
    }
    fun getAppData(state: ReadableState): AppData {
        return state.value as AppData
    }
    /**
     * Feeds one pointer change into the tracker. A press clears both axis buffers to start a new
     * gesture. A move adds every historical position before the current one, so samples arrive in
     * time order. A release adds no sample of its own.
     */
    fun addPointerToTracker(tracker: VelocityTracker, change: PointerChange) {
        if (PointerEvents.isDownEvent(change)) {
            val xTracker = tracker.xTracker as AxisTracker
            (xTracker.samples as Array<VelocitySample?>).fill(null)
            xTracker.index = 0
            val yTracker = tracker.yTracker as AxisTracker
            (yTracker.samples as Array<VelocitySample?>).fill(null)
            yTracker.index = 0
            tracker.lastTime = 0L
        }
        val isUp = PointerEvents.isUpEvent(change)
        val uptime = change.uptime
        if (!isUp) {
            var historical = change.historical
            if (historical == null) {
                historical = emptyList<Any>()
            }
            val size = historical.size
            for (index in 0 until size) {
                val point = historical[index] as HistoricalPoint
                val time = point.time
                val position = point.position
                (tracker.xTracker as AxisTracker).addSample(time, Offsets.x(position))
                (tracker.yTracker as AxisTracker).addSample(time, Offsets.y(position))
            }
            val position = change.position
            (tracker.xTracker as AxisTracker).addSample(uptime, Offsets.x(position))
            (tracker.yTracker as AxisTracker).addSample(uptime, Offsets.y(position))
        }
        // A release more than 40 ms after the previous change means no change was reported for
        // that long before lifting. The buffers are then cleared, so no earlier velocity carries
        // over. Example: last change at 1000 and release at 1050 clears; a release at 1030 keeps
        // the samples.
        if (PointerEvents.isUpEvent(change) && uptime - tracker.lastTime > 40L) {
            val xTracker = tracker.xTracker as AxisTracker
            (xTracker.samples as Array<VelocitySample?>).fill(null)
            xTracker.index = 0
            val yTracker = tracker.yTracker as AxisTracker
            (yTracker.samples as Array<VelocitySample?>).fill(null)
            yTracker.index = 0
            tracker.lastTime = 0L
        }
        // Recorded after every change, including presses and releases, and read by the 40 ms check
        // on the next release.
        tracker.lastTime = uptime
    }
    /**
     * Returns at once when nothing is pressed in the current event. Otherwise it suspends on
     * Final-pass events until one has no pressed pointer. Using the Final pass means other
     * handlers see each event first.
     */
    suspend fun awaitAllPointersUp(scope: PointerScope) {
        val changes = scope.owner.currentEvent.changes
        var anyPressed = false
        for (index in 0 until changes.size) {
            if ((changes[index] as PointerChange).pressed) {
                anyPressed = true
                break
            }
        }
        if (!anyPressed) {
            return
        }
        var event = scope.awaitPointerEvent(PointerPass.Final)
        while (true) {
            val eventChanges = (event as PointerEvent).changes
            var stillPressed = false
            for (index in 0 until eventChanges.size) {
                if ((eventChanges[index] as PointerChange).pressed) {
                    stillPressed = true
                    break
                }
            }
            if (!stillPressed) {
                return
            }
            event = scope.awaitPointerEvent(PointerPass.Final)
        }
    }
    /**
     * The caller's coroutineContext is captured here and handed to the per-gesture lambda together
     * with block.
     */
    suspend fun runGestureLoop(scope: GestureScope, block: (Any?, Any?) -> Any?) {
        val context = coroutineContext
        scope.awaitPointerEventScope(ForEachGestureLambda(block, null, context))
    }
    /**
     * Closes closeable without hiding the failure that ended the block. With a cause, a close
     * error is attached to it as suppressed; without one, a close error propagates. A null
     * closeable is ignored.
     */
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable != null) {
            if (cause == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (e3: Throwable) {
                    AppChecks.addSuppressed(cause, e3)
                }
            }
        }
    }
    /**
     * Returns drawable's own bitmap when it is a BitmapDrawable whose config matches and whose
     * size needs no scaling, or when allowInexactSize is set. Otherwise it renders into a new
     * bitmap.
     */
    fun toBitmap(drawable: Drawable, config: Bitmap.Config?, size: SizeSpec, scaleMode: Int, allowInexactSize: Boolean): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // A null or HARDWARE config is treated as ARGB_8888, because Bitmap.createBitmap
            // cannot create hardware bitmaps. A hardware source bitmap therefore never takes this
            // shortcut.
            if (bitmap.config == (if (config != null && config != Bitmap.Config.HARDWARE) config else Bitmap.Config.ARGB_8888)) {
                if (allowInexactSize) {
                    return bitmap
                }
                val width = bitmap.width
                val height = bitmap.height
                val original = SizeSpec.ORIGINAL
                // With SizeSpec.ORIGINAL the target equals the bitmap size; otherwise it is
                // converted using scaleMode. The bitmap is reused only when the scale comes out
                // exactly 1.0.
                if (Scaling.computeScale(
                        width, height,
                        if (size == original) bitmap.width else Dimensions.toPx(size.width, scaleMode),
                        if (size == original) bitmap.height else Dimensions.toPx(size.height, scaleMode),
                        scaleMode
                    ) == 1.0
                ) {
                    return bitmap
                }
            }
        }
        val mutated = drawable.mutate()
        val configs = Dimensions.configs
        val isBitmapDrawable = mutated is BitmapDrawable
        val widthSource = if (isBitmapDrawable) mutated as BitmapDrawable else null
        val widthBitmap = widthSource?.bitmap
        // Sizes come from the bitmap when there is one, else from the intrinsic size. A
        // non-positive size falls back to 512, so a drawable with no intrinsic size is drawn at
        // 512×512 before scaling.
        var width = if (widthBitmap != null) widthBitmap.width else mutated.intrinsicWidth
        var height = 512
        if (width <= 0) {
            width = 512
        }
        val heightSource = if (isBitmapDrawable) mutated as BitmapDrawable else null
        val heightBitmap = heightSource?.bitmap
        val intrinsicHeight = if (heightBitmap != null) heightBitmap.height else mutated.intrinsicHeight
        if (intrinsicHeight > 0) {
            height = intrinsicHeight
        }
        val original = SizeSpec.ORIGINAL
        val scale = Scaling.computeScale(
            width, height,
            if (size == original) width else Dimensions.toPx(size.width, scaleMode),
            if (size == original) height else Dimensions.toPx(size.height, scaleMode),
            scaleMode
        )
        // Example: 200×100 with scale 0.5 gives a 100×50 bitmap. Each side is rounded to the
        // nearest pixel.
        val scaledWidth = AccountHelpers.roundToInt(width * scale)
        val scaledHeight = AccountHelpers.roundToInt(scale * height)
        val result = Bitmap.createBitmap(
            scaledWidth, scaledHeight,
            if (config == null || config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config
        )
        // Bounds are restored after drawing, so the caller's layout of this drawable is unchanged.
        val bounds = mutated.bounds
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        mutated.setBounds(0, 0, scaledWidth, scaledHeight)
        mutated.draw(Canvas(result))
        mutated.setBounds(left, top, right, bottom)
        return result
    }
    /**
     * Draws into a shared cached bitmap and returns it. The next call draws over that same bitmap,
     * so a result stays valid only until then.
     */
    fun createShadowBitmap(scope: CacheScope, radius: Float): ImageBitmapHolder {
        // The side is twice the radius rounded up; radius 4.3 gives 10.
        val size = Math.ceil(radius.toDouble()).toFloat().toInt() * 2
        var bitmap = DrawCache.cachedBitmap
        var canvas = DrawCache.cachedCanvas
        var drawScope = DrawCache.cachedDrawScope
        // Reuse the cached bitmap and canvas only when both exist and the bitmap is large enough.
        if (bitmap == null || canvas == null || size > bitmap.bitmap.width || size > bitmap.bitmap.height) {
            // The cache only grows. A larger request replaces it, while a smaller one reuses the
            // bigger bitmap.
            bitmap = GraphicsFactory.createBitmap(size, size, 1)
            DrawCache.cachedBitmap = bitmap
            canvas = GraphicsFactory.createCanvas(bitmap)
            DrawCache.cachedCanvas = canvas
        }
        if (drawScope == null) {
            drawScope = DrawScope()
            DrawCache.cachedDrawScope = drawScope
        }
        val layoutDirection = scope.owner.layoutDirection
        val image = bitmap.bitmap
        // The draw size is the whole cached bitmap, which can exceed size. The clearing rectangle
        // below therefore also wipes pixels left by an earlier, larger call.
        val imageSize = DrawCache.sizeFromInts(image.width, image.height)
        // The cached DrawScope is shared, so its density, direction, canvas and size are saved
        // here and restored after drawing.
        val params = drawScope.params
        val oldDensity = params.density
        val oldDirection = params.layoutDirection
        val oldCanvas = params.canvas
        val oldSize = params.size
        params.density = scope
        params.layoutDirection = layoutDirection
        params.canvas = canvas
        params.size = imageSize
        canvas.save()
        DrawScopes.drawRect(drawScope, Colors.clear, drawScope.size(), 58)
        // After clearing, the same colour fills a radius×radius square at the origin and a circle
        // of that radius centred at (radius, radius).
        DrawScopes.drawRect(drawScope, GraphicsFactory.colorFromArgb(4278190080L), DrawCache.sizeFromFloats(radius, radius), 120)
        DrawScopes.drawCircle(drawScope, GraphicsFactory.colorFromArgb(4278190080L), radius, PlatformUtils.packOffset(radius, radius), null, 0, 120)
        canvas.restore()
        params.density = oldDensity
        params.layoutDirection = oldDirection
        params.canvas = oldCanvas
        params.size = oldSize
        return bitmap
    }
    /**
     * Reading requires the node to be attached; a detached node ends in an exception.
     */
    fun readCompositionLocal(node: NodeOwner, local: CompositionLocalKey): Any? {
        if (!(node as ModifierNode).node.attached) {
            BaseDecoder.throwIllegalState("Cannot read CompositionLocal because the Modifier node is not currently attached.")
            throw NullPointerException()
        }
        val localMap = DrawCache.requireLayoutNode(node).localMap as PersistentLocalMap
        return ComposeRuntime.readLocal(localMap, local)
    }
    /**
     * Sums over fs's length, so fs1 must be at least as long.
     */
    fun dotProduct(fs: FloatArray, fs1: FloatArray): Float {
        val length = fs.size
        var sum = 0.0f
        for (i in 0 until length) {
            sum += fs[i] * fs1[i]
        }
        return sum
    }
    fun isTextOverflowEqual(i1: Int, i2: Int): Boolean {
        return i1 == i2
    }
    fun getConfigMap(): Map<*, *> {
        return AppConfig.valuesMap
    }
    /**
     * A resource id of 0 never names a resource, so it is treated as absent. When ResourceCompat
     * resolves the id, that list is used. Otherwise the TypedArray's own value is returned, which
     * also covers inline colour literals.
     */
    fun getColorStateList(context: Context, typedArray: TypedArray, index: Int): ColorStateList? {
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val colorStateList = ResourceCompat.getColorStateList(context, resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return typedArray.getColorStateList(index)
    }
    /**
     * Same as getColorStateList, but the fallback comes from attributes rather than the raw
     * TypedArray.
     */
    fun getTintedColorStateList(context: Context, attributes: StyledAttributes, index: Int): ColorStateList? {
        val typedArray = attributes.typedArray as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val colorStateList = ResourceCompat.getColorStateList(context, resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return attributes.colorStateList(index)
    }
    /**
     * ColorStateListDrawable exists only from API 29, so the version check comes before the type
     * check. A plain ColorDrawable becomes a single-colour list; any other drawable gives null.
     */
    fun getColorStateListFromDrawable(drawable: Drawable?): ColorStateList? {
        if (drawable is ColorDrawable) {
            return ColorStateList.valueOf(drawable.color)
        }
        if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
            return drawable.colorStateList
        }
        return null
    }
    fun getConfigList(): List<*> {
        return AppConfig.valuesList
    }
}
