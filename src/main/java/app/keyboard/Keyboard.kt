package app.keyboard

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction

// Compose foundation's keyboard settings of a text field, in their compiled form.

/** Keyboard options with the IME action given by its stored value (7: Done). */
fun KeyboardOptions(imeAction: Int, defaults: Int): KeyboardOptions =
    KeyboardOptions(imeAction = if (imeAction == 7) ImeAction.Done else ImeAction.Default)

/** Keyboard actions with only the Done action set. */
fun KeyboardActions(defaults: Int, onDone: (Any?) -> Unit): KeyboardActions =
    KeyboardActions(onDone = { onDone(this) })
