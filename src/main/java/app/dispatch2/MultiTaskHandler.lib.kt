// Library parts of MultiTaskHandler (CameraX, Datatransport, Firebase Installations and
// Remote Config, Play Billing and Superwall internals, Room, Compose), moved unchanged out of the
// app file; the build takes the libraries' own copies. The app's kinds 17 (consume), 22 (email
// link sign-in) and 23 (review info) stay in MultiTaskHandler.kt.

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Tasks
import com.superwall.sdk.store.AutomaticPurchaseController
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import t0.O0_2

/**
 * The kind fixed at construction picks the branch each interface method takes, and target is cast
 * to the type that branch needs, so a target and kind that do not match fail at the cast with
 * ClassCastException.
 */
class MultiTaskHandler(@JvmField val target: Any?, @JvmField val kind: Int) : E.Z_2, D0.h_2, E1.j_2, r6.d_2,
    d4.b_2, c4.h_2, P3.x_2, g.b_2, P3.o_2,
    SuccessContinuation<Any?, Any?>, OnFailureListener, OnCompleteListener<Any?>, f3.c_2, S6.a_2,
    androidx.lifecycle.E_2 {

    /**
     * The no-argument form pairs f8.b_2.d with kind 18, which no method checks explicitly, so
     * every call takes its method's default branch; h, for example, just returns the target.
     */
    constructor() : this(f8.b_2.d, 18)

    override fun a() {
        // The read of D0.r_2.g, the merge and the write back all happen under the lock on
        // D0.r_2.b, so two concurrent calls cannot lose one another's update.
        synchronized(D0.r_2.b) {
            D0.r_2.g = s7.m_2.F0(D0.r_2.g, target as E7.e_2)
        }
    }

    /**
     * Kinds 4, 5 and 8 store the future on their target and return a label string. Any other kind
     * is treated as a camera whose executor c runs a follow-up with the future.
     */
    override fun H(future: E1.i_2): Any? =
        when (kind) {
            4 -> { (target as M.n_2).p = future; "SettableFuture hashCode: ${target.hashCode()}" }
            5 -> { (target as M.p_2).m0 = future; "SurfaceOutputImpl close future complete" }
            8 -> { (target as S.u_2).k.set(future); "textureViewImpl_waitForNextFrame" }
            else -> {
                val camera = target as v.k
                camera.c.execute(h2.c_2(18, camera, future))
                "updateSessionConfigAsync"
            }
        }

    /**
     * Each cursor row gives an int id from column 0 and a string from column 1, which go to
     * worker.v with MESSAGE_TOO_OLD. An empty cursor makes no calls, and the result is always
     * null.
     */
    override fun apply_2(o: Any?): Any? {
        val cursor = o as Cursor
        val worker = target as c4.j_2
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            worker.v(id, Y3.c_2.MESSAGE_TOO_OLD, cursor.getString(1))
        }
        return null
    }

    override fun b(
        result: P3.n_2,
        purchases: MutableList<Purchase>?
    ) = AutomaticPurchaseController.a(target as O7.r_2, result, purchases)

    /**
     * Kind 0 raises the counter under ref.a's lock before passing the image on. Other kinds report
     * "Failed to acquire latest image" on a null image or an IllegalStateException, but only when
     * worker.a_3 holds a pending entry.
     */
    override fun c(imageProxy: E.a0_2) {
        when (kind) {
            0 -> {
                val ref = target as C.S_2
                synchronized(ref.a) { ref.c++ }
                ref.g(imageProxy)
            }
            else -> {
                val worker = target as C3.a_2
                try {
                    val image = imageProxy.d()
                    if (image != null) { worker.G(image) }
                    else {
                        val pending = worker.a_3 as D.o_2?
                        if (pending != null) {
                            val e = pending.a
                            worker.M(D.e_2(e, C.I_2(2, "Failed to acquire latest image", null)))
                        }
                    }
                } catch (e: IllegalStateException) {
                    val pending = worker.a_3 as D.o_2?
                    if (pending != null)
                        worker.M(D.e_2(pending.a,
                            C.I_2(2, "Failed to acquire latest image", e)))
                }
            }
        }
    }

    override fun d(): Any? =
        when (kind) {
            // The mapper M.c_2 fills map and metricsBuilder while it reads the rows. The metrics
            // are returned only after setTransactionSuccessful, and endTransaction in finally ends
            // the transaction even if the read throws.
            10 -> {
                val store = target as c4.j_2
                val metricsBuilder = x3.n_2(4)
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.b()
                database.beginTransaction()
                try {
                    val metrics = c4.j_2.L(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        M.c_2(store, map, metricsBuilder)
                    ) as Y3.a_2
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }
            11 -> {
                val store = target as c4.j_2
                // The cutoff is now from store.b.a() minus store.d.d. For example, 1,000,000 minus
                // 600,000 gives 400,000. The same args array binds the per-transport count, which
                // goes to a kind-14 handler, and the delete, so both use the same cutoff. The
                // number of deleted rows is returned.
                val cutoff = store.b.a() - store.d.d
                val database: SQLiteDatabase = store.b()
                database.beginTransaction()
                try {
                    val args = arrayOf(cutoff.toString())
                    c4.j_2.L(
                        database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args),
                        MultiTaskHandler(store, 14)
                    )
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    deleted
                } finally {
                    database.endTransaction()
                }
            }
            12 -> {
                val store = (target as b4.j_2).i as c4.j_2
                val database: SQLiteDatabase = store.b()
                database.beginTransaction()
                try {
                    // Both statements run inside one transaction, so the clearing of dropped-event
                    // rows and the new last_metrics_upload_ms stamp are committed together or not
                    // at all.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            else -> {
                // Each event that store.n returns for C.E_2(13) is passed to uploader.c.a with 1
                // and false.
                val uploader = target as b4.l
                for (event in (uploader.b as c4.j_2).n(C.E_2(13)) as Iterable<V3.i_2>) {
                    uploader.c.a(event, 1, false)
                }
                null
            }
        }

    /**
     * Both kinds store the future's value in the holder's AtomicReference c; they differ only in
     * the holder and value types they cast to.
     */
    override fun e(future: S6.b_2) {
        when (kind) {
            26 -> {
                val holder = target as x3.t_2
                val value = future.get() as m6.a_2
                (holder.c as AtomicReference<Any?>).set(value)
            }
            else -> {
                val holder = target as m0.s_2
                val value = future.get() as q6.a_2
                (holder.c as AtomicReference<Any?>).set(value)
            }
        }
    }

    /**
     * Kind 7 builds R6.d_2 from what the container supplies: the Context, c6.i_2's g(), a lookup
     * for R6.e_2, a7.b_2, and the executor registered for target. Every other kind returns target
     * itself.
     */
    override fun h(container: v.f0_2): Any? =
        when (kind) {
            7 -> R6.d_2(
                container.a(Context::class.java) as Context,
                (container.a(c6.i_2::class.java) as c6.i_2).g(),
                container.g(r6.r_2.a(R6.e_2::class.java)),
                container.c(a7.b_2::class.java),
                container.e(target as r6.r_2) as Executor
            )
            else -> target
        }

    override fun l(configuration: f3.b_2): f3.d_2 {
        val context = target as Context
        val callback = configuration.e as A.a_2
        val name = configuration.a as String?
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return g3.g_2(context, name, callback, true, true)
    }

    override fun m(o: Any?) {
        ((target as O0_2).value as E7.c_2).invoke(o)
    }

    override fun s(o: Any?) {
        (target as v.v_2).j(o)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(o: Any?): Task<Any?> = when (kind) {
        19 -> {
            val token = o as String
            val client = target as j6.b_2
            val request = P3.a_2(token, false)
            Tasks.call(client.c, j6.a_2(0, client, request)) as Task<Any?>
        }
        else -> {
            val pipeline = target as k6.e_2
            val response = o as k6.b_2
            // The response goes to pipeline.i's executor and is stored as pipeline.m before the
            // refresh time is worked out from it.
            pipeline.i.execute(h2.c_2(9, pipeline, response))
            pipeline.m = response
            val refresher = pipeline.f
            val token = if (response is k6.b_2) response else k6.b_2.b(response.a)
            // Refresh halfway through the token's lifetime plus five minutes, but no later than a minute before expiry.
            refresher.e = token.b + (token.c * 0.5).toLong() + 300000L
            val refreshAt = refresher.e
            val issuedAt = token.b
            val lifetime = token.c
            // With issue time 0 and a lifetime of 3,600,000 ms, e is 2,100,000, which stays
            // because it is within the lifetime. With a lifetime of 400,000 ms, e is 500,000,
            // which is past expiry, so it drops to 340,000.
            if (refreshAt > issuedAt + lifetime) {
                refresher.e = issuedAt + lifetime - 60000L
            }
            // A refresh is scheduled only when refresher.a() returns true. The delay counts from
            // the current wall-clock time and comes out negative if e has already passed.
            if (refresher.a()) {
                val scheduler = refresher.a
                val scheduledAt = refresher.e
                scheduler.b(scheduledAt - System.currentTimeMillis())
            }
            val listeners = pipeline.d.iterator()
            if (listeners.hasNext()) {
                com.google.android.gms.internal.ads.a_2.z(listeners.next())
                throw NullPointerException()
            }
            // Each listener in pipeline.c gets the configs derived from the response on its own
            // executor a. The returned task is already completed with that response.
            val configs = k6.c_2.a(response)
            for (listener in pipeline.c as ArrayList<u6.b_2>) {
                listener.a.execute(h2.c_2(16, listener.b, configs))
            }
            Tasks.forResult<Any?>(response)
        }
    }

    override fun onFailure(e: Exception) {
        val refresher = target as k6.f_2
        refresher.a()
        // The retry delay starts at 30 seconds when e is -1 and otherwise doubles up to a cap of
        // 960, giving 30, 60, 120, 240, 480, 960, 960. The handle of the scheduled retry is kept
        // in d.
        refresher.e = if (refresher.e == -1L) 30L else if (refresher.e * 2L < 960L) refresher.e * 2L else 960L
        refresher.d = refresher.c.schedule(d.i_2(refresher, 5), refresher.e, TimeUnit.SECONDS)
    }
}
