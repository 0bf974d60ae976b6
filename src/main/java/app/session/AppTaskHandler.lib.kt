// Library parts of AppTaskHandler (CameraX capture session and preview, Datatransport event
// store, Firebase components, Superwall billing), moved unchanged out of the app file; the build
// takes the libraries' own copies. The app's modes 10-12 (onComplete) stay in AppTaskHandler.kt.

import app.dispatch2.InitConfig
import app.dispatch2.RendererInitTask
import app.dispatch2.RequestBuilder
import app.dispatch2.SurfaceRequestInfo
import app.dispatch2.TransformInfo
import app.dispatch2.TransformInfoListener
import cameracore.CaptureCallbackHost
import cameracore.CaptureSetup
import cameracore.CameraHandle
import cameracore.DeferredSurface
import cameracore.ImmutableOptions
import cameracore.MutableOptions
import cameracore.MutableTags
import cameracore.Options
import cameracore.OutputSpec
import cameracore.SessionSetup
import cameracore.Tags
import common.BillingOutcome
import common.ProductDetailsListener
import common.StreamStateObserver
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.util.ArrayMap
import android.util.Base64
import android.view.Surface
import com.superwall.sdk.billing.QueryProductDetailsUseCase
import appcore.AppInstance
import camerainterop.SessionOptions
import cameracompat.InputConfigCompat
import cameracompat.OutputConfigCompat
import cameracompat.SessionConfigCompat
import clientmetrics.MetricsBuilder
import components.FactoryFunction
import components.QualifiedKey
import encoding.PayloadEncoding
import eventstore.DbFunction
import eventstore.EventDatabase
import eventstore.SavedEvent
import eventstore.StoreLimits
import eventstore.TimeWindowReader
import fallback.SilentFallback
import futures.AsyncTransform
import futures.ErrorFuture
import futures.ScheduledTask
import holders.Holder
import interop.AuthProvider
import listenable.ListenableResult
import logging.DebugLog
import logmetrics.DropReason
import logmetrics.DroppedEvent
import logmetrics.GlobalStats
import logmetrics.LogSourceStats
import logmetrics.MetricsReport
import logmetrics.MetricsWindow
import logmetrics.StorageStats
import preview.CaptureResultCallback
import preview.PreviewController
import preview.PreviewState
import preview.TextureImplementation
import priorities.PriorityCodes
import rendering.DualGlSurfaceProcessor
import resolver.CompleterResolver
import resolver.ResultCompleter
import scheduler.EventScheduler
import service.ServiceInstance
import synchronization.GuardedBlock
import transport.Destination
import transport.Payload
import transport.StoredEvent
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import camerasession.CombinedStateCallback
import camerasession.OpenerStateCallback
import camerasession.SessionRunner
import camerasession.SessionStateCallback
import camerasession.SessionStates
import camerasession.ValueBuilder

/**
 * Carries out several unrelated jobs behind one type, picked by which interface method is called
 * and, inside applyOn and attachCompleter, by mode. The untyped fields primary, secondary and
 * tertiary hold the collaborators that each job casts them to. apply opens a camera capture
 * session from resolved surfaces. applyOn inserts an event, reads events back, or builds a metrics
 * report against the event database. execute hands a new mode-6 handler to the store's
 * inTransaction, which reaches that insert branch. The other callbacks update the preview
 * transform, detach a stream observer, forward billing results and build a service instance from a
 * component container.
 */
