package s7

import android.content.res.Resources
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.glance.GlanceModifier
import androidx.glance.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import app.flow.AppRowAction
import app.lock.AppData
import app.ui.AppRow
import c6.lowered
import provider.ContextProvider

/** The compiled name under which LockManager and the screens reach the app's resources. */
object D_2 {
    @JvmStatic fun D(): Resources = ContextProvider.getResources()

    /** Sets a boolean state (the routine screens' dialog flags). */
    @JvmStatic fun h(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    /** Reads a flag state (h's getter): true only when it holds true. */
    @JvmStatic fun i(state: MutableState<*>): Boolean = state.value == true

    /** kotlin.collections' Set.plus(element). */
    @JvmStatic fun <T> N(set: Set<T>, element: T): Set<T> = set + element

    /**
     * The apps screen in its compiled form (AppScreenLambda redraws it): the apps of [apps] as AppRow rows; a long
     * press goes to [onAppLongPressed], the row's other actions to [onItemAction] with the app.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun d(
        apps: List<*>, routines: app.mitaria.RoutineManager, tab: app.grass.CategoryAction, filter: List<*>, readOnly: app.grass.CategoryAction,
        typeCounts: Map<*, Int>, onCensorRequested: Function0<*>, onAppLongPressed: Function1<*, *>, onItemAction: Function2<*, *, *>,
        onDetailsAction: Function2<*, *, *>, onSelectionAction: Function1<*, *>, onAction: Function3<*, *, *, *>, composer: Composer, changed: Int, changed1: Int,
    ) = lowered(composer) {
        LazyColumn {
            items(apps.filterIsInstance<AppData>()) { app ->
                AppRow(app) { action, data ->
                    if (action == AppRowAction.LongPress) (onAppLongPressed as (Any?) -> Any?)(data) else (onItemAction as (Any?, Any?) -> Any?)(action, data)
                }
            }
        }
    }

    /** Glance's Spacer in its compiled form. */
    @JvmStatic fun e(modifier: GlanceModifier, composer: Composer, changed: Int, defaults: Int) = lowered(composer) { Spacer(modifier) }
}
