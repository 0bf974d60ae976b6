// MultiAdapter's library roles (Firebase Realtime Database node filters, Play Billing's proxy
// activity result, fragment results and dialogs, CameraX quirks and image planes, Datatransport
// scheduling config, Compose text-unit writing, ContentInfo builders), moved here unchanged; the
// served libraries hold their own copies. Excluded from the build (README, "Left out").
package app.adapter

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.fragment.app.I_2
import androidx.fragment.app.L_2
import androidx.fragment.app.d0_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.remote.FileLocations
import arch.ValueFunction
import billing.ProductQuery
import billing.ProductRequest
import camera.DataObserver
import camera.Quirks
import cancel.CancelListener
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.internal.play_billing.zze
import common.Assert
import common.DrawContext
import compat.ContentInfoHelper
import concurrent.ListenableFuture
import consumers.DataConsumer
import content.ContentBuilder
import content.ContentInfoWrapper
import core.Path
import crypto.EngineProvider
import crypto.EngineSupplier
import descriptors.Descriptor
import events.ChildChange
import filter.ChildSource
import filter.NodeFilter
import functions.Producer
import futures.AsyncFunction
import futures.Futures
import geometry.Offsets
import geometry.Sizes
import graphics.Drawables
import helpers.BitmapSizes
import helpers.ModeController
import inject.Factory
import logging.Logger
import lookup.Lookup
import lookup.LookupEntry
import memory.CacheKey
import memory.CachedValue
import memory.StrongCache
import memory.WeakCache
import providers.Provider
import record.Recorder
import result.ActivityResult
import result.ResultCallback
import scheduling.ConfigValue
import scheduling.Flag
import scheduling.SchedulerConfig
import schema.SchemaKey
import app.game.SignInContext
import snapshot.ChildKey
import snapshot.IndexedNode
import snapshot.NamedNode
import snapshot.Node
import snapshot.NodeIndex
import status.HasStatus
import status.Status
import store.EntryKey
import store.EntryState
import store.EntryStore
import store.StoreHandle
import target.ImageTarget
import target.SuccessResult
import tasks.ViewTask
import text.TextUnitTypes
import text.TextUnits
import time.Clock
import time.ClockModule
import transport.Priority
import units.Packing
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.NoSuchPaddingException

/**
 * A single class whose behaviour depends on the int `kind` and the object held in `delegate`. Each
 * method casts `delegate` to the type it needs, so a method works only on an instance built for
 * that role. For example, `getCached` needs an instance built as `MultiAdapter(26)`, and the
 * `ContentInfo` setters need one built from a `ClipData`.
 */
