/*
 * Adds one item to a lazy list scope whose content is a RoutineEditor built from every captured
 * value. The lambda holds no logic of its own: invoke hands the scope and a B0.d_2 wrapper around
 * the editor to f0.itemOf. Each invocation therefore creates a fresh RoutineEditor from the same
 * captured states.
 */
package app.mitaria

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.mitaria.StateSlot as W_2
import t0.b0_2
import androidx.compose.runtime.MutableIntState
import android.content.Context

/**
 * The states, counters, lists and callbacks are references, so the editor receives the same
 * objects the caller passed, not copies.
 */
class LazyColumnContentLambda(
    private val items: List<Any?>,
    private val selected: W_2<Any?>,
    private val counter: b0_2,
    private val filter: W_2<Any?>,
    private val context: Context,
    private val callbacks: Function3<*, *, *, *>,
    private val count: Int,
    private val expanded: Boolean,
    private val title: String,
    private val startTime: W_2<Any?>,
    private val endTime: W_2<Any?>,
    private val dayCounter: b0_2,
    private val enabled: W_2<Any?>,
    private val retryCounter: b0_2,
    private val message: W_2<Any?>,
    private val error: W_2<Any?>,
    private val loading: W_2<Any?>,
    private val status: W_2<Any?>,
    private val progress: W_2<Any?>,
    private val visible: W_2<Any?>,
    private val repository: SnapshotStateList<Any?>,
    private val lastSync: W_2<Any?>,
    private val pageCount: MutableIntState,
    private val rating: W_2<Any?>,
    private val label: W_2<Any?>,
    private val hint: W_2<Any?>,
    private val tooltip: W_2<Any?>,
    private val sequence: b0_2,
    private val header: W_2<Any?>,
    private val footer: W_2<Any?>,
    private val onDismiss: () -> Any?,
    private val icon: W_2<Any?>,
    private val badge: W_2<Any?>,
    private val note: W_2<Any?>,
    private val caption: W_2<Any?>,
    private val summary: W_2<Any?>,
    private val details: W_2<Any?>,
    private val extra: W_2<Any?>,
) : (f0.h_2) -> Unit {

    /**
     * The argument order here must match RoutineEditor's parameter order one to one. Many fields
     * share the type W_2<Any?> or b0_2, so swapping two of them would still compile but wire the
     * wrong state into the editor.
     */
    override fun invoke(lazyListScope: f0.h_2) {
        f0.itemOf(
            lazyListScope as f0.h_2,
            B0.d_2(-648705303, true, RoutineEditor(
                items, selected, counter, filter, context, callbacks, count,
                expanded, title, startTime, endTime, dayCounter, enabled,
                retryCounter, message, error, loading, status, progress,
                visible, repository, lastSync, pageCount, rating, label,
                hint, tooltip, sequence, header, footer, onDismiss,
                icon, badge, note, caption, summary, details, extra,
            )),
        )
        return Unit
    }
}
