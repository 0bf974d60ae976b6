/*
 * Runs one of three bodies chosen by caseIndex, with the two captured values as that body's
 * inputs. Case 3 reads p1 as a Boolean and, when it is true, adds captured2 to the lock store's
 * eligible-app collection. Case 7 and every other index read p1 as a composer and p2 as an Int
 * flag word. Case 7 builds content from a Context and a callback, based on whether routines exist
 * and whether an accessibility service is enabled. The rest remember one MutableState and hand it
 * to both a review effect and themed review content. Every case returns Unit.
 */
package app.overlay

import android.content.Context
import app.flow.ReviewLaunchContent as CanvasDrawLambda
import app.ui2.NavigableIndex
import theme.AppColors
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.style.TextAlign
import t0.a
import app.flow.InAppReviewRequester
import app.mitaria.RoutineManager
import com.calbetix.touchgrass.ui.MainActivity
import kotlin.jvm.internal.Lambda
import t0.G
import t0.V
import t0.Q
import t0.l0
import t0.g
import t0.c0
import t0.s
import t0.f0
import t0.m
import t0.o0
import t0.n
import t0.P
import t0.O
import app.lock.AppLockStore as AppTracker

/**
 * Two-argument lambda whose body is selected by [caseIndex]; most cases emit composable content.
 */
