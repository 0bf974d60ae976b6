/*
 * A one-argument lambda that, given a LazyListScope, passes it one SettingsContent wrapped by
 * composableLambdaInstance. Two public constructors choose the form: the Context and Activity one
 * gives kind 0, the BillingManager one gives kind 1. invoke casts the generic source, state and
 * extra fields back to the types that form stored.
 */
package app.manage

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Density
import app.billing.BillingManager
import kotlin.jvm.internal.Lambda

/**
 * Only the two public constructors call this, so kind always matches the types stored in source,
 * state and extra.
 */
class ListSectionBuilder private constructor(
    val kind: Int,
    val content: (Any?) -> Any?,
    val columns: Int,
    val source: Any,
    val leftState: MutableState<Any?>,
    val rightState: MutableState<Any?>,
    val state: Any,
    val extra: Any
) : Lambda<Any>(1), (Any?) -> Any {

    /**
     * Kind 0 form: source holds the Context, state the Activity and extra the extra state.
     */
    constructor(
        content: (Any?) -> Any?,
        columns: Int,
        context: Context,
        leftState: MutableState<Any?>,
        rightState: MutableState<Any?>,
        activity: Activity,
        extraState: MutableState<Any?>
    ) : this(0, content, columns, context, leftState, rightState, activity, extraState)

    /**
     * In this form, state holds onSelect and extra holds the Density value, which is not the
     * parameter order.
     */
    constructor(
        billingManager: BillingManager,
        content: (Any?) -> Any?,
        columns: Int,
        leftState: MutableState<Any?>,
        extra: Density,
        rightState: MutableState<Any?>,
        onSelect: (Any?) -> Any?
    ) : this(1, content, columns, billingManager, leftState, rightState, onSelect, extra)

    /**
     * p1 must be a LazyListScope in either form, or the cast throws; the result is always Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val scope = p1 as LazyListScope
                val activity = state as Activity
                val extraState = extra as MutableState<Any?>
                // The fixed first argument is the key composableLambdaInstance uses for this
                // group, and it differs from the kind 1 key.
                scope.a(composableLambdaInstance(736053586, true, SettingsContent(content, columns, source as Context, leftState, rightState, activity, extraState)))
                return Unit
            }
            else -> {
                val scope = p1 as LazyListScope
                val onSelect = state as (Any?) -> Any?
                scope.a(composableLambdaInstance(-608962598, true, SettingsContent(source as BillingManager, content, columns, leftState, extra as Density, rightState, onSelect)))
                return Unit
            }
        }
    }
}
