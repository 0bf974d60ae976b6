// Library branches of MultiActionLambda (Compose runtime/ui/foundation/text internals, kotlinx.coroutines channels, activity back dispatch, lifecycle: opcodes 0-10, 12-15, 19, 23 and the lifecycle-watcher else branch, with the two constructors that only they use), moved here unchanged. The build leaves this file out; the served libraries hold them.
    constructor(handler: ErrorHandler, owner: ChannelOwner) :
        this(handler, owner, UndeliveredHandler, 23)

    /**
     * Builds the opcode 12 instance: the items list goes in the first slot, the selected item in
     * the second and the state in the third, the same slots branch 12 reads them from.
     */
    constructor(items: ArrayList<*>, selected: PlacedItem?, flag: Boolean, state: ValueState<Any?>) :
        this(items, selected, state, 12)
        /**
         * Registers a child's registry entry under the key in second and returns a DisposeAction
         * (kind 0) that holds the entry, the holder and the key.
         */
        0 -> {
            val holder = first as StateHolder
            // A key can be registered only once at a time, so a second registration of the same
            // key throws before anything is changed.
            if (holder.registryHolders.containsKey(second)) {
                throw IllegalArgumentException("Key $second was used multiple times ")
            }
            // The saved state for the key is dropped before the live entry is stored, so the same
            // key never has both a saved state and a live entry.
            holder.savedStates.remove(second)
            val entry = third as RegistryEntry
            holder.registryHolders.put(second, entry)
            DisposeAction(entry, holder, second, 0)
        }
        /**
         * Draws an embedded Android view into the Compose canvas, but only when the view is not
         * View.GONE (8).
         */
        1 -> {
            val canvas = (arg as DrawingScope).drawContext().canvas()
            val holder = first as ViewHolderLayout
            if (holder.view.visibility != 8) {
                // isDrawing is true only while the draw call runs, and is reset to false straight
                // after it.
                holder.isDrawing = true
                val owner = (second as LayoutTreeNode).owner
                val hostView = if (owner is ComposeHostView) owner else null
                // Nothing is drawn when the layout node's owner is not a ComposeHostView, because
                // only that host supplies the native canvas path.
                if (hostView != null) {
                    val nativeCanvas = CanvasAdapter.nativeCanvas(canvas)
                    hostView.androidViewsHandler
                    (third as ViewHolderLayout).draw(nativeCanvas)
                }
                holder.isDrawing = false
            }
            Unit
        }
        /**
         * Used as a traversal visitor while looking for the drop target under a drag event; the
         * first matching node stops the traversal.
         */
        2 -> {
            val node = arg as TraversableNode
            val target = node as DropTargetNode
            val host = NodeUtils.requireOwner(second as DropTargetNode) as ComposeHostView
            // Only nodes that the host's drag-and-drop manager currently tracks are checked, so
            // other nodes are skipped even when they lie under the pointer.
            if ((host.dragAndDropManager as DragDropManager).nodes.contains(target)) {
                val wrapper = third as DragEventWrapper
                val event = wrapper.event as DragEvent
                // When the event's x and y fall inside this target, the node is written to the
                // shared ref and CancelTraversal ends the search; otherwise the traversal
                // continues.
                if (DropUtils.containsPosition(target, Globals.offsetOf(event.x, event.y))) {
                    (first as Ref.ObjectRef<Any?>).element = node
                    return TraversalDecision.CancelTraversal
                }
            }
            TraversalDecision.ContinueTraversal
        }
        /**
         * Moves the tracker's stored timestamp forward to the snapshot's timestamp, then launches
         * a RefreshTask on the tracker.
         */
        3 -> {
            val tracker = first as ProgressTracker
            val now = tracker.currentTime()
            val snapshot = second as SyncSnapshot
            // The update runs only when the tracker's current time is earlier than the snapshot's.
            // For example, with now at 5s and a snapshot at 8s the state is updated; with now at
            // 9s it is left as is.
            if (Durations.compare(now, snapshot.timestamp) < 0) {
                val state = tracker.state
                val update = TimestampUpdate(snapshot.timestamp, 0)
                // Retry until the update is applied to an unchanged value
                outer@ while (true) {
                    val current = state.get()
                    val next = update.invoke(current)
                    // The inner loop retries the compare-and-set while the state still holds the
                    // same value. Once another writer changes the value, the outer loop reads it
                    // again and rebuilds next from the new value.
                    do {
                        if (state.compareAndSet(current, next)) {
                            break@outer
                        }
                    } while (state.get() === current)
                }
            }
            // The refresh is launched whether or not the timestamp moved.
            val refresher = third as Refresher
            Coroutines.launch(tracker, null, null, RefreshTask(refresher, null), 3)
            Unit
        }
        /**
         * Focus search predicate: the starting node itself returns false, and any other node is
         * passed to the callback in third.
         */
        4 -> {
            val node = arg as FocusNode
            if (node == first as FocusNode) {
                false
            } else {
                // Reaching the root node means the search found no target, so it fails with an
                // exception instead of returning a value.
                if (node == (second as androidx.compose.ui.focus.b_2).f) {
                    throw IllegalStateException("Focus search landed at the root.")
                }
                (third as (Any?) -> Any?)(node) as Boolean
            }
        }
        /**
         * Runs the callback in first on the value in second; a caught failure goes to the
         * execution context's exception handler instead of being thrown here.
         */
        5 -> {
            val failure = UndeliveredHelper.callCatching(first as (Any?) -> Any?, second, null)
            if (failure != null) {
                Coroutines.handleException(third as ExecutionContext, failure)
            }
            Unit
        }
        /**
         * Scroll animation step: sends the delta through nested scroll and cancels the running job
         * when less than the delta was consumed.
         */
        6 -> {
            val delta = (arg as Number).toFloat()
            val node = first as ScrollNode
            // The sign is applied once to the delta going in and again to the result coming out.
            // For example, not reversed with delta 10: the dispatch gets -10, a consumed -10 comes
            // back as 10, and nothing is cancelled.
            val sign = if (node.reverseDirection) 1.0f else -1.0f
            val scaled = sign * delta
            val logic = node.logic
            val offset = logic.reverseIfNeeded(logic.toOffset(scaled))
            val sessionLogic = (third as ScrollSession).logic
            val consumed = logic.toFloat(
                logic.reverseIfNeeded(ScrollLogic.dispatch(sessionLogic, sessionLogic.nestedScope, offset, 1))
            ) * sign
            // A partial consume, such as 4 of a 10 delta, cancels the animation with a message
            // that gives both numbers.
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
        /**
         * Adds the back callback to the dispatcher, tied to the lifecycle owner, and returns a
         * DisposeHandle (kind 4) that holds the callback.
         */
        7 -> {
            val dispatcher = first as BackDispatcher
            val owner = second as androidx.lifecycle.t_2
            val callback = third as BackCallback
            dispatcher.addCallback(owner, callback)
            DisposeHandle(callback, 4)
        }
        /**
         * Places the item at the node's x and y, rounded to pixels by the measure context.
         */
        8 -> {
            val scope = arg as Placer
            val node = first as OffsetNode
            val item = second as PlaceableItem
            val density = third as MeasureContext
            // Nodes marked rtlAware use placeRelative; the others use place with the same
            // coordinates.
            if (node.rtlAware) {
                Placer.placeRelative(scope, item, density.roundToPx(node.x), density.roundToPx(node.y))
            } else {
                Placer.place(scope, item, density.roundToPx(node.x), density.roundToPx(node.y))
            }
            Unit
        }
        /**
         * The same placement as opcode 8, but for a ShiftNode.
         */
        9 -> {
            val scope = arg as Placer
            val node = first as ShiftNode
            val item = second as PlaceableItem
            val density = third as MeasureContext
            if (node.rtlAware) {
                Placer.placeRelative(scope, item, density.roundToPx(node.x), density.roundToPx(node.y))
            } else {
                Placer.place(scope, item, density.roundToPx(node.x), density.roundToPx(node.y))
            }
            Unit
        }
        /**
         * Places the child at its padding offset. The start padding is resolved against the layout
         * direction, while top has no direction.
         */
        10 -> {
            val scope = arg as Placer
            val node = third as PaddingNode
            val padding = node.padding
            val measure = second as MeasureContext
            val x = measure.roundToPx(padding.start(measure.layoutDirection))
            val y = measure.roundToPx(node.padding.top)
            Placer.place(scope, first as PlaceableItem, x, y)
            Unit
        }
        /**
         * Places a list of items in a single placement pass.
         */
        12 -> {
            val scope = arg as Placer
            val list = first as List<*>
            val size = list.size
            val selected = second as PlacedItem?
            // The selected item is placed last, after all the others
            for (i in 0 until size) {
                val item = list[i] as PlacedItem
                // The check uses identity, so only the exact selected instance is skipped. With a
                // null selection every item is placed in the loop and nothing is placed after it.
                if (item !== selected) {
                    item.placeIn(scope)
                }
            }
            selected?.placeIn(scope)
            (third as ValueState<Any?>).value
            Unit
        }
        /**
         * Text field value change: the full value is always stored, but the callback runs only
         * when the text itself changed.
         */
        13 -> {
            val value = arg as TextValue
            (second as ValueState<Any?>).value = value
            val textState = third as ValueState<Any?>
            // The comparison is made before the text state is overwritten. A change that only
            // moves the selection leaves changed false and does not call the callback.
            val changed = (textState.value as String?) != value.annotated.text
            val annotated = value.annotated
            textState.value = annotated.text
            if (changed) {
                (first as (Any?) -> Any?)(annotated.text)
            }
            Unit
        }
        /**
         * Draws a text field's highlight and then its text. The highlight is chosen in order: the
         * selection preview, then the deletion preview, then the real selection.
         */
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
                // Each highlight is drawn only for a non-collapsed range whose mapped start and
                // end differ. A range that maps to a single offset draws nothing.
                if (!SelectionRange.isCollapsed(selectionPreview)) {
                    paint.setColor(selectionColor)
                    val start = offsetMap.toTransformed(SelectionRange.min(selectionPreview))
                    val end = offsetMap.toTransformed(SelectionRange.max(selectionPreview))
                    if (start != end) {
                        canvas.drawPath(result.pathFor(start, end), paint)
                    }
                } else if (!SelectionRange.isCollapsed(deletionPreview)) {
                    // The deletion preview uses the text colour with its alpha multiplied by 0.2;
                    // an alpha of 1.0 becomes 0.2. When the colour equals 16L,
                    // ColorValue.UNSPECIFIED is used as the base instead.
                    val textColor = result.input.style.color()
                    var boxed: ColorValue? = ColorValue(textColor)
                    if (textColor == 16L) {
                        boxed = null
                    }
                    val base = if (boxed != null) boxed.value else ColorValue.UNSPECIFIED
                    paint.setColor(ColorValue.copyAlpha(base, ColorValue.alpha(base) * 0.2f))
                    val start = offsetMap.toTransformed(SelectionRange.min(deletionPreview))
                    val end = offsetMap.toTransformed(SelectionRange.max(deletionPreview))
                    if (start != end) {
                        canvas.drawPath(result.pathFor(start, end), paint)
                    }
                } else {
                    // When neither preview range is set, the field's real selection is highlighted
                    // with the selection colour.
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
                // The size packs width in its high 32 bits and height in its low 32 bits. For
                // example, a width of 100 against a paragraph width of 120 means the text is
                // overflowing, as do exceeded lines or a smaller height.
                val overflowing = (size shr 32).toInt() < paragraphs.width ||
                    paragraphs.exceedsLines ||
                    (size and 0xffffffffL).toInt() < paragraphs.height
                val input = result.input
                // Clip to the layout bounds when the text does not fit
                val clip = overflowing && !OverflowUtil.same(input.overflow, 3)
                // The canvas is saved and clipped to the 0,0 to width,height rect only when
                // clipping applies, and the finally block restores it under the same condition.
                if (clip) {
                    val bounds = Rects.fromOffsetSize(
                        0L,
                        NodeUtils.packSize((size shr 32).toInt(), (size and 0xffffffffL).toInt())
                    )
                    canvas.save()
                    DrawCanvas.clipRect(canvas, bounds)
                }
                val spanStyle = input.style.spanStyle
                val foreground = spanStyle.foreground
                val decoration = spanStyle.decoration ?: Decoration.NONE
                val shadow = spanStyle.shadow ?: ShadowModel.NONE
                val drawStyle = spanStyle.drawStyle ?: FillStyle
                // The text is painted with a brush when the foreground has one, otherwise with a
                // colour. An unspecified foreground uses an alpha of 1.0 or an unspecified colour.
                try {
                    val brush = foreground.brush()
                    if (brush != null) {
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
        /**
         * Converts the list, sends the result to the current text session if one is set, then
         * passes it to the callback.
         */
        15 -> {
            val list = arg as List<*>
            val session = (third as Ref.ObjectRef<*>).element as TextSession?
            val value = (first as TextConverter).convert(list)
            session?.update(null, value)
            (second as (Any?) -> Any?)(value)
            Unit
        }
        /**
         * Writes the page item's index into the int state before running the callback.
         */
        19 -> {
            val index = (first as PageItem).index
            (third as IntValueState).update(index)
            (second as () -> Any?)()
            Unit
        }
        /**
         * Runs the error callback, closes the owner's channel with the same error, then drains the
         * channel.
         */
        23 -> {
            val error = arg as Throwable?
            (first as (Any?) -> Any?)(error)
            val owner = second as ChannelOwner
            (owner.channel as BufferedQueue).close(false, error)
            // Hand every element still queued to the undelivered-element handler
            do {
                // Each polled element is passed to the undelivered handler with the error. Both a
                // null and a ClosedToken end the drain.
                var element = (owner.channel as BufferedQueue).poll()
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
            // Adds a LifecycleWatcher that wraps the callback to the lifecycle, and returns a
            // DisposeAction (kind 1) holding the dispose callback, the lifecycle and the watcher.
            val lifecycle = first as androidx.lifecycle.o_2
            lifecycle.a(watcher)
            val onDispose = third as () -> Any?
            DisposeAction(onDispose, lifecycle, watcher, 1)
        }
import backcallbacks.BackCallback
import backnav.BackDispatcher
import callbacks.ChannelOwner
import callbacks.TextConverter
import channels.BufferedQueue
import channels.ClosedToken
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
import graphics.CanvasAdapter
import graphics.ColorValue
import graphics.DrawCanvas
import graphics.ShadowModel
import handlers.UndeliveredHandler
import input.OffsetMap
import input.TextSession
import input.TextValue
import layout.MeasureContext
import layout.PlaceableItem
import layout.Placer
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
import rects.Rects
import runtime.IntValueState
import scrolling.ErrorHandler
import scrolling.ScrollLogic
import scrolling.ScrollNode
import scrolling.ScrollSession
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
import android.view.DragEvent
import kotlin.jvm.internal.Ref
