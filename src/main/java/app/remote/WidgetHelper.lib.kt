/*
 * Holds shared static helpers and a small abstract platform layer for widgets, database value
 * resolution, billing replies, text layout, emoji font metadata and component wiring. Database
 * values flow from resolveValues into resolveNode, which calls resolveServerValue on each priority
 * and leaf, using the map built by generateServerValues. applyModifiers folds a widget modifier
 * chain into local refs, then writes size, click action, corners, padding, enabled state,
 * description and visibility onto RemoteViews, using applyWidth, applyHeight and
 * isSizeDimensionValid. The companion also keeps mutable caches: a dynamite loader thread and
 * class loader, read through a synchronized getter, and reflection flags shared by all instances'
 * view methods.
 */
package app.remote

// Library copies moved out of WidgetHelper.kt (Firebase Realtime Database, Glance RemoteViews,
// GMS dynamite, Play Billing, text layout, Guava, Firebase components, AndroidX view compat).

import app.games.ActionWrapper
import actions.CallbackAction
import billing.BillingResults
import billing.DispatchResult
import cache.SharedCache
import clock.Timestamps
import components.Dependency
import components.DependencyException
import components.GraphEdge
import components.GraphNode
import components.QualifiedType
import components.ScopeWrapper
import concurrent.FutureState
import concurrent.Listener
import concurrent.Waiter
import coroutines.SequenceIterator
import credentials.ExceptionTypes
import db.ChildKeys
import db.GraphValueNode
import db.ValueNode
import descriptors.OwnerBase
import descriptors.Owners
import dimension.Dimension
import dimension.DimensionDp
import dimension.DimensionExpand
import dimension.DimensionFill
import dimension.DimensionWrap
import domcheck.UnknownExceptionType
import domerrors.DomException
import domerrors.ExceptionMapper
import domtypes.ExceptionFactory
import dynamite.ModuleException
import dynamite.RemoteCreator
import helpers.SharedHelpers
import holders.ValueHolder
import intents.ActionUris
import layoutmodel.ArrangementState
import layoutmodel.BoxNodeFactory
import layoutmodel.BoxSetters
import layoutmodel.SizeState
import layoutmodel.ViewPaddingSet
import layoutmodel.WidgetAlignment
import mathutils.TextMath
import metadata.ActionRecordTable
import node.ModifierNodeState
import nodes.ValueNodeFactory
import purchases.ActionResult
import resources.DimensionResources
import semantics.ContentDescriptionSet
import semantics.DescriptionKey
import serialization.OwnerWrapper
import serverdata.ChildContext
import serverdata.ChildMap
import serverdata.ChildName
import serverdata.ResolveVisitor
import sync.Ref
import ui.ModifierNode
import viewcompat.ViewAlphaCompat
import widget.ActionTypes
import widget.CornerHelper
import widget.EnabledState
import widget.ViewActionApplier
import widget.ViewContext
import widget.ViewSpec
import widgetmodel.ViewModifiers
import widgetmodel.VisibleState
import widgetmodel.WidgetApplier
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.compose.runtime.ComposeNode
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.glance.appwidget.action.InvisibleActionTrampolineActivity
import androidx.glance.appwidget.protobuf.InvalidProtocolBufferException
import androidx.work.PathContext
import com.google.android.gms.internal.ads.ModifierExtras
import com.google.android.gms.internal.play_billing.BillingLog
import java.io.IOException
import java.lang.reflect.Field
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.roundToInt
import kotlin.reflect.KClass

/**
 * Subclasses supply the waiter linking, FutureState update hooks and UTF-8 coding; the open view
 * methods try a compat or reflective path first and fall back to plain View properties.
 */