open class MultiAdapter : DataObserver<Any?>, NodeFilter, AsyncFunction, StrongCache, ResultCallback<Any?>,
        HasStatus, ContentBuilder, Lookup, Factory, EngineSupplier, Observer<Any?>, CancelListener, ImageTarget {

    /**
     * Sets only `kind`. `delegate` stays as it is until a method such as `setProducts` assigns it,
     * and `flag` is not read.
     */
    constructor(type: Int, flag: Boolean) {
        kind = type
    }

    constructor(type: Int) {
        kind = type
        // Type 20 holds `ClockModule.clock`, which `get()` later reads as a `Provider`. Type 26
        // holds the `ConcurrentHashMap` that `getCached` and `getOrPutCached` use as a two-level
        // map. Every other type gets an empty `HashSet`.
        delegate = when (type) {
            20 -> ClockModule.clock
            26 -> ConcurrentHashMap<Any, Any>(16)
            else -> HashSet<Any?>()
        }
    }

    constructor(
        plugin: Quirks,
    ) {
        kind = 10
        // `delegate` is null when the quirk set has no `IncorrectJpegMetadataQuirk` entry.
        delegate = plugin.get(IncorrectJpegMetadataQuirk::class.java) as IncorrectJpegMetadataQuirk?
    }

    constructor(
        status: Status,
    ) {
        kind = 15
        // `getStatus` returns this object as it stands.
        delegate = status
    }

    constructor(clip: ClipData, source: Int) {
        kind = 16
        // The builder made here is what `setExtras`, `setFlags`, `setLinkUri` and `build` cast
        // `delegate` back to.
        delegate = ContentInfoHelper.createBuilder(clip, source)
    }

    /**
     * Only kind 14 takes the first branch. Every other kind treats `delegate` as `L_2`, so a wrong
     * kind fails at the cast.
     */
    override fun onResult(request: Any?) {
        when (kind) {
            14 -> {
                val data = request as ActivityResult
                val callback = delegate as ProxyBillingActivityV2
                val info = data.data
                // The response code comes from `zze.zzf(...).a` applied to the result's intent. It
                // is read before anything is sent so that the receiver and the log line see the
                // same value.
                val error = zze.zzf(
                    info, "ProxyBillingActivityV2"
                ).a
                val resultReceiver = callback.d

                if (resultReceiver != null) {
                    // Runs only when the activity holds a receiver. The extras are null when the
                    // result carried no intent.
                    resultReceiver.send(error, info?.extras)
                }

                val code = data.resultCode
                // Logs when either the result code is not `RESULT_OK` or the response code is
                // nonzero. For example, `RESULT_CANCELED` with code 0 still logs.
                if (code != Activity.RESULT_OK || error != 0) {
                    zze.zzl(
                        "ProxyBillingActivityV2",
                        "External offer dialog finished with resultCode: $code and billing's "
                                + "responseCode: $error"
                    )
                }

                // Finishes the activity on every path, whether or not anything was sent or logged.
                callback.finish()
            }
            else -> {
                val data = request as ActivityResult
                val callback = delegate as L_2
                // Takes the oldest queued entry, so results are matched to entries in the order
                // they were queued. An empty queue yields null and only a warning.
                val event = callback.C.pollFirst() as I_2?

                if (event == null) {
                    Log.w("FragmentManager", "No Activities were started for result for $this")
                } else {
                    val state = callback.c
                    val kind = event.a
                    // The entry's `a` is looked up with `findByWho`. An unknown value leads to a
                    // warning, and the result is dropped.
                    val owner = state.findByWho(kind)

                    if (owner == null) {
                        Log.w("FragmentManager", "Activity result delivered for unknown Fragment $kind")
                    } else {
                        val activity = data.resultCode
                        val intent = data.data
                        // Hands over the entry's `b`, the result code and the data intent
                        // together.
                        owner.q(event.b, activity, intent)
                    }
                }
            }
        }
    }

    fun getBuffer2(): ByteBuffer {
        // The three plane getters assume `delegate` is an `Image.Plane` and read it directly
        // without copying.
        return (delegate as Image.Plane).buffer
    }

    fun getPixelStride2(): Int {
        return (delegate as Image.Plane).pixelStride
    }

    fun getRowStride2(): Int {
        return (delegate as Image.Plane).rowStride
    }

    override fun updateChild(
        flags: IndexedNode,
        result: ChildKey,
        buffer: Node,
        numerator: Path,
        entry: ChildSource?,
        view: Recorder?,
    ): IndexedNode {
        // Fails hard unless the indexed node uses the same `NodeIndex` instance as this filter.
        // Equal but distinct index objects do not pass.
        Assert.hardAssert("The index must match the filter", flags.index === delegate as NodeIndex)
        val node = flags.node
        val key = node.getImmediateChild(result)
        // Returns the input untouched when the old and new child agree at `numerator` and are
        // empty or non-empty alike. In that case nothing is tracked.
        if (key.getChild(numerator) == buffer.getChild(numerator) && key.isEmpty() == buffer.isEmpty()) {
            return flags
        }

        if (view != null) {
            // The change type is chosen from emptiness. A new empty value over an existing child
            // is tracked as 1. An empty old child with a new value is tracked as 2. Otherwise the
            // change is tracked as 4, carrying both the new and the old node.
            if (buffer.isEmpty()) {
                if (node.hasChild(result)) {
                    view.track(ChildChange(1, IndexedNode.from(key), result, null))
                } else {
                    // An empty write for a child that does not exist is allowed only on a leaf
                    // node, and nothing is tracked for it.
                    Assert.hardAssert(
                        "A child remove without an old child only makes sense on a leaf node",
                        node.isLeafNode()
                    )
                }
            } else if (key.isEmpty()) {
                view.track(ChildChange(2, IndexedNode.from(buffer), result, null))
            } else {
                view.track(
                    ChildChange(
                        4, IndexedNode.from(buffer), result,
                        IndexedNode.from(key)
                    )
                )
            }
        }

        // A leaf receiving an empty child keeps the input, even after the change above was
        // recorded.
        if (node.isLeafNode() && buffer.isEmpty()) {
            return flags
        }

        return flags.updateChild(result, buffer)
    }


    override fun updatePriority(
        key: IndexedNode,
        value: Node,
    ): IndexedNode {
        // An empty node is returned as it is, so the priority is not set on it.
        if (key.node.isEmpty()) {
            return key
        }

        val d = key.node.updatePriority(value)
        // Rebuilds the indexed node around the reprioritized node while reusing the old index and
        // `children`.
        return IndexedNode(
            d,
            key.index,
            key.children
        )
    }

    override fun onChanged(t: Any?) {
        val data = t as LifecycleOwner?

        if (data != null) {
            val dialog = delegate as androidx.fragment.app.m_2

            // Acts only when the owner is non-null and `c1` is set. The view comes from `F()` and
            // must not already have a parent, otherwise `check` throws `IllegalStateException`.
            if (dialog.c1) {
                val view = dialog.F()

                check(view.parent == null) {
                    "DialogFragment can not be attached to a container view"
                }

                if (dialog.g1 != null) {
                    if (Log.isLoggable("FragmentManager", 3)) {
                        Log.d(
                            "FragmentManager",
                            "DialogFragment $this setting the content view on ${dialog.g1}"
                        )
                    }

                    // `g1` is read again here, and the view is set as its content only when it is
                    // non-null.
                    dialog.g1.setContentView(view)
                }
            }
        }
    }

    /**
     * `read` never returns an entry, and the two memory calls do nothing, so nothing here is kept
     * between calls.
     */
    override fun read(purchase: CacheKey): CachedValue? {
        return null
    }

    override fun trimMemory(purchases: Int) = Unit

    override fun onNewData(callback: Any?) {
        (delegate as DataConsumer).accept(callback)
    }

    override fun apply(request: Any?): ListenableFuture {
        // Runs the function synchronously on the caller's thread. Its result, or its exception,
        // arises before any future exists.
        return Futures.immediate((delegate as ValueFunction).apply(request))
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun newInstance(): Any? {
        // Passes a null argument to `getInstance`. The two checked exceptions are declared here
        // for Java callers.
        return (delegate as EngineProvider).getInstance(null)
    }

    override fun setExtras(extras: Bundle) {
        ContentInfoHelper.setExtras(delegate as ContentInfo.Builder, extras)
    }

    override fun build(): ContentInfoWrapper {
        val info = delegate as ContentInfo.Builder
        // Each call builds a new `ContentInfo` from the builder's current state and wraps it.
        return ContentInfoWrapper(Recorder(info.build()))
    }

    override fun filtersNodes() = false

    /**
     * Compares the old node `key` with the new node `query`, records the differences in `view`,
     * and returns `query` whatever is found.
     */
    override fun updateFullNode(
        key: IndexedNode,
        query: IndexedNode,
        view: Recorder?,
    ): IndexedNode {
        Assert.hardAssert(
            "Can't use IndexedNode that doesn't have filter's index",
            query.index === delegate as NodeIndex
        )

        if (view != null) {
            // First pass: every old child whose name is missing from the new node is tracked as
            // type 1.
            val it = key.node.iterator()
            val types = query.node

            while (it.hasNext()) {
                val callback = it.next() as NamedNode

                if (!types.hasChild(callback.name)) {
                    val selector = IndexedNode.from(callback.node)
                    view.track(ChildChange(1, selector, callback.name, null))
                }
            }

            // Second pass: it is skipped for a leaf new node. Each new child that the old node
            // lacks is tracked as 2. Each child present in both but unequal is tracked as 4,
            // carrying the new node and then the old one.
            if (!types.isLeafNode()) {
                val properties = (types as Iterable<NamedNode>).iterator()

                while (properties.hasNext()) {
                    val action = properties.next()
                    val content = action.name
                    val launcher = key.node

                    if (launcher.hasChild(content)) {
                        val filter = launcher.getImmediateChild(content)
                        if (filter != action.node) {
                            val data = IndexedNode.from(action.node)
                            val intent = IndexedNode.from(filter)
                            view.track(ChildChange(4, data, content, intent))
                        }
                    } else {
                        val permission = IndexedNode.from(action.node)
                        view.track(ChildChange(2, permission, content, null))
                    }
                }
            }
        }

        return query
    }

    override fun clearMemory() = Unit

    override fun write(buffer: CacheKey, outputStream: Bitmap, extras: Map<Any, Any>) {
        // The bitmap's allocation byte count is passed on as the size of the entry written to the
        // `WeakCache`.
        val quality = BitmapSizes.allocationByteCount(outputStream)
        (delegate as WeakCache).write(buffer, outputStream, extras, quality)
    }

    override fun getIndex(): NodeIndex {
        return delegate as NodeIndex
    }

    override fun setFlags(n: Int) {
        ContentInfoHelper.setFlags(delegate as ContentInfo.Builder, n)
    }

    override fun setLinkUri(source: Uri) {
        ContentInfoHelper.setLinkUri(delegate as ContentInfo.Builder, source)
    }

    override fun get(i: Int): LookupEntry {
        // Ignores `i` and returns the same entry for every index.
        return delegate as LookupEntry
    }

    override fun onError(e: Throwable) {
        Logger.logErrorWithCause("ObserverToConsumerAdapter", "Unexpected error in Observable", e)
    }

    override fun onCancel() {
        (delegate as d0_2).a()
    }

    fun getCached(mode: Descriptor, socket: SchemaKey): Any? {
        // Outer keys are descriptors and inner keys are schema keys. A missing descriptor map
        // yields null rather than throwing.
        val map = (delegate as ConcurrentHashMap<*, *>)[mode] as Map<*, *>?
        return map?.get(socket)
    }

    fun getOrPutCached(callback: Descriptor, connection: SchemaKey, block: Producer): Any? {
        val cached = getCached(callback, connection)
        if (cached != null) {
            return cached
        }
        // `block` runs only when the cached value is null.
        val value: Any = block.invoke()
        val modes = delegate as ConcurrentHashMap<Any, Any>
        var connections = modes[callback]
        if (connections == null) {
            // Creates the inner map lazily, with an initial capacity of 2, the first time a
            // descriptor is seen.
            connections = ConcurrentHashMap<Any, Any>(2)
            modes[callback] = connections
        }
        (connections as MutableMap<Any, Any>)[connection] = value
        return value
    }

    override fun get(): Any {
        val clock = (delegate as Provider).get() as Clock?
        val configs = HashMap<Priority, ConfigValue>()

        // `Collections.emptySet` never returns null, so this null check and the two like it below
        // never throw.
        val defaultFlags = Collections.emptySet<Flag>()
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        // DEFAULT gets 30000 and 86400000 with no flags. HIGHEST gets 1000 and 86400000. VERY_LOW
        // gets 86400000 twice together with the `DEVICE_IDLE` flag.
        configs[Priority.DEFAULT] = ConfigValue(30000L, 86400000L, defaultFlags)

        val highestFlags = Collections.emptySet<Flag>()
        if (highestFlags == null) {
            throw NullPointerException("Null flags")
        }
        configs[Priority.HIGHEST] = ConfigValue(1000L, 86400000L, highestFlags)

        if (Collections.emptySet<Flag>() == null) {
            throw NullPointerException("Null flags")
        }
        val idleFlags = Collections.unmodifiableSet(HashSet(Arrays.asList(Flag.DEVICE_IDLE)))
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        configs[Priority.VERY_LOW] = ConfigValue(86400000L, 86400000L, idleFlags)

        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // Passes only when the three keys put above number at least as many as the values of
        // `Priority`.
        check(configs.keys.size >= Priority.values().size) { "Not all priorities have been configured" }
        HashMap<Any, Any>()
        return SchedulerConfig(clock, configs)
    }

    fun updateBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val callback = delegate as DrawContext
        val matrix = callback.transform()
        // The new size is the canvas size less both insets on each axis. For example, a 100 by 50
        // size with insets 10, 5, 10, 5 becomes 80 by 40, and drawing then shifts by (10, 5).
        val width = Sizes.width(
            callback.size()
        ) - (right + left)
        val height = Sizes.height(
            callback.size()
        ) - (bottom + top)

        val value = Packing.packSize(width, height)

        // Negative results are rejected before `resize`, so insets larger than the size throw
        // `IllegalArgumentException`.
        require(Sizes.width(value) >= 0f && Sizes.height(value) >= 0f) {
            "Width and height must be greater than or equal to zero"
        }

        callback.resize(value)
        matrix.translate(left, top)
    }

    /**
     * Scales by `left` and `top` about the point packed into `right`. It moves that point to the
     * origin, scales, and then moves back, so the pivot itself stays in place.
     */
    fun transformAround(left: Float, top: Float, right: Long) {
        val values = (delegate as DrawContext).transform()
        values.translate(
            Offsets.x(right),
            Offsets.y(right)
        )

        values.scale(left, top)
        values.translate(
            -Offsets.x(right),
            -Offsets.y(right)
        )
    }

    fun findEntryState(): EntryState? {
        val handle = delegate as StoreHandle
        val lock = handle.store as EntryStore

        // `prepare(true)` and the lookup run under the store's monitor, so no other block locked
        // on the same store runs between them.
        val entry = synchronized(lock) {
            handle.prepare(true)
            lock.find((handle.key as EntryKey).id)
        }

        return if (entry != null) EntryState(entry) else null
    }

    override fun getStatus(): Status {
        return delegate as Status
    }

    fun setProducts(products: List<ProductRequest>?) {
        // A null or empty list throws before anything is stored.
        if (products == null || products.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val types: MutableSet<String?> = HashSet()
        for (purchase in products) {
            // `"play_pass_subs"` items do not count toward the one-type rule. For example, one
            // `"subs"` item plus one `"play_pass_subs"` item passes, while `"subs"` plus `"inapp"`
            // fails.
            if ("play_pass_subs" != purchase.productType) {
                types.add(purchase.productType)
            }
        }
        require(types.size <= 1) { "All products should be of the same product type." }
        delegate = zzco.zzk(products)
    }

    fun createPurchaseFlow(): ProductQuery {
        // Requires that `setProducts` has run first, so that `delegate` is non-null.
        if (delegate as zzco? == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        return ProductQuery(this)
    }

    fun requestFocusView() {
        val view = delegate as View? ?: return
        var result: View?
        if (view.isInEditMode || view.onCheckIsTextEditor()) {
            view.requestFocus()
            result = view
        } else {
            result = view.rootView.findFocus()
        }
        if (result == null) {
            result = view.rootView.findViewById(android.R.id.content)
        }
        if (result != null && result.hasWindowFocus()) {
            // The follow-up task is posted, not run, and only when the chosen view has window
            // focus.
            result.post(ViewTask(result, 22))
        }
    }

    fun applyPendingMode() {
        val controller = delegate as ModeController
        synchronized(controller.pendingMode) {
            // Reading and clearing the pending mode happen together under its lock, so each
            // pending value is consumed once. It is applied only when it differs from the current
            // mode.
            val pending = controller.pendingMode.getAndSet(null) as Int?
            if (pending != null && pending != controller.currentMode()) {
                controller.applyMode()
            }
        }
    }

    fun writeByte2(value: Byte) {
        (delegate as Parcel).writeByte(value)
    }
    fun writeFloat2(payload: Float) {
        (delegate as Parcel).writeFloat(payload)
    }

    fun updateComposite(start: Long) {
        val body = TextUnits.rawType(start)

        // Maps the raw type to a tag byte 0, 1 or 2. An unrecognized type is written as 0.
        val result = when {
            TextUnitTypes.same(body, 0x00000000_00000000L) -> 0
            TextUnitTypes.same(body, 0x00000001_00000000L) -> 1
            TextUnitTypes.same(body, 0x00000002_00000000L) -> 2
            else -> 0
        }

        writeByte2(result.toByte())

        // The float follows only when the raw type is not the zero type. A reader must therefore
        // check the tag byte before reading the float, or later fields shift.
        if (!TextUnitTypes.same(
                TextUnits.rawType(start),
                0x00000000_00000000L)
        ) {
            writeFloat2(TextUnits.value(start))
        }
    }

    fun hideKeyboard() {
        val service = delegate as View?
        if (service != null) {
            val inputMethodManager = service.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // Uses the view's window token. A null `delegate` skips the call.
            inputMethodManager.hideSoftInputFromWindow(service.windowToken, 0)
        }
    }

    fun updateWithDifference(start: Float, end: Float) =
        (delegate as DrawContext).transform().translate(start, end)

    override fun getIndexedFilter(): MultiAdapter = this

    companion object {
        @JvmField
        @Volatile
        var instance: MultiAdapter? = null
    }
}
