// Library branches of MultiTypeHandler (Firebase component registrars, datatransport, Superwall,
// billing, camera surface, colour-space and listener helpers), moved here unchanged; the
// served libraries hold their own copies. Excluded from the build (README, "Left out").
package app.dispatch2

import app.adapter.AdapterDelegate
import app.adapter.AnalyticsLogger
import app.adapter.MultiAdapter
import app.analytics.AnalyticsSink
import app.billing.PaywallSink
import app.billing.PurchaseEvent
import app.billing.PurchaseSink
import app.collections.MapUtils
import app.component.ComponentSink
import app.concurrent.ExecutorProvider
import app.config.ConfigHolder
import app.core.Sink
import app.data.DataSink
import app.events.EventSink
import app.factory.ComponentFactory
import app.insets.SurfaceInsetsListener
import app.insets.WindowInsetsHolder
import app.listeners.Event2
import app.listeners.ListenerSink
import app.listeners.Sink2
import app.nodes.ValueWrapper
import app.priority.PriorityMapping
import app.registry.ComponentRegistry
import app.resources.AppRegistry
import app.resources.DataNode
import app.results.ResultInput
import app.results.ResultMapper
import app.surface.SurfaceReleaser
import app.transport.TransportContextFactory
import app.values.ValueCasts
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.SurfaceTexture
import android.util.Base64
import android.view.Surface
import android.view.View
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.firestore.FirestoreRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.revenuecat.purchases.PurchasesOrchestrator
import com.superwall.sdk.paywall.view.SuperwallPaywallActivity
import com.superwall.sdk.store.AutomaticPurchaseController
import kotlin.math.absoluteValue
import kotlin.math.pow

class MultiTypeHandler : AnalyticsSink, GameController, DataSink, Sink, DataNode, ComponentSink,
    EventSink, ComponentFactory, PaywallSink, SurfaceInsetsListener, PurchaseSink, OnCompleteListener<Any>, SuccessContinuation<Any, Any>,
    ListenerSink {

    private val kind: Int

    constructor(config: ConfigHolder) {
        kind = 8
    }

    /**
     * Picks a string by kind: 15 and 16 give the app's target and min SDK levels as text, and 17
     * gives a device-type label. Any other kind passes the installer package name through
     * FirebaseCommonRegistrar.a. A missing value gives "" in each branch.
     */
    fun getEnvironmentInfo(context: Context): String = when (kind) {
        15 -> context.applicationInfo?.targetSdkVersion?.toString() ?: ""
        16 -> context.applicationInfo?.minSdkVersion?.toString() ?: ""
        // Features are checked in order and the first match wins, so a device reporting both
        // television and watch gets "tv".
        17 -> when {
            context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
            context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
            context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
            context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
            else -> ""
        }
        else -> context.packageManager.getInstallerPackageName(context.packageName)?.let(FirebaseCommonRegistrar::a) ?: ""
    }

    /**
     * Builds a component by kind: 7 is Firestore's and 10 is Installations'. Any other kind wraps
     * every registered AnalyticsLogger together with the one shared MultiAdapter in an
     * AdapterDelegate.
     */
    override fun createComponent(container: ComponentRegistry): Any? = when (kind) {
        7 -> FirestoreRegistrar.a(container)
        10 -> FirebaseInstallationsRegistrar.a(container)
        else -> {
            val set = container.getAll(AppRegistry.of(AnalyticsLogger::class.java))
            // Lazily creates the shared instance with double-checked locking
            val adapter = MultiAdapter.instance ?: synchronized(MultiAdapter::class.java) {
                // The second null check inside the lock makes a thread that waited on the lock
                // reuse the instance the first thread stored, so no second adapter is created.
                MultiAdapter.instance ?: MultiAdapter(0).also { MultiAdapter.instance = it }
            }
            AdapterDelegate(set, adapter)
        }
    }


    override fun applyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder = SuperwallPaywallActivity.i(view, insets)

    /**
     * A non-ResultInput input fails the cast and throws. Otherwise the mapped value is returned
     * inside an already-completed Task.
     */
    override fun then(input: Any?): Task<Any> = Tasks.forResult(ResultMapper.map(input as ResultInput))

    /**
     * Kind 0 returns null, kind 13 reads transport contexts from the database, and any other kind
     * returns true only when the Cursor holds at least one row.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        0 -> {
            input as List<*>
            val constant = Defaults.VALUE
            null
        }
        13 -> {
            // The query joins on events and selects distinct rows, so a context with several
            // events yields one entry. A context with no events yields none.
            val cursor = (input as SQLiteDatabase).rawQuery(SQL_SELECT_ALL, arrayOf<String>())
            try {
                val list = mutableListOf<Any?>()
                while (cursor.moveToNext()) {
                    list.add(TransportContextFactory.builder().apply {
                        // Column indexes follow the SELECT order; index 0, the _id, is not read.
                        setBackendName(cursor.getString(1))
                        setPriority(PriorityMapping.fromValue(cursor.getInt(2)))
                        // A NULL extras column leaves extras null; otherwise the text is
                        // Base64-decoded with flags 0.
                        extras = cursor.getString(3)?.let { Base64.decode(it, 0) }
                    }.build())
                }
                list
            } finally {
                // Closing in finally releases the cursor even when building a row throws.
                cursor.close()
            }
        }
        else -> (input as Cursor).count > 0
    }

    override fun passThroughFloat(f: Float): Float = f

    override fun handlePurchase(result: PurchaseEvent) = AutomaticPurchaseController.b(result)

    /**
     * Sizes a new SurfaceTexture to the requested resolution and wraps it in a Surface. It then
     * hands both to the request along with a SurfaceReleaser that holds them.
     */
    override fun setupSurface(request: SurfaceRequest) = SurfaceTexture(0).let { texture ->
        texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        texture.detachFromGLContext()
        val surface = Surface(texture)
        request.provideSurface(surface, ExecutorProvider.executor(), SurfaceReleaser(0, surface, texture))
        Unit
    }

    /**
     * Kinds 26, 27 and 28 add, update and remove the event; any other kind clears the sink and
     * ignores the event.
     */
    override fun dispatchTo(sink: Sink2, event: Event2) = when (kind) {
        26 -> sink.add(event)
        27 -> sink.update(event)
        28 -> sink.remove(event)
        else -> sink.clear()
    }

    override fun onPurchasesUpdated(result: PurchaseEvent, list: List<Any>) = PurchasesOrchestrator.a(result, list)

    /**
     * Each curve works on the magnitude and restores the input's sign with copySign. Below its
     * threshold a curve is linear; above it, a power curve. Kind 4 undoes kind 5. Example, kind 5
     * with d = -0.5: v = 0.5, which is ≥ 0.04045, so (0.4739 + 0.0521)^2.4 ≈ 0.214, giving -0.214.
     */
    override fun gammaCorrect(d: Double): Double = when (kind) {
        4 -> d.absoluteValue.let { v -> Math.copySign(if (v >= 0.0031308049535603718) (v.pow(0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991 else v / 0.07739938080495357, d) }
        5 -> d.absoluteValue.let { v -> Math.copySign(if (v >= 0.04045) (0.9478672985781991 * v + 0.05213270142180095).pow(2.4) else v * 0.07739938080495357, d) }
        else -> d
    }

    /**
     * Always throws; callers must not rely on a value from it.
     */
    override fun get(): Any = throw IllegalStateException()

    companion object {
        // Columns are listed in the order the kind 13 branch reads them by index.
        private const val SQL_SELECT_ALL =
            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"
    }
}
