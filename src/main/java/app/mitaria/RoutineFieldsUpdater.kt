/*
 * Either validates two "h:mm" time texts into their validity flags or overwrites all four holders,
 * depending on the mode fixed at construction.
 */
package app.mitaria

import androidx.compose.runtime.MutableState

class RoutineFieldsUpdater(
    private val startTextState: MutableState<Any?>,
    private val startValidState: MutableState<Any?>,
    private val endTextState: MutableState<Any?>,
    private val endValidState: MutableState<Any?>,
    private val mode: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (mode) {
            0 -> {
                // Mode 0 treats text as valid when it has a colon with something on both sides of
                // the first one. "7:30" and "7:30:15" pass; "730", "7:" and ":30" fail. The cast
                // throws if the holder contains anything but a String, null included.
                val startValid = (startTextState.value as String).let { text ->
                    text.contains(":") &&
                        text.split(":").firstOrNull()?.isNotEmpty() == true &&
                        text.split(":").getOrNull(1)?.isNotEmpty() == true
                }
                startValidState.value = startValid

                val endValid = (endTextState.value as String).let { text ->
                    text.contains(":") &&
                        text.split(":").firstOrNull()?.isNotEmpty() == true &&
                        text.split(":").getOrNull(1)?.isNotEmpty() == true
                }
                endValidState.value = endValid
            }
            else -> {
                // Any mode other than 0 writes these fixed values without reading the old ones.
                startTextState.value = null
                startValidState.value = null
                endTextState.value = false
                endValidState.value = emptyList<Any?>()
            }
        }
    }
}
