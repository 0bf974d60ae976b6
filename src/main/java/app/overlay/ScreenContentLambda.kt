package app.overlay

import android.content.Context
import app.flow.CanvasDrawLambda
import app.flow.InAppReviewRequester
import app.mitaria.RoutineManager
import app.ui.lambdas.MultiLambda
import com.calbetix.touchgrass.ui.MainActivity
import kotlin.jvm.internal.Lambda
import tracking.AppTracker

/**
 * Two-argument lambda whose body is selected by [caseIndex]; most cases emit composable content.
 */
class ScreenContentLambda(
    @JvmField val caseIndex: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * This constructor always selects case 7, storing context as captured1 and callback as
     * captured2; flags is not stored or read anywhere.
     */
    constructor(context: Context, callback: Function1<*, *>, flags: Int) : this(7, context, callback)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val transparent = 0.0f
        val modifier = F0.m_2.b
        val empty = t0.n_2.a
        val second = captured2
        val first = captured1

        when (caseIndex) {
            0 -> {
                val composer = p1 as t0.q_2
                // The body is skipped only when the low two bits of p2 equal 2 and composer.G() is
                // true. For example, p2 = 6 gives 6 and 3 = 2, so it may skip; p2 = 7 gives 3, so
                // it always runs.
                if (((p2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.V()
                } else {
                    val semantics = l1.k.a(modifier, D1.f_2.d)
                    val layout = first as D1.v_2
                    val changed = composer.i(layout)
                    var sizeCallback = composer.Q()
                    // The size callback is rebuilt only when layout changed or the slot still
                    // holds the empty marker; otherwise the stored instance is reused.
                    if (changed || sizeCallback === empty) {
                        sizeCallback = D1.h_2(layout, 1)
                        composer.l0(sizeCallback)
                    }
                    val sized = androidx.compose.ui.layout.a_2.e(semantics, sizeCallback as Function1<*, *>)
                    // The layout is drawn at 1.0 once layout.canCalculatePosition is true, and at
                    // 0.0 (transparent) until then.
                    val faded = a5.g_2.f(if (layout.canCalculatePosition) 1.0f else transparent, sized)
                    val content = B0.e_2.c(606497925, MultiLambda(second as t0.O0_2, 1), composer)
                    val policy = D1.m_2.a
                    val hash = composer.P
                    val locals = composer.n()
                    val materialized = F0.a_2.d(faded, composer)
                    val factory = e1.f_2.b
                    // composer.a must be a t0.f_2; any other value ends in t0.e_2.I() and a thrown
                    // NullPointerException before a node is opened.
                    if (composer.a !is t0.f_2) {
                        t0.e_2.I()
                        throw NullPointerException()
                    }
                    composer.f0()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.o0()
                    }
                    // Policy, locals, hash and modifier are all written before content runs, so
                    // the children are composed into a node that is already set up.
                    t0.e_2.W(e1.f_2.f, policy, composer)
                    t0.e_2.W(e1.f_2.e, locals, composer)
                    val setHash = e1.f_2.i
                    // The hash is written only while composer.O is set or when the stored value
                    // differs from hash, so an unchanged hash costs no write.
                    if (composer.O || composer.Q() != hash) {
                        T7.f_2.r(hash, composer, hash, setHash)
                    }
                    t0.e_2.W(e1.f_2.c, materialized, composer)
                    content.invoke(composer, 6)
                    // This closes the node opened by composer.f0() above; the two calls must stay
                    // paired.
                    composer.s(true)
                }
            }

            1 -> {
                val drawScope = p1 as Y0.s_2
                val position = (p2 as L0.c_2).a
                Q3.a_2.m(first as Q.h_2, drawScope)
                // When v0 is null, the position is dropped. The draw call above still runs.
                val channel = (second as c0.l0_2).v0
                channel?.h(c0.s_2(position))
            }

            2 -> {
                val composer = p1 as t0.q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.V()
                } else {
                    val value = (first as c1.x_2).f.value as Boolean
                    val booleanState: Boolean = value
                    composer.e0(value)
                    val changed = composer.h(booleanState)
                    // Create compose slot for if/else statements.
                    composer.b0(-869707859)
                    if (booleanState) {
                        (second as (Any?, Any?) -> Any?).invoke(composer, 0)
                    } else {
                        composer.o(changed)
                    }
                    composer.s(false)
                    composer.x()
                }
            }

            3 -> {
                // p2 is ignored in this case. An app is recorded only when p1 is true, and it goes
                // into the shared AppTracker.eligibleApps rather than into the tracker instance.
                val eligible = p1 as Boolean
                if (eligible) {
                    val tracker = first as AppTracker
                    AppTracker.eligibleApps.add(second as String)
                    tracker.log("added eligible app")
                }
            }

            4 -> {
                val composer = p1 as t0.q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.V()
                } else {
                    val itemContent = first as g0.t_2
                    val provider = itemContent.b.invoke() as f0.j_2
                    val slotState = second as g0.s_2
                    var index = slotState.c
                    val count = provider.c()
                    val key = slotState.a
                    // Preserve stable identity across recomposition when items move.
                    if (index >= count || provider.d(index) != key) {
                        index = provider.d.c(key)
                        // A lookup result of -1 leaves slotState.c unchanged, so a later
                        // composition retries from the old index.
                        if (index != -1) {
                            slotState.c = index
                        }
                    }
                    // A key that is no longer in the provider gives -1, and the item content is
                    // skipped for this pass.
                    val inRange = index != -1
                    composer.e0(inRange)
                    val changed = composer.h(inRange)
                    // Create compose slot for if/else statements.
                    composer.b0(-869707859)
                    if (inRange) {
                        // Create compose slot for if statements
                        composer.b0(-2120167269)
                        s7.D_2.j(provider, itemContent.a, index, slotState.a, composer, 0)
                        composer.s(false)
                    } else {
                        composer.o(changed)
                    }
                    composer.s(false)
                    composer.x()
                    // The disposer is created once per slotState instance. It is passed with key
                    // so that it is tied to this item's identity.
                    val slotChanged = composer.i(slotState)
                    var disposer = composer.Q()
                    if (slotChanged || disposer === empty) {
                        disposer = c0.s0_2(slotState, 12)
                        composer.l0(disposer)
                    }
                    t0.e_2.c(key, disposer as Function1<*, *>, composer)
                }
            }

            5 -> {
                val placeable = p1 as c1.a0_2
                val constraints = (p2 as z1.a_2).a
                val boxScope = g0.v_2(first as g0.t_2, placeable)
                val size = z1.a_2(constraints)
                // This is the only case whose result is not Unit. The value returned by second
                // must be a c1.K_2, or the cast throws.
                return (second as (Any?, Any?) -> Any?).invoke(boxScope, size) as c1.K_2
            }

            6 -> {
                val composer = p1 as t0.q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.V()
                } else {
                    composer.b0(-796080049)
                    // The collection state is built inside its own group, opened by b0(-796080049)
                    // and closed by s(false).
                    val collectionState = G.g_2.v0(arrayOfNulls<Any>(0), C0.j_2.d, C0.k.b, composer, 3072, 4) as C0.j_2
                    collectionState.c = composer.l(C0.o_2.a) as C0.m_2
                    composer.s(false)
                    val holder = first as g0.J_2
                    // holder.b is assigned on every pass that is not skipped, before second is
                    // invoked, so second always sees the current state.
                    holder.b.value = collectionState
                    (second as (Any?, Any?, Any?) -> Any?).invoke(holder, composer, 0)
                }
            }

            7 -> {
                val composer = p1 as t0.q_2
                // This case masks with 0xb rather than 3. For example, p2 = 10 gives 10 and 0xb =
                // 10, which is not 2, so the body runs.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.V()
                } else {
                    val noPrimary = RoutineManager.primaryList.isEmpty()
                    val center = F0.b_2.e
                    val context = first as Context
                    val callback = second as Function1<*, *>
                    // The empty-state layout is used only when both primaryList and secondaryList
                    // are empty.
                    if (noPrimary && RoutineManager.secondaryList.isEmpty()) {
                        composer.c0(1695233400)
                        // c6.b_2.N(context) selects between the inline layout and the M2_2 card in
                        // both outer branches. Each branch uses its own group key.
                        if (c6.b_2.N(context)) {
                            composer.c0(1695233457)
                            val fillWidth = androidx.compose.foundation.layout.c_2.a
                            val hPadding = androidx.compose.foundation.layout.b_2.j(fillWidth, 15f, 0.0f, 2)
                            val top = F0.b_2.p0
                            val columnPolicy = e0.r_2.a(e0.i_2.c, top, composer, 48)
                            val hash = composer.P
                            val locals = composer.n()
                            val materialized = F0.a_2.d(hPadding, composer)
                            val factory = e1.f_2.b
                            // The applier is checked once here. The result is reused for the
                            // nested box below, since composer.a is not reassigned in between.
                            val validApplier = composer.a is t0.f_2
                            if (!validApplier) {
                                t0.e_2.I()
                                throw NullPointerException()
                            }
                            composer.f0()
                            if (composer.O) {
                                composer.m(factory)
                            } else {
                                composer.o0()
                            }
                            val setPolicy = e1.f_2.f
                            t0.e_2.W(setPolicy, columnPolicy, composer)
                            val setLocals = e1.f_2.e
                            t0.e_2.W(setLocals, locals, composer)
                            val setHash = e1.f_2.i
                            if (composer.O || composer.Q() != hash) {
                                T7.f_2.r(hash, composer, hash, setHash)
                            }
                            val setModifier = e1.f_2.c
                            t0.e_2.W(setModifier, materialized, composer)
                            e0.b_2.a(androidx.compose.foundation.layout.c_2.d(35f, modifier), composer)
                            r0.s0_2.b(
                                com.google.android.gms.internal.ads.a_2.o(2131952112, "getString(...)"), null,
                                k7.a_2.c, 0L, null, null, null, 0L, null, y1.i_2(3), 0L, 0, false, 0, 0,
                                null, null, composer, 0, 0, 130554
                            )
                            e0.b_2.a(androidx.compose.foundation.layout.c_2.d(10f, modifier), composer)
                            val button = androidx.compose.foundation.a_2.a(
                                androidx.work.D_2.s(
                                    androidx.compose.foundation.layout.c_2.d(40f, fillWidth),
                                    h7.r_2.b(90, composer, 0)
                                ),
                                k7.a_2.r, M0.J_2.a
                            )
                            // The click lambda is rebuilt only when callback is a different
                            // instance. Each branch wraps callback with its own id (21 to 24).
                            val changedInstance = composer.g(callback)
                            var click = composer.Q()
                            if (changedInstance || click === empty) {
                                click = e1.Y_2(21, callback)
                                composer.l0(click)
                            }
                            val clickable = androidx.compose.foundation.a_2.e(button, false, null, click as Function0<*>, 7)
                            val boxPolicy = e0.n_2.e(center, false)
                            val boxHash = composer.P
                            val boxLocals = composer.n()
                            val boxModifier = F0.a_2.d(clickable, composer)
                            if (!validApplier) {
                                t0.e_2.I()
                                throw NullPointerException()
                            }
                            composer.f0()
                            if (composer.O) {
                                composer.m(factory)
                            } else {
                                composer.o0()
                            }
                            t0.e_2.W(setPolicy, boxPolicy, composer)
                            t0.e_2.W(setLocals, boxLocals, composer)
                            if (composer.O || composer.Q() != boxHash) {
                                T7.f_2.r(boxHash, composer, boxHash, setHash)
                            }
                            t0.e_2.W(setModifier, boxModifier, composer)
                            val text = s7.D_2.D().getString(2131951768)
                            val fontWeight = s1.y_2.Z
                            val fontSize = Q3.a_2.I(17)
                            val color = k7.a_2.a
                            r0.s0_2.b(
                                text, null, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 199680, 0, 131026
                            )
                            kotlin.jvm.internal.k.p(composer, true, true, false)
                        } else {
                            composer.c0(1695234862)
                            val title = com.google.android.gms.internal.ads.a_2.o(2131951646, "getString(...)")
                            val body = com.google.android.gms.internal.ads.a_2.o(2131951858, "getString(...)")
                            val padding = androidx.compose.foundation.layout.b_2.a(10f, 2)
                            val changedInstance = composer.g(callback)
                            var click = composer.Q()
                            if (changedInstance || click === empty) {
                                click = e1.Y_2(22, callback)
                                composer.l0(click)
                            }
                            app.flow.M2_2.j(title, body, 0L, 0L, 0L, 0L, padding, click as Function0<*>, composer, 1572864, 60)
                            composer.s(false)
                        }
                        composer.s(false)
                    } else {
                        composer.c0(1695235311)
                        if (c6.b_2.N(context)) {
                            composer.c0(1695235368)
                            val changedInstance = composer.g(callback)
                            var click = composer.Q()
                            if (changedInstance || click === empty) {
                                click = e1.Y_2(23, callback)
                                composer.l0(click)
                            }
                            val clickable = androidx.compose.foundation.a_2.e(modifier, false, null, click as Function0<*>, 7)
                            val boxPolicy = e0.n_2.e(F0.b_2.a, false)
                            val hash = composer.P
                            val locals = composer.n()
                            val materialized = F0.a_2.d(clickable, composer)
                            val factory = e1.f_2.b
                            val validApplier = composer.a is t0.f_2
                            if (!validApplier) {
                                t0.e_2.I()
                                throw NullPointerException()
                            }
                            composer.f0()
                            if (composer.O) {
                                composer.m(factory)
                            } else {
                                composer.o0()
                            }
                            val setPolicy = e1.f_2.f
                            t0.e_2.W(setPolicy, boxPolicy, composer)
                            val setLocals = e1.f_2.e
                            t0.e_2.W(setLocals, locals, composer)
                            val setHash = e1.f_2.i
                            if (composer.O || composer.Q() != hash) {
                                T7.f_2.r(hash, composer, hash, setHash)
                            }
                            val setModifier = e1.f_2.c
                            t0.e_2.W(setModifier, materialized, composer)
                            val boxScope = androidx.compose.foundation.layout.a_2.a
                            n8.m_2.a(
                                androidx.compose.foundation.layout.b_2.j(
                                    androidx.compose.foundation.layout.c_2.d(80f, modifier)
                                        .e(androidx.compose.foundation.layout.c_2.a),
                                    10f, 0.0f, 2
                                ),
                                app.flow.H_2.n0, composer, 54
                            )
                            val aligned = boxScope.a(modifier, center)
                            val centerVertically = F0.b_2.m0
                            val rowPolicy = app.ui.layout.H_2.a(e0.i_2.a, centerVertically, composer, 48)
                            val rowHash = composer.P
                            val rowLocals = composer.n()
                            val rowModifier = F0.a_2.d(aligned, composer)
                            if (!validApplier) {
                                t0.e_2.I()
                                throw NullPointerException()
                            }
                            composer.f0()
                            if (composer.O) {
                                composer.m(factory)
                            } else {
                                composer.o0()
                            }
                            t0.e_2.W(setPolicy, rowPolicy, composer)
                            t0.e_2.W(setLocals, rowLocals, composer)
                            if (composer.O || composer.Q() != rowHash) {
                                T7.f_2.r(rowHash, composer, rowHash, setHash)
                            }
                            t0.e_2.W(setModifier, rowModifier, composer)
                            val text = com.google.android.gms.internal.ads.a_2.o(2131951769, "getString(...)")
                            val accent = k7.a_2.r
                            r0.s0_2.b(
                                text, null, M0.u_2.b(accent, 0.3f), Q3.a_2.I(17), null, s1.y_2.Z, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026
                            )
                            e0.b_2.a(androidx.compose.foundation.layout.c_2.m(5f, modifier), composer)
                            val icon = x3.f_2.E()
                            val tint = M0.u_2.b(accent, 0.3f)
                            r0.s_2.b(icon, "", androidx.compose.foundation.layout.c_2.i(28f, modifier), tint, composer, 432, 0)
                            kotlin.jvm.internal.k.p(composer, true, true, false)
                        } else {
                            composer.c0(1695237467)
                            val title = com.google.android.gms.internal.ads.a_2.o(2131951646, "getString(...)")
                            val body = com.google.android.gms.internal.ads.a_2.o(2131951858, "getString(...)")
                            val padding = androidx.compose.foundation.layout.b_2.a(10f, 2)
                            val changedInstance = composer.g(callback)
                            var click = composer.Q()
                            if (changedInstance || click === empty) {
                                click = e1.Y_2(24, callback)
                                composer.l0(click)
                            }
                            app.flow.M2_2.j(title, body, 0L, 0L, 0L, 0L, padding, click as Function0<*>, composer, 1572864, 60)
                            composer.s(false)
                        }
                        // This 15-unit spacer is added only when at least one list is non-empty,
                        // after either of the two branches.
                        e0.b_2.a(androidx.compose.foundation.layout.c_2.d(15f, modifier), composer)
                        composer.s(false)
                    }
                }
            }

            else -> {
                val composer = p1 as t0.q_2
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.V()
                } else {
                    // The state is created only while the slot is empty. It is then kept for later
                    // passes even if first or second change.
                    var remembered = composer.Q()
                    if (remembered === empty) {
                        remembered = t0.e_2.O(null, t0.Q_2.f)
                        composer.l0(remembered)
                    }
                    val state = remembered as t0.W_2
                    val requester = first as InAppReviewRequester
                    val activity = second as MainActivity
                    // The effect key is Unit, a constant, so the key never changes between passes.
                    t0.e_2.f(l7.s1_2(requester, activity, state, null), Unit, composer)
                    o7.a_2.a(
                        false,
                        B0.e_2.b(-926054319, CanvasDrawLambda(activity, requester, state, 6), composer),
                        composer,
                        48,
                        1
                    )
                }
            }
        }
        return Unit
    }
}
