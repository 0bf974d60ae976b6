// Library part of BaseDecoder.kt: kotlinx.serialization's abstract decoder with the companion helpers copied from Compose ui/foundation, androidx.core, kotlinx.coroutines, credentials and Firebase Auth internals, moved here unchanged. The build leaves this file out; the served libraries hold them. The app's composables (AppRow, DescriptionRow, PermissionScreen, markTrue) stay in BaseDecoder.kt.
@OptIn(ExperimentalSerializationApi::class)
abstract class BaseDecoder : Decoder, CompositeDecoder {
    /**
     * Holds the static helpers and the mutable state they share: a lazily created main-thread
     * handler, a cached check icon, and reflected Trace members with the tag they use on API
     * levels below 29.
     */
    companion object {

        /**
         * Null until the first getMainHandler call. It is volatile so that a handler published
         * inside getMainHandler's synchronized block is seen by threads that read it on the
         * lock-free fast path.
         */
        @JvmField
        @Volatile
        var mainHandler: Handler? = null

        /**
         * Numeric priorities passed to isLoggable. They equal android.util.Log.DEBUG and Log.WARN.
         */
        private const val LOG_LEVEL_DEBUG = 3
        private const val LOG_LEVEL_WARN = 5

        /**
         * Threshold used by isLoggable: any priority at or above it is logged whatever the system
         * log settings say. With 3, debug, warn and error messages always pass.
         */
        @JvmField
        var logLevel = 3

        /**
         * Value of Trace.TRACE_TAG_APP, read by reflection in isTraceEnabled and passed by
         * traceCounter on older API levels. It stays 0 until that read succeeds.
         */
        @JvmField
        var traceTag: Long = 0

        /**
         * Reflected Trace members, looked up once and then reused. Null means the lookup has not
         * happened yet or did not succeed, so the next call tries again.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmField
        var traceCounterMethod: Method? = null

        /**
         * Memo for getFilledCheck. The vector is built on the first call and returned as is after
         * that.
         */
        @JvmField
        var checkIcon: ImageVector? = null

        /**
         * Longest trace name passed on by truncateTag. A 200-character name keeps only its first
         * 127 characters.
         */
        private const val MAX_TAG_LENGTH = 127


        /**
         * Puts first in the high 32 bits and second in the low 32 bits. Masking second stops a
         * negative value's sign extension from overwriting the high half. For example, packInts(1,
         * -1) gives 0x00000001FFFFFFFF.
         */
        fun packInts(first: Int, second: Int): Long {
            return (second.toLong() and 0xffffffffL) or (first.toLong() shl 32)
        }


        /**
         * Tests a point in root coordinates against the rectangle given by the inner coordinator's
         * root origin and size. Every edge counts as inside. A detached node or coordinator
         * reports no hit. With origin (10,20) and size 100x50, the point (110,70) is inside and
         * (111,70) is not.
         */
        fun containsPosition(node: DragAndDropModifierNode, position: Offset): Boolean {
            var contains = false
            if (node.node.isAttached) {
                val coordinator = node.requireLayoutNode().nodes.innerCoordinator
                if (coordinator.tail.isAttached) {
                    val size = coordinator.size
                    val origin = coordinator.localToRoot(Offset.Zero)
                    val left = origin.x
                    val top = origin.y
                    val bottom = size.height + top
                    val x = position.x
                    if (left <= x && x <= size.width + left) {
                        val y = position.y
                        if (top <= y && y <= bottom) {
                            contains = true
                        }
                    }
                }
            }
            return contains
        }

        /**
         * Sends each value to the typed put that matches its runtime class, so the order of the
         * branches matters. Boxed primitives come before Serializable, which they also implement.
         * Bundle comes before CharSequence and Parcelable. Typed arrays come before Array<*>, and
         * Array<*> comes before Serializable, because Java arrays are Serializable too. A String
         * lands in putCharSequence.
         */
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key = pair.first
                val value = pair.second
                when (value) {
                    // A null value is still stored under its key, with putString and a null
                    // argument.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // The array's declared element class decides the branch, not its contents.
                        // arrayOf("a") goes to putStringArray, while arrayOf<Any>("a") has
                        // component type Object and throws below.
                        val componentType = value::class.java.componentType!!
                        @Suppress("UNCHECKED_CAST")
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        } else {
                            // Any other component type must be Serializable. The whole array is
                            // then stored with putSerializable, and anything else is rejected with
                            // the component's class name.
                            if (!Serializable::class.java.isAssignableFrom(componentType)) {
                                val canonicalName = componentType.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type $canonicalName for key \"$key\""
                                )
                            }
                            bundle.putSerializable(key, value)
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    else -> {
                        // SizeF is the last accepted type. Any other value throws, naming its
                        // class and the key.
                        if (value !is SizeF) {
                            val canonicalName = value.javaClass.canonicalName
                            throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                        }
                        bundle.putSizeF(key, value)
                    }
                }
            }
            return bundle
        }

        // True when the nodes are spread out more horizontally than vertically
        fun isHorizontallyStacked(nodes: ArrayList<SemanticsNode>): Boolean {
            // Fewer than two nodes count as horizontal, so a single selectable child is reported
            // as one row.
            if (nodes.size < 2) {
                return true
            }
            // One delta per neighbouring pair: the absolute x and y distances between their bounds
            // centres. This follows the list order, not the screen order.
            val deltas: List<Offset> = nodes.zipWithNext { previous, current ->
                Offset(
                    abs(previous.boundsInRoot.center.x - current.boundsInRoot.center.x),
                    abs(previous.boundsInRoot.center.y - current.boundsInRoot.center.y),
                )
            }
            // A single delta is used as is; otherwise the deltas are summed. For centres (0,0),
            // (50,5) and (100,0), the deltas are (50,5) twice, the total is (100,10), and the
            // result is horizontal.
            val total = if (deltas.size == 1) {
                deltas.first()
            } else {
                deltas.reduce { sum, delta -> sum + delta }
            }
            // Equal totals return false, so a tie counts as vertical.
            return total.y < total.x
        }

        /**
         * A null cause cancels the channel without one. A CancellationException is passed on as
         * is. Any other throwable is wrapped in a CancellationException that keeps it as the
         * cause.
         */
        fun cancelConsumed(channel: ReceiveChannel<*>, cause: Throwable?) {
            channel.cancel(
                cause?.let {
                    it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it)
                }
            )
        }

        /**
         * Inclusive on all four edges, so a point exactly on rect.right or rect.bottom is inside.
         */
        fun rectContains(rect: Rect, x: Float, y: Float): Boolean {
            return x <= rect.right && rect.left <= x && y <= rect.bottom && rect.top <= y
        }

        /**
         * An empty list, a single callback and several callbacks each take their own path. A
         * single callback is returned itself, not wrapped.
         */
        fun createComboCallback(callbacks: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback {
            if (callbacks.isEmpty()) {
                return v.T_2()
            }
            if (callbacks.size == 1) {
                return callbacks[0]
            }
            return v.S_2(callbacks)
        }

        /**
         * The value passed to s1.b_2 comes from s1.z_2 only on API 31 and later. Below that it is
         * 0.
         */
        fun createFontFamilyResolver(context: Context): s1.o_2 {
            val loader = V3.j_2(context, 2)
            val weightAdjustment = if (Build.VERSION.SDK_INT >= 31) s1.z_2.a.a(context) else 0
            val interceptor = s1.b_2(weightAdjustment)
            return s1.o_2(loader, interceptor)
        }

        fun logDebug(tag: String, message: String) {
            if (isLoggable(LOG_LEVEL_DEBUG, tag)) {
                Log.d(tag, message)
            }
        }

        // Compares column default values, ignoring one pair of enclosing parentheses
        fun defaultValueEquals(current: String, other: String?): Boolean {
            // Exact equality is tried first. Otherwise current must be wholly enclosed in one
            // outer pair of parentheses; that pair is stripped and the inside trimmed before
            // comparing with other, which is not trimmed. "(1)" matches "1", "( 1 )" matches "1",
            // and "((x))" matches "(x)". "(1)+(2)" fails because depth reaches 0 at index 2. "(1"
            // fails because a parenthesis is left open.
            if (current == other) {
                return true
            }
            // An empty string cannot be wrapped, and this check also keeps the substring below
            // from running on it.
            if (current.isEmpty()) {
                return false
            }
            var openCount = 0
            // forEachIndexed is inline, so each return false here leaves defaultValueEquals
            // itself, not just the lambda.
            current.forEachIndexed { index, char ->
                if (index == 0 && char != '(') {
                    return false
                }
                if (char == '(') {
                    openCount++
                } else if (char == ')') {
                    openCount--
                    if (openCount == 0 && index != current.length - 1) {
                        return false
                    }
                }
            }
            if (openCount == 0) {
                return current.substring(1, current.length - 1).trim() == other
            }
            return false
        }

        /**
         * Error priority is above logLevel's default of 3, so with that default isLoggable passes
         * and the message is logged.
         */
        fun logError(tag: String, message: String) {
            if (isLoggable(Log.ERROR, tag)) {
                Log.e(tag, message)
            }
        }

        fun logErrorWithCause(tag: String, message: String, cause: Throwable) {
            if (isLoggable(Log.ERROR, tag)) {
                Log.e(tag, message, cause)
            }
        }

        fun intsEqual(aVal: Int, bVal: Int): Boolean {
            return aVal == bVal
        }

        /**
         * Walks up from this view through parents that are Views and returns the first tag under
         * this key that has the expected type. It stops at the first parent that is not a View and
         * returns null if nothing matches. setViewTreeOwner writes the same key.
         */
        fun View.findViewTreeOwner(): e3.g_2? {
            return generateSequence(this) { it.parent as? View }
                .mapNotNull { it.getTag(2131362399) as? e3.g_2 }
                .firstOrNull()
        }

        /**
         * Builds a 24x24 check-mark path once and caches it in checkIcon for later calls.
         */
        fun getFilledCheck(): ImageVector {
            checkIcon?.let { return it }
            val builder = ImageVector.Builder(
                name = "Filled.Check",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            )
            val fill = SolidColor(Color.Black)
            val nodes = ArrayList<PathNode>(32)
            nodes.add(PathNode.MoveTo(9f, 16.17f))
            nodes.add(PathNode.LineTo(4.83f, 12f))
            nodes.add(PathNode.RelativeLineTo(-1.42f, 1.41f))
            nodes.add(PathNode.LineTo(9f, 19f))
            nodes.add(PathNode.LineTo(21f, 7f))
            nodes.add(PathNode.RelativeLineTo(-1.41f, -1.41f))
            nodes.add(PathNode.Close)
            builder.addPath(nodes, fill = fill)
            return builder.build().also { checkIcon = it }
        }

        /**
         * Double-checked creation: the fast path reads the volatile field without locking. Under
         * the class lock the field is checked again, so only one asynchronous Handler on the main
         * looper is ever stored.
         */
        fun getMainHandler(): Handler {
            mainHandler?.let { return it }
            synchronized(BaseDecoder::class.java) {
                if (mainHandler == null) {
                    mainHandler = HandlerCompat.createAsync(Looper.getMainLooper())
                }
            }
            return mainHandler!!
        }

        /**
         * An InvocationTargetException means the reflected method itself threw, so its cause is
         * rethrown: a RuntimeException directly, anything else wrapped. Lookup and access failures
         * are only logged at verbose level, and the caller falls back.
         */
        fun logReflectionError(method: String, e: Exception) {
            if (e is InvocationTargetException) {
                val cause = e.cause
                if (cause is RuntimeException) throw cause
                throw RuntimeException(cause)
            }
            Log.v("Trace", "Unable to call $method via reflection", e)
        }

        /**
         * API 29 and later use the public Trace.isEnabled. Older levels reflect TRACE_TAG_APP and
         * isTagEnabled once, cache both, and report false if reflection fails.
         */
        fun isTraceEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return Trace.isEnabled()
            }
            return try {
                // The tag is read before the method is looked up. If the method lookup fails,
                // isTagEnabledMethod stays null and the next call repeats both steps.
                if (isTagEnabledMethod == null) {
                    traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType!!)
                }
                isTagEnabledMethod!!.invoke(null, traceTag) as Boolean
            } catch (e: Exception) {
                logReflectionError("isTagEnabled", e)
                false
            }
        }

        /**
         * Either condition is enough. With logLevel 3, a debug message (3) is logged without
         * consulting the system, while a verbose one (2) depends on Log.isLoggable for the tag.
         */
        fun isLoggable(level: Int, tag: String): Boolean {
            return logLevel <= level || Log.isLoggable(tag, level)
        }

        /**
         * android.opengl.Matrix multiplies each new transform on the right, so points are first
         * shifted by (-0.5,-0.5), rotated about z, then shifted back. The rotation therefore turns
         * around (0.5,0.5), the centre of the unit square, instead of the origin.
         */
        fun rotateAroundCenter(matrix: FloatArray, degrees: Float) {
            Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f)
            Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f)
            Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f)
        }

        /**
         * Same sandwich with a y scale of -1, so y becomes 1 - y and x is unchanged. For example,
         * y = 0.2 goes to -0.3, then 0.3, then 0.8.
         */
        fun flipVertically(matrix: FloatArray) {
            Matrix.translateM(matrix, 0, 0f, 0.5f, 0f)
            Matrix.scaleM(matrix, 0, 1f, -1f, 1f)
            Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0f)
        }

        /**
         * Rounds each coordinate to the nearest Int and packs them like packInts, with x high and
         * y low. For example, (1.5, -2.4) becomes x = 2 and y = -2, which packs to
         * 0x00000002FFFFFFFE.
         */
        fun roundOffset(offset: Offset): Long {
            val x = Math.round(offset.x)
            return (Math.round(offset.y).toLong() and 0xffffffffL) or (x.toLong() shl 32)
        }

        /**
         * Stores owner under the key that findViewTreeOwner reads. Passing null clears it.
         */
        fun View.setViewTreeOwner(owner: e3.g_2?) {
            setTag(2131362399, owner)
        }

        /**
         * An explicit CollectionInfo on the node takes priority. Otherwise, a SelectableGroup's
         * children that carry Selected are counted and reported as 1 row by n columns if spread
         * horizontally, or n rows by 1 column if not. Three tabs side by side give 1x3. With no
         * such children, the info is left untouched.
         */
        fun setCollectionInfo(info: AccessibilityNodeInfoCompat, node: SemanticsNode) {
            val collectionInfo = node.config.getOrNull(SemanticsProperties.CollectionInfo)
            val nodeInfo = info.unwrap()
            if (collectionInfo != null) {
                nodeInfo.setCollectionInfo(
                    AccessibilityNodeInfo.CollectionInfo.obtain(collectionInfo.rowCount, collectionInfo.columnCount, false, 0)
                )
                return
            }
            val selectableChildren = ArrayList<SemanticsNode>()
            if (node.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
                val children = node.getChildren(true)
                for (index in 0 until children.size) {
                    val child = children[index]
                    if (child.config.contains(SemanticsProperties.Selected)) {
                        selectableChildren.add(child)
                    }
                }
            }
            if (selectableChildren.isNotEmpty()) {
                val isHorizontal = isHorizontallyStacked(selectableChildren)
                nodeInfo.setCollectionInfo(
                    AccessibilityNodeInfo.CollectionInfo.obtain(
                        if (isHorizontal) 1 else selectableChildren.size,
                        if (isHorizontal) selectableChildren.size else 1,
                        false,
                        0,
                    )
                )
            }
        }

        /**
         * Only a node with Selected inside a SelectableGroup parent gets item info. It is skipped
         * if the parent's CollectionInfo has a negative count. Its row or column index is its
         * position among the selectable siblings, and both spans are 1.
         */
        fun setCollectionItemInfo(info: AccessibilityNodeInfoCompat, node: SemanticsNode) {
            com.google.android.gms.internal.ads.a_2.z(node.config.getOrNull(SemanticsProperties.CollectionItemInfo))
            val parent = node.parent ?: return
            if (parent.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
                val collectionInfo = parent.config.getOrNull(SemanticsProperties.CollectionInfo)
                if (collectionInfo != null && (collectionInfo.rowCount < 0 || collectionInfo.columnCount < 0)) {
                    return
                }
                if (!node.config.contains(SemanticsProperties.Selected)) {
                    return
                }
                val selectableChildren = ArrayList<SemanticsNode>()
                val children = parent.getChildren(true)
                // Position of this node among its selectable siblings
                var position = 0
                for (index in 0 until children.size) {
                    val child = children[index]
                    if (child.config.contains(SemanticsProperties.Selected)) {
                        selectableChildren.add(child)
                        // Position counts siblings placed earlier, by placeOrder, not by list
                        // order. The node itself is never counted. In a horizontal group, a node
                        // with two selectable siblings placed before it gets column 2 and row 0.
                        if (child.layoutNode.placeOrder < node.layoutNode.placeOrder) {
                            position++
                        }
                    }
                }
                if (selectableChildren.isNotEmpty()) {
                    val isHorizontal = isHorizontallyStacked(selectableChildren)
                    val rowIndex = if (isHorizontal) 0 else position
                    val columnIndex = if (isHorizontal) position else 0
                    val selected = node.config.getOrElse(SemanticsProperties.Selected) { false }
                    info.setCollectionItemInfo(K5.f_2.e(selected, rowIndex, 1, columnIndex, 1))
                }
            }
        }

        /**
         * The name is always cut to 127 characters. API 29 and later use Trace.setCounter. Older
         * levels call traceCounter(long, String, int) by reflection, cached after the first
         * lookup, with the traceTag that isTraceEnabled stores.
         */
        fun traceCounter(value: Int, name: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Trace.setCounter(name.truncateTag(), value.toLong())
            } else {
                val truncatedName = name.truncateTag()
                try {
                    if (traceCounterMethod == null) {
                        traceCounterMethod = Trace::class.java.getMethod(
                            "traceCounter",
                            Long::class.javaPrimitiveType!!,
                            String::class.java,
                            Int::class.javaPrimitiveType!!
                        )
                    }
                    traceCounterMethod!!.invoke(null, traceTag, truncatedName, value)
                } catch (e: Exception) {
                    logReflectionError("traceCounter", e)
                }
            }
        }

        /**
         * Each of these throw helpers returns Nothing, so a call can stand in an expression and
         * the code after it is known to be unreachable.
         */
        fun throwIllegalArgument(message: String): Nothing {
            throw IllegalArgumentException(message)
        }

        fun throwIllegalState(message: String): Nothing {
            throw IllegalStateException(message)
        }

        fun throwIllegalStateError(message: String): Nothing {
            throw IllegalStateException(message)
        }

        /**
         * An empty list gives the shared empty list, and one element gives a singleton. Larger
         * lists are copied before being wrapped, so later changes to the ArrayList do not show
         * through.
         */
        fun <T> toImmutableList(list: ArrayList<T>): List<T> {
            return when (list.size) {
                0 -> emptyList()
                1 -> Collections.singletonList(list.first())
                else -> Collections.unmodifiableList(ArrayList(list))
            }
        }

        /**
         * Same pattern as toImmutableList. The LinkedHashMap copy keeps the source map's iteration
         * order.
         */
        fun <K, V> toImmutableMap(map: Map<K, V>): Map<K, V> {
            return when (map.size) {
                0 -> emptyMap()
                1 -> {
                    val entry = map.entries.first()
                    Collections.singletonMap(entry.key, entry.value)
                }
                else -> Collections.unmodifiableMap(LinkedHashMap(map))
            }
        }

        /**
         * NaN and infinities are named directly. Otherwise digits is always 1 and factor is 10, so
         * the value is rounded to one decimal, half up on the scaled fraction. Since toInt
         * truncates toward zero, 1.25 gives 12.5, then 13, then "1.3", while -1.25 gives -12.5
         * truncated to -12 with a fraction of -0.5, so "-1.2".
         */
        fun formatRounded(value: Float): String {
            if (value.isNaN()) {
                return "NaN"
            }
            if (value.isInfinite()) {
                return if (value < 0f) "-Infinity" else "Infinity"
            }
            val digits = Math.max(1, 0)
            val factor = Math.pow(10.0, digits.toDouble()).toFloat()
            val scaled = value * factor
            val truncated = scaled.toInt()
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
            return if (digits > 0) rounded.toString() else rounded.toInt().toString()
        }

        fun String.truncateTag(): String = if (length <= MAX_TAG_LENGTH) this else this.substring(0, MAX_TAG_LENGTH)

        fun logWarning(tag: String, message: String) {
            if (isLoggable(LOG_LEVEL_WARN, tag)) {
                Log.w(tag, message)
            }
        }

        fun logWarningWithCause(tag: String, message: String, cause: Throwable) {
            if (isLoggable(LOG_LEVEL_WARN, tag)) {
                Log.w(tag, message, cause)
            }
        }

        /**
         * Only the server client id and the authorised-accounts filter vary. The nonce, linked
         * service id and token deposition scopes are stored as null, and verified-phone and
         * auto-select are false.
         */
        fun createGoogleIdBundle(serverClientId: String, filterByAuthorizedAccounts: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID", serverClientId)
            bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_NONCE", null)
            bundle.putBoolean(
                "com.google.android.libraries.identity.googleid.BUNDLE_KEY_FILTER_BY_AUTHORIZED_ACCOUNTS",
                filterByAuthorizedAccounts
            )
            bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_LINKED_SERVICE_ID", null)
            bundle.putStringArrayList(
                "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN_DEPOSITION_SCOPES",
                null
            )
            bundle.putBoolean(
                "com.google.android.libraries.identity.googleid.BUNDLE_KEY_REQUEST_VERIFIED_PHONE_NUMBER",
                false
            )
            bundle.putBoolean("com.google.android.libraries.identity.googleid.BUNDLE_KEY_AUTO_SELECT_ENABLED", false)
            return bundle
        }

        /**
         * Checks the credential's runtime class against each type in a fixed order. The first
         * match builds the result tagged with the provider string shown, for example "github.com",
         * and passes tenant through. Any other type throws IllegalArgumentException.
         */
        fun toZzags(credential: p6.c_2, tenant: String?): zzags {
            com.google.android.gms.common.internal.J_2.i(credential)
            if (p6.o_2::class.java.isAssignableFrom(credential.javaClass)) {
                val google = credential as p6.o_2
                return zzags(google.a, google.b, "google.com", null, null, null, tenant, null, null)
            }
            if (p6.e_2::class.java.isAssignableFrom(credential.javaClass)) {
                val facebook = credential as p6.e_2
                return zzags(null, facebook.a, "facebook.com", null, null, null, tenant, null, null)
            }
            if (p6.z_2::class.java.isAssignableFrom(credential.javaClass)) {
                val twitter = credential as p6.z_2
                return zzags(null, twitter.a, "twitter.com", null, twitter.b, null, tenant, null, null)
            }
            if (p6.n_2::class.java.isAssignableFrom(credential.javaClass)) {
                val github = credential as p6.n_2
                return zzags(null, github.a, "github.com", null, null, null, tenant, null, null)
            }
            if (p6.w_2::class.java.isAssignableFrom(credential.javaClass)) {
                val playGames = credential as p6.w_2
                return zzags(null, null, "playgames.google.com", null, null, playGames.a, tenant, null, null)
            }
            if (!p6.E_2::class.java.isAssignableFrom(credential.javaClass)) {
                throw IllegalArgumentException("Unsupported credential type.")
            }
            val oauth = credential as p6.E_2
            // For the last type, a value already held in oauth.d is returned as is, and a new one
            // is built only when that is null.
            var result = oauth.d
            if (result == null) {
                result = zzags(oauth.b, oauth.c, oauth.a, null, oauth.f, null, tenant, oauth.e, oauth.X)
            }
            return result
        }
    }

    /**
     * Inline values are read by this same decoder; no separate inline decoder is created.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    /**
     * Untyped reads throw SerializationException naming the concrete class unless a subclass
     * overrides them. decodeByte, decodeShort, decodeInt and decodeLong must be supplied.
     */
    override fun decodeFloat(): Float = throwUnsupported()

    override fun decodeDouble(): Double = throwUnsupported()

    open fun throwUnsupported(): Nothing {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    /**
     * Nested structures return this decoder, and endStructure does nothing, so no per-structure
     * state is kept and everything reads from one sequence.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    abstract fun isReady(): Boolean

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    /**
     * The element readers ignore the descriptor and index and delegate to the plain value readers.
     * Elements must therefore be requested in the order the source holds them.
     */
    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun decodeBoolean(): Boolean = throwUnsupported()

    override fun decodeChar(): Char = throwUnsupported()

    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        deserializer.deserialize(this)

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    abstract fun setFirstFlag(enabled: Boolean)

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    abstract fun setSecondFlag(enabled: Boolean)

    abstract override fun decodeInt(): Int

    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?,
    ): T? {
        // For a non-nullable target type, decodeNotNullMark is consulted, and with this class's
        // default of true the value is always decoded. Null comes back only when a subclass's mark
        // returns false. Nullable deserializers are called directly and handle null themselves.
        return if (!deserializer.descriptor.isNullable && !decodeNotNullMark()) null else decodeSerializableValue(deserializer)
    }

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

    abstract fun checkClosed()

    override fun decodeString(): String = throwUnsupported()

    /**
     * Uses the element's own descriptor, taken from the parent by index, when entering the inline
     * decoder.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    abstract override fun decodeLong(): Long

    /**
     * By default every value is treated as present.
     */
    override fun decodeNotNullMark(): Boolean = true

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = throwUnsupported()

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    /**
     * previousValue is ignored: each element is decoded fresh, not merged with an earlier value.
     */
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?,
    ): T = decodeSerializableValue(deserializer)

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()
}
import android.content.Context
import android.hardware.camera2.CameraDevice
import android.opengl.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.os.Trace
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.runtime.getValue
import androidx.compose.ui.draganddrop.DragAndDropModifierNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.HandlerCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.gms.internal.firebase_auth_api.zzags
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Collections
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
