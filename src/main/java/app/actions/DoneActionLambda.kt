package app.actions

/** A text field's Done key (kind 3: the email field): runs [onDone]. */
class DoneActionLambda(private val kind: Int, private val onDone: () -> Unit) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = onDone()
}
