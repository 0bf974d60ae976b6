/*
 * Holds two composable bodies behind one three-argument function, chosen by kind: kind 3 shows a
 * label whose string resource depends on a FeatureState, and kind 4 shows a header followed by six
 * labelled actions with gaps between them. If the masked flags equal 16 and G() returns true, a
 * body calls only V() and shows nothing. In kind 4 each action's callback comes from Q(). It is
 * rebuilt and passed to l0() only when g(onAction) is true or Q() gave the empty marker, so one
 * captured onAction serves all six actions.
 */
package app.ui.anim

import actions.CallbackAction
import android.content.res.Resources
import androidx.compose.ui.text.font.Font
import com.calbetix.touchgrass.ui.MainActivity
import components.ActionIcons
import components.SelectionAction
import feature.FeatureChecks
import feature.FeatureState
import kotlin.jvm.internal.Lambda
import theme.AppColors
import t0.G
import t0.V
import t0.Q
import t0.g
import t0.l0

/**
 * Composable bodies sharing one class; [kind] selects the body and [captured] is its captured value.
 */
public class ComposeLambda : Lambda<Any?>, (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke; only 3 and 4 do any work, and every other value returns Unit
     * at once.
     */
    public val kind: Int
    /**
     * Kind 3 casts this to FeatureState and kind 4 casts it to a one-argument function, so a value
     * of the wrong type throws ClassCastException when invoke runs.
     */
    public val captured: Any?

    // The first argument is not used; this constructor always builds the selected-apps menu.
    public constructor(ignored: Int, onAction: (Any?) -> Any?) : super(3) {
        kind = 4
        captured = onAction
    }

    public constructor(captured: Any?, kind: Int) : super(3) {
        this.kind = kind
        this.captured = captured
    }

    /**
     * The first argument is never read; the second must be the composer and the third a Number
     * holding the change flags, or the casts throw.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        // Q() results identical to this marker are treated as empty slots and get a fresh
        // callback.
        val empty = t0.n_2.a
        val captured = captured
        when (kind) {
            3 -> {
                // Button label, chosen by the captured state.
                val composer = o2 as t0.q_2
                val changed = (o3 as Number).toInt()
                // Example: changed = 16 masks to 16, so when G() is also true only V() runs;
                // changed = 17 masks to 17 and the label is built.
                if ((changed and 0x51) == 16 && composer.G()) {
                    composer.V()
                } else {
                    val resources: Resources
                    val id: Int
                    // Only the string id differs between the branches; both use the same Resources
                    // lookup.
                    if (FeatureChecks.isEnabled(captured as FeatureState)) {
                        MainActivity.TAG
                        resources = s7.D_2.D()
                        id = 2131952207
                    } else {
                        MainActivity.TAG
                        resources = s7.D_2.D()
                        id = 2131951765
                    }
                    val string: String = resources.getString(id)
                    r0.s0_2.b(
                        string, null, 0L, Q3.a_2.I(18), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 3072, 0, 131062
                    )
                }
                return Unit
            }
            4 -> {
                // Menu of actions for the selected apps.
                val composer = o2 as t0.q_2
                val changed = (o3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.G()) {
                    composer.V()
                } else {
                    val textColor = AppColors.headerText
                    val weight = s1.y_2.Z
                    r0.s0_2.b(
                        "Manage selected apps", null, textColor, Q3.a_2.I(18), null, weight,
                        C.d_2.g(Font(2131296256)), 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        199686, 0, 130962
                    )
                    val base = F0.m_2.b
                    // The gap after the header uses 10f; the gaps between actions use 5f, and the
                    // one after the last action uses 55f, all from the same base.
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(10f, base), composer)
                    // All six callbacks below wrap this one function and differ only in the code
                    // they are built with.
                    val onAction = captured as (Any?) -> Any?
                    val lockChanged = composer.g(onAction)
                    var lockAll = composer.Q()
                    // Otherwise the object Q() returned is reused as is, so a new CallbackAction
                    // is made only when onAction changes or the slot is empty.
                    if (lockChanged || lockAll === empty) {
                        lockAll = CallbackAction(26, onAction)
                        composer.l0(lockAll)
                    }
                    // Lock and unlock pass an icon with flags 3126 and 0; the four later actions
                    // pass a null icon with 54 and 8.
                    v7.g_2.j("Lock all", "Lock all selected apps", lockAll as () -> Any?, ActionIcons.lock, composer, 3126, 0)
                    val spacing = 5f
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(spacing, base), composer)
                    val unlockChanged = composer.g(onAction)
                    var unlockAll = composer.Q()
                    if (unlockChanged || unlockAll === empty) {
                        unlockAll = CallbackAction(27, onAction)
                        composer.l0(unlockAll)
                    }
                    v7.g_2.j(
                        "Unlock all", "Unlock all selected apps", unlockAll as () -> Any?, ActionIcons.unlock,
                        composer, 3126, 0
                    )
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(spacing, base), composer)
                    val routineChanged = composer.g(onAction)
                    var addToRoutine = composer.Q()
                    if (routineChanged || addToRoutine === empty) {
                        addToRoutine = CallbackAction(28, onAction)
                        composer.l0(addToRoutine)
                    }
                    v7.g_2.j(
                        "Add to a routine", "Add all selected apps to an existing routine",
                        addToRoutine as () -> Any?, null, composer, 54, 8
                    )
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(spacing, base), composer)
                    val createChanged = composer.g(onAction)
                    var createRoutine = composer.Q()
                    if (createChanged || createRoutine === empty) {
                        createRoutine = CallbackAction(29, onAction)
                        composer.l0(createRoutine)
                    }
                    v7.g_2.j(
                        "Create new routine", "Create a new configurable routine with the selected apps",
                        createRoutine as () -> Any?, null, composer, 54, 8
                    )
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(spacing, base), composer)
                    val hideChanged = composer.g(onAction)
                    var hideApps = composer.Q()
                    if (hideChanged || hideApps === empty) {
                        // Hide and pin are built with SelectionAction codes 0 and 1, where the
                        // first four actions used CallbackAction codes 26 to 29.
                        hideApps = SelectionAction(0, onAction)
                        composer.l0(hideApps)
                    }
                    v7.g_2.j(
                        "Hide apps", "Hide selected apps from app list. You can unhide them later in Settings",
                        hideApps as () -> Any?, null, composer, 54, 8
                    )
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(spacing, base), composer)
                    val pinChanged = composer.g(onAction)
                    var pinApps = composer.Q()
                    if (pinChanged || pinApps === empty) {
                        pinApps = SelectionAction(1, onAction)
                        composer.l0(pinApps)
                    }
                    v7.g_2.j(
                        "Pin apps", "Pin selected apps to the top of the app list in the home tab",
                        pinApps as () -> Any?, null, composer, 54, 8
                    )
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(55f, base), composer)
                }
                return Unit
            }
            // Kinds 0-2 and the other kinds are Compose's own lambdas: ComposeLambda.lib.kt.
            else -> return Unit
        }
    }
}
