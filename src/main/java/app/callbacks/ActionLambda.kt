package app.callbacks

import app.grass.SnoozePresets

/** The app panel dismissed (kind 2): its handler gets the dismiss action. */
class ActionLambda(private val onAction: (Any?, Any?, Any?) -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() = onAction(SnoozePresets.actionDismiss, null, null)
}
