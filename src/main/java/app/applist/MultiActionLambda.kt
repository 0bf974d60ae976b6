package app.applist

import analytics.Analytics
import apps.AppInfo
import apps.AppRepository
import backcallbacks.BackCallback
import backnav.BackDispatcher
import billing.DetailsListener
import billing.PurchaseItem
import billing.PurchaseManager
import billingparams.ParamsBuilder
import callbacks.ChannelOwner
import callbacks.ResponseCallback
import callbacks.TextConverter
import channels.BufferedQueue
import channels.ClosedToken
import collect.FixedList
import context.ExecutionContext
import coroutines.Coroutines
import coroutines.RunningJob
import delivery.UndeliveredHelper
import disposal.DisposeHandle
import dragging.DropUtils
import drawing.DrawingScope
import drawing.FillStyle
import droptarget.DropTargetNode
import events.DragEventWrapper
import focus.FocusNode
import geometry.PointValue
import globals.Globals
import graphics.CanvasAdapter
import graphics.ColorValue
import graphics.DrawCanvas
import graphics.ShadowModel
import handlers.UndeliveredHandler
import http.Bodies
import http.ClientBuilder
import app.net.HttpClient
import httputil.TimeUtil
import input.OffsetMap
import input.TextSession
import input.TextValue
import layout.Coordinates
import layout.MeasureContext
import layout.PlaceableItem
import layout.Placer
import model.Achievements
import model.AppEntry
import model.Constants
import model.Screen
import nodes.LayoutTreeNode
import nodes.TraversableNode
import nodes.TraversalDecision
import nodeutil.NodeUtils
import observers.LifecycleWatcher
import offsets.OffsetNode
import offsets.PaddingNode
import offsets.ShiftNode
import pager.PageItem
import placement.PlacedItem
import platform.ComposeHostView
import platform.DragDropManager
import productparams.ProductBuilder
import rects.Rects
import requests.RequestBuilder
import runtime.IntValueState
import runtime.ReadState
import runtime.ValueState
import scrolling.ErrorHandler
import scrolling.ScrollLogic
import scrolling.ScrollNode
import scrolling.ScrollSession
import snapshots.StateList
import stateutil.StateUtils
import sync.ProgressTracker
import sync.RefreshTask
import sync.Refresher
import sync.SyncSnapshot
import sync.TimestampUpdate
import textdecor.Decoration
import textdecor.UnspecifiedForeground
import textfield.TextFieldModel
import textlayout.Paragraphs
import textlayout.SelectionRange
import textstyle.OverflowUtil
import time.Durations
import units.DensityScope
import units.DpValue
import verification.TouchVerifier
import verification.VerificationStatus

import android.graphics.Bitmap
import android.util.Log
import android.view.DragEvent

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import org.json.JSONObject

