// Library branches and constructors of DeferredAction (app/session2/DeferredAction.kt), moved here
// unchanged: copies of Compose internals (shape outlines, bring-into-view, lookahead placement, layer
// drawing, lazy-list item providers, view pooling, text links, the composer's movable-content swap),
// OkHttp certificate pinning and the credentials Play-services callbacks. The build takes the served
// libraries' own code.
package app.session2

import android.view.View
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.concurrent.Executor
import app.changes.ChangeList
import app.credentialapi.CredentialCallback
import app.credentials.CallbackRunnable
import app.geometry.Bounds
import app.graphics.DrawCanvas
import app.keys.KeyIndexMap
import app.layers.DrawLayer
import app.layout.NodeCoordinates
import app.layoutnode.LayoutCoordinator
import app.layoutnode.LookaheadMeasurable
import app.layoutnode.LookaheadPass
import app.layoutnode.NodeDrawScope
import app.layoutnode.NodeLayoutDelegate
import app.layoutnode.TreeNode
import app.lazylist.ItemContent
import app.lazylist.ItemProvider
import app.lazylist.ItemScope
import app.lazylist.ListHost
import app.listeners.AttachListener
import app.platform.ComposeHostView
import app.platform.UriOpener
import app.pooling.ReleaseListener
import app.ranges.IndexRange
import app.rangestate.RangeState
import app.relocation.AnimatedScrollState
import app.relocation.ScrollIntoViewNode
import app.relocation.ScrollRequest
import app.relocation.ScrollSpec
import app.resources.ComposerState
import app.resources.MovableReference
import app.resources.SlotReader
import app.responder.ResponderNode
import app.text.AnnotatedRange
import app.text.ClickLink
import app.text.TextLink
import app.text.UrlLink
import app.tls.CertificatePinning
import app.tls.ServerAddress
import app.tls.TlsHandshake
import app.util.PoolingHolders