class AppTaskHandler : CompleterResolver, TransformInfoListener, GuardedBlock, DbFunction,
    ProductDetailsListener, OnCompleteListener<Any?>, FactoryFunction, AsyncTransform {
    // Builds the client metrics report from the dropped-event cursor.
    constructor(obj: EventDatabase, obj2: Map<*, *>?, obj3: MetricsBuilder) {
        // Mode 8 selects applyOn's default branch, where obj2 collects dropped events per log
        // source and obj3 receives the report parts.
        this.mode = 8
        this.primary = obj
        this.secondary = obj2
        this.tertiary = obj3
    }

    /**
     * Resolves the session runner's deferred surfaces to the list in obj and opens a session on
     * the camera device held in secondary; the result is either the opener's future or an
     * already-failed ErrorFuture.
     */
    override fun apply(obj: Any?): ListenableResult {
        val session = primary as SessionRunner
        val sessionSetup = tertiary as SessionSetup
        val device = secondary as CameraDevice
        val surfaces = obj as List<*>
        val result: ListenableResult
        // The state check, the state change and the open call all run under session.lock.
        synchronized(session.lock) {
            val stateOrdinal = SessionStates.ordinalOf(session.state)
            // Ordinals 0, 1 and 4 reach the IllegalStateException at the end, 2 opens the session,
            // and any other ordinal returns a CancellationException future.
            if (stateOrdinal != 0 && stateOrdinal != 1) {
                if (stateOrdinal == 2) {
                    session.surfaceMap.clear()
                    // Index i of the resolved list pairs with index i of deferredSurfaces, so the
                    // list must be in the same order and must not be longer.
                    for (i in 0 until surfaces.size) {
                        session.surfaceMap.put(session.deferredSurfaces.get(i) as DeferredSurface, surfaces.get(i) as Surface)
                    }
                    // The state is set to 4 before anything else is built, still under the lock.
                    session.state = 4
                    DebugLog.debug("CaptureSession", "Opening capture session.")
                    val sessionCallback = session.stateCallback
                    val setupCallbacks = sessionSetup.stateCallbacks
                    val callbackPair = Arrays.asList<SessionStateCallback>(
                        sessionCallback,
                        CombinedStateCallback(setupCallbacks, 1)
                    )
                    // The opener gets one callback made from the session's own callback and a
                    // combination of the setup's callbacks.
                    val combinedCallback = CombinedStateCallback(callbackPair, 2)
                    val baseOption = SessionOptions.BASE_OPTION
                    val captureSetup = sessionSetup.captureSetup
                    val options = captureSetup.options
                    val optionsHolder: Holder = SessionOptions(options, 2)
                    val surfaceSet = HashSet<Any?>()
                    MutableOptions.create()
                    val callbackList = ArrayList<Any?>()
                    MutableTags.create()
                    // Surfaces, callbacks and tags of the capture setup are gathered into local
                    // collections for the session-parameter request built below.
                    surfaceSet.addAll(captureSetup.surfaces)
                    val mutableOptions = MutableOptions.from(captureSetup.options)
                    val templateType = captureSetup.templateType
                    callbackList.addAll(captureSetup.callbacks)
                    val hasResult = captureSetup.hasResult
                    val tagValues = ArrayMap<String, Any?>()
                    val tags = captureSetup.tags
                    for (key in tags.values.keys) {
                        tagValues.put(key as String, tags.values.get(key))
                    }
                    val mutableTags: Tags = MutableTags(tagValues)
                    val useRepeating = captureSetup.useRepeating
                    var outputConfigMap: Map<*, *> = HashMap<Any?, Any?>()
                    // Merged output configurations are used only on API 35 and above when
                    // mergeOutputs is set; otherwise the map stays empty.
                    if (session.mergeOutputs && Build.VERSION.SDK_INT >= 35) {
                        outputConfigMap = SessionRunner.mapOutputConfigs(
                            SessionRunner.groupOutputs(sessionSetup.outputs as List<*>),
                            session.surfaceMap
                        )
                    }
                    val outputConfigs = ArrayList<Any?>()
                    val physicalCameraOption = SessionOptions.PHYSICAL_CAMERA_ID
                    // The physical camera id comes from the setup options and defaults to null.
                    val physicalCameraId = (optionsHolder.value as Options).retrieve(physicalCameraOption, null) as String?
                    for (output in sessionSetup.outputs as List<OutputSpec>) {
                        var outputConfig: OutputConfigCompat?
                        if (session.mergeOutputs && Build.VERSION.SDK_INT >= 35) {
                            outputConfig = outputConfigMap.get(output) as OutputConfigCompat?
                        } else {
                            outputConfig = null
                        }
                        // Any output with no merged entry, which is every output when merging is
                        // off, gets its own configuration, plus the stream use case recorded for
                        // its surface if there is one.
                        if (outputConfig == null) {
                            outputConfig = session.createOutputConfig(output, session.surfaceMap, physicalCameraId)
                            if (session.streamUseCases.containsKey(output.surface)) {
                                val streamUseCase = session.streamUseCases.get(output.surface) as Long
                                outputConfig.impl.setStreamUseCase(streamUseCase)
                            }
                        }
                        outputConfigs.add(outputConfig)
                    }
                    // The compat configurations are turned into platform ones in output order.
                    val platformConfigs = SessionRunner.toPlatformConfigs(outputConfigs)
                    val opener = session.opener
                    val sessionType = sessionSetup.sessionType
                    // The combined callback is installed on the opener before the session
                    // configuration is built around its executor.
                    opener.stateCallback = combinedCallback
                    val openerCallback = OpenerStateCallback(opener, 1)
                    val executor = opener.executor
                    val configCompat = SessionConfigCompat(sessionType, platformConfigs, executor, openerCallback)
                    // Reprocessable sessions carry their input configuration.
                    if (sessionSetup.captureSetup.templateType == 5) {
                        val inputConfiguration = sessionSetup.inputConfig
                        if (inputConfiguration != null) {
                            val inputConfig = InputConfigCompat.wrap(inputConfiguration)
                            configCompat.impl.setInputConfig(inputConfig)
                        }
                    }
                    try {
                        val defaultOption = CaptureSetup.DEFAULT_OPTION
                        val surfaceList = ArrayList<Any?>(surfaceSet)
                        val immutableOptions = ImmutableOptions.from(mutableOptions)
                        val callbackCopy = ArrayList<Any?>(callbackList)
                        val emptyTags = Tags.EMPTY
                        val tagCopy = ArrayMap<String, Any?>()
                        for (key in mutableTags.values.keys) {
                            tagCopy.put(key as String, mutableTags.values.get(key))
                        }
                        val finalTags = Tags(tagCopy)
                        // Session parameters come from a capture request built from the gathered
                        // surfaces, options, callbacks and tags; a null request leaves them unset.
                        val request: CaptureRequest? = RequestBuilder.build(
                            CaptureSetup(surfaceList, immutableOptions, templateType, useRepeating, callbackCopy, hasResult, finalTags, null),
                            device,
                            session.requestParams
                        )
                        if (request != null) {
                            configCompat.impl.setSessionParameters(request)
                        }
                    } catch (e: CameraAccessException) {
                        // A CameraAccessException turns into a failed future rather than a throw,
                        // with the state already set to 4.
                        return ErrorFuture(e, 1)
                    }
                    // Returns from inside the lock, so the open call is made while the lock is
                    // held.
                    return session.opener.openSession(device, configCompat, session.deferredSurfaces)
                }
                // Reached only for ordinals other than 0, 1 and 2.
                if (stateOrdinal != 4) {
                    val message = "openCaptureSession() not execute in state: " + SessionStates.nameOf(session.state)
                    return ErrorFuture(CancellationException(message), 1)
                }
            }
            val message = "openCaptureSession() should not be possible in state: " + SessionStates.nameOf(session.state)
            result = ErrorFuture(IllegalStateException(message), 1)
        }
        return result
    }

    /**
     * Mode 6 takes a SQLiteDatabase, mode 7 takes a Cursor of event rows, and any other mode takes
     * a Cursor of dropped-event counts; mode 7 always returns null.
     */
    override fun applyOn(obj: Any?): Any? {
        when (this.mode) {
            // Stores one event, unless the database is already full.
            6 -> {
                val database: SQLiteDatabase = obj as SQLiteDatabase
                val eventStore: EventDatabase = this.primary as EventDatabase
                // The current size is page_size times page_count; e.g. 4096-byte pages times 250
                // pages is 1,024,000 bytes, which against a maxStorageSize of 1,000,000 records
                // the event as CACHE_FULL and returns -1 without writing it.
                val pageCount: Long =
                    eventStore.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val dbSize: Long =
                    eventStore.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val limits: StoreLimits = eventStore.limits
                val maxStorageSize = limits.maxStorageSize
                val event: StoredEvent = this.tertiary as StoredEvent
                val rowId: Long
                if (dbSize >= maxStorageSize) {
                    eventStore.recordDropped(
                        1L,
                        DropReason.CACHE_FULL,
                        event.transportName
                    )
                    rowId = -1L
                } else {
                    val destination: Destination = this.secondary as Destination
                    // An existing context id for the destination is reused; otherwise a
                    // transport_contexts row is inserted with next_request_ms 0 and the extras
                    // Base64-encoded with flag 0.
                    val existingId: Long? = EventDatabase.findContextId(database, destination)
                    val contextId: Long
                    if (existingId != null) {
                        contextId = existingId
                    } else {
                        val contextValues = ContentValues()
                        contextValues.put("backend_name", destination.backendName)
                        contextValues.put("priority", PriorityCodes.toCode(destination.priority))
                        contextValues.put("next_request_ms", 0)
                        val extras = destination.extras
                        if (extras != null) {
                            contextValues.put("extras", Base64.encodeToString(extras, 0))
                        }
                        contextId = database.insert("transport_contexts", null, contextValues)
                    }
                    val blob: ByteArray = event.payload.bytes
                    val maxBlobSize: Int = limits.maxBlobSize
                    // Payloads up to maxBlobSize bytes go inline in the events row; larger ones
                    // leave an empty array there and are written to event_payloads.
                    val isInline = blob.size <= maxBlobSize
                    val contentValues = ContentValues()
                    contentValues.put("context_id", contextId)
                    contentValues.put("transport_name", event.transportName)
                    contentValues.put("timestamp_ms", event.eventMillis)
                    contentValues.put("uptime_ms", event.uptimeMillis)
                    contentValues.put("payload_encoding", event.payload.encoding.name)
                    contentValues.put("code", event.code)
                    contentValues.put("num_attempts", 0)
                    contentValues.put("inline", isInline)
                    contentValues.put("payload", if (isInline) blob else ByteArray(0))
                    val insert: Long = database.insert("events", null, contentValues)
                    // Large payloads are split into chunks of at most maxBlobSize bytes.
                    if (!isInline) {
                        // E.g. 2500 bytes with a maxBlobSize of 1000 gives ceil(2.5) = 3 chunks
                        // covering bytes 0-999, 1000-1999 and 2000-2499, with sequence_num 1 to 3.
                        val chunkCount: Int =
                            Math.ceil(blob.size.toDouble() / maxBlobSize).toInt()
                        for (i in 1..chunkCount) {
                            val copyOfRange: ByteArray = Arrays.copyOfRange(
                                blob,
                                (i - 1) * maxBlobSize,
                                Math.min(
                                    i * maxBlobSize,
                                    blob.size
                                )
                            )
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", insert)
                            chunkValues.put("sequence_num", i)
                            chunkValues.put("bytes", copyOfRange)
                            database.insert("event_payloads", null, chunkValues)
                        }
                    }
                    // Each metadata entry becomes one event_metadata row tied to the new event id,
                    // and its key and value are cast to String.
                    for (entry in Collections.unmodifiableMap(
                        event.metadata
                    ).entries) {
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", insert)
                        metadataValues.put("name", entry.key as String)
                        metadataValues.put("value", entry.value as String)
                        database.insert(
                            "event_metadata",
                            null,
                            metadataValues
                        )
                    }
                    rowId = insert
                }
                // Either the new events row id or -1 when the store was full.
                return rowId
            }

            // Reads stored events, joining chunked payloads back together.
            7 -> {
                // Columns read per row: 0 id, 1 transport name, 2 event time, 3 uptime, 4
                // encoding, 5 inline payload, 6 code, 7 inline flag.
                val cursor: Cursor = obj as Cursor
                val eventStore: EventDatabase = this.primary as EventDatabase
                while (cursor.moveToNext()) {
                    val eventId: Long = cursor.getLong(0)
                    val isInline: Boolean = cursor.getInt(7) != 0
                    val builder = ValueBuilder(2)
                    builder.metadata = HashMap()
                    val transportName: String? = cursor.getString(1)
                    // A null transport name stops the whole read with a NullPointerException.
                    if (transportName == null) {
                        throw NullPointerException("Null transportName")
                    }
                    builder.transportName = transportName
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    if (isInline) {
                        val encodingName: String? = cursor.getString(4)
                        // A null encoding name falls back to EventDatabase.DEFAULT_ENCODING, in
                        // both the inline and the chunked case.
                        val encoding: PayloadEncoding =
                            if (encodingName == null) EventDatabase.DEFAULT_ENCODING else PayloadEncoding(
                                encodingName
                            )
                        val blob: ByteArray? =
                            cursor.getBlob(5)
                        builder.setPayload(Payload(encoding, blob))
                    } else {
                        val encodingName: String? = cursor.getString(4)
                        val encoding: PayloadEncoding =
                            if (encodingName == null) EventDatabase.DEFAULT_ENCODING else PayloadEncoding(
                                encodingName
                            )
                        // Chunks are fetched ordered by sequence_num, so joining them restores the
                        // byte order used when they were split.
                        val query: Cursor = eventStore.getDb().query(
                            "event_payloads",
                            arrayOf<String>("bytes"),
                            "event_id = ?",
                            arrayOf<String>(eventId.toString()),
                            null,
                            null,
                            "sequence_num"
                        )
                        val payloadBytes: ByteArray
                        try {
                            val chunks: ArrayList<ByteArray> =
                                ArrayList<ByteArray>()
                            var totalSize = 0
                            while (query.moveToNext()) {
                                val chunk: ByteArray = query.getBlob(0)
                                chunks.add(chunk)
                                totalSize += chunk.size
                            }
                            // The first pass sums the chunk sizes and the second copies each chunk
                            // at a running offset; e.g. chunks of 1000, 1000 and 500 bytes land at
                            // offsets 0, 1000 and 2000.
                            payloadBytes = ByteArray(totalSize)
                            var offset = 0
                            for (index in 0 until chunks.size) {
                                val chunk: ByteArray = chunks[index]
                                System.arraycopy(chunk, 0, payloadBytes, offset, chunk.size)
                                offset += chunk.size
                            }
                        } finally {
                            // The chunk cursor is closed even if reading a blob throws.
                            query.close()
                        }
                        builder.setPayload(Payload(encoding, payloadBytes))
                    }
                    // code stays unset when the column is SQL NULL.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    val event: StoredEvent = builder.build()
                    // Every row is appended to the list held in tertiary as a SavedEvent with the
                    // same destination.
                    val destination: Destination = this.secondary as Destination
                    (this.tertiary as MutableList<Any?>).add(
                        SavedEvent(
                            eventId,
                            destination,
                            event
                        )
                    )
                }
                return null
            }

            // Groups dropped-event counts by log source and builds the metrics report.
            else -> {
                // Columns read per row: 0 log source, 1 drop reason code, 2 count.
                val cursor: Cursor = obj as Cursor
                val eventStore: EventDatabase = primary as EventDatabase
                val droppedBySource = secondary as MutableMap<Any?, Any?>
                while (cursor.moveToNext()) {
                    val logSource: String? = cursor.getString(0)
                    val reasonCode: Int = cursor.getInt(1)
                    // Code 0 and unrecognised codes both end up as REASON_UNKNOWN; only
                    // unrecognised codes log a warning.
                    var reason: DropReason = DropReason.REASON_UNKNOWN
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = DropReason.MESSAGE_TOO_OLD
                        } else if (reasonCode == 2) {
                            reason = DropReason.CACHE_FULL
                        } else if (reasonCode == 3) {
                            reason = DropReason.PAYLOAD_TOO_BIG
                        } else if (reasonCode == 4) {
                            reason = DropReason.MAX_RETRIES_REACHED
                        } else if (reasonCode == 5) {
                            reason = DropReason.INVALID_PAYLOD
                        } else if (reasonCode == 6) {
                            reason = DropReason.SERVER_ERROR
                        } else {
                            Utils.warn(
                                reasonCode, "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN"
                            )
                        }
                    }
                    val count: Long = cursor.getLong(2)
                    // Rows are grouped by log source in the map from secondary, one DroppedEvent
                    // per row; e.g. two rows for one source give it a two-element list.
                    if (!droppedBySource.containsKey(logSource)) {
                        droppedBySource.put(logSource, ArrayList<Any?>())
                    }
                    (droppedBySource.get(logSource) as MutableList<Any?>).add(
                        DroppedEvent(
                            count,
                            reason
                        )
                    )
                }
                val metricsBuilder: MetricsBuilder = tertiary as MetricsBuilder
                // Each source and its unmodifiable event list become one LogSourceStats on the
                // builder.
                for (entry in droppedBySource.entries) {
                    val defaultCount = LogSourceStats.DEFAULT_COUNT
                    ArrayList<Any?>()
                    val key: String = entry.key as String
                    val unmodifiableList: List<*> =
                        Collections.unmodifiableList(
                            entry.value as List<*>
                        )
                    val sourceStats = LogSourceStats(key, unmodifiableList)
                    (metricsBuilder.logSources as ArrayList<Any?>).add(sourceStats)
                }
                // The time window is read in its own transaction from the single
                // global_log_event_state row, and the store clock's current time is handed to the
                // reader.
                val now: Long = eventStore.clock.now()
                val database: SQLiteDatabase = eventStore.getDb()
                database.beginTransaction()
                val timeWindow: MetricsWindow = try {
                    val window = EventDatabase.tryWithCursor(
                        database.rawQuery(
                            "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            arrayOf<String>()
                        ),
                        TimeWindowReader(now)
                    ) as MetricsWindow
                    database.setTransactionSuccessful()
                    window
                } finally {
                    database.endTransaction()
                }
                metricsBuilder.timeWindow = timeWindow
                val pageCount: Long =
                    eventStore.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val dbSize: Long =
                    eventStore.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                // The storage stats pair the current database size with the default limit's
                // maxStorageSize.
                val maxStorageSize = StoreLimits.DEFAULT.maxStorageSize
                val storageStats = StorageStats(dbSize, maxStorageSize)
                metricsBuilder.globalMetrics = GlobalStats(storageStats)
                metricsBuilder.appNamespace = eventStore.namespaceProvider.get() as String
                // The report exposes the log sources as an unmodifiable list, and each builder
                // field is cast to non-null.
                return MetricsReport(
                    metricsBuilder.timeWindow as MetricsWindow,
                    Collections.unmodifiableList(metricsBuilder.logSources as ArrayList<*>),
                    metricsBuilder.globalMetrics as GlobalStats,
                    metricsBuilder.appNamespace as String
                )
            }
        }
    }

    /**
     * Modes 0 and 1 start renderer initialisation on the processor and differ only in processor
     * type and task kind; every other mode waits for a capture result. The string returned names
     * the pending operation.
     */
    override fun attachCompleter(completer: ResultCompleter): Any? {
        when (this.mode) {
            0 -> {
                val processor: GlSurfaceProcessor = primary as GlSurfaceProcessor
                val initTask = RendererInitTask(
                    processor, tertiary as InitConfig,
                    secondary as Map<*, *>, completer, 1
                )
                // The init task is queued on the processor along with a SilentFallback.
                processor.execute(initTask, SilentFallback(1))
                return "Init GlRenderer"
            }

            1 -> {
                val processor: DualGlSurfaceProcessor = primary as DualGlSurfaceProcessor
                val initTask =
                    RendererInitTask(
                        processor, tertiary as InitConfig,
                        secondary as Map<*, *>, completer, 2
                    )
                processor.execute(initTask, SilentFallback(1))
                return "Init GlRenderer"
            }

            else -> {
                // The result callback is kept in the secondary list and is also registered on the
                // host, with delivery on the main executor.
                val callbackHost: CaptureCallbackHost = tertiary as CaptureCallbackHost
                val resultCallback = CaptureResultCallback(completer, callbackHost)
                (secondary as MutableList<Any?>).add(resultCallback)
                callbackHost.addCaptureCallback(Utils.mainExecutor(), resultCallback)
                return "waitForCaptureResult"
            }
        }
    }

    /**
     * Passes the billing result and product list, together with the stored flag, use case and
     * listener, to the use case's static handler.
     */
    override fun onResult(result: BillingOutcome, list: List<*>) {
        QueryProductDetailsUseCase.a(
            primary as AtomicBoolean,
            tertiary as QueryProductDetailsUseCase,
            secondary as ProductDetailsListener,
            result,
            list
        )
    }

    /**
     * Copies the crop, rotations, resolution, facing and sensor transform onto the controller's
     * transform, sets compatibility, then redraws.
     */
    override fun onTransformInfoUpdate(info: TransformInfo) {
        val holder: Holder = this.primary as Holder
        DebugLog.debug("PreviewView", "Preview transformation info updated. $info")
        // A lens facing value of 0 is treated as front facing.
        val isFrontFacing: Boolean = (this.tertiary as CameraHandle).cameraInfo().lensFacing() == 0
        val controller: PreviewController = holder.value as PreviewController
        val transform = controller.transform
        val resolution = (secondary as SurfaceRequestInfo).resolution
        DebugLog.debug("PreviewTransform", "Transformation info set: " + info + " " + resolution + " " + isFrontFacing)
        transform.cropRect = info.cropRect
        transform.rotationDegrees = info.rotationDegrees
        val targetRotation: Int = info.targetRotation
        transform.targetRotation = targetRotation
        transform.resolution = resolution
        transform.frontFacing = isFrontFacing
        transform.hasCameraTransform = info.hasCameraTransform
        transform.sensorTransform = info.sensorTransform
        // A target rotation of -1 makes compatible true; any other value makes it true only when
        // the renderer is a TextureImplementation.
        if (targetRotation != -1) {
            controller.compatible = controller.renderer is TextureImplementation
        } else {
            controller.compatible = true
        }
        controller.redraw()
    }

    /**
     * Detaches the observer held in tertiary from the preview controller and from the camera's
     * state observable.
     */
    fun clearStreamObserver() {
        val activeObserver = ((this.primary as Holder).value as PreviewController).activeObserver
        var observer: StreamStateObserver
        // Only reset the state if this observer is still the active one.
        do {
            // compareAndSet is retried while the active observer still reads as this one; once
            // another observer is active, the loop ends without changing the state.
            observer = this.tertiary as StreamStateObserver
            if (activeObserver.compareAndSet(observer, null)) {
                observer.updateState(PreviewState.IDLE)
                break
            }
        } while (activeObserver.get() === observer)
        // Any pending scheduled task is cancelled without interrupting it and then cleared,
        // whether or not the reset above ran.
        val future: Future<*>? = observer.pendingFuture as ScheduledTask?
        if (future != null) {
            future.cancel(false)
            observer.pendingFuture = null
        }
        (this.secondary as CameraHandle).stateObservable().removeObserver(observer)
    }

    /**
     * Logs the request when debug logging is enabled, writes the event through inTransaction, then
     * schedules the destination.
     */
    override fun execute(): Any? {
        val scheduler: EventScheduler = this.primary as EventScheduler
        val eventStore: EventDatabase = scheduler.eventStore as EventDatabase
        val destination: Destination = this.tertiary as Destination
        val priority = destination.priority
        val event: StoredEvent = this.secondary as StoredEvent
        val transportName: String? = event.transportName
        val tag: String = "TRuntime.".plus("SQLiteEventStore")
        // Level 3 is Log.DEBUG, so the message is built only when that tag logs at debug level.
        if (Log.isLoggable(tag, 3)) {
            Log.d(
                tag,
                "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + destination.backendName
            )
        }
        // The write is done by a new handler in mode 6, which is applyOn's insert branch.
        eventStore.inTransaction(
            AppTaskHandler(
                eventStore,
                event,
                destination,
                6
            )
        )
        // The destination is scheduled only after inTransaction returns.
        scheduler.workScheduler.schedule(destination, 1, false)
        return null
    }

    /**
     * The three executors come from the qualified keys in primary, tertiary and secondary, in that
     * argument order.
     */
    override fun create(container: ValueBuilder): Any {
        return ServiceInstance(
            container.get(AppInstance::class.java) as AppInstance,
            container.getProvider(AuthProvider::class.java),
            container.getQualified(primary as QualifiedKey) as Executor,
            container.getQualified(tertiary as QualifiedKey) as Executor,
            container.getQualified(secondary as QualifiedKey) as Executor
        )
    }

}