class ScreenContentLambda(
    @JvmField val caseIndex: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Builds a case-7 instance, with context stored as captured1 and callback as captured2.
     */
    constructor(context: Context, callback: Function1<*, *>, flags: Int) : this(7, context, callback)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val transparent = 0.0f
        val modifier = F0.m_2.b
        // This sentinel is compared by identity with composer.Q() to detect a slot that was never
        // filled; each remember-style block below refills the slot only in that case, or when its
        // input changed.
        val empty = t0.n_2.a
        val second = captured2
        val first = captured1

        // Any index other than 3 and 7 runs the else branch, so 0, 1, 6 and the like all produce
        // the themed review content.
        when (caseIndex) {
            3 -> {
                val eligible = p1 as Boolean
                // On false nothing happens. On true, captured2 is added to
                // AppTracker.eligibleApps, which is reached through the class and not the tracker
                // instance, and only then is saveState called on the captured tracker.
                if (eligible) {
                    val tracker = first as AppTracker
                    AppTracker.eligibleApps.add(second as String)
                    tracker.saveState("added eligible app")
                }
            }

            7 -> {
                val composer = p1 as t0.q_2
                // Flag test example: with p2 = 2, 2 and 0xb is 2, so if composer.G() is also true
                // only composer.V() runs. With p2 = 3 the masked value is 3, so the full body is
                // emitted whatever G() returns.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.V()
                } else {
                    val noPrimary = RoutineManager.dailyRoutines.isEmpty()
                    val center = F0.b_2.e
                    val context = first as Context
                    val callback = second as Function1<*, *>
                    // The first layout is used only when both dailyRoutines and usageRoutines are
                    // empty; a single non-empty list sends control to the else branch.
                    if (noPrimary && RoutineManager.usageRoutines.isEmpty()) {
                        composer.c0(1695233400)
                        // In the no-routines case, an enabled service gives a column of text plus
                        // an accent button, and a disabled one gives the M2_2.j card with click
                        // index 22.
                        if (NavigableIndex.isAccessibilityServiceEnabled(context)) {
                            composer.c0(1695233457)
                            val fillWidth = androidx.compose.foundation.layout.c_2.a
                            val hPadding = androidx.compose.foundation.layout.b_2.j(fillWidth, 15f, 0.0f, 2)
                            val top = F0.b_2.p0
                            val columnPolicy = e0.r_2.a(e0.i_2.c, top, composer, 48)
                            val hash = composer.P
                            val locals = composer.n()
                            val materialized = F0.a_2.d(hPadding, composer)
                            val factory = e1.f_2.b
                            // The applier check is computed once and reused before each later node
                            // in this branch. If composer.a is not a t0.f_2, t0.e_2.I() runs and a
                            // NullPointerException aborts this content.
                            val validApplier = composer.a is t0.f_2<*>
                            if (!validApplier) {
                                t0.e_2.I()
                                throw NullPointerException()
                            }
                            composer.f0()
                            // composer.O chooses between m(factory), which receives the node
                            // factory, and o0(), which does not.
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
                            // The hash read from composer.P goes to T7.f_2.r only when composer.O
                            // is true or composer.Q() differs from it.
                            if (composer.O || composer.Q() != hash) {
                                T7.f_2.r(hash, composer, hash, setHash)
                            }
                            val setModifier = e1.f_2.c
                            t0.e_2.W(setModifier, materialized, composer)
                            e0.b_2.a(androidx.compose.foundation.layout.c_2.d(35f, modifier), composer)
                            r0.s0_2.b(
                                com.google.android.gms.internal.ads.a_2.o(2131952112, "getString(...)"), null,
                                AppColors.textSecondary, 0L, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0,
                                null, null, composer, 0, 0, 130554
                            )
                            e0.b_2.a(androidx.compose.foundation.layout.c_2.d(10f, modifier), composer)
                            // RoundedCornerShape(90) gives a 90 percent corner radius; the shape
                            // and AppColors.accent are applied to a modifier built from c_2.d(40f)
                            // on the full-width modifier.
                            val button = androidx.compose.foundation.a_2.a(
                                androidx.work.D_2.s(
                                    androidx.compose.foundation.layout.c_2.d(40f, fillWidth),
                                    androidx.compose.foundation.shape.RoundedCornerShape(90)
                                ),
                                AppColors.accent, M0.J_2.a
                            )
                            // The click handler is rebuilt as e1.Y_2(21, callback) only when
                            // composer.g(callback) reports a change or the slot still holds the
                            // sentinel; otherwise the stored handler is reused. Each branch uses
                            // its own index, from 21 to 24.
                            val changedInstance = composer.g(callback)
                            var click = composer.Q()
                            if (changedInstance || click === empty) {
                                click = e1.Y_2(21, callback)
                                composer.l0(click)
                            }
                            val clickable = androidx.compose.foundation.a_2.e(button, false, null, click as () -> Unit, 7)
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
                            val color = AppColors.onAccent
                            r0.s0_2.b(
                                text, null, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 199680, 0, 131026
                            )
                            // Each f0 opened in this branch is matched by one s(true), and the
                            // c0(1695233457) group by the s(false); the outer c0(1695233400) group
                            // is closed after the if/else.
                            composer.s(true); composer.s(true); composer.s(false)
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
                            // The same M2_2.j call appears in both disabled-service branches, with
                            // identical title, body, padding and flags; only the click index
                            // differs (22 here, 24 below).
                            app.flow.M2_2.j(title, body, 0L, 0L, 0L, 0L, padding, click as () -> Unit, composer, 1572864, 60)
                            composer.s(false)
                        }
                        composer.s(false)
                    } else {
                        composer.c0(1695235311)
                        // When at least one routine exists, an enabled service shows a clickable
                        // box holding a drawing and a text-and-icon row; otherwise the M2_2.j card
                        // is shown with click index 24.
                        if (NavigableIndex.isAccessibilityServiceEnabled(context)) {
                            composer.c0(1695235368)
                            val changedInstance = composer.g(callback)
                            var click = composer.Q()
                            if (changedInstance || click === empty) {
                                click = e1.Y_2(23, callback)
                                composer.l0(click)
                            }
                            // The clickable wraps the bare modifier, so the whole box, including
                            // the drawing and the row, triggers e1.Y_2(23, callback).
                            val clickable = androidx.compose.foundation.a_2.e(modifier, false, null, click as () -> Unit, 7)
                            val boxPolicy = e0.n_2.e(F0.b_2.a, false)
                            val hash = composer.P
                            val locals = composer.n()
                            val materialized = F0.a_2.d(clickable, composer)
                            val factory = e1.f_2.b
                            val validApplier = composer.a is t0.f_2<*>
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
                            // The drawing gets c_2.d(80f) chained with the full-width c_2.a, then
                            // b_2.j with 10f. Its content comes from app.flow.CanvasDrawLambda,
                            // which is a different class from the CanvasDrawLambda import alias
                            // used in the else branch.
                            n8.m_2.a(
                                androidx.compose.foundation.layout.b_2.j(
                                    androidx.compose.foundation.layout.c_2.d(80f, modifier)
                                        .then(androidx.compose.foundation.layout.c_2.a),
                                    10f, 0.0f, 2
                                ),
                                app.flow.CanvasDrawLambda.drawStep10, composer, 54
                            )
                            // The row is centered in the box by aligning the plain modifier
                            // through the box scope, so it overlays the drawing rather than
                            // following it.
                            val aligned = with(boxScope) { modifier.align(center) }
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
                            val accent = AppColors.accent
                            // The text and the Add icon both use M0.u_2.b(accent, 0.3f), so a
                            // change to AppColors.accent affects both.
                            r0.s0_2.b(
                                text, null, M0.u_2.b(accent, 0.3f), Q3.a_2.I(17), null, s1.y_2.Z, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026
                            )
                            e0.b_2.a(androidx.compose.foundation.layout.c_2.m(5f, modifier), composer)
                            val icon = androidx.compose.material.icons.Icons.Filled.Add
                            val tint = M0.u_2.b(accent, 0.3f)
                            r0.s_2.b(icon, "", androidx.compose.foundation.layout.c_2.i(28f, modifier), tint, composer, 432, 0)
                            // Two f0 nodes (box and row) are matched by the two s(true) calls, and
                            // the c0(1695235368) group by the s(false).
                            composer.s(true); composer.s(true); composer.s(false)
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
                            app.flow.M2_2.j(title, body, 0L, 0L, 0L, 0L, padding, click as () -> Unit, composer, 1572864, 60)
                            composer.s(false)
                        }
                        // This c_2.d(15f) gap is emitted in both sub-branches of the
                        // routines-present case, after the inner group closes and before
                        // c0(1695235311) is closed at the next line.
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
                    // The state is created once through t0.e_2.O(null, t0.Q_2.f), so it starts as
                    // null, and is stored with l0; later passes get the same MutableState back
                    // from composer.Q().
                    var remembered = composer.Q()
                    if (remembered === empty) {
                        remembered = t0.e_2.O(null, t0.Q_2.f)
                        composer.l0(remembered)
                    }
                    val state = remembered as MutableState<Any?>
                    val requester = first as InAppReviewRequester
                    val activity = second as MainActivity
                    // l7.s1_2 and the content lambda receive the same state instance, which is the
                    // only link between them in this code; t0.e_2.f is given Unit alongside it.
                    t0.e_2.f(l7.s1_2(requester, activity, state, null), Unit, composer)
                    // CanvasDrawLambda here is the import alias for app.flow.ReviewLaunchContent,
                    // built with case 6 and wrapped by B0.e_2.b with the constant -926054319
                    // before being passed as AppTheme's content.
                    theme.Theme.AppTheme(
                        false,
                        B0.e_2.b(-926054319, CanvasDrawLambda(activity, requester, state, 6), composer),
                        composer,
                        48,
                        1
                    )
                }
            }
        }
        // Every case, including the non-composable case 3, returns Unit.
        return Unit
    }
}
