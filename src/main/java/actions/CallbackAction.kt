package actions

/** A click that hands the screen's handler its kind, which tells the buttons of a screen apart. */
class CallbackAction(private val kind: Int, private val onAction: (Any?) -> Any?) : () -> Any? {
    override fun invoke(): Any? = onAction(kind)
}
