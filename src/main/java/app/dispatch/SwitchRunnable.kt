/*
 * Packs many unrelated zero-argument actions into one Lambda class: the integer kind picks which
 * branch runs, and the untyped target is cast to the type that branch needs. Some branches only
 * read, create or return a value. Others run a layout placement pass, modifier-local invalidation,
 * observer notification, a focus request or frame scheduling, and kind 5 decodes an image stream
 * into a drawable with sampling, density scaling and EXIF orientation. Branches share no state
 * with one another, and any locking uses the target's own objects, so callers must pair each kind
 * with a target of the matching type.
 */
package app.dispatch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.glance.session.SessionWorker
import androidx.lifecycle.S_2
import androidx.lifecycle.e0_2
import androidx.room.v_2
import androidx.work.D_2
import auth.CredentialRequestCallback
import binding.ButtonComposable
import buffering.Buffers
import closing.Closeables
import collection.ObjectVector
import com.google.android.gms.internal.ads.a_2
import coroutines.CoroutineBuilders
import coroutines.CoroutineHost
import credentials.CredentialError
import decode.DecodeResult
import decode.DecodedImage
import decode.DensityDrawableState
import decode.ExifStream
import decode.ImageRequest
import decode.PaintHolder
import decode.StreamBuffer
import decode.SupportedMimeTypes
import descriptors.ContextDescriptor
import descriptors.Descriptor
import descriptors.DescriptorImpl
import descriptors.DescriptorKind
import enums.EnumOrdinals
import errors.UnexpectedCaseException
import exif.ExifReader
import focus.FocusActions
import focus.FocusSearchMode
import focus.FocusTarget
import foundation.ActionNode
import foundation.CloseableNode
import foundation.FocusRequestingNode
import frames.FrameLoop
import frames.FrameTicker
import hashing.DescriptorHelpers
import java.io.IOException
import java.util.HashSet
import jobs.ContextJobs
import jobs.ValueSupplier
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.SlotState
import layout.SubcomposeLayoutState
import locals.LocalKey
import locals.ModifierLocalRegistry
import measure.ScaleCalculator
import modifier.ModifierNode
import node.CompatNode
import node.Coordinator
import node.DelegatingNode
import node.LayoutDelegate
import node.MeasureDelegate
import node.UiNode
import app.ui.lambdas.NotificationHolder
import observation.ObservedScopes
import popup.PopupHolder
import rounding.Rounding
import serializers.PolymorphicHandler
import size.Scale
import source.PeekingSource
import source.SourceInputStream
import state.StateHolder
import state.StateNode
import tracking.RequestTracker
import traversal.NodeChains

/**
 * Each branch casts target to one concrete type, so a target of the wrong type fails with
 * ClassCastException; any kind without its own branch falls to the last case, which expects an
 * IOException.
 */
