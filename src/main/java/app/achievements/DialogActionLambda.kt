package app.achievements

import androidx.compose.runtime.MutableState

/** The sign-in help dialog closed (kind 19): its handler gets the dialog's page. */
class DialogActionLambda(private val kind: Int, private val onAction: (Any?) -> Unit, private val page: MutableState<Any?>) : () -> Unit {
    override fun invoke() = onAction(page.value)
}
