/*
 * Builds the widget's nested layout by kind. StreakInitializer composes kind 2, which sizes a
 * surface, paints it with WidgetBackground, makes it clickable through NavigationAction kind 0 and
 * places kind 1 inside. Kind 1 pads a box of the same size that holds kind 0, then emits the
 * AppRule.columnKey content with a top padding. Kind 0 passes ScreenContent kind 0 to
 * androidx.work.D_2.b. In every kind, p0 must be the composer and p1 a numeric change mask.
 */
package app.grass

import android.content.Context
import theme.AppColors.background as WidgetBackground
import z2.c
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable

class ScreenLayout(
    @JvmField val context: Context,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p0: Any?, p1: Any?) {
        when (kind) {
            0 -> {
                val composer = p0 as t0.q_2
                // The body is skipped only when the masked flags equal 2 and the composer is
                // skipping, which reuses the last output; kinds 1 and 2 repeat this rule.
                if (((p1 as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    androidx.work.D_2.b(
                        null,
                        0,
                        0,
                        B0.e_2.b(55409151, ScreenContent(context, 0), composer),
                        composer,
                        3072,
                        7
                    )
                }
            }

            1 -> {
                val composer = p0 as t0.q_2
                if (((p1 as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = z2.p_2.b
                    // Repeats the 170 by 220 sizing of kind 2; change both together to keep them
                    // matched.
                    val widthModifier: GlanceModifier = G2.u_2(L2.c_2(170f))
                    val sizedModifier = widthModifier.c(G2.n_2(L2.c_2(220f)))
                    // One converted value pads all four sides.
                    val padding = c6.b_2.Z(10f)
                    val paddedModifier = sizedModifier.c(G2.p_2(padding, padding, padding, padding))
                    a5.g_2.a(
                        paddedModifier,
                        G2.c_2.f,
                        B0.e_2.b(1706852873, ScreenLayout(context, 0), composer),
                        composer,
                        384,
                        0
                    )
                    // Placed after the padded box, with a top padding of 25 and zero on the other
                    // sides.
                    val streakModifier = n8.m_2.q(modifier)
                    val noPadding = 0f
                    val startPadding = c6.b_2.Z(noPadding)
                    val topPadding = c6.b_2.Z(25f)
                    val endPadding = c6.b_2.Z(noPadding)
                    val bottomPadding = c6.b_2.Z(noPadding)
                    androidx.work.D_2.b(
                        streakModifier.c(G2.p_2(startPadding, topPadding, endPadding, bottomPadding)),
                        0,
                        1,
                        AppRule.columnKey,
                        composer,
                        3072,
                        2
                    )
                }
            }

            else -> {
                val composer = p0 as t0.q_2
                if (((p1 as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val height = 220f
                    val widthModifier: GlanceModifier = G2.u_2(L2.c_2(170f))
                    val sizedModifier = widthModifier.c(G2.n_2(L2.c_2(height)))
                    val backgroundModifier = sizedModifier.c(z2.c_2(L2.h_2(WidgetBackground)))
                    // Tapping the widget opens the app
                    val openApp = NavigationAction(context, 0)
                    // The replace group must enclose G7.a_2.J, which takes the composer, and stay
                    // paired with endReplaceGroup.
                    composer.startReplaceGroup(-752811653)
                    val action = G7.a_2.J(openApp, composer)
                    // Clickable is applied after the background, so the whole sized, coloured
                    // surface carries the click that runs NavigationAction kind 0.
                    val clickModifier = backgroundModifier.c(GlanceModifier.clickable(action))
                    composer.endReplaceGroup()
                    a5.g_2.a(
                        clickModifier,
                        G2.c_2.d,
                        B0.e_2.b(-2034215257, ScreenLayout(context, 1), composer),
                        composer,
                        384,
                        0
                    )
                }
            }
        }
    }

}
