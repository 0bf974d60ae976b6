// Library copies that stood in AppUtils (appcompat drawable and colour-state helpers, Compose text
// selection handles and field text, velocity tracking, font synthesis, Coil bitmaps, shadow
// caches, Google Mobile Ads JSON helpers), moved here unchanged; the served libraries hold their
// own copies. Excluded from the build (README, "Left out").
package app.util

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
import app.account.ActionCardRestart
import app.appcompat.DrawableManager
import app.appcompat.StyledAttributes
import app.cache.CacheScope
import app.compat.ResourceCompat
import app.compose.ComposableLambdas
import app.compose.PersistentLocalMap
import app.compose.RestartLambda3
import app.config.AppConfig
import app.coroutines.Scopes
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
import app.input.PointerInputState
import app.layout.Spacers
import app.logging.AdLog
import app.node.NodeOwner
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
import app.resources.SourceFlow
import app.runtime.ComposeKeys
import app.runtime.ComposeRuntime
import app.runtime.Composer
import app.runtime.CompositionLocalKey
import app.scaling.Scaling
import app.screens.DrawLambda
import app.semantics.SemanticsModifiers
import app.size.SizeSpec
import app.state.SharedState
import app.style.TextDirection
import app.support.AppChecks
import app.text.AnnotatedString
import app.text.TextRanges
import app.tracking.VelocityTracker
import app.ui.AlignmentBase
import app.ui.Modifier
import app.ui.ModifierLayout
import app.ui.ModifierNode
import app.units.UnitTypes
import app.user.AccountHelpers
import app.velocity.AxisTracker
import app.velocity.VelocitySample
import app.wrappers.ElementWrapper
import app.wrappers.WrappedElement
import com.google.android.gms.internal.ads.zzfgm
import java.io.Closeable
import java.io.IOException
import java.io.StringWriter
import kotlin.coroutines.coroutineContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AppUtils {
    @JvmField
    var sharedState: SharedState? = null

    fun loadDrawable(context: Context, resId: Int): Drawable? { return DrawableManager.get().getDrawable(context, resId) }
    /**
     * Tries the attribute's resource id through loadDrawable first. Only when the attribute is
     * absent, its id is 0 or loading returns null does it fall back to the TypedArray's own
     * getDrawable, which may still return null.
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
     * min and max put the selection ends in order, so a selection made backwards, such as 7..3,
     * still yields the characters at 3 to 6 (the end is exclusive).
     */
    fun getSelectedText(value: PointerInputState): AnnotatedString {
        val text = value.text
        val selection = value.selection
        return text.subSequence(TextRanges.min(selection), TextRanges.max(selection))
    }
    /**
     * Takes up to count characters after the selection's far end, with the end clamped to the text
     * length. For example, length 10, selection 4..6 and count 8 give 6..10.
     */
    fun getTextAfterCursor(value: PointerInputState, count: Int): AnnotatedString {
        val text = value.text
        val selection = value.selection
        return text.subSequence(TextRanges.max(selection), Math.min(TextRanges.max(selection) + count, value.text.text.length))
    }
    /**
     * Takes up to count characters before the selection's near end, with the start clamped at 0.
     * For example, selection 3..5 with count 10 gives 0..3.
     */
    fun getTextBeforeCursor(value: PointerInputState, count: Int): AnnotatedString {
        val text = value.text
        val selection = value.selection
        return text.subSequence(Math.max(0, TextRanges.min(selection) - count), TextRanges.min(selection))
    }
    /**
     * True at 130% system font scale or more; 1.3 itself counts as large.
     */
    fun isLargeFontScale(context: Context): Boolean { return context.resources.configuration.fontScale >= 1.3f }
    /**
     * The radius is uniform only when all eight values (x and y of every corner) equal the
     * top-left x. An elliptical corner such as 8 by 4 makes it false.
     */
    fun isUniformCornerRadius(rect: BorderRadius): Boolean {
        val x = CornerRadii.x(rect.topLeft)
        return x == CornerRadii.y(rect.topLeft) &&
            x == CornerRadii.x(rect.topRight) && x == CornerRadii.y(rect.topRight) &&
            x == CornerRadii.x(rect.bottomRight) && x == CornerRadii.y(rect.bottomRight) &&
            x == CornerRadii.x(rect.bottomLeft) && x == CornerRadii.y(rect.bottomLeft)
    }
    /**
     * The result depends only on bits 32 to 39 of l2. For example, 0x1_0000_0005 gives false and
     * 0x5 gives true.
     */
    fun isPackedFlagClear(l2: Long): Boolean {
        val types = UnitTypes.types
        return (l2 and 0xff00000000L) == 0L
    }
    /**
     * Fits a polynomial by least squares through a QR decomposition. fs holds the x values, fs1
     * the y values, and fs2 receives the coefficients with the constant term first. A count of
     * zero is rejected with the message below.
     */
    fun solveLeastSquares(fs: FloatArray, fs1: FloatArray, i1: Int, fs2: FloatArray) {
        if (i1 == 0) {
            BaseDecoder.throwIllegalArgument("At least one point must be provided")
            throw NullPointerException()
        }
        // dim is the number of coefficients, capped by the point count: one point gives a
        // constant, two a line, and three or more a parabola. fs2 must hold at least dim entries.
        val dim = minOf(2, i1 - 1) + 1
        val mat = Array(dim) { FloatArray(i1) }
        // Row d of mat holds x to the power d for every point: row 0 is all ones and each later
        // row multiplies the previous one by x.
        for (i in 0 until i1) {
            mat[0][i] = 1.0f
            for (d in 1 until dim) {
                mat[d][i] = mat[d - 1][i] * fs[i]
            }
        }
        val mat1 = Array(dim) { FloatArray(i1) }
        val mat2 = Array(dim) { FloatArray(dim) }
        // Gram–Schmidt step: each row of mat1 becomes row d of mat minus its projections on the
        // earlier normalised rows. mat1 ends orthonormal and mat2 upper triangular.
        for (d in 0 until dim) {
            val q = mat1[d]
            System.arraycopy(mat[d], 0, q, 0, i1)
            for (j in 0 until d) {
                val r = mat1[j]
                val dotProd = dotProduct(q, r)
                for (i in 0 until i1) {
                    q[i] = q[i] - r[i] * dotProd
                }
            }
            var len = Math.sqrt(dotProduct(q, q).toDouble()).toFloat()
            // The length is floored at 1e-6, so repeated x values, which make a row dependent,
            // never cause a division by zero.
            if (len < 1.0E-6f) len = 1.0E-6f
            val invLen = 1.0f / len
            for (i in 0 until i1) {
                q[i] = q[i] * invLen
            }
            val r = mat2[d]
            for (j in 0 until dim) {
                r[j] = if (j < d) 0.0f else dotProduct(q, mat[j])
            }
        }
        // Back substitution from the last coefficient: fs2[d] = (q_d·y − Σ R[d][j]·fs2[j]) /
        // R[d][d]. For the points (0,1) and (1,3), this yields fs2 = [1, 2], the line y = 1 + 2x.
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
    fun scrambleHash(i1: Int): Int {
        // Multiplies by a constant, rotates left by 15 bits and multiplies by a second constant.
        // Each product is cut back to 32 bits by toInt, so the result wraps rather than
        // overflowing.
        val k = Integer.rotateLeft((i1 * -862048943L).toInt(), 15)
        return (k * 461845907L).toInt()
    }
    /**
     * Returns obj unchanged unless it is a Typeface that needs synthesis. Going by the checks,
     * synthesis 1 allows both bold and italic, 2 only bold, and 3 only italic. Bold is faked only
     * when the requested weight reaches boldThreshold while the font's own weight is below it.
     * Italic is faked only when the requested style differs from the font's.
     */
    fun synthesizeTypeface(synthesis: Int, obj: Any?, font: FontSpec, weight: FontWeight, style: Int): Any? {
        if (obj !is Typeface) { return obj }
        val boldGenerationRequested = (Synthesis.synthesisEquals(synthesis, 1) || Synthesis.synthesisEquals(synthesis, 2)) && font.weight != weight &&
            weight.compareWeight(FontWeight.boldThreshold) >= 0 && font.weight.weight < FontWeight.boldThreshold.weight
        val oblique = (Synthesis.synthesisEquals(synthesis, 1) || Synthesis.synthesisEquals(synthesis, 3)) && !FontStyles.styleEquals(style, font.style)
        if (!oblique && !boldGenerationRequested) { return obj }
        // From API 28 the exact numeric weight can be applied. Older releases know only the four
        // Typeface styles, so the request collapses to NORMAL 0, BOLD 1, ITALIC 2 or BOLD_ITALIC
        // 3.
        val typeface = if (Build.VERSION.SDK_INT >= 28) {
            val fontWeight = if (boldGenerationRequested) weight.weight else font.weight.weight
            val italic = if (oblique) FontStyles.styleEquals(style, 1) else FontStyles.styleEquals(font.style, 1)
            TypefaceFactory.INSTANCE.create(obj, fontWeight, italic)
        } else {
            val italic = oblique && FontStyles.styleEquals(style, 1)
            val typefaceStyle = if (boldGenerationRequested && italic) 3 else if (boldGenerationRequested) 1 else if (italic) 2 else 0
            Typeface.create(obj, typefaceStyle)
        }
        return typeface
    }
    /**
     * The attribute is looked up in android.R.style.Animation_Activity, not the context's theme. A
     * result of -1 means that style does not set it. The TypedArray is recycled before returning.
     */
    fun getThemeResourceId(context: Context, i1: Int): Int {
        val typedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(i1))
        val resourceId = typedArray.getResourceId(0, -1)
        typedArray.recycle()
        return resourceId
    }
    /**
     * A BitmapDrawable already at its intrinsic size returns its own bitmap object; otherwise it
     * returns a scaled copy. Any other drawable is drawn into a new ARGB_8888 bitmap at its
     * intrinsic size, which must be positive, since Bitmap.createBitmap rejects 0 or -1.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        if (drawable is BitmapDrawable) {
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
        val clipBounds = drawable.bounds
        val origLeft = clipBounds.left
        val origTop = clipBounds.top
        val origRight = clipBounds.right
        val origBottom = clipBounds.bottom
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The bounds are set to fill the bitmap for drawing and then restored, so the caller's
        // drawable keeps its layout.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        drawable.setBounds(origLeft, origTop, origRight, origBottom)
        return bitmap
    }
    /**
     * Works depth-first: groups are expanded in child order, a WrappedElement contributes its
     * inner value, and any other element is wrapped. For example, the tree [a, [b, c]] adds
     * wrap(a), wrap(b) and wrap(c) in that order.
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
     * Maps 1 to Clip, 2 to Ellipsis and 3 to Visible; anything else, 0 included, gives Invalid.
     */
    fun getTextOverflowName(i1: Int): String { return
            if (isTextOverflowEqual(i1, 1)) "Clip"
            else if (isTextOverflowEqual(i1, 2)) "Ellipsis"
            else if (isTextOverflowEqual(i1, 3)) "Visible"
            else "Invalid"
    }
    /**
     * Runs the collection in its own coroutine scope. An AbortException whose ownerHash equals
     * this owner's hashCode ends it quietly with null. One raised for another owner is rethrown,
     * so each nested collector stops only at its own abort.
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
     * Converts a JSON object to a Bundle key by key; null input gives null. Scalars go to the
     * matching put call and nested objects recurse into child Bundles. A value of any other type
     * is logged and left out.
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
                // An empty array adds nothing. Otherwise the first non-null element decides the
                // array type, and every element is read as that type: [null, 2, 5] becomes a
                // DoubleArray, and [null, "a"] a String array with a null slot. An all-null array
                // is logged and skipped.
                if (jsonArray.length() != 0) {
                    var valueForType = if (jsonArray.isNull(0)) null else jsonArray.opt(0)
                    var i = 0
                    while (valueForType == null && ++i < jsonArray.length()) {
                        valueForType = if (jsonArray.isNull(i)) null else jsonArray.opt(i)
                    }
                    if (valueForType == null) {
                        AdLog.warn("Expected JSONArray with at least 1 non-null element for key:$key")
                    } else if (valueForType is JSONObject) {
                        val jsonArray2 = arrayOfNulls<Bundle>(jsonArray.length())
                        for (j in jsonArray2.indices) {
                            jsonArray2[j] = if (jsonArray.isNull(j)) null else jsonToBundle(jsonArray.optJSONObject(j))
                        }
                        bundle.putParcelableArray(key, jsonArray2)
                    } else if (valueForType is Number) {
                        val dArr = DoubleArray(jsonArray.length())
                        for (j2 in dArr.indices) {
                            // optDouble reads an element that is not numeric as NaN, so a mixed
                            // array keeps its full length.
                            dArr[j2] = jsonArray.optDouble(j2)
                        }
                        bundle.putDoubleArray(key, dArr)
                    } else if (valueForType is CharSequence) {
                        val jsonArray2 = arrayOfNulls<String>(jsonArray.length())
                        for (j in jsonArray2.indices) {
                            jsonArray2[j] = if (jsonArray.isNull(j)) null else jsonArray.optString(j)
                        }
                        bundle.putStringArray(key, jsonArray2)
                    } else if (valueForType is Boolean) {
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
     * Appends each element as a string to list, or to a new list when list is null. A null array
     * leaves the list unchanged, and the list that was filled is returned.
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
     * Reads one array of strings from the reader's current position and consumes its closing
     * bracket, leaving the reader just after it.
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
     * Reads recursively: nested arrays and objects become JSONArray and JSONObject, and every
     * number becomes a Double, so 3 is read as 3.0. A JSON null or any other token throws
     * IllegalStateException.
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
     * Returns the object under key. When the key is missing or holds a value that is not an
     * object, it puts a new empty JSONObject there, replacing the old value, and returns it, so
     * callers can write straight into it.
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
     * Shows content in a popup whose position comes from a HandlePositionProvider built from
     * alignment and handleState. The block registered at the end is what re-runs this group.
     */
    fun ContentBox(
        handleState: HandleState,
        alignment: AlignmentBase,
        content: (Composer, Int) -> Unit,
        composer: Composer,
        changedFlags: Int
    ) {
        composer.startRestartGroup(476043083)
        // Each parameter owns a three-bit slot of dirty: handleState uses bits 1–3, alignment 4–6
        // and content 7–9. A slot the caller left open is filled by comparing: 4, 32 or 256 when
        // the argument changed, and 2, 16 or 128 when it did not. When bit value 8 is set,
        // handleState is compared by instance.
        var dirty = if ((changedFlags and 6) == 0) {
            (if (if ((changedFlags and 8) == 0) composer.changed(handleState) else composer.changedInstance(handleState)) 4 else 2) or changedFlags
        } else {
            changedFlags
        }
        if ((changedFlags and 0x30) == 0) dirty = dirty or (if (composer.changed(alignment)) 32 else 16)
        if ((changedFlags and 0x180) == 0) dirty = dirty or (if (composer.changedInstance(content)) 256 else 128)
        // 0x93 keeps bit 0 and the low bit of each slot, and 146 is 2 + 16 + 128. The body is
        // therefore skipped only when all three arguments compared unchanged and the composer
        // allows skipping.
        if ((dirty and 0x93) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The provider is rebuilt when alignment changed (its slot reads 32) or when
            // handleState changed (its slot reads 4, or bit value 8 is set and it compares changed
            // now). Otherwise the remembered provider is kept.
            val invalid = (if ((dirty and 0x70) == 32) 1 else 0) or
                (if ((dirty and 0xe) == 4 || (dirty and 8) != 0 && composer.changed(handleState)) 1 else 0)
            var positionProvider = composer.rememberedValue()
            if (invalid != 0 || positionProvider === ComposeKeys.EMPTY) {
                positionProvider = HandlePositionProvider(alignment, handleState)
                composer.updateRememberedValue(positionProvider)
            }
            // ((dirty shl 3) and 0x1c00) moves content's slot from bits 7–9 to bits 10–12, the
            // slot of popup's fourth argument, which is content.
            Popups.popup(
                positionProvider as HandlePositionProvider, null, PopupSettings(false, true, true, 1, true, false), content, composer,
                ((dirty shl 3) and 0x1c00) or 0x180, 2
            )
        }
        // endRestartGroup returns null when the group cannot be invalidated. Otherwise updateBlock
        // hands RestartLambda3, built from the same arguments and the raw changedFlags, to
        // updateScope.
        composer.endRestartGroup()?.updateBlock = RestartLambda3(handleState, alignment, content, changedFlags, 15)
    }
    /**
     * Uses the same token rules as readJsonArray, keyed by name. A repeated name overwrites the
     * earlier value through put.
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
     * Places one selection handle: it decides which side the handle points to, attaches semantics,
     * and shows HandleContent through ContentBox. A set bit in defaultFlags marks an argument left
     * at its default. Only the 0x10 default, the one for l2, changes a value; the others only mark
     * their slot as settled.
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
        if ((changedFlags and 0x6000) == 0) {
            // l2's slot is bits 13–15, with 8192 for unchanged and 16384 for changed. A defaulted
            // l2 always counts as unchanged.
            dirty = dirty or (if ((defaultFlags and 0x10) == 0 && composer.changedLong(_l2)) 16384 else 8192)
        }
        if ((defaultFlags and 0x20) != 0) {
            dirty = dirty or 0x30000
        } else if ((changedFlags and 0x30000) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 131072 else 65536)
        }
        // 74898 is 2 + 16 + 128 + 1024 + 8192 + 65536, the unchanged value of all six slots.
        // Skipping therefore needs every argument unchanged.
        if ((0x12493 and dirty) == 74898 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            composer.startDefaults()
            // On a recomposition whose defaults are still valid, the defaults block is skipped.
            // Otherwise a defaulted l2 takes its default constant. Either way, l2's slot is
            // cleared from dirty because its value is now settled here.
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
            // The start handle points left for LTR text when the handles have not crossed, or for
            // RTL text when they have; the end handle takes the opposite side. For example, an end
            // handle with LTR text that has not crossed gives isLeft false and secondaryAlignment.
            if (isStartHandle) {
                val handleWidth = HandleSizes.width
                isLeft = direction == ltr && !handlesCrossed || direction == rtl && handlesCrossed
            } else {
                val handleWidth = HandleSizes.width
                isLeft = !(direction == ltr && !handlesCrossed || direction == rtl && handlesCrossed)
            }
            val alignment = if (isLeft) ModifierLayout.primaryAlignment else ModifierLayout.secondaryAlignment
            val stateFlags = dirty and 0xe
            // Boolean or evaluates all three terms, so changedBoolean(isLeft) runs on every pass
            // and the composer's comparisons stay in step. Semantics are rebuilt when
            // isStartHandle, handleState or isLeft changes.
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
            // stateFlags forwards only handleState's slot. 0x180 sets the content slot directly
            // for the lambda remembered under its own key.
            ContentBox(
                handleState, alignment,
                ComposableLambdas.rememberLambdaInstance(280174801, HandleContent(viewConfig, _l2, isLeft, semanticsModifier, handleState), composer),
                composer, stateFlags or 0x180
            )
        }
        // The restart receives the l2 actually used, so a resolved default is carried into the
        // next run together with the original flags.
        composer.endRestartGroup()?.updateBlock =
            HandleRestart(handleState, isStartHandle, direction, handlesCrossed, _l2, modifier, changedFlags, defaultFlags)
    }
    /**
     * Writes strings, numbers, booleans and nested arrays or objects. Any other element,
     * JSONObject.NULL included, raises a JSONException, which is rethrown wrapped in an
     * IOException so that callers catch a single type.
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
        // The skip test below works as in ContentBox, over modifier, onClick and z2, needing 146 =
        // 2 + 16 + 128.
        var dirty = if ((changedFlags and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or changedFlags else changedFlags
        if ((changedFlags and 0x30) == 0) dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
        if (((if ((changedFlags and 0x180) == 0) dirty or (if (composer.changedBoolean(z2)) 256 else 128) else dirty) and 0x93) == 146 &&
            composer.isSkipping()
        ) {
            composer.skipToGroupEnd()
        } else {
            // A Spacer whose modifier passes modifier and HandleSizes width and height through
            // c_2.j, then adds drawing by DrawLambda, which is given onClick and z2.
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
     * Keys are written in the order keys() yields them. A nested value recurses after its name is
     * written, so the child call writes only the value.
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
     * null gives null. The writer is closed before the buffer is read, so everything written
     * reaches the string. A write failure is logged and also gives null.
     */
    fun toJsonString(obj: zzfgm?): String? {
        if (obj == null) {
            return null
        }
        val stringWriter = StringWriter()
        return try {
            val jsonWriter = JsonWriter(stringWriter)
            writeJsonValue(jsonWriter, obj)
            jsonWriter.close()
            stringWriter.toString()
        } catch (e1: IOException) {
            AdLog.error("Error when writing JSON.", e1)
            null
        }
    }
    /**
     * Follows every key but the last and returns the object that would hold the last one: keys [a,
     * b, c] return obj.a.b. A missing step gives null, and with zero or one key the input itself
     * is returned.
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
    /**
     * Null and any unsupported type are written as JSON null, and a zzfgm is written as its zzd
     * object. Map entries whose key is not a String are dropped, so {1: x, "a": y} writes only
     * "a".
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
    fun addPointerToTracker(tracker: VelocityTracker, change: PointerChange) {
        // A down event clears both axis buffers before its own position is added, so a new gesture
        // never mixes with the samples of the previous one.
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
        // Downs and moves add every historical point, in order, before the current position; an up
        // event adds nothing.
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
        // A pause longer than 40 ms before the lift clears the samples. For example, a last sample
        // at 100 ms and an up at 150 ms gives 50 > 40 and a reset.
        if (PointerEvents.isUpEvent(change) && uptime - tracker.lastTime > 40L) {
            val xTracker = tracker.xTracker as AxisTracker
            (xTracker.samples as Array<VelocitySample?>).fill(null)
            xTracker.index = 0
            val yTracker = tracker.yTracker as AxisTracker
            (yTracker.samples as Array<VelocitySample?>).fill(null)
            yTracker.index = 0
            tracker.lastTime = 0L
        }
        // lastTime always takes this event's time, even after a reset, so the next up is measured
        // from it.
        tracker.lastTime = uptime
    }
    /**
     * Returns at once when no pointer is down in the current event. Otherwise it waits on
     * Final-pass events until one arrives with every pointer released.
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
    suspend fun runGestureLoop(scope: GestureScope, block: (Any?, Any?) -> Any?) {
        // The caller's coroutine context is captured before entering the pointer scope and given
        // to ForEachGestureLambda together with block.
        val context = coroutineContext
        scope.awaitPointerEventScope(ForEachGestureLambda(block, null, context))
    }
    /**
     * A null closeable does nothing. Without a cause, an error from close propagates. With a
     * cause, a close error is attached to it as suppressed, so the original failure stays the one
     * thrown.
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
    fun toBitmap(drawable: Drawable, config: Bitmap.Config?, size: SizeSpec, scaleMode: Int, allowInexactSize: Boolean): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // Fast path: a BitmapDrawable whose bitmap already has the target config (null and
            // HARDWARE both mean ARGB_8888) returns that same bitmap. This happens when inexact
            // size is allowed or when the computed scale is exactly 1.0.
            if (bitmap.config == (if (config != null && config != Bitmap.Config.HARDWARE) config else Bitmap.Config.ARGB_8888)) {
                if (allowInexactSize) {
                    return bitmap
                }
                val width = bitmap.width
                val height = bitmap.height
                val original = SizeSpec.ORIGINAL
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
        // A side with no bitmap and no positive intrinsic size falls back to 512. For example, a
        // drawable with intrinsic size -1 by 40 is treated as 512 by 40 before scaling.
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
        // With SizeSpec.ORIGINAL the target is the source size; otherwise each side goes through
        // Dimensions.toPx with scaleMode. One factor scales both sides, so a width of 200 at scale
        // 0.5 becomes 100 after roundToInt.
        val scale = Scaling.computeScale(
            width, height,
            if (size == original) width else Dimensions.toPx(size.width, scaleMode),
            if (size == original) height else Dimensions.toPx(size.height, scaleMode),
            scaleMode
        )
        val scaledWidth = AccountHelpers.roundToInt(width * scale)
        val scaledHeight = AccountHelpers.roundToInt(scale * height)
        val result = Bitmap.createBitmap(
            scaledWidth, scaledHeight,
            if (config == null || config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config
        )
        val bounds = mutated.bounds
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        // The bounds are set to fill the new bitmap while drawing and then restored, leaving the
        // drawable's layout as it was.
        mutated.setBounds(0, 0, scaledWidth, scaledHeight)
        mutated.draw(Canvas(result))
        mutated.setBounds(left, top, right, bottom)
        return result
    }
    /**
     * Renders the shadow mask into a square of side 2·ceil(radius); radius 4.3 gives 10 by 10. The
     * bitmap, canvas and draw scope live in DrawCache and are reused, so the returned holder is
     * redrawn by the next call.
     */
    fun createShadowBitmap(scope: CacheScope, radius: Float): ImageBitmapHolder {
        val size = Math.ceil(radius.toDouble()).toFloat().toInt() * 2
        var bitmap = DrawCache.cachedBitmap
        var canvas = DrawCache.cachedCanvas
        var drawScope = DrawCache.cachedDrawScope
        // Reuse the cached bitmap and canvas only when both exist and the bitmap is large enough.
        if (bitmap == null || canvas == null || size > bitmap.bitmap.width || size > bitmap.bitmap.height) {
            bitmap = GraphicsFactory.createBitmap(size, size, 1)
            DrawCache.cachedBitmap = bitmap
            // A new bitmap needs a new canvas, since the cached canvas draws into the old bitmap.
            canvas = GraphicsFactory.createCanvas(bitmap)
            DrawCache.cachedCanvas = canvas
        }
        if (drawScope == null) {
            drawScope = DrawScope()
            DrawCache.cachedDrawScope = drawScope
        }
        val layoutDirection = scope.owner.layoutDirection
        val image = bitmap.bitmap
        val imageSize = DrawCache.sizeFromInts(image.width, image.height)
        val params = drawScope.params
        val oldDensity = params.density
        val oldDirection = params.layoutDirection
        val oldCanvas = params.canvas
        val oldSize = params.size
        // The cached draw scope's density, direction, canvas and size are swapped in for this
        // render and restored afterwards, leaving the scope as it was.
        params.density = scope
        params.layoutDirection = layoutDirection
        params.canvas = canvas
        params.size = imageSize
        canvas.save()
        // The whole bitmap is cleared first, since a reused bitmap may still hold an earlier,
        // larger shadow. Then a radius-by-radius rectangle and a circle centred at (radius,
        // radius) are drawn in one colour.
        DrawScopes.drawRect(drawScope, Colors.clear, drawScope.size(), 58)
        DrawScopes.drawRect(drawScope, GraphicsFactory.colorFromArgb(4278190080L), DrawCache.sizeFromFloats(radius, radius), 120)
        DrawScopes.drawCircle(drawScope, GraphicsFactory.colorFromArgb(4278190080L), radius, PlatformUtils.packOffset(radius, radius), null, 0, 120)
        canvas.restore()
        params.density = oldDensity
        params.layoutDirection = oldDirection
        params.canvas = oldCanvas
        params.size = oldSize
        return bitmap
    }
    fun readCompositionLocal(node: NodeOwner, local: CompositionLocalKey): Any? {
        // The node must be attached; a detached node raises through BaseDecoder.throwIllegalState
        // with this message. The value comes from the layout node's local map at the time of the
        // call.
        if (!(node as ModifierNode).node.attached) {
            BaseDecoder.throwIllegalState("Cannot read CompositionLocal because the Modifier node is not currently attached.")
            throw NullPointerException()
        }
        val localMap = DrawCache.requireLayoutNode(node).localMap as PersistentLocalMap
        return ComposeRuntime.readLocal(localMap, local)
    }
    /**
     * Sums over the length of fs, so fs1 must be at least as long. In the least-squares code both
     * arrays have i1 entries.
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
     * A resource id resolved through ResourceCompat wins. Otherwise the TypedArray's own
     * getColorStateList is used, which also returns plain colour values as a list.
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
     * Follows the same order as getColorStateList, but falls back to
     * StyledAttributes.colorStateList for the same index.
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
     * A ColorDrawable gives a one-colour list, and a ColorStateListDrawable on API 29 or later
     * gives its own list. Any other drawable, or null, gives null.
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
