package e1

import app.grass.UiActions

/** A click that hands its caller's callback the action of [kind] (kinds 13 to 15: the settings header). */
class Y_2(private val kind: Int, private val callback: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val action = when (kind) {
            13 -> UiActions.OpenSettings
            14 -> UiActions.OpenStore
            15 -> UiActions.GrantUsageAccess
            else -> error("no action for kind $kind")
        }
        (callback as (Any?) -> Any?).invoke(action)
    }
}