// One function object shared by several call sites; [opcode] selects the behaviour
// and [first], [second] and [third] hold that call site's captured values.
class MultiActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val opcode: Int,
) : (Any?) -> Any? {

    /**
     * This form always uses UndeliveredHandler as the per-element handler for opcode 23.
     */
    constructor(handler: ErrorHandler, owner: ChannelOwner) :
        this(handler, owner, UndeliveredHandler, 23)

    /**
     * flag is not stored. Opcode 12 reads only the items, the selected item and the state.
     */
    constructor(items: ArrayList<*>, selected: PlacedItem?, flag: Boolean, state: ValueState<Any?>) :
        this(items, selected, state, 12)

    /**
     * Any opcode outside 0 to 23 runs the lifecycle-watcher branch.
     */
    override fun invoke(arg: Any?): Any? = when (opcode) {
        0 -> {
            val holder = first as StateHolder
            // Each key may be registered only once. A second registration throws before any state
            // changes.
            if (holder.registryHolders.containsKey(second)) {
                throw IllegalArgumentException("Key $second was used multiple times ")
            }
            // Any saved state under this key is dropped once an entry takes the key over. The
            // returned DisposeAction (kind 0) holds the entry, the holder and the key.
            holder.savedStates.remove(second)
            val entry = third as RegistryEntry
            holder.registryHolders.put(second, entry)
            DisposeAction(entry, holder, second, 0)
        }
        1 -> {
            val canvas = (arg as DrawingScope).drawContext().canvas()
            val holder = first as ViewHolderLayout
            // 8 is View.GONE, so views with that visibility are skipped. isDrawing is set around
            // the draw of third.
            if (holder.view.visibility != 8) {
                holder.isDrawing = true
                val owner = (second as LayoutTreeNode).owner
                val hostView = if (owner is ComposeHostView) owner else null
                // Drawing happens only when the node's owner is a ComposeHostView.
                if (hostView != null) {
                    val nativeCanvas = CanvasAdapter.nativeCanvas(canvas)
                    hostView.androidViewsHandler
                    (third as ViewHolderLayout).draw(nativeCanvas)
                }
                holder.isDrawing = false
            }
            Unit
        }
        2 -> {
            val node = arg as TraversableNode
            val target = node as DropTargetNode
            val host = NodeUtils.requireOwner(second as DropTargetNode) as ComposeHostView
            // Only nodes still registered with the drag-and-drop manager can match. The first one
            // whose bounds contain the event point is stored in the ref, and the traversal stops
            // there.
            if ((host.dragAndDropManager as DragDropManager).nodes.contains(target)) {
                val wrapper = third as DragEventWrapper
                val event = wrapper.event as DragEvent
                if (DropUtils.containsPosition(target, Globals.offsetOf(event.x, event.y))) {
                    (first as Ref.ObjectRef<Any?>).element = node
                    return TraversalDecision.CancelTraversal
                }
            }
            TraversalDecision.ContinueTraversal
        }
        3 -> {
            val tracker = first as ProgressTracker
            val now = tracker.currentTime()
            val snapshot = second as SyncSnapshot
            // The timestamp update is applied only when the snapshot's timestamp is later than the
            // tracker's current time. The refresh below is launched either way.
            if (Durations.compare(now, snapshot.timestamp) < 0) {
                val state = tracker.state
                val update = TimestampUpdate(snapshot.timestamp, 0)
                // Retry until the update is applied to an unchanged value
                outer@ while (true) {
                    val current = state.get()
                    val next = update.invoke(current)
                    do {
                        if (state.compareAndSet(current, next)) {
                            break@outer
                        }
                    } while (state.get() === current)
                }
            }
            val refresher = third as Refresher
            Coroutines.launch(tracker, null, null, RefreshTask(refresher, null), 3)
            Unit
        }
        4 -> {
            val node = arg as FocusNode
            // The starting node itself is never accepted. Reaching the root's f node is an error
            // rather than a result.
            if (node == first as FocusNode) {
                false
            } else {
                if (node == (second as androidx.compose.ui.focus.b_2).f) {
                    throw IllegalStateException("Focus search landed at the root.")
                }
                (third as (Any?) -> Any?)(node) as Boolean
            }
        }
        5 -> {
            // A failure from calling first with second goes to the execution context's exception
            // handler instead of propagating.
            val failure = UndeliveredHelper.callCatching(first as (Any?) -> Any?, second, null)
            if (failure != null) {
                Coroutines.handleException(third as ExecutionContext, failure)
            }
            Unit
        }
        6 -> {
            val delta = (arg as Number).toFloat()
            val node = first as ScrollNode
            // The delta is negated unless the direction is reversed, and the consumed amount is
            // multiplied by the same sign so it can be compared with delta. For example, an
            // unreversed delta of 10 dispatches -10; if -4 is consumed, consumed is 4, which is
            // below 10, so the job is cancelled.
            val sign = if (node.reverseDirection) 1.0f else -1.0f
            val scaled = sign * delta
            val logic = node.logic
            val offset = logic.reverseIfNeeded(logic.toOffset(scaled))
            val sessionLogic = (third as ScrollSession).logic
            val consumed = logic.toFloat(
                logic.reverseIfNeeded(ScrollLogic.dispatch(sessionLogic, sessionLogic.nestedScope, offset, 1))
            ) * sign
            // Comparing magnitudes makes the check the same for both scroll directions.
            if (Math.abs(consumed) < Math.abs(delta)) {
                val e = Coroutines.cancellationException(
                    "Scroll animation cancelled because scroll was not consumed (" +
                        consumed + " < " + delta + ")",
                    null
                )
                (second as RunningJob).cancel(e)
            }
            Unit
        }
        7 -> {
            val dispatcher = first as BackDispatcher
            val owner = second as androidx.lifecycle.t_2
            val callback = third as BackCallback
            dispatcher.addCallback(owner, callback)
            // The callback is registered with the dispatcher for owner, and a DisposeHandle (kind
            // 4) for it is returned.
            DisposeHandle(callback, 4)
        }
        8 -> {
            val scope = arg as Placer
            val node = first as OffsetNode
            val item = second as PlaceableItem
            val density = third as MeasureContext
            // rtlAware nodes use placeRelative, which mirrors x in right-to-left layouts. The
            // offsets are rounded to whole pixels.
            if (node.rtlAware) {
                Placer.placeRelative(scope, item, density.roundToPx(node.x), density.roundToPx(node.y))
            } else {
                Placer.place(scope, item, density.roundToPx(node.x), density.roundToPx(node.y))
            }
            Unit
        }
        9 -> {
            val scope = arg as Placer
            val node = first as ShiftNode
            val item = second as PlaceableItem
            val density = third as MeasureContext
            // Same placement rule as opcode 8, applied to a ShiftNode.
            if (node.rtlAware) {
                Placer.placeRelative(scope, item, density.roundToPx(node.x), density.roundToPx(node.y))
            } else {
                Placer.place(scope, item, density.roundToPx(node.x), density.roundToPx(node.y))
            }
            Unit
        }
        10 -> {
            val scope = arg as Placer
            val node = third as PaddingNode
            val padding = node.padding
            val measure = second as MeasureContext
            // The start padding is resolved for the current layout direction, while the top
            // padding is used unchanged.
            val x = measure.roundToPx(padding.start(measure.layoutDirection))
            val y = measure.roundToPx(node.padding.top)
            Placer.place(scope, first as PlaceableItem, x, y)
            Unit
        }
        11 -> {
            val imageUrl = arg as String
            val onDone = second as () -> Any?
            Analytics.logEvent((first as VerificationStatus).context, "isTouchingGrass", "isTouchingGrass")
            val textPart = mapOf("type" to "text", "text" to TouchVerifier.prompt)
            val imagePart = mapOf("type" to "image_url", "image_url" to mapOf("url" to imageUrl))
            val message = mapOf("role" to "user", "content" to listOf(textPart, imagePart))
            // max_tokens 5, temperature 0 and a newline stop keep the reply to a short,
            // single-line answer.
            val body = mapOf(
                "model" to TouchVerifier.model,
                "messages" to listOf(message),
                "max_tokens" to 5,
                "temperature" to 0,
                "top_p" to 0.5,
                "top_k" to 20,
                "repetition_penalty" to 1.1,
                "stop" to listOf("\n"),
                "stream" to false,
            )
            val builder = RequestBuilder(9)
            builder.url(TouchVerifier.endpoint)
            builder.header("Content-Type", "application/json")
            builder.header("Authorization", "Bearer " + TouchVerifier.apiKey)
            val json = JSONObject(body).toString()
            builder.method("POST", Bodies.fromString(json))
            val request = builder.build()
            val clientBuilder = ClientBuilder()
            val unit = TimeUnit.SECONDS
            clientBuilder.connectTimeout = TimeUtil.toMillis(unit)
            clientBuilder.readTimeout = TimeUtil.toMillis(unit)
            clientBuilder.writeTimeout = TimeUtil.toMillis(unit)
            try {
                // The status is set to verifying before the call is enqueued. The response
                // callback receives onDone.
                VerificationStatus.state = androidx.lifecycle.D_2(Constants.statusVerifying)
                Log.d("", "TouchVerification: verifying")
                val call = HttpClient(clientBuilder).newCall(request)
                call.enqueue(ResponseCallback(13, onDone, third as TouchVerifier))
            } catch (e: Exception) {
                // If the call fails synchronously, the status becomes failed and onDone still
                // runs, so the caller is not left waiting.
                VerificationStatus.state = androidx.lifecycle.D_2(Constants.statusFailed)
                Log.d("", "TouchVerification: failed exception. " + e.message)
                e.printStackTrace()
                onDone()
            }
            Unit
        }
        12 -> {
            val scope = arg as Placer
            val list = first as List<*>
            val size = list.size
            val selected = second as PlacedItem?
            // The selected item is placed last, after all the others
            for (i in 0 until size) {
                val item = list[i] as PlacedItem
                if (item !== selected) {
                    item.placeIn(scope)
                }
            }
            selected?.placeIn(scope)
            (third as ValueState<Any?>).value
            Unit
        }
        13 -> {
            val value = arg as TextValue
            (second as ValueState<Any?>).value = value
            val textState = third as ValueState<Any?>
            // The change check runs before textState is overwritten, so the callback fires only
            // when the text differs and not for edits that change only the selection.
            val changed = (textState.value as String?) != value.annotated.text
            val annotated = value.annotated
            textState.value = annotated.text
            if (changed) {
                (first as (Any?) -> Any?)(annotated.text)
            }
            Unit
        }
        14 -> {
            val drawScope = arg as DrawingScope
            val model = first as TextFieldModel
            val proxy = model.layoutProxy()
            if (proxy != null) {
                val canvas = drawScope.drawContext().canvas()
                val selectionPreview = (model.selectionPreview.value as SelectionRange).packed
                val deletionPreview = (model.deletionPreview.value as SelectionRange).packed
                val selectionColor = model.selectionColor
                val offsetMap = third as OffsetMap
                val result = proxy.result
                val paint = model.highlightPaint
                // A non-collapsed selection preview wins, then a deletion preview. The field's
                // real selection is highlighted only when neither preview is active.
                if (!SelectionRange.isCollapsed(selectionPreview)) {
                    paint.setColor(selectionColor)
                    val start = offsetMap.toTransformed(SelectionRange.min(selectionPreview))
                    val end = offsetMap.toTransformed(SelectionRange.max(selectionPreview))
                    // Equal transformed offsets would give an empty range, so nothing is drawn.
                    if (start != end) {
                        canvas.drawPath(result.pathFor(start, end), paint)
                    }
                } else if (!SelectionRange.isCollapsed(deletionPreview)) {
                    val textColor = result.input.style.color()
                    var boxed: ColorValue? = ColorValue(textColor)
                    // A text colour of 16L is treated as unset, and ColorValue.UNSPECIFIED is used
                    // before the alpha is scaled.
                    if (textColor == 16L) {
                        boxed = null
                    }
                    val base = if (boxed != null) boxed.value else ColorValue.UNSPECIFIED
                    // The deletion highlight uses the text colour at a fifth of its alpha, so
                    // alpha 1.0 becomes 0.2.
                    paint.setColor(ColorValue.copyAlpha(base, ColorValue.alpha(base) * 0.2f))
                    val start = offsetMap.toTransformed(SelectionRange.min(deletionPreview))
                    val end = offsetMap.toTransformed(SelectionRange.max(deletionPreview))
                    if (start != end) {
                        canvas.drawPath(result.pathFor(start, end), paint)
                    }
                } else {
                    val value = second as TextValue
                    if (!SelectionRange.isCollapsed(value.selection)) {
                        paint.setColor(selectionColor)
                        val selection = value.selection
                        val start = offsetMap.toTransformed(SelectionRange.min(selection))
                        val end = offsetMap.toTransformed(SelectionRange.max(selection))
                        if (start != end) {
                            canvas.drawPath(result.pathFor(start, end), paint)
                        }
                    }
                }
                val size = result.size
                val paragraphs = result.paragraphs
                // The packed size holds the width in the high 32 bits and the height in the low
                // 32, so 0x0000006400000032 gives width 100 and height 50. The text overflows when
                // either is smaller than the paragraphs need, or when a line limit was exceeded.
                val overflowing = (size shr 32).toInt() < paragraphs.width ||
                    paragraphs.exceedsLines ||
                    (size and 0xffffffffL).toInt() < paragraphs.height
                val input = result.input
                // Clip to the layout bounds when the text does not fit
                val clip = overflowing && !OverflowUtil.same(input.overflow, 3)
                if (clip) {
                    val bounds = Rects.fromOffsetSize(
                        0L,
                        NodeUtils.packSize((size shr 32).toInt(), (size and 0xffffffffL).toInt())
                    )
                    // This save is matched by the restore in the finally block, so the clip is
                    // removed even if painting throws.
                    canvas.save()
                    DrawCanvas.clipRect(canvas, bounds)
                }
                val spanStyle = input.style.spanStyle
                val foreground = spanStyle.foreground
                val decoration = spanStyle.decoration ?: Decoration.NONE
                val shadow = spanStyle.shadow ?: ShadowModel.NONE
                val drawStyle = spanStyle.drawStyle ?: FillStyle
                try {
                    val brush = foreground.brush()
                    if (brush != null) {
                        // An unspecified foreground paints at full alpha.
                        val alpha = if (foreground !== UnspecifiedForeground) foreground.alpha() else 1.0f
                        Paragraphs.paintBrush(result.paragraphs, canvas, brush, alpha, shadow, decoration, drawStyle)
                    } else {
                        val color = if (foreground !== UnspecifiedForeground) foreground.color() else ColorValue.UNSPECIFIED
                        Paragraphs.paintColor(result.paragraphs, canvas, color, shadow, decoration, drawStyle)
                    }
                } finally {
                    if (clip) {
                        canvas.restore()
                    }
                }
            }
            Unit
        }
        15 -> {
            val list = arg as List<*>
            // The session is read from the ref at call time and may be null. It is updated before
            // the converted value is passed on.
            val session = (third as Ref.ObjectRef<*>).element as TextSession?
            val value = (first as TextConverter).convert(list)
            session?.update(null, value)
            (second as (Any?) -> Any?)(value)
            Unit
        }
        16 -> {
            // A null list leaves items unchanged, and third is reset to false in both cases.
            val list = arg as List<Any?>?
            if (list != null) {
                val items = first as StateList<Any?>
                items.clear()
                items.addAll(list)
                (second as ValueState<Any?>).value = true
            }
            (third as ValueState<Any?>).value = false
            Unit
        }
        17 -> {
            val bitmap = arg as Bitmap?
            if (bitmap != null) {
                (first as (Any?) -> Any?)(bitmap)
                // The photo achievement is awarded at most once: both the shown flag and the
                // completed set guard it. Its id is added to both completed and pending.
                if (!AppRepository.photoAchievementShown) {
                    val achievement = Achievements.photo
                    if (!AppRepository.completed.contains(achievement.id)) {
                        AppRepository.photoAchievementShown = true
                        val id = achievement.id
                        AppRepository.completed.add(id)
                        AppRepository.pending.add(id)
                        val state = third as ValueState<Any?>
                        state.value = Constants.unlockedDialog
                        (second as (Any?) -> Any?)(state.value as Screen)
                    }
                }
            }
            Unit
        }
        18 -> {
            // Non-premium users get the paywall dialog instead. The app's blocksWebsites flag and
            // its membership in blockedSites are flipped together and then saved. The !! throws if
            // the package is missing from apps.
            if (AppRepository.isPremium) {
                val app = ((third as ReadState<Any?>).value as AppInfo).packageName
                val repository = first as AppRepository
                if (AppRepository.apps[app]!!.blocksWebsites) {
                    AppRepository.blockedSites.remove(app)
                    AppRepository.apps[app]!!.blocksWebsites = false
                } else {
                    AppRepository.blockedSites.add(app)
                    AppRepository.apps[app]!!.blocksWebsites = true
                }
                repository.save("toggleBlockWebsites")
            } else {
                (second as (Any?, Any?, Any?) -> Any?)(Constants.paywallDialog, null, null)
            }
            Unit
        }
        19 -> {
            // The page index is written before the second callback runs.
            val index = (first as PageItem).index
            (third as IntValueState).update(index)
            (second as () -> Any?)()
            Unit
        }
        20 -> {
            val purchase = arg as PurchaseItem?
            val zero = 0
            if (purchase != null) {
                // The status goes to -1 and then straight to 0 before the query.
                PurchaseManager.status = androidx.lifecycle.D_2(-1)
                val type = purchase.type
                val manager = first as PurchaseManager
                val productId = purchase.productId
                // Type 0 queries an "inapp" product and any other type queries a "subs" product.
                // The listener's second argument (0 or 1) follows the same split.
                if (type == 0) {
                    PurchaseManager.status = androidx.lifecycle.D_2(zero)
                    val params = ParamsBuilder(13, false)
                    val products = arrayOfNulls<Any>(1)
                    val product = ProductBuilder(6)
                    product.productId = productId
                    product.productType = "inapp"
                    products[0] = product.build()
                    // The array holds a single product, and this check throws if it was built as
                    // null.
                    for (i in 0 until 1) {
                        if (products[i] == null) {
                            throw NullPointerException(kotlin.jvm.internal.k.c(i, "at index "))
                        }
                    }
                    params.setProducts(FixedList(products, 1))
                    val query = params.build()
                    manager.client.queryDetails(query, DetailsListener(manager, 0))
                } else {
                    PurchaseManager.status = androidx.lifecycle.D_2(zero)
                    val params = ParamsBuilder(13, false)
                    val products = arrayOfNulls<Any>(1)
                    val product = ProductBuilder(6)
                    product.productId = productId
                    product.productType = "subs"
                    products[0] = product.build()
                    for (i in 0 until 1) {
                        if (products[i] == null) {
                            throw NullPointerException(kotlin.jvm.internal.k.c(i, "at index "))
                        }
                    }
                    params.setProducts(FixedList(products, 1))
                    val query = params.build()
                    manager.client.queryDetails(query, DetailsListener(manager, 1))
                }
            } else {
                // With no purchase the flag is cleared. The offer is shown only if it is enabled,
                // has not been dismissed and no plan is active.
                StateUtils.setFlag(second as ValueState<Any?>, false)
                if (Globals.offerEnabled && !Globals.offerDismissed && !AppRepository.hasActivePlan) {
                    (third as ValueState<Any?>).value = true
                }
            }
            Unit
        }
        21 -> {
            // The callback runs only for a non-null entry, while third is set to false regardless.
            val entry = arg as AppEntry?
            if (entry != null) {
                (first as (Any?, Any?, Any?) -> Any?)(Constants.detailDialog, entry, second as List<*>)
            }
            (third as ValueState<Any?>).value = false
            Unit
        }
        22 -> {
            val coordinates = arg as Coordinates
            val parent = coordinates.parent()
            // y is the offset within the parent, or 0 when there is no parent. It is converted to
            // dp before being stored.
            val y = PointValue.y(if (parent != null) parent.localPositionOf(coordinates, 0L) else 0L)
            val height = (first as DensityScope).toDp(y)
            val state = third as ValueState<Any?>
            state.value = DpValue(height)
            val event = Constants.heightChanged
            // The callback receives the value re-read from the state.
            val current = DpValue((state.value as DpValue).value)
            (second as (Any?, Any?, Any?) -> Any?)(event, current, false)
            Unit
        }
        23 -> {
            val error = arg as Throwable?
            (first as (Any?) -> Any?)(error)
            // The error is passed to the first callback before the channel is closed with it.
            val owner = second as ChannelOwner
            (owner.channel as BufferedQueue).close(false, error)
            // Hand every element still queued to the undelivered-element handler
            do {
                var element = (owner.channel as BufferedQueue).poll()
                // A closed token ends the drain just like an empty queue does. Each real element
                // is handed to the handler together with the close error.
                if (element is ClosedToken) {
                    element = null
                }
                val handled = if (element == null) {
                    null
                } else {
                    (third as (Any?, Any?) -> Any?)(element, error)
                    Unit
                }
            } while (handled != null)
            Unit
        }
        else -> {
            val callback = second as (Any?) -> Any?
            val watcher = LifecycleWatcher(callback, 5)
            // The watcher is registered on the lifecycle. The returned DisposeAction (kind 1)
            // holds onDispose, the lifecycle and the watcher.
            val lifecycle = first as androidx.lifecycle.o_2
            lifecycle.a(watcher)
            val onDispose = third as () -> Any?
            DisposeAction(onDispose, lifecycle, watcher, 1)
        }
    }
}
