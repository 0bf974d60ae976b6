package callbacks

import androidx.compose.runtime.MutableState
import app.manage.SelectToggleUpdate

/** A tap on a Boolean state, as the switch callback app.manage.SelectToggleUpdate does it (kind 13 sets it). */
@Suppress("UNCHECKED_CAST")
fun StateCallback(kind: Int, state: MutableState<Boolean>): () -> Unit = { SelectToggleUpdate(kind, state as MutableState<Any?>)() }
