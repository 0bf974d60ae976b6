/*
 * Calls a two-argument handler with the UiAction currently in stateHolder and with the apps
 * holder. In mode 0 the holder is passed as a set built by toSet; in any other mode it is passed
 * as it is, and the result is always Unit.
 */
package app.flow

import app.grass.UiAction
import app.state.MutableState
import app.ui.lambdas.ScopeHolder

class StateRefresher(
    private val handler: (Any?, Any?) -> Any,
    private val apps: ScopeHolder,
    private val stateHolder: MutableState<Any?>,
    private val mode: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val selected = apps.toSet()
                handler.invoke(stateHolder.value as UiAction, selected)
                return Unit
            }
            else -> {
                handler.invoke(stateHolder.value as UiAction, apps)
                return Unit
            }

        }
    }
}
