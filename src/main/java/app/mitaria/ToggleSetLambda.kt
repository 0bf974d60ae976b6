package app.mitaria

import androidx.compose.runtime.MutableState

/**
 * The private constructor ties kind to the target type. A MutableState<Set<Int>> target gets kind 0 and an
 * i_2 target gets kind 1, so the casts in invoke hold.
 */
class ToggleSetLambda private constructor(
    private val kind: Int,
    private val index: Int,
    private val target: Any,
) : () -> Any? {

    constructor(index: Int, target: MutableState<Set<Int>>) : this(0, index, target)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Set<Int>>
                // Removes index if it is present and adds it otherwise. Set minus and plus assign
                // a new set rather than mutating the old one.
                if (state.value.contains(index))
                    state.value = state.value - index
                else
                    state.value = state.value + index
                return Unit
            }
            else -> {
                // Kind 1 (a protobuf list target) is a library copy: ToggleSetLambda.lib.kt.
                return Unit
            }
        }
    }
}
