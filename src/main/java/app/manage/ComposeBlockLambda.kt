/*
 * Stores one callback and a change value and, when invoked, passes them with the Composer to the
 * single composable that classId picks, so one class serves many screens.
 */
package app.manage

import androidx.compose.runtime.Composer
import app.card.CardRenderer
import app.dispatch2.ResourceLoaders
import app.flow.FilterBar
import app.icons.IconCache
import app.util.AppUtils

/** Restart lambda that re-runs the composable chosen by [classId] with the same callback. */
class ComposeBlockLambda(
    private val action: Function1<*, *>,
    private val changed: Int,
    private val classId: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // 0, 1 and 10 go to v7.g_2; 2, 3 and 12 to ResourceLoaders; 4 and 5 to FilterBar; 6 to 9
        // to IconCache; 11 to CardRenderer; any other value, negatives included, to
        // AppUtils.MiniStatStrip.
        when (classId) {
            // Every branch sets the lowest bit of changed before conversion.
            0 -> v7.g_2.n(action, composer, t0.e_2.Z(changed or 1))
            1 -> v7.g_2.e(action, composer, t0.e_2.Z(changed or 1))
            2 -> ResourceLoaders.BulkActionMode(action, composer, t0.e_2.Z(changed or 1))
            3 -> ResourceLoaders.BulkActionBar(action, composer, t0.e_2.Z(changed or 1))
            4 -> FilterBar.SearchFilterBar(action, composer, t0.e_2.Z(changed or 1))
            5 -> FilterBar.LogItem(action, composer, t0.e_2.Z(changed or 1))
            6 -> IconCache.IconRow(action, composer, t0.e_2.Z(changed or 1))
            7 -> IconCache.GrassCanvas(action, composer, t0.e_2.Z(changed or 1))
            8 -> IconCache.AppCard(action, composer, t0.e_2.Z(changed or 1))
            9 -> IconCache.InsightsScreen(action, composer, t0.e_2.Z(changed or 1))
            10 -> v7.g_2.k(action, composer, t0.e_2.Z(changed or 1))
            11 -> CardRenderer.AbsenceContent(action, composer, t0.e_2.Z(changed or 1))
            12 -> ResourceLoaders.ModeCategory(action, composer, t0.e_2.Z(changed or 1))
            else -> AppUtils.MiniStatStrip(action, composer, t0.e_2.Z(changed or 1))
        }
    }
}
