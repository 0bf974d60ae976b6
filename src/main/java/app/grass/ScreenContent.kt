/*
 * Supplies composable content by kind. Kind 0 fills a widget column with StreakInitializer.title,
 * an s7.D_2.e element and a "Touch Grass" button that runs NavigationAction kind 1, which flags a
 * widget launch and starts the app. Any other kind renders a lazy-list item: a tinted, clickable
 * row with a Discord prompt and an icon that opens the invite through NavigationAction kind 3.
 * That row's node is driven by hand, so its start, create-or-reuse step, property writes, children
 * and endNode must keep their order.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.grass

import android.content.Context
import theme.AppColors.accent as Accent
import theme.AppColors.onAccent as ButtonContent
import theme.AppColors.primaryText as PrimaryText
import r0.s0_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.CompositionLocalMap
import z2.c
import androidx.glance.layout.ColumnScope

class ScreenContent(
    @JvmField val context: Context,
    @JvmField val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Arguments arrive untyped: p0 is the scope, p1 the composer and p2 a numeric change mask; any
     * other type fails the cast.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val columnScope = p0 as ColumnScope
                val composer = p1 as t0.q_2
                (p2 as Number).toInt()
                val title = StreakInitializer.title
                val titleStyle = K2.h_2(L2.h_2(PrimaryText), z1.m_2(Q3.a_2.I(13)), null, K2.c_2(), 108)
                u8.b_2.P(title, n8.m_2.q(z2.p_2.b), titleStyle, 0, composer, 0, 8)
                s7.D_2.e(G2.n_2(L2.c_2(7f)), composer, 0, 0)
                val buttonStyle = K2.h_2(L2.h_2(ButtonContent), null, K2.b_2(), null, 122)
                val buttonModifier = n8.m_2.q(z2.c_2(L2.h_2(Accent)))
                // Must stay paired with endReplaceGroup around z2.d_2, which takes the composer;
                // an unmatched call unbalances the composer's groups.
                composer.startReplaceGroup(207135993)
                val buttonColors = z2.d_2(L2.h_2(Accent), L2.h_2(ButtonContent), composer)
                composer.endReplaceGroup()
                Y4.a_2.c(
                    "Touch Grass",
                    NavigationAction(context, 1),
                    buttonModifier,
                    false,
                    buttonStyle,
                    buttonColors,
                    0,
                    composer,
                    6,
                    72
                )
            }

            else -> {
                val itemScope = p0 as LazyItemScope
                val composer = p1 as t0.q_2
                val changed = (p2 as Number).toInt()
                // Skips the item when the masked flags equal 16 and the composer allows skipping,
                // keeping the previous output.
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = F0.m_2.b
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(20f, modifier), composer)
                    val filledModifier = androidx.work.D_2.s(
                        androidx.compose.foundation.layout.c_2.a,
                        UiStates.rememberState(0.0f, composer, 1)
                    )
                    val tintedModifier = androidx.compose.foundation.a_2.a(
                        filledModifier,
                        M0.u_2.b(Accent, 0.125f),
                        M0.J_2.a
                    )
                    // Taps on this modifier chain run NavigationAction kind 3, which opens the
                    // Discord invite.
                    val clickableModifier = androidx.compose.foundation.a_2.e(
                        tintedModifier,
                        false,
                        null,
                        NavigationAction(context, 3),
                        7
                    )
                    // One value feeds both padding calls, which keeps them in step.
                    val padding = 15f
                    val paddedModifier = androidx.compose.foundation.layout.b_2.j(
                        androidx.compose.foundation.layout.b_2.h(padding, clickableModifier),
                        0.0f,
                        padding,
                        1
                    )
                    val verticalAlignment = F0.b_2.m0
                    val measurePolicy = app.ui.layout.H_2.a(e0.i_2.g, verticalAlignment, composer, 54)

                    // Row node emitted inline: text on the left, icon on the right
                    val compoundKeyHash = composer.compoundKeyHash
                    // Captured before the node starts, so it holds the locals of the enclosing
                    // composition.
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materializedModifier = F0.a_2.d(paddedModifier, composer)
                    val nodeConstructor = e1.f_2.b
                    // If the applier is not a t0.f_2, t0.e_2.I() runs before the node starts.
                    if (composer.applier !is t0.f_2<*>) {
                        t0.e_2.I()
                    }
                    composer.startReusableNode()
                    // A new node comes from nodeConstructor only when inserting; recomposition
                    // reuses the existing node, and the writes below update it.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    t0.e_2.W(e1.f_2.f, measurePolicy, composer)
                    t0.e_2.W(e1.f_2.e, localMap, composer)
                    val setKeyHash = e1.f_2.i
                    // Written on insert or when the remembered value differs; for example, a
                    // remembered 5 against a current 7 rewrites it, while equal values skip the
                    // call.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        T7.f_2.r(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    t0.e_2.W(e1.f_2.c, materializedModifier, composer)

                    val textModifier = app.ui.layout.J_2.a(app.ui.layout.J_2.a, modifier, 1.0f)
                    val fontWeight = s1.y_2.Z
                    s0_2.b(
                        "Can't find what you're looking for? Reach out to us on Discord",
                        textModifier,
                        Accent,
                        0L,
                        null,
                        fontWeight,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        196614,
                        0,
                        131032
                    )
                    r0.s_2.a(
                        C.d_2.L(2131230900, composer, 0),
                        "",
                        androidx.compose.foundation.layout.c_2.i(40f, modifier),
                        Accent,
                        composer,
                        440,
                        0
                    )
                    // Closes the node opened by startReusableNode; the text and icon above are its
                    // children, and anything after it is a sibling.
                    composer.endNode()
                    // Emitted outside the row, as the item's trailing element.
                    e0.b_2.a(androidx.compose.foundation.layout.c_2.d(50f, modifier), composer)
                }
            }
        }
    }

}
