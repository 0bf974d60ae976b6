package app.textinput

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.text.input.ImeAction

/** A text field's new value (17: email, 18: username) handed to [onChange]. */
class ValueChangeLambda(private val kind: Int, private val onChange: (String) -> Unit) : (String) -> Unit {
    override fun invoke(value: String) = onChange(value)
}

/**
 * The username field's Done key: in Google mode (0) it signs in; in email mode the email field
 * comes next, so the key moves the focus on.
 */
class KeyboardDoneLambda(private val mode: Int, private val onDone: () -> Unit, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        if (mode == 0) onDone() else (scope as KeyboardActionScope).defaultKeyboardAction(ImeAction.Next)
    }
}
