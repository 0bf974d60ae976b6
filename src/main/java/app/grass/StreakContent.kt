/*
 * Streak content for the widget, chosen by kind. Kind 0 fills a row with
 * StreakInitializer.streakDays as text plus an icon. Kind 1 fills a column with the AppRule.rowKey
 * content followed by " day streak". Both take the scope from p0 and the composer from p1, and
 * they cast p2 without using it.
 */
package app.grass

import theme.AppColors.primaryText as PrimaryText
import z2.c
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.RowScope
import kotlin.jvm.internal.Lambda

class StreakContent(
    arity: Int,
    @JvmField val kind: Int
) : Lambda<Unit>(arity), Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val rowScope = p0 as RowScope
                val composer = p1 as t0.q_2
                (p2 as Number).toInt()
                // Read at each composition; for example, 3 renders as "3", and 0 renders as "0"
                // without the icon.
                val streakText = StreakInitializer.streakDays.toString()
                val style = K2.h_2(L2.h_2(PrimaryText), z1.m_2(Q3.a_2.I(45)), K2.b_2(), null, 120)
                u8.b_2.P(streakText, z2.p_2.b, style, 0, composer, 48, 8)
                // The streak icon is shown only once a streak exists
                if (StreakInitializer.streakDays > 0) {
                    val icon = z2.a_2(2131230906)
                    val size = 20f
                    val widthModifier: GlanceModifier = G2.u_2(L2.c_2(size))
                    a.a_2.i(icon, "", widthModifier.c(G2.n_2(L2.c_2(size))), 0, composer, 56, 24)
                }
            }

            else -> {
                val columnScope = p0 as ColumnScope
                val composer = p1 as t0.q_2
                (p2 as Number).toInt()
                n8.d_2.d(null, 0, 0, AppRule.rowKey, composer, 3072, 7)
                val style = K2.h_2(L2.h_2(M0.u_2.e), z1.m_2(Q3.a_2.I(14)), null, null, 124)
                u8.b_2.P(" day streak", null, style, 0, composer, 6, 10)
            }
        }
    }

    /**
     * countRow is kind 0 and streakColumn is kind 1; both declare arity 3 to match the three
     * arguments.
     */
    companion object {
        @JvmField
        val countRow: StreakContent = StreakContent(3, 0)

        @JvmField
        val streakColumn: StreakContent = StreakContent(3, 1)
    }

}
