/*
 * Supplies branches of a kind-dispatched lambda that build Compose modifiers and measure results
 * from a captured value. Kind 2 resolves the captured text style, font and density into a mutable
 * A0_2 holder whose field f comes from k0.o0_2.b. It then wraps a kind-1 ComposeLambda over that
 * holder into a layout modifier, and kind 1 later measures with f. The else branch keeps a mutable
 * IntSize state and two callbacks built from the captured owner and the density. Each cached value
 * is read from composer.Q(), rebuilt when an input changed or the slot equals empty, then stored
 * with composer.l0.
 */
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

// Library copies moved out of ComposeLambda: kinds 0-2 and the else branch (Compose text min-size
// and height-in-lines measuring, a shape/indication group, the text field's magnifier owner).
            0 -> {
                // Kind 0 only opens and closes a group on the composer and returns the captured
                // value unchanged.
                val composer = o2 as t0.q_2
                composer.b0(438406499)
                composer.s(false)
                return captured as Z.z_2
            }
            1 -> {
                // Measures with the minimum size stored in the captured holder.
                val scope = o1 as c1.L_2
                val measurable = o2 as c1.I_2
                val constraints = (o3 as z1.a_2).a
                val minSize = (captured as app.ui.category.A0_2).f
                // minSize packs two Int values into one Long, and each is combined with two
                // constraint values through s7.D_2.u. The high 32 bits feed the width and the low
                // 32 bits the height, so (120 shl 32) or 48 yields 120 and 48.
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
                val placement = PlacementAction(placeable, 7)
                // The result uses the placeable's own width and height, an empty map, and a
                // PlacementAction of kind 7 that holds the placeable.
                return scope.e0(width, height, emptyMap<Any?, Any?>(), placement)
            }
            2 -> {
                val composer = o2 as t0.q_2
                composer.b0(1582736677)
                val density = composer.l(f1.m0_2.f) as androidx.compose.ui.unit.Density
                val fontResolver = composer.l(f1.m0_2.i) as s1.m_2
                val layoutDirection = composer.l(f1.m0_2.l) as z1.k
                val style = captured as n1.H_2
                // The style is re-resolved against the layout direction only when either changed
                // or nothing is cached, so the typeface and size steps below always read a
                // resolved style.
                val styleChanged = composer.g(style) or composer.g(layoutDirection)
                var resolvedValue = composer.Q()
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
                    // Missing span attributes fall back before the font lookup: weight to
                    // s1.y_2.e, font style to 0 and synthesis to 1.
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
                // The holder is created once and afterwards mutated in place rather than replaced.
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
                // Layout direction is compared by identity and the other inputs by equality. Any
                // difference rewrites all five inputs and recomputes f.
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
                // The kind-1 lambda reads f from the holder when it measures, so the in-place
                // updates above reach it. A new lambda is built only when composer.i reports a
                // change or the slot is empty.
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
            else -> {
                val modifier = o1 as F0.p_2
                val composer = o2 as t0.q_2
                composer.b0(1980580247)
                val density = composer.l(f1.m0_2.f) as androidx.compose.ui.unit.Density
                var sizeValue = composer.Q()
                if (sizeValue === empty) {
                    // Both callbacks below receive this same size state, which starts at
                    // IntSize(0L), a width and height of 0.
                    sizeValue = t0.e_2.O(IntSize(0L), t0.Q_2.f)
                    composer.l0(sizeValue)
                }
                val size = sizeValue as androidx.compose.runtime.MutableState
                val owner = captured as o0.G_2
                // The owner callback is rebuilt only when the captured owner changes, and the
                // density callback only when the density changes.
                val ownerChanged = composer.i(owner)
                var ownerAction = composer.Q()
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
                // Both callbacks go into a ModifierCallbacks of kind 5 applied to the incoming
                // modifier, and then the group opened above is closed.
                val result = F0.a_2.b(modifier, ModifierCallbacks(5, onOwner, onDensity))
                composer.s(false)
                return result
            }
