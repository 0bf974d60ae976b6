// Library parts of DispatchRunnable (WorkManager, CameraX capture and preview internals, lifecycle,
// Room, Datatransport, RevenueCat, activity back dispatch), moved unchanged out of the app file; the
// build takes the libraries' own copies. The app's kinds 9 and 10 (the photo capture's saved-file
// callbacks) stay in DispatchRunnable.kt.

import app.dispatch2.CameraSnapshot
import app.dispatch2.ImageHandle
import app.dispatch2.OutputEvent
import app.dispatch2.OutputSurfaceRequest
import app.dispatch2.StateSnapshot
import app.dispatch2.SurfaceConsumer
import app.capture.CaptureDelivery
import app.capture.CaptureListener
import app.capture.CaptureQueue
import app.capture.CaptureTracker
import app.surfaces.ObserverEntry
import app.surfaces.SnapshotObserver
import app.surfaces.TrackedSurface
import app.surfaces.ValueUpdate
import app.threads.LockState
import app.frames.FrameCache
import app.frames.FrameStore
import app.session.CaptureJob
import app.session.FrameRenderer
import app.session.InputReleaseHandler
import app.session.OutputSurface
import app.gl.GlChecks
import app.billing.BillingCall
import app.preview.PreviewHost
import app.preview.PreviewSession
import android.app.job.JobParameters
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.util.LongSparseArray
import android.view.Surface
import androidx.lifecycle.D_2
import androidx.room.x_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.o_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.Dispatcher
import com.revenuecat.purchases.google.BillingWrapper
import app.backnav.BackCallback
import app.backnav.BackDispatcher
import java.util.concurrent.atomic.AtomicReference
import app.dualpreview.DualFrameRenderer
import app.dualpreview.DualInputReleaseHandler
import app.fonts.FontCallbackHolder
import app.functional.ValueConsumer
import app.futures.PendingResult
import app.holders.DataHolder
import app.listeners.SurfaceReleaseListener
import app.logging.Logs
import app.runnables.KeyedRunnable
import app.ui2.NavigableIndex
import app.wrappers.ValueBox

/**
 * Runnable that performs one of several tasks on [target] and [payload], selected by [kind].
 */
class DispatchRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    /**
     * Each kind casts target and payload to the types its branch expects and works only on those
     * two objects; pairing a kind with objects of other types makes the cast throw
     * ClassCastException before any work is done.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val worker = target as ConstraintTrackingWorker
                val value = payload as PendingResult
                // Both the flag test and the update of d happen under the lock of the worker's b
                // field, so the choice between the two calls below and the write to d cannot
                // interleave with other code that locks the same object.
                synchronized(worker.b) {
                    if (worker.c) {
                        val future = worker.d
                        val message = ConstraintTrackingLogTag.TAG
                        // The pending result in payload is ignored on this path: when c is set, d
                        // is settled with a new o_2 instead.
                        future.set(o_2())
                    } else {
                        // Otherwise d is chained to the pending result, so d completes when that
                        // result does.
                        worker.d.setFuture(value)
                    }
                }
            }

            1 -> {
                val watchers = target as CameraSnapshot
                val notifier = payload as SnapshotObserver
                // Kinds 1 and 2 do the same thing for two snapshot types: the observer in payload
                // receives the snapshot in target.
                notifier.onSnapshot(watchers)
            }

            2 -> {
                val watchers = target as StateSnapshot
                val notifier = payload as SnapshotObserver
                notifier.onSnapshot(watchers)
            }

            3 -> {
                val socket = target as SurfaceConsumer
                val observer = payload as OutputSurfaceRequest

                socket.onSurfaceRequested(observer)
            }

            4 -> {
                // Kinds 4 to 7 all read the capture listener's tracker and assert the calling
                // thread through LockState before touching it; each then skips its delivery when
                // the tracker is aborted.
                val state = (target as CaptureListener).tracker
                LockState.assertThread()
                val completer = state.aborted
                val image = payload as ImageHandle
                if (completer) {
                    // The capture was aborted, so nobody will receive the image; closing it here
                    // is the only release it gets on this path.
                    image.close()
                } else {
                    // The capture signal's future must be done before the final image is handed
                    // on; the check runs before markResultDelivered, so the tracker is not marked
                    // delivered while that signal is still pending.
                    NavigableIndex.requireState(
                        "onImageCaptured() must be called before onFinalResult()",
                        state.captureSignal.future.isDone(),
                    )
                    state.markResultDelivered()
                    val job = state.callbacks
                    val runnable = CaptureDelivery(job, image, 0)
                    // Delivery runs on the callbacks' own executor rather than on this thread;
                    // CaptureDelivery kind 0 carries the image.
                    job.executor.execute(runnable)
                }
            }

            5 -> {
                val state = (target as CaptureListener).tracker
                LockState.assertThread()
                if (!state.aborted) {
                    NavigableIndex.requireState(
                        "onImageCaptured() must be called before onFinalResult()",
                        state.captureSignal.future.isDone(),
                    )
                    state.markResultDelivered()
                    val job = state.callbacks
                    // The error is passed on as a new runnable of kind 10 on the callbacks'
                    // executor, after the same capture-signal check and markResultDelivered as
                    // kind 4.
                    val error = payload as AlgorithmProvider
                    val dispatcher = DispatchRunnable(10, job, error)
                    job.executor.execute(dispatcher)
                }
            }

            6 -> {
                val state = (target as CaptureListener).tracker
                LockState.assertThread()
                // Unlike kinds 4, 5 and 7, the bitmap path neither checks the capture signal nor
                // calls markResultDelivered, so it does not count as the final result.
                if (!state.aborted) {
                    val job = state.callbacks
                    val bitmap = payload as Bitmap
                    // CaptureDelivery kind 1 carries the bitmap; an aborted tracker drops it
                    // without closing or recycling it.
                    job.executor.execute(CaptureDelivery(job, bitmap, 1))
                }
            }

            7 -> {
                val state = (target as CaptureListener).tracker
                LockState.assertThread()
                if (!state.aborted) {
                    NavigableIndex.requireState(
                        "onImageCaptured() must be called before onFinalResult()",
                        state.captureSignal.future.isDone(),
                    )
                    state.markResultDelivered()
                    // The thread is asserted a second time just before the callbacks are read.
                    LockState.assertThread()
                    val job = state.callbacks
                    val exception = payload as ImageCaptureFailure
                    // The failure goes on as a runnable of kind 9 on the callbacks' executor.
                    val runnable = DispatchRunnable(9, job, exception)
                    job.executor.execute(runnable)
                }
            }

            8 -> {
                val executor = target as CaptureQueue
                val cancelable = payload as CaptureTracker
                // Drops the tracker from the queue's pending collection.
                executor.pending.remove(cancelable)
            }

            11 -> {
                val holder = target as TrackedSurface
                val stack = payload as String
                try {
                    // get() blocks until the surface's termination future completes, so this kind
                    // ties up whichever thread runs it until then.
                    holder.terminationFuture.get()
                    // On normal termination the shared active count drops by one and is logged
                    // next to the total, for example 3 remaining of 10.
                    val remaining = TrackedSurface.ACTIVE_COUNT.decrementAndGet()
                    holder.logCounts(
                        remaining,
                        TrackedSurface.TOTAL_COUNT.get(),
                        "Surface terminated",
                    )
                } catch (error: Exception) {
                    // The stack text arrives as the payload so the warning can show where the
                    // surface was created or used.
                    Logs.warn(
                        "DeferrableSurface",
                        "Unexpected surface termination for " + holder + "\nStack Trace:\n" +
                            stack,
                    )
                    // The closed flag and use count are read under the surface's own lock so the
                    // message reports a consistent pair, such as "[closed: true, use_count: 0]".
                    synchronized(holder.lock) {
                        val closed = holder.closed
                        val count = holder.useCount
                        val formatted = String.format(
                            "DeferrableSurface %s [closed: %b, use_count: %s] terminated with " +
                                "unexpected exception.",
                            holder,
                            closed,
                            count,
                        )
                        // The termination failure is rethrown wrapped in an
                        // IllegalArgumentException, so the warning is always followed by a throw
                        // from run().
                        throw IllegalArgumentException(formatted, error)
                    }
                }
            }

            12 -> {
                val holder = (target as DataHolder).data
                val request = payload as ObserverEntry
                (holder as D_2).i(request)
            }

            13 -> {
                val observer = target as ObserverEntry
                // Delivery happens only while the entry's active flag is true at run time; an
                // entry deactivated after this runnable was queued receives nothing.
                if (observer.active.get()) {
                    val version = payload as ValueUpdate
                    observer.observer.deliver(version.value)
                }
            }

            14 -> {
                val values = target as FrameStore
                val buffer = payload as LongSparseArray<*>
                // Merges the buffered entries of payload into the frame store through FrameCache.
                FrameCache.merge(values, buffer)
            }

            15 -> {
                val collector = target as FrameRenderer
                val detector = payload as CaptureJob
                // The job is only queued here on the renderer's pendingJobs; nothing in this
                // branch runs it.
                collector.pendingJobs.add(detector)
            }

            16 -> {
                val surfaces = target as FrameRenderer
                val executor = surfaces.executor
                val bridge = payload as OutputSurface
                // The output surface is obtained on the renderer's executor with a release
                // listener of kind 1, then registered with the GL environment and recorded against
                // its OutputSurface so it can be found again later.
                val surface = bridge.acquireSurface(
                    executor,
                    SurfaceReleaseListener(
                        1,
                        surfaces,
                        bridge,
                    ),
                )
                surfaces.environment.registerOutput(surface)
                surfaces.outputSurfaces[bridge] = surface
            }

            17 -> {
                val recorder = target as FrameRenderer
                recorder.inputCount++
                val workspace = recorder.environment
                // Creating the input texture requires an initialized environment and the GL
                // thread; both checks run before any texture is made.
                GlChecks.checkInitialized(workspace.initialized, true)
                GlChecks.checkThread(workspace.glThread)
                val identifier = workspace.textureName
                val texture = SurfaceTexture(identifier)
                val request = payload as OutputSurfaceRequest
                // The texture's buffers take the requested resolution, for example 1280 by 720.
                texture.setDefaultBufferSize(
                    request.resolution.getWidth(),
                    request.resolution.getHeight(),
                )
                val surface = Surface(texture)
                val task = KeyedRunnable(
                    5,
                    recorder,
                    request,
                )
                val context = recorder.executor
                // The cancel listener is attached before the surface is provided, so a request
                // cancelled at any point afterwards reaches KeyedRunnable kind 5.
                request.addCancelListener(context, task)
                request.provideSurface(
                    surface,
                    context,
                    InputReleaseHandler(recorder, request, texture, surface),
                )
                // Frame-available callbacks go to the renderer itself on its handler.
                texture.setOnFrameAvailableListener(recorder, recorder.handler)
            }

            18 -> {
                val bridge = target as OutputSurface
                val callback = payload as AtomicReference<*>
                // The consumer is read from the reference when the runnable runs, not when it was
                // queued; a null reference makes the cast throw.
                val handler = callback.get() as ValueConsumer
                handler.accept(OutputEvent(bridge))
            }

            19 -> {
                val values = target as DualFrameRenderer
                values.inputCount++
                val request = payload as OutputSurfaceRequest
                val previewFlag = request.isPrimary
                val slots = values.environment
                GlChecks.checkInitialized(slots.initialized, true)
                GlChecks.checkThread(slots.glThread)
                // isPrimary picks which of the environment's two texture names backs the new
                // SurfaceTexture.
                val identifier = if (previewFlag) slots.primaryTextureName else slots.secondaryTextureName
                val texture = SurfaceTexture(identifier)
                val size = request.resolution
                texture.setDefaultBufferSize(size.getWidth(), size.getHeight())
                val surface = Surface(texture)
                val listener = DualInputReleaseHandler(values, texture, surface)
                request.provideSurface(surface, values.executor, listener)
                if (request.isPrimary) {
                    // The primary texture is stored without a frame listener; only the secondary
                    // one below reports new frames to the renderer.
                    values.primaryTexture = texture
                } else {
                    values.secondaryTexture = texture
                    texture.setOnFrameAvailableListener(values, values.handler)
                }
            }

            20 -> {
                val values = target as DualFrameRenderer
                val executor = values.executor
                val bridge = payload as OutputSurface
                // Same as kind 16 for the dual renderer, with a release listener of kind 2.
                val surface = bridge.acquireSurface(
                    executor,
                    SurfaceReleaseListener(
                        2,
                        values,
                        bridge,
                    ),
                )
                values.environment.registerOutput(surface)
                values.outputSurfaces[bridge] = surface
            }

            21 -> {
                val values = target as FontCallbackHolder
                val result = payload as Typeface
                values.onFontLoaded(result)
            }

            22 -> {
                // The ValueBox is unwrapped at run time, and the request goes to that preview
                // host's surface consumer.
                val recorder = (target as ValueBox).value as PreviewHost
                val request = payload as OutputSurfaceRequest
                recorder.surfaceConsumer.onSurfaceRequested(request)
            }

            23 -> {
                val capture = target as PreviewSession
                val owner = capture.activeRequest
                // The active request and output are cleared only when payload is the very same
                // request instance, so a stale request leaves a newer one in place.
                if (owner != null && owner === payload as OutputSurfaceRequest) {
                    capture.activeRequest = null
                    capture.activeOutput = null
                }
                // The releasable link is released whether or not the request matched, and nulled
                // so this branch does not release it twice.
                val link = capture.releasable
                if (link != null) {
                    link.release()
                    capture.releasable = null
                }
            }

            24 -> {
                val command = target as Runnable
                val executor = payload as x_2
                try {
                    command.run()
                } finally {
                    // Runs in finally, so a.a() is reached even when the command throws.
                    executor.a()
                }
            }

            25 -> {
                val owner = JobInfoSchedulerService.a
                val utility = target as JobInfoSchedulerService
                val parameters = payload as JobParameters
                // false tells JobService the job is done and should not be rescheduled.
                utility.jobFinished(parameters, false)
            }

            26 -> {
                val callback = target as Runnable
                val session = payload as Dispatcher
                Dispatcher.b(callback, session)
            }

            27 -> {
                val handler = target as BillingCall
                val future = payload as BillingWrapper
                BillingWrapper.c(handler, future)
            }

            28 -> {
                val callback = target as OneArgAction
                val invocation = payload as PurchasesError
                BillingWrapper.d(callback, invocation)
            }

            else -> {
                // Every kind not matched above lands here and must therefore carry a
                // BackDispatcher and a BackCallback.
                val dispatcher = target as BackDispatcher
                val dispatched = payload as BackCallback
                BackDispatcher.`_access$addObserverForBackInvoker`(dispatcher, dispatched)
            }
        }
    }
}