class SwitchRunnable(val target: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Branches that act only for their side effects return Unit; the others return the value they
     * compute, so callers must know, for each kind, what they get back.
     */
    override fun invoke(): Any? = when (kind) {
        // Asks the parent coordinator, when one exists, to invalidate its layer; a coordinator
        // with no parent leaves this a no-op.
        28 -> {
            (target as Coordinator).parentCoordinator?.invalidateLayer()
            Unit
        }
        27 -> {
            val j = target as LayoutDelegate
            // Measures the outer coordinator again with the constraints from the delegate's last
            // measurement, so no new constraints are introduced here.
            j.outerCoordinator().performMeasure(j.lastConstraints)
            Unit
        }
        // Runs the placement pass in four sweeps over the same child vector: reset per-child
        // state, clear alignment usage, place, then compare the results with the saved state.
        26 -> {
            val outer = target as MeasureDelegate
            val iop = outer.layoutDelegate
            // Restarting the counter lets the children placed in this pass receive fresh place
            // orders from zero.
            iop.placeOrderCounter = 0
            val children = iop.node.childVector()
            val parents = children.content
            var i = 0
            val size = children.size
            while (i < size) {
                val measurePassDelegate = (parents[i] as UiNode).layoutDelegate.measureDelegate
                // The old order is saved before the reset so the sweep after placeChildren can
                // detect children whose order changed.
                measurePassDelegate.previousPlaceOrder = measurePassDelegate.placeOrder
                // Integer.MAX_VALUE marks a child as not yet placed; a child that placeChildren
                // skips keeps this value and is treated as unplaced below.
                measurePassDelegate.placeOrder = Integer.MAX_VALUE
                measurePassDelegate.isPlacedByParent = false
                // Only usage value 2 is turned into 3; every other usage value stays as it was.
                if (measurePassDelegate.usage == 2) {
                    measurePassDelegate.usage = 3
                }
                i++
            }
            val iop2 = outer.layoutDelegate
            val children2 = iop2.node.childVector()
            val parents2 = children2.content
            var i2 = 0
            val size2 = children2.size
            // Each child's usedDuringParentLayout flag is cleared so that only alignment lines
            // read during this placement set it again.
            while (i2 < size2) {
                (parents2[i2] as UiNode).layoutDelegate.measureDelegate.alignmentLines.usedDuringParentLayout = false
                i2++
            }
            // Placing children assigns new place orders, which the sweep below compares with the
            // orders saved earlier.
            outer.coordinator().result().placeChildren()
            val parentNode = iop2.node
            val children3 = parentNode.childVector()
            val parents3 = children3.content
            var i3 = 0
            val size3 = children3.size
            while (i3 < size3) {
                val node = parents3[i3] as UiNode
                // Any change of order, including a child that went from placed to unplaced,
                // invalidates the parent's z-order and layer; for example, a child at order 2 that
                // is not placed now reads MAX_VALUE, so it differs and is also marked not placed.
                if (node.layoutDelegate.measureDelegate.previousPlaceOrder != node.placeOrder()) {
                    parentNode.invalidateZOrder()
                    parentNode.invalidateLayer()
                    if (node.placeOrder() == Integer.MAX_VALUE) {
                        node.layoutDelegate.measureDelegate.markNotPlaced()
                    }
                }
                i3++
            }
            // Saves this pass's alignment usage as the previous usage, so the next pass can
            // compare against it.
            val children4 = parentNode.childVector()
            val parents4 = children4.content
            var i4 = 0
            val size4 = children4.size
            while (i4 < size4) {
                val alignmentLines = (parents4[i4] as UiNode).layoutDelegate.measureDelegate.alignmentLines
                alignmentLines.previousUsedDuringParentLayout = alignmentLines.usedDuringParentLayout
                i4++
            }
            Unit
        }
        25 -> {
            val nodeCoordinator = (target as UiNode).layoutDelegate
            // Flags alignments as dirty on the measure delegate and also on the lookahead delegate
            // when one exists.
            nodeCoordinator.measureDelegate.alignmentsDirty = true
            val lookahead = nodeCoordinator.lookaheadDelegate
            if (lookahead != null) {
                lookahead.alignmentsDirty = true
            }
            Unit
        }
        24 -> {
            val element = (target as CompatNode).element
            a_2.t(element!!)
            throw NullPointerException()
        }
        23 -> {
            val derivedSnapshotState = target as ModifierLocalRegistry
            // The scheduled flag is cleared before the work starts, so a change made while this
            // pass runs can schedule a new pass.
            derivedSnapshotState.scheduled = false
            // The invalidations below gather the consumers here; each is updated once at the end.
            val modelIndex = HashSet<CompatNode>()
            // Removed entries are handled first; removedNodes and removedKeys are parallel vectors
            // read at the same index.
            val removedNodes = derivedSnapshotState.removedNodes
            val stateInfo = removedNodes.size
            val removedKeys = derivedSnapshotState.removedKeys
            // The size is checked first because the loop reads element 0 before its bound is
            // tested.
            if (stateInfo > 0) {
                val derivedStateObservers = removedNodes.content
                var i5 = 0
                while (i5 < stateInfo) {
                    val key = derivedStateObservers[i5] as UiNode
                    val value = removedKeys.content[i5] as LocalKey
                    val modifiedLocalsAnchor = key.nodes.head as ModifierNode
                    // Only nodes that are still attached invalidate their consumers; for a
                    // detached head the pair is dropped without effect.
                    if (modifiedLocalsAnchor.isAttached) {
                        ModifierLocalRegistry.invalidateConsumers(modifiedLocalsAnchor, value, modelIndex)
                    }
                    i5++
                }
            }
            // Both vectors are cleared after processing so the next pass starts with no stale
            // removals.
            removedNodes.clear()
            removedKeys.clear()
            // Inserted entries are handled the same way: nodes and keys are paired by index, and
            // the list is walked once with a test at the end of each step.
            val modifiedLocalsAfterUpdate = derivedSnapshotState.insertedNodes
            val modifiedLocalsSizeAfterUpdate = modifiedLocalsAfterUpdate.size
            val localPlacementAwareModifierLocals = derivedSnapshotState.insertedKeys
            if (modifiedLocalsSizeAfterUpdate > 0) {
                val located = modifiedLocalsAfterUpdate.content
                var i6 = 0
                while (true) {
                    val key2: ModifierNode = located[i6] as CompatNode
                    val value2 = localPlacementAwareModifierLocals.content[i6] as LocalKey
                    if (key2.isAttached) {
                        ModifierLocalRegistry.invalidateConsumers(key2, value2, modelIndex)
                    }
                    if (i6 + 1 >= modifiedLocalsSizeAfterUpdate) {
                        break
                    }
                    i6++
                }
            }
            // Clearing the inserted vectors stops the same insertions from being handled again in
            // a later pass.
            modifiedLocalsAfterUpdate.clear()
            localPlacementAwareModifierLocals.clear()
            // The set holds each consumer once, so a consumer hit by several keys is updated a
            // single time here.
            for (anchor in modelIndex) {
                anchor.updateConsumer()
            }
            Unit
        }
        22 -> {
            // Reports an error with code 4 straight to the callback, without starting any
            // credential request.
            val holder2 = CredentialError("Your device doesn't support credential manager", 4)
            val holder = target as CredentialRequestCallback
            holder.onError(holder2)
            Unit
        }
        21 -> {
            val lazyListScopeImpl = target as SubcomposeLayoutState
            val lazyListItemProviderImpl = lazyListScopeImpl.state()
            val lazyListIntervalContent = lazyListItemProviderImpl.root
            val nearestRange = lazyListIntervalContent.childList().size
            // When the recorded index differs from the root's current child count, every slot is
            // flagged for recomposition; equal values leave everything untouched.
            if (lazyListItemProviderImpl.currentIndex != nearestRange) {
                val containers = lazyListItemProviderImpl.nodeStates.entries.iterator()
                while (containers.hasNext()) {
                    val contentProviderHolder = containers.next()
                    (contentProviderHolder.value as SlotState).forceRecompose = true
                }
                // A remeasure is requested only if none is pending already, so repeated calls do
                // not queue duplicate requests.
                if (!(lazyListIntervalContent.layoutDelegate.measurePending)) {
                    UiNode.requestRemeasure(lazyListIntervalContent, false, 7)
                }
            }
            Unit
        }
        // Reading the lazy value forces it to initialize; the value itself is thrown away and Unit
        // is returned.
        0 -> {
            (target as DeferredValueHolder).lazyValue.value
            Unit
        }
        1 -> {
            val holder = target as CacheHolder
            val loader = CacheHolder.loader
            // The null check runs under the loader's lock, so concurrent callers create at most
            // one instance; that shared instance is the branch's result.
            synchronized(loader) {
                var factory = CacheHolder.instance
                if (factory == null) {
                    factory = BitmapFactoryLoader.create(loader, holder.source)
                    CacheHolder.instance = factory
                }
                factory
            }
        }
        2 -> {
            val precomputedText = target as ButtonComposable
            // requireNotNull throws IllegalArgumentException with the given message when the value
            // is still null; otherwise the consumer gets the holder and its value.
            precomputedText.consumer.accept(precomputedText, requireNotNull(precomputedText.value) { "Value should be initialized" })
        }
        3 -> {
            // Repeats the notification pass while the holder reports further pending changes.
            do {
                val stateSyncEngine = target as NotificationHolder
                // The scopes object serves as the lock, and the isNotifying flag stops a nested
                // call on the same thread from starting a second pass.
                synchronized(stateSyncEngine.scopes) {
                    if (!stateSyncEngine.isNotifying) {
                        stateSyncEngine.isNotifying = true
                        try {
                            val concurrentHashSet = stateSyncEngine.scopes
                            val capacity = concurrentHashSet.size
                            // The scope loop reads element 0 before its bound is tested, so an
                            // empty vector has to be skipped here.
                            if (capacity > 0) {
                                val keybytes = concurrentHashSet.content
                                var key3 = 0
                                while (true) {
                                    val mutableNavigationEntry = keybytes[key3] as ObservedScopes
                                    val invalidated = mutableNavigationEntry.invalidated
                                    val keySet = invalidated.elements
                                    val byteKeys = invalidated.metadata
                                    // The loop covers metadata words 0 through size minus 2; with
                                    // fewer than two words there is nothing to scan.
                                    val lastGroup = byteKeys.size - 2
                                    if (lastGroup >= 0) {
                                        var idx = 0
                                        while (true) {
                                            var byteInt = byteKeys[idx]
                                            // Each metadata word describes a group of 8 slots; skip groups without a used slot.
                                            if (((byteInt.inv() shl 7) and byteInt and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                // Groups before the last one have 8 slots; in the
                                                // last group, idx minus lastGroup is 0, its inverse
                                                // is -1, and shifting by 31 gives 1, so only 7 slots
                                                // are read.
                                                val slots = 8 - ((idx - lastGroup).inv() ushr 31)
                                                for (cnt in 0 until slots) {
                                                    // Each slot's byte sits in the low 8 bits of the
                                                    // word; a value below 128 counts as a used slot, and
                                                    // the shift by 8 moves on to the next byte.
                                                    val isFull = (byteInt and 0xffL) < 128L
                                                    if (isFull) {
                                                        // Keys are stored 8 per group, so group 2, slot 3
                                                        // reads element 19.
                                                        val key = keySet[(idx shl 3) + cnt]
                                                        mutableNavigationEntry.onChanged.invoke(key)
                                                    }
                                                    byteInt = byteInt shr 8
                                                }
                                                // A group with fewer than 8 slots can only be the
                                                // last one, so the scan stops after it.
                                                if (slots != 8) break
                                            }
                                            if (idx == lastGroup) break
                                            idx++
                                        }
                                    }
                                    // The invalidated set is cleared after its keys are reported,
                                    // so the same key is not reported again in the next round.
                                    invalidated.clear()
                                    key3++
                                    if (key3 >= capacity) break
                                }
                            }
                        } finally {
                            // The finally block resets the flag even when a callback throws, so
                            // later passes are not blocked.
                            stateSyncEngine.isNotifying = false
                        }
                    }
                }
            } while (NotificationHolder.hasPendingChanges(target as NotificationHolder))
            Unit
        }
        4 -> {
            val animatedContentSizeModifier = target as PopupHolder
            // Returns true only when the parent coordinates exist and are attached and the popup
            // content size is known; in every other case it returns false.
            val parentLayoutCoordinates = PopupHolder.parentCoordinates(animatedContentSizeModifier)
            (if (parentLayoutCoordinates != null && parentLayoutCoordinates.isAttached()) parentLayoutCoordinates else null) != null &&
                animatedContentSizeModifier.popupContentSize != null
        }
        5 -> run {
            // Reads the bounds first, then decodes with sampling, density scaling and EXIF orientation applied.
            val bitmapFactory = BitmapFactory.Options()
            // Image bytes are read once through a StreamBuffer and buffered, and the bounds pass
            // and the EXIF read both go through PeekingSource wrappers over that buffer.
            val request = target as ImageRequest
            val imageSource = request.imageSource
            val streamBuffer = StreamBuffer(imageSource.source())
            val immutableBuffer = Buffers.buffer(streamBuffer)
            // With inJustDecodeBounds set, decodeStream fills only outWidth, outHeight,
            // outMimeType and outConfig and does not build a bitmap.
            bitmapFactory.inJustDecodeBounds = true
            BitmapFactory.decodeStream(SourceInputStream(Buffers.buffer(PeekingSource(immutableBuffer))), null, bitmapFactory)
            // Read errors recorded on the StreamBuffer are rethrown after each pass, so a failed
            // read ends the decode at once.
            val byteBuffer = streamBuffer.exception
            if (byteBuffer != null) {
                throw byteBuffer
            }
            bitmapFactory.inJustDecodeBounds = false
            val reusable = PaintHolder.paint
            val mime = bitmapFactory.outMimeType
            val towardTarget = SupportedMimeTypes.types
            // exifPolicy ordinal 0 skips EXIF, 1 reads it only for a MIME type in the supported
            // set, and 2 always reads it; any other ordinal throws UnexpectedCaseException.
            val predicate = EnumOrdinals.ordinal(request.exifPolicy)
            val byteDecodeResult: DecodeResult
            if (predicate != 0) {
                if (predicate != 1 && predicate != 2) {
                    throw UnexpectedCaseException()
                }
                if (predicate == 1 && (mime == null || !SupportedMimeTypes.types.contains(mime))) {
                    byteDecodeResult = DecodeResult.NONE
                } else {
                    val exifDebug = ExifReader.debug
                    val exif = ExifReader(ExifStream(SourceInputStream(Buffers.buffer(PeekingSource(immutableBuffer)))))
                    // Orientation values 2, 4, 5 and 7 mean a horizontal flip; for example, 7
                    // gives a flipped image turned by 90 and 4 a flipped image turned by 180.
                    val orientation = exif.getIntAttribute(1, "Orientation")
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val rotation = when (exif.getIntAttribute(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    byteDecodeResult = DecodeResult(flipped, rotation)
                }
            } else {
                byteDecodeResult = DecodeResult.NONE
            }
            val byteRotated = streamBuffer.exception
            if (byteRotated != null) {
                throw byteRotated
            }
            bitmapFactory.inMutable = false
            val options = request.options
            val color = options.colorSpace
            if (color != null) {
                bitmapFactory.inPreferredColorSpace = color
            }
            bitmapFactory.inPremultiplied = options.premultiplied
            val src = byteDecodeResult.rotation
            var config = options.config
            val flag = byteDecodeResult.flipped
            // Flipping or rotating redraws the bitmap into a software Canvas below, so a missing
            // or HARDWARE config is replaced by ARGB_8888.
            if ((flag || src > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                config = Bitmap.Config.ARGB_8888
            }
            // RGB_565 is chosen only when the option allows it, the config is ARGB_8888 and the
            // source is JPEG.
            if (options.allowRgb565 && config == Bitmap.Config.ARGB_8888 && bitmapFactory.outMimeType == "image/jpeg") {
                config = Bitmap.Config.RGB_565
            }
            val outConfig = bitmapFactory.outConfig
            val expect = Bitmap.Config.RGBA_F16
            // An RGBA_F16 source keeps F16 unless HARDWARE was asked for; otherwise the config
            // chosen above is used.
            bitmapFactory.inPreferredConfig = if (outConfig != expect || config == Bitmap.Config.HARDWARE) config else expect
            val metadata = imageSource.metadata()
            val scaleOptions = metadata is DensityDrawableState
            val densityContext = options.context
            val scale = options.size
            // Density-tagged sources at ORIGINAL size let BitmapFactory scale from the source
            // density to the display density, with no sampling.
            if (scaleOptions && scale == Scale.ORIGINAL) {
                bitmapFactory.inSampleSize = 1
                bitmapFactory.inScaled = true
                bitmapFactory.inDensity = (metadata as DensityDrawableState).density
                bitmapFactory.inTargetDensity = densityContext.resources.displayMetrics.densityDpi
            } else {
                val w3 = bitmapFactory.outWidth
                if (w3 > 0) {
                    val h2 = bitmapFactory.outHeight
                    if (h2 > 0) {
                        // For rotations of 90 or 270 the source width and height are swapped, so
                        // they are compared with the target in displayed orientation.
                        val keyHash = if (src == 90 || src == 270) h2 else w3
                        val dstHash = if (src == 90 || src == 270) w3 else h2
                        val heights = scale == Scale.ORIGINAL
                        val scaleMode = options.scaleMode
                        // The ORIGINAL size keeps the source dimension, so that axis needs no
                        // sampling or scaling.
                        val px = if (heights) keyHash else ScaleCalculator.toPx(scale.width, scaleMode)
                        val widths = scale == Scale.ORIGINAL
                        val px2 = if (widths) dstHash else ScaleCalculator.toPx(scale.height, scaleMode)
                        // Whole-number ratios are rounded down to a power of two; for a 4000x3000
                        // source and a 1000x1000 target these are 4 and 2, and a target larger
                        // than the source gives 0.
                        val scaleFactor = Integer.highestOneBit(keyHash / px)
                        val scaleFactor2 = Integer.highestOneBit(dstHash / px2)
                        val scale2 = EnumOrdinals.ordinal(scaleMode)
                        // Scale-mode ordinal 0 takes the smaller factor (2 in that example) and
                        // ordinal 1 the larger (4); any other ordinal throws
                        // UnexpectedCaseException.
                        var sample = if (scale2 != 0) {
                            if (scale2 != 1) {
                                throw UnexpectedCaseException()
                            }
                            Math.max(scaleFactor, scaleFactor2)
                        } else {
                            Math.min(scaleFactor, scaleFactor2)
                        }
                        // A factor of 0, from a target larger than the source, is raised to 1,
                        // which means no subsampling.
                        if (sample < 1) {
                            sample = 1
                        }
                        bitmapFactory.inSampleSize = sample
                        val size = sample.toDouble()
                        // The leftover scale is measured against the sampled size: with sample 2,
                        // 1000 / (4000 / 2) is 0.5 and 1000 / (3000 / 2) is about 0.667.
                        val sideX = px / (keyHash / size)
                        val sideY = px2 / (dstHash / size)
                        val scale22 = EnumOrdinals.ordinal(scaleMode)
                        // Ordinal 0 takes the larger ratio (0.667 here), which makes the image
                        // fill the target; ordinal 1 takes the smaller ratio.
                        val details = if (scale22 != 0) {
                            if (scale22 != 1) {
                                throw UnexpectedCaseException()
                            }
                            Math.min(sideX, sideY)
                        } else {
                            Math.max(sideX, sideY)
                        }
                        val allowInexact = options.allowInexactSize
                        // With allowInexactSize set, any upscale above 1.0 is capped at 1.0, so
                        // only downscaling remains; a factor of exactly 1.0 turns density scaling
                        // off.
                        val finalDensity = if (!allowInexact || details <= 1.0) details else 1.0
                        val scaled = finalDensity == 1.0
                        bitmapFactory.inScaled = !scaled
                        if (bitmapFactory.inScaled) {
                            if (finalDensity > 1.0) {
                                // The scale is expressed as a density pair; a factor of 2.0 gives
                                // inDensity of about MAX_VALUE / 2 and a target density of
                                // MAX_VALUE, which doubles each side.
                                bitmapFactory.inDensity = Rounding.roundToInt(Integer.MAX_VALUE / finalDensity)
                                bitmapFactory.inTargetDensity = Integer.MAX_VALUE
                            } else {
                                // Downscaling places MAX_VALUE as the source density; a factor of
                                // 0.667 sets the target to about two thirds of it.
                                bitmapFactory.inDensity = Integer.MAX_VALUE
                                bitmapFactory.inTargetDensity = Rounding.roundToInt(Integer.MAX_VALUE * finalDensity)
                            }
                        }
                    } else {
                        // When the bounds pass reports no positive size, the image is decoded at
                        // full size with no scaling.
                        bitmapFactory.inSampleSize = 1
                        bitmapFactory.inScaled = false
                    }
                } else {
                    bitmapFactory.inSampleSize = 1
                    bitmapFactory.inScaled = false
                }
            }
            // If decoding throws, the buffer is closed with that throwable before it is rethrown;
            // on success it is closed with no error.
            val inImage = try {
                BitmapFactory.decodeStream(SourceInputStream(immutableBuffer), null, bitmapFactory)
            } catch (throwable2: Throwable) {
                Closeables.closeFinally(immutableBuffer, throwable2)
                throw throwable2
            }
            Closeables.closeFinally(immutableBuffer, null)
            val exception = streamBuffer.exception
            if (exception != null) {
                throw exception
            }
            // A null result with no recorded stream error means the data could not be decoded, and
            // it is reported as IllegalStateException.
            if (inImage == null) {
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            var bytes: Bitmap = inImage
            // The bitmap is tagged with the display density, so the drawable created below sizes
            // it for the screen.
            bytes.setDensity(densityContext.resources.displayMetrics.densityDpi)
            // The flip is applied first and the rotation after it, both about the bitmap's center.
            if (flag || src > 0) {
                val matrix2 = Matrix()
                val cx = bytes.getWidth() / 2.0f
                val cy = bytes.getHeight() / 2.0f
                if (flag) {
                    matrix2.postScale(-1.0f, 1.0f, cx, cy)
                }
                if (src > 0) {
                    matrix2.postRotate(src.toFloat(), cx, cy)
                }
                val width = bytes.getWidth().toFloat()
                val rotatedBounds = RectF(0.0f, 0.0f, width, bytes.getHeight().toFloat())
                matrix2.mapRect(rotatedBounds)
                val left = rotatedBounds.left
                // Rotation about the center can push the bounds past the origin; turning a 400x200
                // bitmap by 90 maps it to x 100..300 and y -100..300, so it is shifted by (-100,
                // 100).
                if (left != 0.0f || rotatedBounds.top != 0.0f) {
                    matrix2.postTranslate(-left, -rotatedBounds.top)
                }
                // For a quarter turn the output bitmap takes swapped dimensions, so a 400x200
                // bitmap becomes 200x400.
                val width2 = if (src == 90 || src == 270) bytes.getHeight() else bytes.getWidth()
                val height = if (src == 90 || src == 270) bytes.getWidth() else bytes.getHeight()
                val bitmapConfig = bytes.getConfig()
                // A bitmap with no reported config is redrawn as ARGB_8888.
                val finalConfig = bitmapConfig ?: Bitmap.Config.ARGB_8888
                val finalBitmap = Bitmap.createBitmap(width2, height, finalConfig)
                Canvas(finalBitmap).drawBitmap(bytes, matrix2, PaintHolder.paint)
                // The source bitmap is recycled once it has been drawn, and the new bitmap
                // replaces it.
                bytes.recycle()
                bytes = finalBitmap
            }
            val androidDrawable = BitmapDrawable(densityContext.resources, bytes)
            // The result is flagged as sampled when subsampling or density scaling made it differ
            // from the source pixel size.
            val sampled = bitmapFactory.inSampleSize > 1 || bitmapFactory.inScaled
            DecodedImage(androidDrawable, sampled)
        }
        6 -> {
            val e = target as FrameTicker
            // The current time comes from the ticker's nanoTime function, so every value below is
            // in nanoseconds.
            val timeSource = e.nanoTime.invoke() as Number
            val timeProvider = timeSource.toLong()
            val lastFrameNanos = Ref.LongRef()
            val syncTimeNanos = Ref.LongRef()
            // The elapsed time and the frame interval are read under the ticker's lock; 60 frames
            // per second gives an interval of 16,666,666 ns.
            synchronized(e.lock) {
                lastFrameNanos.element = timeProvider - e.lastFrameTime
                syncTimeNanos.element = 1_000_000_000L / e.framesPerSecond
            }
            // FrameLoop is launched in the ticker's scope with the elapsed time, the interval and
            // the current time.
            CoroutineBuilders.launch(e.scope, null, null, FrameLoop(lastFrameNanos, syncTimeNanos, e, timeProvider, null), 3)
            Unit
        }
        7 -> {
            // The cast only checks the target's type; the returned job does not depend on the
            // target.
            val job = CoroutineBuilders.newJob()
            target as SessionWorker
            job
        }
        // Returns the target unchanged.
        8 -> target
        9 -> {
            val layout = target as RequestTracker
            val requestId = layout.requestId
            val counter = layout.counter
            // The counter moves on only while the tracker's requestId still equals it; with id 3
            // and counter 3 it becomes 4, and a repeat call with id 3 does nothing.
            if (requestId == counter.getIntValue()) {
                counter.setIntValue(counter.getIntValue() + 1)
            }
            Unit
        }
        // Returns the holder's current value.
        10 -> (target as StateHolder).value
        // Returns what current() reports for the state node.
        11 -> (target as StateNode).current()
        12 -> {
            val kindValue = DescriptorKind.POLYMORPHIC
            val typeParameters = arrayOf<Descriptor>()
            val serializer = target as PolymorphicHandler
            // The polymorphic descriptor is built with no type parameters and a SwitchAction of
            // kind 18 on the serializer as its final argument, then paired with the serializer's
            // base class.
            val descriptor = D_2.o("kotlinx.serialization.Polymorphic", kindValue, typeParameters, SwitchAction(serializer, 18))
            ContextDescriptor(descriptor, serializer.baseClass)
        }
        // Returns the job found in the host's coroutine context.
        13 -> ContextJobs.jobOf((target as CoroutineHost).coroutineContext)
        // Returns whatever the supplier produces.
        14 -> (target as ValueSupplier).supply()
        15 -> {
            val descriptor = target as DescriptorImpl
            // The value is computed from the descriptor together with its own parameters.
            DescriptorHelpers.compute(descriptor, descriptor.parameters)
        }
        16 -> {
            val onClose = (target as CloseableNode).onClose
            onClose.invoke()
            // The close callback is invoked, and true is always returned.
            true
        }
        17 -> {
            val drain = (target as ActionNode).callback
            // A null callback is skipped, yet true is returned either way.
            drain?.invoke()
            true
        }
        18 -> {
            // Looks for a focus target in this node and its delegates, then among its children.
            var hasAny = false
            // The search starts with the node's own delegate chain, and only when that holds no
            // focus target does it move on to its children.
            val self: ModifierNode = target as FocusRequestingNode
            var layer3: ModifierNode? = self.node
            // A stack for delegate branches, created only when a node has more than one matching
            // delegate.
            var pending: ObjectVector<ModifierNode>? = null
            traversal@ while (true) {
                val searchMode = FocusSearchMode.DEFAULT
                // Running out of nodes in the own chain moves the search to the children.
                if (layer3 == null) {
                    val host = self.node
                    // Searching children needs an attached node; otherwise IllegalStateException
                    // is thrown.
                    if (!host.isAttached) {
                        throw IllegalStateException("visitChildren called on an unattached node")
                    }
                    // A depth-first stack, seeded with the direct child, or with the chain's
                    // children when there is none.
                    val stack2 = ObjectVector(arrayOfNulls<ModifierNode>(16))
                    val child1 = host.child
                    if (child1 == null) {
                        NodeChains.addChildren(stack2, host)
                    } else {
                        stack2.add(child1)
                    }
                    leafSearch@ while (stack2.isNotEmpty()) {
                        val popped = stack2.removeAt(stack2.size - 1) as ModifierNode
                        // Subtrees whose aggregate kind set lacks the 1024 bit hold no match, so
                        // their children are pushed without being examined.
                        if ((popped.aggregateChildKindSet and 1024) == 0) {
                            NodeChains.addChildren(stack2, popped)
                            continue
                        }
                        // The first node along the child chain that has the 1024 bit in its own
                        // kind set is searched through its delegates.
                        var nextPortal: ModifierNode? = popped
                        while (nextPortal != null) {
                            if ((nextPortal.kindSet and 1024) != 0) {
                                var next: ObjectVector<ModifierNode>? = null
                                while (nextPortal != null) {
                                    if (nextPortal is FocusTarget) {
                                        // The first target found ends the search: a focusable one
                                        // is asked for focus directly, otherwise the request is
                                        // passed on with 7 and the default search mode.
                                        hasAny = if (nextPortal.fetchFocusProperties().canFocus) FocusActions.requestFocus(nextPortal) else FocusActions.performRequest(nextPortal, 7, searchMode)
                                        break@leafSearch
                                    }
                                    // A single matching delegate is followed in place; with two or
                                    // more, they are pushed onto a stack and taken off one at a
                                    // time.
                                    if ((nextPortal.kindSet and 1024) != 0 && nextPortal is DelegatingNode) {
                                        var viewport = 0
                                        var delegate = nextPortal.delegate
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 1024) != 0) {
                                                viewport++
                                                if (viewport == 1) {
                                                    nextPortal = delegate
                                                } else {
                                                    if (next == null) {
                                                        next = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (nextPortal != null) {
                                                        next.add(nextPortal)
                                                        nextPortal = null
                                                    }
                                                    next.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        // With exactly one matching delegate the loop continues on
                                        // it, and no stack is used.
                                        if (viewport == 1) {
                                            continue
                                        }
                                    }
                                    // Popping the delegate stack yields the next branch to try,
                                    // and null ends this node's search.
                                    nextPortal = NodeChains.pop(next)
                                }
                                // After a chain has been searched, the search moves to the next
                                // entry on the depth-first stack instead of further down this
                                // chain.
                                break
                            }
                            nextPortal = nextPortal.child
                        }
                    }
                    // The own chain found no target, and the child search has now run, so the
                    // traversal ends whether or not it found one.
                    break@traversal
                }
                // Nodes that are not focus targets are searched through their delegates, using the
                // same rules as the child search.
                if (layer3 !is FocusTarget) {
                    if ((layer3.kindSet and 1024) != 0 && layer3 is DelegatingNode) {
                        var i11 = 0
                        var child2 = layer3.delegate
                        while (child2 != null) {
                            if ((child2.kindSet and 1024) != 0) {
                                i11++
                                if (i11 == 1) {
                                    layer3 = child2
                                } else {
                                    if (pending == null) {
                                        pending = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                    }
                                    if (layer3 != null) {
                                        pending.add(layer3)
                                        layer3 = null
                                    }
                                    pending.add(child2)
                                }
                            }
                            child2 = child2.child
                        }
                        // With exactly one matching delegate the walk carries on with it directly.
                        if (i11 == 1) continue@traversal
                    }
                    // Otherwise the next pending branch is taken; null leads to the child search
                    // above.
                    layer3 = NodeChains.pop(pending)
                    continue@traversal
                }
                // A focus target found in the node's own chain is handled just like one found
                // among the children.
                hasAny = if (layer3.fetchFocusProperties().canFocus) FocusActions.requestFocus(layer3) else FocusActions.performRequest(layer3, 7, searchMode)
                break@traversal
            }
            // hasAny stays false when no focus target is found or when the focus request fails.
            hasAny
        }
        19 -> S_2.g(target as e0_2)
        20 -> v_2.`_access$createNewStatement`(target as v_2)
        else -> (target as IOException).message.toString()
    }
}