// class DeferredAction {

    constructor(executor: Executor, callback: CredentialCallback?, resultRef: Ref.ObjectRef<*>?) : super(0) {
        // Kind 9 selects the branch that builds a CallbackRunnable from the callback and result
        // reference and hands it to the executor. The values go into the slots that branch reads
        // them from: the reference in first, the executor in second and the callback in third.
        kind = 9
        second = executor
        third = callback
        first = resultRef
    }

    /**
     * Kind 23 has no branch of its own, so it falls through to the else branch, which swaps this
     * composer, change list and slot reader in. The reference argument is not kept in any slot.
     */
    constructor(
        composer: ComposerState,
        changes: ChangeList,
        reader: SlotReader,
        reference: MovableReference?
    ) : super(0) {
        kind = 23
        first = composer
        second = changes
        third = reader
    }
            /**
             * Builds the shape's outline for the draw scope's current canvas size and layout
             * direction, with the draw scope passed as the density. The result is written into the
             * ObjectRef in first, so the caller reads the outline from that ref after this returns
             * rather than from the return value.
             */
            0 -> {
                val shape = (second as ShapeBackgroundNode).shape
                val drawScope = third as NodeDrawScope
                val outline = shape.createOutline(drawScope.canvasScope.size(), drawScope.layoutDirection, drawScope)
                (first as Ref.ObjectRef<Any?>).element = outline
                return Unit
            }

            1 -> {
                // Drains bring-into-view requests from the newest end of the queue. Each request
                // whose bounds are null or already fully visible in the viewport has its
                // continuation resumed. The loop stops at the first request that still needs
                // scrolling, so older requests stay queued behind it.
                val node = first as ScrollIntoViewNode
                val queue = node.requestQueue
                while (queue.requests.isNotEmpty()) {
                    val requests = queue.requests
                    if (requests.isEmpty()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val lastIndex = requests.size - 1
                    // Bounds are recomputed through the request's own lambda on each pass. A null
                    // result counts as done and is resumed like a visible one.
                    val bounds = (requests.content[lastIndex] as ScrollRequest).currentBounds.invoke() as Bounds?
                    if (bounds != null && !node.isMaxVisible(bounds, node.viewportSize)) {
                        break
                    }
                    (requests.removeAt(requests.size - 1) as ScrollRequest).continuation.resumeWith(Result.success(Unit))
                }
                // Focus tracking ends only once the focused child's bounds fit fully in the
                // viewport. Until then it remains part of the scroll target.
                if (node.trackingFocusedChild) {
                    val focused = node.focusedChildBounds()
                    if (focused != null && node.isMaxVisible(focused, node.viewportSize)) {
                        node.trackingFocusedChild = false
                    }
                }
                // The delta is computed after the queue is trimmed, so it reflects only requests
                // still pending. It is stored into the animated scroll state, which drives the
                // next scroll step.
                val delta = ScrollIntoViewNode.calculateScrollDelta(node, third as ScrollSpec)
                (second as AnimatedScrollState).value = delta
                return Unit
            }

            2 -> {
                val pass = first as LookaheadPass
                val delegate = pass.layoutDelegate
                // Resetting the count before placement lets the placement block count coordinate
                // reads made during this pass alone.
                delegate.coordinateAccessCount = 0
                val children = delegate.layoutNode.childVector()
                val childCount = children.size
                if (childCount > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        // Each child's last order is saved and its order is set to Int.MAX_VALUE.
                        // Any child the placement block places gets a real order, so a child still
                        // at MAX_VALUE afterwards was skipped this pass. The !! requires every
                        // child to have a lookahead pass.
                        val child = (content[index] as TreeNode).layoutDelegate.lookaheadPass!!
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        if (child.placeState == 2) {
                            child.placeState = 3
                        }
                    } while (++index < childCount)
                }
                val ownDelegate = pass.layoutDelegate
                val ownChildren = ownDelegate.layoutNode.childVector()
                val ownCount = ownChildren.size
                if (ownCount > 0) {
                    val content = ownChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as TreeNode).layoutDelegate.lookaheadPass!!
                        // Cleared here so that only children whose alignment lines are read while
                        // placing end up marked as used again.
                        child.alignmentLines.usedByParent = false
                    } while (++index < ownCount)
                }
                val lookahead = pass.innerCoordinator().lookaheadDelegate
                val layoutDelegate = third as NodeLayoutDelegate
                if (lookahead != null) {
                    // The parent's placing-for-alignment flag is copied to every child's lookahead
                    // delegate for the duration of placeChildren. The matching loop after
                    // placement sets it back to false.
                    val placingForAlignment = lookahead.placingForAlignment
                    val list = layoutDelegate.layoutNode.childList()
                    val size = list.size
                    for (i in 0 until size) {
                        val childLookahead =
                            ((list[i] as TreeNode).nodeChain.innerCoordinator as LayoutCoordinator).resolveLookaheadDelegate()
                        if (childLookahead != null) {
                            childLookahead.placingForAlignment = placingForAlignment
                        }
                    }
                }
                (second as LookaheadMeasurable).measureResult().placeChildren()
                if (pass.innerCoordinator().lookaheadDelegate != null) {
                    val list = layoutDelegate.layoutNode.childList()
                    val size = list.size
                    for (i in 0 until size) {
                        val childLookahead =
                            ((list[i] as TreeNode).nodeChain.innerCoordinator as LayoutCoordinator).resolveLookaheadDelegate()
                        if (childLookahead != null) {
                            childLookahead.placingForAlignment = false
                        }
                    }
                }
                // Example: a child with previous order 2 that is not placed keeps order MAX_VALUE,
                // which differs from 2, so it is marked not placed. A child that was also skipped
                // last time has both values at MAX_VALUE and is left untouched.
                val layoutNode = ownDelegate.layoutNode
                val placedChildren = layoutNode.childVector()
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as TreeNode).layoutDelegate.lookaheadPass!!
                        val previousOrder = child.previousPlaceOrder
                        val order = child.placeOrder
                        // children that were placed before but not in this pass
                        if (previousOrder != order && order == Int.MAX_VALUE) {
                            child.markNotPlaced()
                        }
                    } while (++index < placedCount)
                }
                // Recording this pass's usage lets the next pass compare it with what it finds.
                val finalChildren = layoutNode.childVector()
                val finalCount = finalChildren.size
                if (finalCount > 0) {
                    val content = finalChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as TreeNode).layoutDelegate.lookaheadPass!!
                        val alignmentLines = child.alignmentLines
                        alignmentLines.previouslyUsedByParent = alignmentLines.usedByParent
                    } while (++index < finalCount)
                }
                return Unit
            }

            3 -> {
                val canvas = second as DrawCanvas
                val layer = third as DrawLayer
                (first as LayoutCoordinator).drawContents(canvas, layer)
                return Unit
            }

            4 -> {
                val value = (first as ReadableState).value as ItemContent
                val host = second as ListHost
                // The key map covers only the indices in the scroll position's nearest range.
                // Because that range is read from state here, each call builds the map from the
                // current range.
                val keyIndexMap = KeyIndexMap((host.scrollPosition.nearestRange as RangeState).value as IndexRange, value)
                return ItemProvider(host, value, third as ItemScope, keyIndexMap)
            }

            5 -> {
                // Detaching undoes both registrations: the attach-state listener on the view and
                // the release listener in the view's pooling holder.
                val view: View = first as ComposeHostView
                view.removeOnAttachStateChangeListener(second as AttachListener)
                val listener = third as ReleaseListener
                PoolingHolders.holderFor(view).listeners.remove(listener)
                return Unit
            }

            6 -> {
                val cleaner = (first as CertificatePinning).chainCleaner
                val chain = second as List<Certificate>
                // Without a chain cleaner the peer chain is used as given; with one, it is cleaned
                // against the hostname in third. Every remaining certificate is cast to
                // X509Certificate, so a non-X.509 entry throws ClassCastException.
                val certificates = (if (cleaner != null) cleaner.clean(third as String, chain) else chain) as Iterable<Certificate>
                return certificates.map { it as X509Certificate }
            }

            8 -> {
                val responder = first as ResponderNode
                var result: Bounds? = null
                // Returns null when the responder has no local bounds. Otherwise it returns the
                // bounds shifted by the scroll node's relocation offset after that offset is
                // negated.
                val bounds = ResponderNode.localBounds(responder, second as NodeCoordinates, third as () -> Any?)
                if (bounds != null) {
                    val scrollNode = responder.scrollNode
                    // A packed viewport size of 0 means the scroll parent has not been placed yet,
                    // so this throws IllegalStateException instead of computing an offset.
                    check(scrollNode.viewportSize != 0L) {
                        "Expected BringIntoViewRequester to not be used before parents are placed."
                    }
                    // flipping both sign bits negates the packed offset
                    result = bounds.translate(
                        scrollNode.relocationOffset(bounds, scrollNode.viewportSize) xor 0x8000000080000000UL.toLong()
                    )
                }
                return result
            }

            9 -> {
                // Cases 9 to 11 each post a CallbackRunnable to an executor, so the credential
                // callback runs on that executor rather than on the calling thread. Case 11 keeps
                // the executor in first instead of second, so slot order differs per kind.
                val runnable = CallbackRunnable(0, third as CredentialCallback?, first as Ref.ObjectRef<*>?)
                (second as Executor).execute(runnable)
                return Unit
            }

            10 -> {
                val error = first as Exception
                // The failure is logged before it is passed to the callback, so it is recorded
                // even if the callback drops it.
                Log.w("PlayServicesImpl", "During clear credential sign out failed with " + error)
                val runnable = CallbackRunnable(1, third as CredentialCallback?, error)
                (second as Executor).execute(runnable)
                return Unit
            }

            11 -> {
                val runnable = CallbackRunnable(2, second as CredentialCallback?, third)
                (first as Executor).execute(runnable)
                return Unit
            }

            15 -> {
                // The !! makes this kind require a chain cleaner; without one it throws before the
                // handshake is read. The peer chain is cleaned against the host of the server's
                // URL.
                val cleaner = (first as CertificatePinning).chainCleaner!!
                val chain = (second as TlsHandshake).peerCertificates()
                return cleaner.clean((third as ServerAddress).url.host, chain)
            }

            16 -> {
                val link = (second as AnnotatedRange).item as TextLink
                val uriOpener = third as UriOpener
                // Only URL links are opened here.
                if (link is UrlLink) {
                    try {
                        uriOpener.openUri(link.url)
                    } catch (e: IllegalArgumentException) {
                        // links with invalid URIs are ignored
                    }
                } else if (link is ClickLink) {
                }
                return Unit
            }


            else -> {
                val composer = first as ComposerState
                val writer = composer.changeWriter
                val changes = second as ChangeList
                val reader = third as SlotReader
                // The composer's change list, slot reader, node counts, provider updates and the
                // writer's implicit-root flag are each saved, replaced and then restored in nested
                // finally blocks in reverse order. Whatever is thrown inside, the composer leaves
                // this branch with its earlier state.
                val previousChanges = writer.changeList
                try {
                    writer.changeList = changes
                    val previousReader = composer.slotReader
                    val previousNodeCounts = composer.nodeCounts
                    val previousProviderUpdates = composer.providerUpdates
                    // Node counts and provider updates are cleared so the nested work does not see
                    // the outer group's values. The finally below puts them back.
                    composer.nodeCounts = null
                    composer.providerUpdates = null
                    try {
                        composer.slotReader = reader
                        val implicitRootStart = writer.implicitRootStart
                        try {
                            writer.implicitRootStart = false
                            throw NullPointerException()
                        } finally {
                            writer.implicitRootStart = implicitRootStart
                        }
                    } finally {
                        composer.slotReader = previousReader
                        composer.nodeCounts = previousNodeCounts
                        composer.providerUpdates = previousProviderUpdates
                    }
                } finally {
                    writer.changeList = previousChanges
                }
            }
// }
