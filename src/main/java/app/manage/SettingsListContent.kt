/*
 * Builds one settings tab by passing composable lambdas to the given LazyListScope in a fixed
 * order. Every call starts with a SelectItemContent and a TabHeaderContent and ends with
 * AppScope.lastItem. Between them, the primary mute-duration tab adds option, settings, select,
 * section and status content over items, and the secondary tab adds ItemListContent and six
 * FilteredItemsLambda runs that alternate between RoutineManager's daily and usage routines. Any
 * other tab gets only the opening and closing calls. The constructor's state holders go straight
 * into these lambdas, so lambdas given the same holder share its value.
 */
package app.manage

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.flow.ItemListContent
import app.callbacks.ActionHandler3
import app.grass.CategoryAction
import app.grass.SnoozePresets
import app.mitaria.RoutineManager
import app.ui.lambdas.ItemLambda
import kotlin.jvm.internal.Lambda

/**
 * Fields are only read in invoke and passed on; many are MutableState<Any?>, so swapping two of
 * them in a call still compiles but wires the wrong state.
 */
class SettingsListContent(
    val tab: CategoryAction,
    val items: List<Any?>,
    val contentFactory: ActionHandler3,
    val columnCount: Int,
    val selected: MutableState<Any?>,
    val onItemClick: (Any?) -> Any?,
    val expanded: MutableState<Any?>,
    val onExpand: (Any?) -> Any?,
    val scrollState: MutableState<Any?>,
    val listState: MutableState<Any?>,
    val mode: Int,
    val detailState: MutableState<Any?>,
    val toggleState: MutableState<Any?>,
    val leftState: MutableState<Any?>,
    val rightState: MutableState<Any?>,
    val rowState: MutableState<Any?>,
    val countState: MutableState<Any?>,
    val titleState: MutableState<Any?>,
    val sections: List<Any?>,
    val dialogState: MutableState<Any?>,
    val pickerState: MutableState<Any?>,
    val sortState: MutableState<Any?>,
    val filterState: MutableState<Any?>
) : Lambda<Any>(1), (Any?) -> Any {
    /**
     * p1 must be a LazyListScope, or the cast throws ClassCastException; the result is always
     * Unit.
     */
    override fun invoke(p1: Any?): Any {
        val scope = p1 as LazyListScope

        // The last argument picks the SelectItemContent form: this one gets form 0 with selected,
        // the later one in the primary branch form 1 with expanded.
        scope.a(composableLambdaInstance(-131339752, true, SelectItemContent(contentFactory, columnCount, selected, 0)))

        scope.a(composableLambdaInstance(1532466625, true, TabHeaderContent(tab, onItemClick, expanded, onExpand, scrollState, listState, mode)))

        // tab is compared with ==, so CategoryAction's equals decides the branch; a tab matching
        // neither preset skips both branches.
        if (tab == SnoozePresets.muteDurationPrimary) {
            scope.a(composableLambdaInstance(-172881632, true, TabOptionsContent(expanded, detailState, contentFactory, columnCount, toggleState, listState, leftState, rightState)))

            scope.a(composableLambdaInstance(-365658295, true, SettingsContent(expanded, items, rowState, scrollState, onExpand, columnCount, countState)))

            scope.a(composableLambdaInstance(1730177256, true, SelectItemContent(contentFactory, columnCount, expanded, 1)))

            scope.a(composableLambdaInstance(-468954489, true, SectionItemLambda(0, titleState)))

            // The size passed equals the list given to ItemLambda and StatusItemsLambda, so the
            // count and the content agree; the second run over items differs only in tag 10 and
            // form 1.
            scope.b(items.size, ItemLambda(items, 9), composableLambdaInstance(-632812321, true, StatusItemsLambda(items, leftState, contentFactory, columnCount, countState, titleState, 0)))

            scope.a(composableLambdaInstance(1626881062, true, SectionItemLambda(1, titleState)))

            scope.a(composableLambdaInstance(-572250683, true, SectionItemLambda(2, titleState)))

            scope.b(items.size, ItemLambda(items, 10), composableLambdaInstance(-632812321, true, StatusItemsLambda(items, leftState, contentFactory, columnCount, countState, titleState, 1)))

        } else if (tab == SnoozePresets.muteDurationSecondary) {
            scope.a(composableLambdaInstance(1000629975, true, ItemListContent(columnCount, contentFactory, leftState, listState)))

            // The maps are read on each invoke, and each values.toList() makes a new list whose
            // size is passed with it, so count and list come from the same snapshot.
            val dailyRoutines = RoutineManager.dailyRoutines
            val flattenedDetails = dailyRoutines.values.toList()
            // Daily lists get forms 0, 2 and 4 with ItemLambda tags 3, 5 and 7; usage lists get
            // forms 1, 3 and 5 with tags 4, 6 and 8, and pass sortState before pickerState.
            scope.b(flattenedDetails.size, ItemLambda(flattenedDetails, 3), composableLambdaInstance(-632812321, true, FilteredItemsLambda(flattenedDetails, sections, dialogState, contentFactory, pickerState, sortState, filterState, 0)))

            val usageRoutines = RoutineManager.usageRoutines
            val list = usageRoutines.values.toList()
            scope.b(list.size, ItemLambda(list, 4), composableLambdaInstance(-632812321, true, FilteredItemsLambda(list, sections, dialogState, contentFactory, sortState, pickerState, filterState, 1)))

            val secondMutableValues = dailyRoutines.values.toList()
            scope.b(secondMutableValues.size, ItemLambda(secondMutableValues, 5), composableLambdaInstance(-632812321, true, FilteredItemsLambda(secondMutableValues, sections, dialogState, contentFactory, pickerState, sortState, filterState, 2)))

            val secondMutableValues2 = usageRoutines.values.toList()
            scope.b(secondMutableValues2.size, ItemLambda(secondMutableValues2, 6), composableLambdaInstance(-632812321, true, FilteredItemsLambda(secondMutableValues2, sections, dialogState, contentFactory, sortState, pickerState, filterState, 3)))

            val secondMutableValues3 = dailyRoutines.values.toList()
            scope.b(secondMutableValues3.size, ItemLambda(secondMutableValues3, 7), composableLambdaInstance(-632812321, true, FilteredItemsLambda(secondMutableValues3, sections, dialogState, contentFactory, pickerState, sortState, filterState, 4)))

            val secondMutableValues4 = usageRoutines.values.toList()
            scope.b(secondMutableValues4.size, ItemLambda(secondMutableValues4, 8), composableLambdaInstance(-632812321, true, FilteredItemsLambda(secondMutableValues4, sections, dialogState, contentFactory, sortState, pickerState, filterState, 5)))
        }

        // Placed after both branches, so it comes last for every tab.
        scope.a(AppScope.lastItem)
        return Unit
    }
}
