package app.common

import app.callbacks.ActionHandler3
import app.callbacks.OneArgAction

/** A one-argument callback (the select row's checkbox change) that relays its argument to [action]. */
class ActionRelay(private val action: ActionHandler3, private val kind: Int) : OneArgAction {
    override fun invoke(value: Any?): Any? = action.invoke(value, null, null)
}