abstract class WidgetHelperLib {
    companion object {
        /**
         * Cached result of getDynamiteClassLoader; while null, each call tries to resolve it
         * again.
         */
        @JvmField var dynamiteClassLoader: ClassLoader? = null
        /**
         * Thread found or started under the name "GmsDynamite"; its context class loader becomes
         * dynamiteClassLoader.
         */
        @JvmField var dynamiteThread: Thread? = null
        /**
         * Cleared permanently after the first NoSuchMethodError from either transition alpha
         * method, so every instance then uses View.alpha directly.
         */
        @JvmField var alphaMethodsAvailable: Boolean = true
        /**
         * Reflective handle for View's flags field; stays null if the lookup failed.
         */
        @JvmField var viewFlagsField: Field? = null
        /**
         * Set after the first lookup attempt whether or not it succeeded, so a missing field is
         * looked up only once.
         */
        @JvmField var viewFlagsFieldFetched: Boolean = false
        @JvmField var sharedCache: SharedCache? = null

        /**
         * Does nothing for a detached node; for an attached one it invalidates the layer of the
         * coordinator that ButtonComposable.requireCoordinator returns for it.
         */
        @JvmStatic fun applyPendingLayout(delegatable: ModifierNodeState) { if ((delegatable as ModifierNode).node.isAttached) ButtonComposable.requireCoordinator(delegatable, 1).invalidateLayer() }
        /**
         * Builds the result by starting from ChildMap.empty and reassigning it from with for each
         * entry, so an empty input yields ChildMap.empty. Each child is resolved with a context
         * whose path is the parent path plus that child's key, which lets increments read the
         * value stored at that exact child.
         */
        @JvmStatic fun resolveValues(values: ChildMap, ref: Ref, path: ChildName, map: HashMap<*, *>): ChildMap {
            var result: ChildMap = ChildMap.empty
            for (entry in values.entries as Iterable<Map.Entry<*, *>>) {
                val context = ChildContext(ref, path.child(entry.key as ChildName))
                result = result.with(entry.key as ChildName, resolveNode(entry.value as ValueNode, context, map))
            }
            return result
        }
        /**
         * Resolves the priority first, under the ".priority" child path, then either the leaf
         * value or every child. A node whose leaf value and priority both resolve to equal values
         * is returned as the same instance.
         */
        @JvmStatic fun resolveNode(node: ValueNode, path: PathContext, map: Map<*, *>): ValueNode {
            val value = node.priority().getValue()
            val priority = resolveServerValue(value, path.child(ChildKeys.fromName(".priority")), map)
            if (node.isLeafNode()) {
                val leaf = resolveServerValue(node.getValue(), path, map)
                if (leaf == node.getValue() && priority == value) return node
                // A changed leaf or priority produces a new node through ValueNodeFactory rather
                // than changing the existing one.
                return ValueNodeFactory.fromValue(leaf, SharedHelpers.parsePriority(null, priority))
            }
            // An empty non-leaf node is returned as is.
            if (node.isEmpty()) return node
            val children = node as GraphValueNode
            // The holder starts out holding the original children node; ResolveVisitor puts each
            // resolved child into it, so holder.value is the fully resolved node after
            // forEachChild.
            val holder = ValueHolder(children, 22)
            children.forEachChild(ResolveVisitor(path, map, holder), false)
            // The resolved priority is applied only when it differs from what the rebuilt node
            // already carries.
            if ((holder.value as ValueNode).priority() != priority) return (holder.value as ValueNode).withPriority(SharedHelpers.parsePriority(null, priority))
            return holder.value as ValueNode
        }
        /**
         * Returns pixels for Sp and Em sizes, and NaN for any other unit type. Example for Em:
         * 1.5em with contextSize 20 gives 30.
         */
        @JvmStatic fun convertTextUnitToPx(size: TextUnit, contextSize: Float, density: Density): Float {
            val type = size.type
            return when {
                type == TextUnitType.Sp -> {
                    // At a font scale of 1.05 or below, Sp converts straight through the density.
                    if (!(density.fontScale > 1.05)) return with(density) { size.toPx() }
                    val scaled = with(density) { contextSize.toSp() }
                    // Above that, the size is scaled relative to contextSize: it takes the share
                    // of contextSize expressed in sp. Example: density 2, fontScale 1.5 and
                    // contextSize 32px give about 10.67sp, so 16sp becomes 16 / 10.67 * 32 = 48px.
                    size.value / scaled.value * contextSize
                }
                type == TextUnitType.Em -> size.value * contextSize
                else -> Float.NaN
            }
        }
        /**
         * A non-map value, or a map without ".sv", passes through unchanged. A string op resolves
         * only for "timestamp" and only when serverValues holds that key; a map op resolves only
         * for a numeric "increment". Anything else leaves the original placeholder map in place.
         */
        @JvmStatic fun resolveServerValue(value: Any?, path: PathContext, serverValues: Map<*, *>): Any? {
            if (value !is Map<*, *>) return value
            if (!value.containsKey(".sv")) return value
            val op = value[".sv"]
            var resolved: Any? = null
            if (op is String) {
                if ("timestamp" == op && serverValues.containsKey(op)) resolved = serverValues[op]
            } else if (op is Map<*, *>) {
                if (op.containsKey("increment")) {
                    val delta = op["increment"]
                    if (delta is Number) {
                        resolved = delta
                        // The value currently stored at this path decides how the increment
                        // applies; if it is not a numeric leaf, the delta alone becomes the new
                        // value.
                        val existing = path.node()
                        if (existing.isLeafNode() && existing.getValue() is Number) {
                            val current = existing.getValue() as Number
                            // The long path is taken when neither number is Double or Float, so
                            // Int and Long operands are added as longs and any floating operand
                            // forces double addition.
                            resolved = if (delta !is Double && delta !is Float && current !is Double && current !is Float) {
                                val x = delta.toLong()
                                val y = current.toLong()
                                // Overflow check example: x = Long.MAX_VALUE and y = 1 give sum =
                                // Long.MIN_VALUE; both x xor sum and y xor sum have the sign bit
                                // set, so their AND is negative. For 5 + 3, both XORs are
                                // non-negative and the sum 8 is kept.
                                val sum = x + y
                                // fall back to floating point when the long addition overflows
                                if (((x xor sum) and (y xor sum)) >= 0L) sum else current.toDouble() + delta.toDouble()
                            } else {
                                current.toDouble() + delta.toDouble()
                            }
                        }
                    }
                }
            }
            // A null result covers several cases: a missing timestamp, a non-numeric delta, or an
            // unknown op. In each of them, the caller receives the original ".sv" map.
            return resolved ?: value
        }
        /**
         * Color.Unspecified adds no span; any other color is converted to ARGB for the span.
         */
        @JvmStatic fun applyColorSpan(spannable: Spannable, color: Color, start: Int, end: Int) { if (color != Color.Unspecified) spannable.setSpan(ForegroundColorSpan(color.toArgb()), start, end, 33) }
        /**
         * Sp sizes become an absolute span in whole pixels (the false flag means pixels, not dip),
         * Em sizes become a relative multiplier, and any other unit adds no span.
         */
        @JvmStatic fun applySizeSpan(spannable: Spannable, size: TextUnit, density: Density, start: Int, end: Int) {
            val type = size.type
            when {
                type == TextUnitType.Sp -> spannable.setSpan(AbsoluteSizeSpan(with(density) { size.toPx() }.roundToInt(), false), start, end, 33)
                type == TextUnitType.Em -> spannable.setSpan(RelativeSizeSpan(size.value), start, end, 33)
            }
        }
        @JvmStatic fun applySpan(spannable: Spannable, span: Any, start: Int, end: Int) { spannable.setSpan(span, start, end, 33) }
        /**
         * Checks run in a fixed order and the first failure returns at once: null bundle, nonzero
         * response code, missing keys, then each null list. Every result carries 3 as its last
         * argument, and each failure uses its own middle number, which separates the failure
         * points. Only the presence and non-null state of the three lists is checked.
         */
        @JvmStatic fun parseOwnedItemsResult(bundle: Bundle?, s: String): ActionResult {
            val internalError = BillingResults.internalError
            if (bundle == null) { BillingLog.logWarn("BillingClient", "$s got null owned items list"); return ActionResult(internalError, 54, 3) }
            // The response code and debug message come from the bundle before any field checks, so
            // a failed reply can report them.
            val responseCode = BillingLog.getResponseCode(bundle, "BillingClient"); val debugMessage = BillingLog.getDebugMessage(bundle, "BillingClient")
            val builder = DispatchResult.newBuilder(); builder.responseCode = responseCode; builder.debugMessage = debugMessage; val result = builder.build()
            // A nonzero code returns the result built from the reply's own code and message, not
            // internalError.
            if (responseCode != 0) { BillingLog.logWarn("BillingClient", "$s failed. Response code: $responseCode"); return ActionResult(result, 23, 3) }
            // A key may be present with a null value; the null checks below catch that case.
            if (!bundle.containsKey("INAPP_PURCHASE_ITEM_LIST") || !bundle.containsKey("INAPP_PURCHASE_DATA_LIST") || !bundle.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                BillingLog.logWarn("BillingClient", "Bundle returned from $s doesn't contain required fields."); return ActionResult(internalError, 55, 3) }
            val skus = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST"); val purchases = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST"); val signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST")
            if (skus == null) { BillingLog.logWarn("BillingClient", "Bundle returned from $s contains null SKUs list."); return ActionResult(internalError, 56, 3) }
            if (purchases == null) { BillingLog.logWarn("BillingClient", "Bundle returned from $s contains null purchases list."); return ActionResult(internalError, 57, 3) }
            if (signatures == null) { BillingLog.logWarn("BillingClient", "Bundle returned from $s contains null signatures list."); return ActionResult(internalError, 58, 3) }
            return ActionResult(BillingResults.ok, 1, 3)
        }
        /**
         * An alpha of exactly 1f returns the modifier unchanged; any other value adds a clipping
         * graphics layer.
         */
        @JvmStatic fun withAlpha(alpha: Float, modifier: Modifier): Modifier { return if (alpha != 1f) modifier.graphicsLayer(alpha = alpha, clip = true) else modifier }
        /**
         * Any exception from loading the module is wrapped, so callers only need to handle
         * ModuleException.
         */
        @JvmStatic @Throws(ModuleException::class) fun loadAdsDynamiteModule(context: Context): ModuleLoader { try { return ModuleLoader.load(context, ModuleLoader.defaultPolicy, "com.google.android.gms.ads.dynamite") } catch (e: Exception) { throw ModuleException(e) } }
        /**
         * Instantiates the class named s from the ads module, then passes the result to
         * creator.create. Failures in loading, instantiation or creation all surface as
         * ModuleException.
         */
        @JvmStatic @Throws(ModuleException::class) fun loadDynamiteModule(context: Context, s: String, creator: RemoteCreator): Any? { try { return creator.create(loadAdsDynamiteModule(context).instantiate(s)) } catch (e: Exception) { throw ModuleException(e) } }
        /**
         * Synchronized on the companion, so two callers cannot both start the lookup. It finds or
         * creates a "dynamiteLoader" group under the main thread's group, finds or starts a
         * "GmsDynamite" thread in it, and reads that thread's context class loader. A null loader
         * is not cached, so later calls read the cached thread again.
         */
        @JvmStatic @Synchronized fun getDynamiteClassLoader(): ClassLoader? {
            if (dynamiteClassLoader == null) {
                var thread: Thread? = dynamiteThread
                var loader: ClassLoader? = null
                if (thread == null) {
                    val threadGroup = Looper.getMainLooper().thread.threadGroup
                    // This inner lock is on the Void class object, which is shared by the whole
                    // process and not just this companion. A missing main-thread group yields no
                    // thread.
                    thread = if (threadGroup == null) null else synchronized(Void::class.java) {
                        var found: Thread? = null
                        try {
                            // The group count is taken first and the array sized from it;
                            // enumerate then fills that array.
                            val groupCount = threadGroup.activeGroupCount()
                            val groups = arrayOfNulls<ThreadGroup>(groupCount)
                            threadGroup.enumerate(groups)
                            var group: ThreadGroup? = null
                            for (index in 0 until groupCount) {
                                if ("dynamiteLoader" == groups[index]!!.name) { group = groups[index]; break }
                            }
                            // When no group with that name exists, a new one is created as a child
                            // of the main thread's group.
                            if (group == null) group = ThreadGroup(threadGroup, "dynamiteLoader")
                            val threadCount = group.activeCount()
                            val threads = arrayOfNulls<Thread>(threadCount)
                            group.enumerate(threads)
                            for (index in 0 until threadCount) {
                                if ("GmsDynamite" == threads[index]!!.name) { found = threads[index]; break }
                            }
                            if (found == null) {
                                // A newly started thread begins with a null context class loader,
                                // so the loader read later stays null unless something sets it on
                                // that thread.
                                found = GmsDynamiteThread(group, "GmsDynamite")
                                found.contextClassLoader = null
                                found.start()
                            }
                        } catch (e: SecurityException) {
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup ${e.message}")
                        }
                        found
                    }
                    // A null thread is stored too, so the next call repeats the enumeration.
                    dynamiteThread = thread
                }
                if (thread != null) {
                    // Locks the thread object itself while reading its context class loader.
                    synchronized(thread) {
                        try { loader = dynamiteThread!!.contextClassLoader }
                        catch (e2: SecurityException) { Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader ${e2.message}") }
                    }
                }
                dynamiteClassLoader = loader
            }
            return dynamiteClassLoader
        }
        /**
         * Width becomes unbounded when text neither wraps nor ellipsizes, or when the incoming
         * width is unbounded. Whenever min and max width differ, it is then replaced by the
         * ceiling of maxIntrinsicWidth, clamped to that range. Example: min 0, max 200 and
         * intrinsic 150.3 give 151. With no wrapping, min 0 and an unbounded max, the width
         * becomes ceil(intrinsic), since the clamp range is 0..Int.MAX_VALUE.
         */
        @JvmStatic fun textLayoutConstraints(constraints: Constraints, softWrap: Boolean, overflow: TextOverflow, maxIntrinsicWidth: Float): Constraints {
            val unbounded = Int.MAX_VALUE
            var maxWidth = if (!softWrap && overflow != TextOverflow.Ellipsis || !constraints.hasBoundedWidth) Int.MAX_VALUE else constraints.maxWidth
            if (constraints.minWidth != maxWidth) maxWidth = TextMath.ceilToInt(maxIntrinsicWidth).coerceIn(constraints.minWidth, maxWidth)
            // minWidth is always 0, because it is the smaller of 0 and 262142.
            val maxHeight = constraints.maxHeight; val minWidth = Math.min(0, 262142)
            val width = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxWidth, 262142)
            // For an unbounded width, the height limit from maxAllowedForSize is computed for
            // minWidth (0) instead.
            val maxAllowed = ValueNodeFactory.maxAllowedForSize(if (width == Int.MAX_VALUE) minWidth else width)
            // A bounded max height is cut down to maxAllowed; an unbounded one stays
            // Int.MAX_VALUE.
            val height = if (maxHeight != Int.MAX_VALUE) Math.min(maxAllowed, maxHeight) else unbounded
            return ValueNodeFactory.createConstraints(minWidth, width, Math.min(maxAllowed, 0), height)
        }
        /**
         * True only for a fixed dp size; wrap, fill, expand and null are false, and any other
         * Dimension subtype throws.
         */
        @JvmStatic fun isSizeDimensionValid(dimension: Dimension?): Boolean {
            return when (dimension) {
                is DimensionDp -> true
                DimensionExpand, DimensionFill, DimensionWrap, null -> false
                else -> throw NoWhenBranchMatchedException()
            }
        }
        /**
         * Works on a duplicate, so the caller's buffer position and byte order are not changed. It
         * reads a big-endian table directory of 16-byte records, finds the "meta" table, scans its
         * 12-byte entries for a metadata tag, then reads a little-endian root offset there and
         * points the returned table at it.
         */
        @JvmStatic @Throws(IOException::class) fun findMetadataTable(buffer: MappedByteBuffer): ActionRecordTable {
            val buffer1 = buffer.duplicate(); buffer1.order(ByteOrder.BIG_ENDIAN)
            (buffer1 as Buffer).position(buffer1.position() + 4); val tableCount = buffer1.getShort().toInt() and 0xFFFF
            // A directory claiming more than 100 tables is rejected before scanning.
            if (tableCount > 100) throw IOException("Cannot read metadata.")
            (buffer1 as Buffer).position(buffer1.position() + 6)
            var metaOffset = -1L
            for (index in 0 until tableCount) {
                val tag = buffer1.getInt(); (buffer1 as Buffer).position(buffer1.position() + 4)
                // Offsets are read as unsigned 32-bit values by masking into a Long.
                val offset = buffer1.getInt().toLong() and 0xFFFFFFFFL; (buffer1 as Buffer).position(buffer1.position() + 4)
                // "meta" table
                if (1835365473 == tag) { metaOffset = offset; break }
            }
            if (metaOffset != -1L) {
                // Moves forward by the distance from the current position to metaOffset; the 12
                // bytes skipped next bring the position to the entry count.
                val skip = (metaOffset - buffer1.position()).toInt()
                (buffer1 as Buffer).position(buffer1.position() + skip)
                (buffer1 as Buffer).position(buffer1.position() + 12)
                val entryCount = buffer1.getInt().toLong() and 0xFFFFFFFFL
                var entryIndex = 0
                while (entryIndex < entryCount) {
                    // Each entry is a tag, a data offset relative to the meta table, and a third
                    // int that is read and ignored.
                    val tag = buffer1.getInt(); val dataOffset = buffer1.getInt().toLong() and 0xFFFFFFFFL; buffer1.getInt()
                    // "Emji" or "emji" entries hold the metadata
                    if (1164798569 != tag && 1701669481 != tag) { entryIndex++; continue }
                    (buffer1 as Buffer).position((dataOffset + metaOffset).toInt())
                    val table = ActionRecordTable(3)
                    // From here on the payload is read little-endian, and the returned table keeps
                    // this buffer with that order.
                    buffer1.order(ByteOrder.LITTLE_ENDIAN)
                    // The int at the payload start is an offset to the root table, counted from
                    // the payload start itself.
                    val rootOffset = buffer1.getInt(buffer1.position())
                    val tablePos = buffer1.position() + rootOffset
                    table.bb = buffer1
                    table.bbPos = tablePos
                    // The vtable position is the table position minus the signed int stored at the
                    // table start; its first short is the vtable size.
                    val vtable = tablePos - buffer1.getInt(tablePos)
                    table.vtableStart = vtable
                    table.vtableSize = (table.bb as ByteBuffer).getShort(vtable).toInt()
                    return table
                }
            }
            // Reached when there is no "meta" table or when it holds no matching entry.
            throw IOException("Cannot read metadata.")
        }
        /**
         * First indexes providers by interface and by whether the component is multi-provided,
         * then links each node to the providers of its direct (injection 0) dependencies, then
         * repeatedly removes nodes that nothing depends on. If every component is removed this
         * way, the graph has no cycle; otherwise it throws with the nodes still left.
         */
        @JvmStatic fun detectCycles(components: ArrayList<*>) {
            val size = components.size; val map = HashMap<GraphEdge, HashSet<GraphNode>>(size)
            for (item in components) {
                val component = item as ScopeWrapper; val node = GraphNode(component)
                for (anInterface in component.providedInterfaces as Set<QualifiedType>) {
                    val isMulti = component.type != 0; val key = GraphEdge(anInterface, isMulti)
                    if (!map.containsKey(key)) map[key] = HashSet()
                    val set = map[key]
                    // The first provider of a key is always accepted; a second is accepted only
                    // when the key is multi-provided, otherwise it throws.
                    if (set!!.isEmpty() || isMulti) set.add(node)
                    else throw IllegalArgumentException("Multiple components provide ${anInterface}.")
                }
            }
            for (values in map.values) for (node in values) for (dependency in node.component.dependencies as Set<Dependency>) {
                // A dependency of type 2 looks up set providers; every other type looks up single
                // providers.
                if (dependency.injection == 0) { val isSet = dependency.type == 2; val anInterface = dependency.anInterface
                    // A dependency with no registered provider adds no edge and is skipped.
                    for (provider in map[GraphEdge(anInterface, isSet)] ?: continue) {
                        node.dependencies.add(provider); provider.dependents.add(node)
                    }
                }
            }
            val all = HashSet<GraphNode>()
            for (nodes in map.values) all.addAll(nodes)
            val roots = HashSet<GraphNode>()
            for (node in all) if (node.dependents.isEmpty()) roots.add(node)
            var visited = 0
            while (!roots.isEmpty()) {
                // Nodes leave the root set in HashSet order; only the count of visited nodes
                // matters.
                val root = roots.iterator().next(); roots.remove(root); visited++
                for (dependency in root.dependencies) { dependency.dependents.remove(root); if (dependency.dependents.isEmpty()) roots.add(dependency) }
            }
            // Components that made it into the graph are each visited once when no cycle exists,
            // so a full count means the graph is acyclic.
            if (visited == components.size) return
            val list1 = ArrayList<Any?>()
            // Nodes that still have both dependents and dependencies are the ones reported in the
            // exception.
            for (node in all) if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) list1.add(node.component)
            throw DependencyException(list1)
        }
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun lenientFormat(template: String, vararg args: Any?): String {
            val list = args as Array<Any?>
            for (i in 0 until list.size) { val o1 = list[i]; list[i] = if (o1 == null) "null" else { try { o1.toString() } catch (e3: Exception) { val s2 = o1.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(o1)); Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $s2", e3); "<$s2 threw ${e3.javaClass.name}>" } } }
            // Capacity is estimated as the template length plus 16 characters per argument.
            val builder = StringBuilder(template.length + list.size * 16); var i1 = 0; var i2 = 0
            // Stops when the arguments run out or no further "%s" is found, whichever comes first.
            for (i in list.indices) {
                if (i1 >= list.size) break
                val indexOf = template.indexOf("%s", i2)
                if (indexOf == -1) break else { builder.append(template, i2, indexOf); builder.append(list[i1++]); i2 = indexOf + 2 }
            }
            // The rest of the template after the last replaced "%s" is copied unchanged.
            builder.append(template, i2, template.length)
            // Arguments left without a placeholder are appended in square brackets, separated by
            // commas.
            if (i1 < list.size) { builder.append(" [")
                builder.append(list[i1++])
                while (i1 < list.size) { builder.append(", "); builder.append(list[i1++]) }
                builder.append(']')
            }
            return builder.toString()
        }
        /**
         * Maps a combined credential-type string to a DomException subtype through
         * ExceptionTypes.create, passing s2 as the message. An unrecognized string throws
         * UnknownExceptionType internally, which is caught, and a generic ExceptionMapper carrying
         * the raw type s is returned instead.
         */
        @JvmStatic fun toDomException(s: String, s2: String): DomException {
            try { val b = ExceptionMapper(ExceptionFactory(26), null)
                val e3: Any
                when (s) {
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ABORT_ERROR"                    -> e3 = ExceptionTypes.create(ExceptionFactory(0), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_CONSTRAINT_ERROR"               -> e3 = ExceptionTypes.create(ExceptionFactory(1), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_CLONE_ERROR"              -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_DATA_CLONE_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_ERROR"                    -> e3 = ExceptionTypes.create(ExceptionFactory(3), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ENCODING_ERROR"               -> e3 = ExceptionTypes.create(ExceptionFactory(4), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR"        -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR"        -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_CHARACTER_ERROR"       -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_INVALID_CHARACTER_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR"    -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR"       -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR"           -> e3 = ExceptionTypes.create(ExceptionFactory(10), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NAMESPACE_ERROR"               -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_NAMESPACE_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NETWORK_ERROR"                 -> e3 = ExceptionTypes.create(ExceptionFactory(12), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR" -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_ALLOWED_ERROR"            -> e3 = ExceptionTypes.create(ExceptionFactory(14), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_FOUND_ERROR"              -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_NOT_FOUND_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_READABLE_ERROR"           -> e3 = ExceptionTypes.create(ExceptionFactory(16), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_SUPPORTED_ERROR"          -> e3 = ExceptionTypes.create(ExceptionFactory(17), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPERATION_ERROR"              -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_OPERATION_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPT_OUT_ERROR"               -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_OPT_OUT_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR"         -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_READ_ONLY_ERROR"             -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_READ_ONLY_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SECURITY_ERROR"               -> e3 = ExceptionTypes.create(ExceptionFactory(22), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SYNTAX_ERROR"                 -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_SYNTAX_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TIMEOUT_ERROR"                -> e3 = ExceptionTypes.create(ExceptionFactory(24), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR"    -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_UNKNOWN_ERROR"              -> e3 = ExceptionTypes.create(ExceptionFactory(26), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_VERSION_ERROR"                 -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_VERSION_ERROR"), s2, b)
                    "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR"          -> e3 = ExceptionTypes.create(ExceptionFactory("androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR"), s2, b)
                    else -> throw UnknownExceptionType()
                }
                // Assumes ExceptionTypes.create produces a DomException; any other type would fail
                // this cast.
                return e3 as DomException }
            catch (a: UnknownExceptionType) { return ExceptionMapper(0, s2, s) }
        }
        /**
         * For non-empty text, an offset that shares its line with the previous or next character
         * takes the bidi run direction; an offset alone on its line, or any offset in empty text,
         * takes the paragraph direction. Example: in "ab", offset 0 shares its line with offset 1,
         * so the run direction is used.
         */
        @JvmStatic fun textDirectionAt(layout: TextLayoutHolder, offset: Int): TextRangeResult {
            if (layout.layoutInput.text.length != 0) { val line = layout.lineForOffset(offset); if (offset != 0 && line == layout.lineForOffset(offset - 1) || offset != layout.layoutInput.text.text.length && line == layout.lineForOffset(offset + 1)) return layout.bidiRunDirection(offset) }
            return layout.paragraphDirection(offset)
        }
        @JvmStatic fun isEqual(i: Int, i1: Int): Boolean { return i == i1 }
        /**
         * Supplies the serverValues map used by resolveServerValue; "timestamp" is its only key,
         * taken from the clock in milliseconds.
         */
        @JvmStatic fun generateServerValues(clock: Timestamps): HashMap<String, Any?> { val map = HashMap<String, Any?>(); map["timestamp"] = clock.millis(); return map }
        /**
         * Unwraps OwnerWrapper layers recursively until it reaches an OwnerBase; any other
         * descriptor gives null.
         */
        @JvmStatic fun capturedKClass(descriptor: Owners): KClass<*>? { return when (descriptor) { is OwnerBase -> descriptor.kClass
                                                                                                 is OwnerWrapper -> capturedKClass(descriptor.original)
                                                                                                 else -> null } }
        /**
         * Codes outside the listed ones keep their number in the text, so 9 gives "unknown status
         * code: 9".
         */
        @JvmStatic fun getStatusCodeString(statusCode: Int): String {
            return when (statusCode) { 17 -> "API_NOT_CONNECTED"
                              6 -> "RESOLUTION_REQUIRED"
                              4 -> "SIGN_IN_REQUIRED"
                              7 -> "NETWORK_ERROR"
                              18 -> "DEAD_CLIENT"
                              20 -> "CONNECTION_SUSPENDED_DURING_CALL"
                              5 -> "INVALID_ACCOUNT"
                              -1 -> "SUCCESS_CACHE"
                              15 -> "TIMEOUT"
                              8 -> "INTERNAL_ERROR"
                              13 -> "ERROR"
                              19 -> "REMOTE_EXCEPTION"
                              14 -> "INTERRUPTED"
                              10 -> "DEVELOPER_ERROR"
                              21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
                              16 -> "CANCELED"
                              22 -> "RECONNECTION_TIMED_OUT"
                              2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
                              3 -> "SERVICE_DISABLED"
                              0 -> "SUCCESS" else -> "unknown status code: $statusCode" }
        }
        /**
         * Folds the modifier chain once into local refs through ViewActionApplier, then applies
         * the collected values in a fixed order: size, click action, corner, padding, extras,
         * enabled state, content description and visibility. Visibility starts as Visible, so it
         * is always written, even when no modifier sets it.
         */
        @JvmStatic fun applyModifiers(translationContext: ViewContext, views: RemoteViews, modifier: ViewModifiers, viewDef: ViewSpec) {
            val widthRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>(); val heightRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val paddingRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>(); val cornerRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val visibilityRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>().also { it.element = VisibleState.Visible }
            val actionRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>(); val enabledRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val extraRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>(); val semanticsRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val context = translationContext.context
            modifier.foldIn(Unit, ViewActionApplier(actionRef, widthRef, heightRef, context, views, viewDef, paddingRef, visibilityRef, cornerRef, translationContext, extraRef, enabledRef, semanticsRef))
            val width = (widthRef.element as SizeState?); val height = (heightRef.element as ArrangementState?)
            val complexViewId = viewDef.complexViewId; val mainViewId = viewDef.mainViewId
            // A complexViewId of -1 means there is no wrapper view, so sizes go directly onto the
            // main view.
            if (complexViewId == -1) {
                if (width != null) applyWidth(views, width, mainViewId)
                if (height != null) applyHeight(views, height, mainViewId)
            } else {
                // A complex view is handled only below API 31; on 31 and above this throws, and
                // the exception is not caught here.
                if (Build.VERSION.SDK_INT < 31) {
                    val widthDimension = width?.dimension; val heightDimension = height?.dimension
                    // A sizing wrapper is inserted only when at least one axis has a fixed dp
                    // size. Its layout is chosen by which axes fill or expand, and the dp sizes
                    // are converted to pixels. Example: 48dp at a display density of 2 becomes 96.
                    if (isSizeDimensionValid(widthDimension) || isSizeDimensionValid(heightDimension)) {
                        val expandsWidth = (widthDimension is DimensionFill) || (widthDimension is DimensionExpand)
                        val expandsHeight = (heightDimension is DimensionFill) || (heightDimension is DimensionExpand)
                        val sizeViewId = SharedHelpers.insertView(views, translationContext, 2131362303, if (expandsWidth && expandsHeight) 2131559676 else if (expandsWidth) 2131559677 else if (expandsHeight) 2131559678 else 2131559679, null)
                        when (widthDimension) { is DimensionDp -> views.setInt(sizeViewId, "setWidth", TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDimension.value, context.resources.displayMetrics).toInt()); DimensionExpand, DimensionFill, DimensionWrap, null -> { } else -> throw NoWhenBranchMatchedException() }
                        when (heightDimension) { is DimensionDp -> views.setInt(sizeViewId, "setHeight", TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDimension.value, context.resources.displayMetrics).toInt()); DimensionExpand, DimensionFill, DimensionWrap, null -> { } else -> throw NoWhenBranchMatchedException() }
                    }
                } else throw IllegalStateException("There is currently no valid use case where a complex view is used on Android S")
            }
            val action = (actionRef.element as ActionWrapper?)
            if (action != null) {
                // Clicks attach to actionTargetId when the context provides one, and to the main
                // view otherwise.
                val type = action.action; val targetId = translationContext.actionTargetId ?: mainViewId
                try {
                    // Outside a lazy collection, the click is a broadcast PendingIntent on the
                    // view. Inside a collection, items get a fill-in intent that wraps the
                    // broadcast intent for the trampoline activity. In both branches, only
                    // CallbackAction is supported.
                    if (!translationContext.isLazyCollectionDescendant) { val appWidgetId = translationContext.appWidgetId; val receiver = translationContext.actionBroadcastReceiver
                        if (type is CallbackAction) {
                            if (receiver == null) throw IllegalArgumentException("In order to use LambdaAction, actionBroadcastReceiver must be provided")
                            val key = type.key; val intent = Intent().setComponent(receiver).setAction("ACTION_TRIGGER_LAMBDA").putExtra("EXTRA_ACTION_KEY", key).putExtra("EXTRA_APPWIDGET_ID", appWidgetId)
                            // The data URI, built from target and key, makes each intent distinct
                            // under Intent.filterEquals, so FLAG_UPDATE_CURRENT does not merge the
                            // PendingIntents of different targets.
                            intent.setData(ActionUris.createUri(translationContext, targetId, 5, type.key))
                            views.setOnClickPendingIntent(targetId, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
                        } else throw IllegalStateException("Cannot create PendingIntent for action type: $type") }
                    else { val appWidgetId = translationContext.appWidgetId; val receiver = translationContext.actionBroadcastReceiver
                        if (type is CallbackAction) {
                            if (receiver == null) throw IllegalArgumentException("In order to use LambdaAction, actionBroadcastReceiver must be provided")
                            val key = type.key; val intent = Intent().setComponent(receiver).setAction("ACTION_TRIGGER_LAMBDA").putExtra("EXTRA_ACTION_KEY", key).putExtra("EXTRA_APPWIDGET_ID", appWidgetId)
                            val intent1 = Intent(context, InvisibleActionTrampolineActivity::class.java)
                            intent1.setData(ActionUris.createUri(translationContext, targetId, 2, "")); intent1.putExtra("ACTION_TYPE", ActionTypes.nameOf(2)); intent1.putExtra("ACTION_INTENT", intent)
                            views.setOnClickFillInIntent(targetId, intent1) }
                        else throw IllegalStateException("Cannot create fill-in Intent for action type: $type") } }
                catch (t: Throwable) { Log.e("GlanceAppWidget", "Unrecognized Action: $type", t) }
            }
            val corner = (cornerRef.element as Dimension?)
            // Corner radius is applied only on API 31 and above; below that it only logs a
            // warning.
            if (corner != null) { if (Build.VERSION.SDK_INT >= 31) CornerHelper.instance.setCornerRadius(views, mainViewId, corner) else Log.w("GlanceAppWidget", "Cannot set the rounded corner of views before Api 31.") }
            val padding = (paddingRef.element as ViewPaddingSet?)
            if (padding != null) {
                val resources = context.resources
                // Each side is its resource dimensions converted to dp plus its fixed dp value.
                val left = DimensionResources.toDp(padding.left.resourceIds, resources) + padding.left.value; val start = DimensionResources.toDp(padding.start.resourceIds, resources) + padding.start.value
                val top = DimensionResources.toDp(padding.top.resourceIds, resources) + padding.top.value; val right = DimensionResources.toDp(padding.right.resourceIds, resources) + padding.right.value
                val end = DimensionResources.toDp(padding.end.resourceIds, resources) + padding.end.value; val bottom = DimensionResources.toDp(padding.bottom.resourceIds, resources) + padding.bottom.value
                // Start and end are mapped to physical sides by layout direction. Example: left 4,
                // start 8, right 0, end 2 gives 12 and 2 in LTR, and 6 and 8 in RTL.
                val absoluteLeft = left + (if (translationContext.isRtl) end else start); val absoluteRight = right + (if (!translationContext.isRtl) end else start)
                val displayMetrics = context.resources.displayMetrics
                // Pixel values are truncated by toInt, not rounded.
                val leftPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, absoluteLeft, displayMetrics).toInt(); val topPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, displayMetrics).toInt()
                val rightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, absoluteRight, displayMetrics).toInt(); val bottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom, displayMetrics).toInt()
                views.setViewPadding(viewDef.mainViewId, leftPx, topPx, rightPx, bottomPx)
            }
            ModifierExtras.consume(extraRef.element)
            val enabled = (enabledRef.element as EnabledState?)
            if (enabled != null) views.setBoolean(mainViewId, "setEnabled", enabled.enabled)
            val semantics = (semanticsRef.element as ContentDescriptionSet?)
            // Several descriptions are joined with ", " into one content description; a missing
            // list sets nothing.
            if (semantics != null) { val descriptions = semantics.configuration.props[DescriptionKey.key] as List<*>?; if (descriptions != null) views.setContentDescription(mainViewId, descriptions.joinToString()) }
            val visibility = when (visibilityRef.element as VisibleState) {
                VisibleState.Visible -> View.VISIBLE
                VisibleState.Invisible -> View.INVISIBLE
                VisibleState.Gone -> View.GONE
                else -> throw NoWhenBranchMatchedException() }
            views.setViewVisibility(mainViewId, visibility)
        }
        /**
         * Below API 31, only wrap, fill and expand are accepted and nothing is set, because those
         * are handled by layout choice. A dp height there throws. On 31 and 32, wrap and expand
         * are skipped. Fill and dp heights on 31 and 32, and every height from 33 on, are set
         * through CornerHelper.
         */
        @JvmStatic fun applyHeight(views: RemoteViews, height: ArrangementState, viewId: Int) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk < 31) { val list = listOf(DimensionWrap, DimensionFill, DimensionExpand)
                if (!list.contains(height.dimension)) throw IllegalArgumentException("Using a height of ${height.dimension} requires a complex layout before API 31") }
            else if (sdk < 33 && listOf(DimensionWrap, DimensionExpand).contains(height.dimension)) { /* handled by the layout on these versions */ }
            else CornerHelper.instance.setHeight(views, viewId, height.dimension)
        }
        /**
         * Follows the same API-level rules as applyHeight, applied to width.
         */
        @JvmStatic fun applyWidth(views: RemoteViews, width: SizeState, viewId: Int) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk < 31) { val list = listOf(DimensionWrap, DimensionFill, DimensionExpand)
                if (!list.contains(width.dimension)) throw IllegalArgumentException("Using a width of ${width.dimension} requires a complex layout before API 31") }
            else if (sdk < 33 && listOf(DimensionWrap, DimensionExpand).contains(width.dimension)) { /* handled by the layout on these versions */ }
            else CornerHelper.instance.setWidth(views, viewId, width.dimension)
        }
        /**
         * The iterator is passed to createCoroutine as both of its last two arguments, and the
         * created coroutine is stored in nextStep before the iterator is returned.
         */
        @JvmStatic fun buildIterator(block: (Any?, Any?) -> Any?): SequenceIterator {
            val iterator = SequenceIterator()
            iterator.nextStep = CoreUtils.createCoroutine(block, iterator, iterator)
            return iterator
        }
        /**
         * Emits one box node from BoxNodeFactory with the given children. Through Updater.set, the
         * modifier and alignment setters run when the node is created and again only when their
         * values change.
         */
        @Composable
        @JvmStatic fun WidgetBox(modifier: ViewModifiers = ViewModifiers, contentAlignment: WidgetAlignment = WidgetAlignment.topStart, content: @Composable () -> Unit) {
            ComposeNode<Any, WidgetApplier>(
                factory = BoxNodeFactory,
                update = {
                    set(modifier, BoxSetters.modifier)
                    set(contentAlignment, BoxSetters.alignment)
                },
                content = content,
            )
        }
    }


    /**
     * Subclass hook that links a waiter to the next one; whether this is done atomically is up to
     * the implementation.
     */
    abstract fun putNext(waiter: Waiter?, next: Waiter?)

    abstract fun putThread(waiter: Waiter?, thread: Thread?)

    /**
     * The first NoSuchMethodError switches off the compat path for all instances; from then on,
     * the view's plain alpha is set.
     */
    open fun setTransitionAlpha(view: View, alpha: Float) {
        if (alphaMethodsAvailable) {
            try {
                ViewAlphaCompat.setTransitionAlpha(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                alphaMethodsAvailable = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Looks up the flags field by reflection once per process. It then writes the visibility
     * straight into that field, keeping every bit outside the 0xc mask. Example: flags 0x1D with
     * visibility 0x8 become 0x11 or 0x8 = 0x19. An IllegalAccessException leaves the view
     * unchanged.
     */
    open fun setTransitionVisibility(view: View, visibility: Int) {
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                // After a failed lookup the field stays null, so this and later calls change
                // nothing.
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            viewFlagsFieldFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val flags = field.getInt(view)
                viewFlagsField!!.setInt(view, visibility or (flags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }

    /**
     * Subclass hooks that take a FutureState with an expected and a replacement value and return a
     * Boolean; each subclass decides how the update is carried out.
     */
    abstract fun casListeners(future: FutureState?, expect: Listener?, update: Listener?): Boolean

    abstract fun casValue(future: FutureState?, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: FutureState?, expect: Waiter?, update: Waiter?): Boolean

    /**
     * Implementations report malformed input by throwing InvalidProtocolBufferException, as
     * declared.
     */
    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeUtf8(index: Int, bytes: ByteArray?, size: Int): String?

    abstract fun encodeUtf8(input: String?, out: ByteArray?, offset: Int, length: Int): Int

    /**
     * Shares alphaMethodsAvailable with setTransitionAlpha, so a missing method in either one
     * switches both to the plain alpha property.
     */
    open fun getTransitionAlpha(view: View): Float {
        if (alphaMethodsAvailable) {
            try {
                return ViewAlphaCompat.getTransitionAlpha(view)
            } catch (e: NoSuchMethodError) {
                alphaMethodsAvailable = false
            }
        }
        return view.alpha
    }
}
