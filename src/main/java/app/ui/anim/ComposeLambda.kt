package app.ui.anim

import actions.CallbackAction
import android.content.res.Resources
import androidx.compose.ui.unit.IntSize
import com.calbetix.touchgrass.ui.MainActivity
import components.ActionIcons
import components.DensityAction
import components.SelectionAction
import components.StateAction
import feature.FeatureChecks
import feature.FeatureState
import handlers.PlacementAction
import kotlin.jvm.internal.Lambda
import modifiers.ModifierCallbacks
import theme.AppColors

/**
 * Composable bodies sharing one class; [kind] selects the body and [captured] is its captured value.
 */
public class ComposeLambda : Lambda<Any?>, (Any?, Any?, Any?) -> Any? {
    public val kind: Int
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

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        // Sentinel for a slot never written; every block below that reads Q() compares against it,
        // then computes and stores with l0.
        val empty = t0.n_2.a
        val captured = captured
        when (kind) {
            0 -> {
                val composer = o2 as t0.q_2
                // b0 opens a group that s(false) closes before the return.
                composer.b0(438406499)
                composer.s(false)
                return captured as Z.z_2
            }
            1 -> {
                // Measures with the minimum size stored in the captured holder.
                val scope = o1 as c1.L_2
                val measurable = o2 as c1.I_2
                val constraints = (o3 as z1.a_2).a
                // minSize packs two ints: high 32 bits feed the first bound, low 32 bits the
                // second; 0x0000006400000032 gives 100 and 50.
                val minSize = (captured as app.ui.category.A0_2).f
                // Each packed half is passed to s7.D_2.u with two values from the incoming
                // constraints, and the results go into a copy of those constraints used for
                // measuring.
                val placeable = measurable.E(
                    z1.a_2.a(
                        constraints,
                        s7.D_2.u((minSize shr 32).toInt(), z1.a_2.j(constraints), z1.a_2.h(constraints)),
                        0,
                        s7.D_2.u((minSize and 0xffffffffL).toInt(), z1.a_2.i(constraints), z1.a_2.g(constraints)),
                        0,
                        10
                    )
                )
                val width = placeable.a_3
                val height = placeable.b
                // The layout reports the placeable's own width and height; placement runs later
                // through this action.
                val placement = PlacementAction(placeable, 7)
                return scope.e0(width, height, emptyMap<Any?, Any?>(), placement)
            }
            2 -> {
                val composer = o2 as t0.q_2
                composer.b0(1582736677)
                val density = composer.l(f1.m0_2.f) as z1.b_2
                val fontResolver = composer.l(f1.m0_2.i) as s1.m_2
                val layoutDirection = composer.l(f1.m0_2.l) as z1.k
                val style = captured as n1.H_2
                // Non-short-circuit or: both g calls run on every pass, so the sequence of
                // composer calls stays the same whether or not the first reports a change.
                val styleChanged = composer.g(style) or composer.g(layoutDirection)
                var resolvedValue = composer.Q()
                // Recomputed only when an input changed or on first composition.
                if (styleChanged || resolvedValue === empty) {
                    resolvedValue = u8.b_2.Z0(style, layoutDirection)
                    composer.l0(resolvedValue)
                }
                val resolvedStyle = resolvedValue as n1.H_2
                val fontChanged = composer.g(fontResolver) or composer.g(resolvedStyle)
                var typefaceValue = composer.Q()
                if (fontChanged || typefaceValue === empty) {
                    val spanStyle = resolvedStyle.a
                    val fontFamily = spanStyle.f
                    val fontWeight = spanStyle.c
                    // Null weight, style and synthesis fall back to s1.y_2.e, 0 and 1 before the
                    // font lookup.
                    val weight = fontWeight ?: s1.y_2.e
                    val fontStyle = spanStyle.d
                    val fontStyleValue = if (fontStyle != null) fontStyle.a else 0
                    val synthesis = spanStyle.e
                    val synthesisValue = if (synthesis != null) synthesis.a else 1
                    typefaceValue = (fontResolver as s1.o_2).b(fontFamily, weight, fontStyleValue, synthesisValue)
                    composer.l0(typefaceValue)
                }
                val typeface = typefaceValue as t0.O0_2
                var sizeValue = composer.Q()
                // Created once with no change check; later changes are picked up by the field
                // comparison below instead.
                if (sizeValue === empty) {
                    val value = typeface.value
                    val created = app.ui.category.A0_2()
                    sizeValue = created
                    created.a = layoutDirection
                    created.b = density
                    created.c = fontResolver
                    created.d = style
                    created.e = value
                    created.f = k0.o0_2.b(style, density, fontResolver)
                    composer.l0(sizeValue)
                }
                val fieldSize = sizeValue as app.ui.category.A0_2
                val value = typeface.value
                // layoutDirection is compared by identity, the rest with equals; any difference
                // refreshes all five inputs and recomputes f.
                if (layoutDirection !== fieldSize.a || density != fieldSize.b || fontResolver != fieldSize.c
                    || resolvedStyle != fieldSize.d || value != fieldSize.e
                ) {
                    fieldSize.a = layoutDirection
                    fieldSize.b = density
                    fieldSize.c = fontResolver
                    fieldSize.d = resolvedStyle
                    fieldSize.e = value
                    fieldSize.f = k0.o0_2.b(resolvedStyle, density, fontResolver)
                }
                // The measure lambda captures fieldSize and is rebuilt only when i reports a
                // change for it or on first composition.
                val sizeChanged = composer.i(fieldSize)
                var measure = composer.Q()
                if (sizeChanged || measure === empty) {
                    measure = ComposeLambda(fieldSize, 1)
                    composer.l0(measure)
                }
                val modifier = androidx.compose.ui.layout.a_2.b(measure as (Any?, Any?, Any?) -> Any?)
                composer.s(false)
                return modifier
            }
            3 -> {
                // Button label, chosen by the captured state.
                val composer = o2 as t0.q_2
                val changed = (o3 as Number).toInt()
                // Skips only when the masked flags equal 16 and G() is true; changed = 16 masks to
                // 16 and may skip, 17 masks to 17 and always draws.
                if ((changed and 0x51) == 16 && composer.G()) {
                    composer.V()
                } else {
                    val resources: Resources
                    val id: Int
                    // The feature state picks which of two string resources is shown.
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
                // Same skip rule as kind 3.
                if ((changed and 0x51) == 16 && composer.G()) {
                    composer.V()
                } else {
                    val textColor = AppColors.headerText
                    val weight = s1.y_2.Z
                    r0.s0_2.b(
                        "Manage selected apps", null, textColor, Q3.a_2.I(18), null, weight,
                        C.d_2.g(G.g_2.J(2131296256)), 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        199686, 0, 130962
                    )
                    // Spacers: 10 after the title, 5 between buttons, 55 after the last one.
                    val base = F0.m_2.b
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(10f, base), composer)
                    // Each button keeps its own remembered action, rebuilt when g reports onAction
                    // changed; the first argument of each action tells them apart.
                    val onAction = captured as (Any?) -> Any?
                    val lockChanged = composer.g(onAction)
                    var lockAll = composer.Q()
                    if (lockChanged || lockAll === empty) {
                        lockAll = CallbackAction(26, onAction)
                        composer.l0(lockAll)
                    }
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
            else -> {
                val modifier = o1 as F0.p_2
                val composer = o2 as t0.q_2
                // b0 opens a group that s(false) closes before the return.
                composer.b0(1980580247)
                val density = composer.l(f1.m0_2.f) as z1.b_2
                var sizeValue = composer.Q()
                if (sizeValue === empty) {
                    // IntSize(0L) is zero width and height; the state is created once and shared
                    // by both actions below.
                    sizeValue = t0.e_2.O(IntSize(0L), t0.Q_2.f)
                    composer.l0(sizeValue)
                }
                val size = sizeValue as t0.W_2
                val owner = captured as o0.G_2
                val ownerChanged = composer.i(owner)
                var ownerAction = composer.Q()
                // The owner action is rebuilt when i reports owner changed, the density action
                // when g reports density changed; both capture the same size state.
                if (ownerChanged || ownerAction === empty) {
                    ownerAction = StateAction(8, owner, size)
                    composer.l0(ownerAction)
                }
                val onOwner = ownerAction as () -> Any?
                val densityChanged = composer.g(density)
                var densityAction = composer.Q()
                if (densityChanged || densityAction === empty) {
                    densityAction = DensityAction(density, size, 4)
                    composer.l0(densityAction)
                }
                val onDensity = densityAction as (Any?) -> Any?
                o0.z_2.a
                val result = F0.a_2.b(modifier, ModifierCallbacks(5, onOwner, onDensity))
                composer.s(false)
                return result
            }
        }
    }
}
