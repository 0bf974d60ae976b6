package e1

import app.grass.SnoozePresets
import app.grass.UiActions

/** A click that hands its caller's callback the action of [kind] (13 to 15: the settings header, 21 to 24: the routine list's). */
class Y_2(private val kind: Int, private val callback: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val action = when (kind) {
            13 -> UiActions.OpenSettings
            14 -> UiActions.OpenStore
            15 -> UiActions.GrantUsageAccess
            // The routine list's header (ScreenContentLambda kind 7): create a routine, or grant access.
            21, 23 -> SnoozePresets.createRoutineAction
            22, 24 -> UiActions.GrantAccessibility
            else -> error("no action for kind $kind")
        }
        (callback as (Any?) -> Any?).invoke(action)
    }
}
