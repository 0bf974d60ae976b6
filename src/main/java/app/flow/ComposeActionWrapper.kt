package app.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.layout.LongestLock

/**
 * Variant 0 holds label and detail strings; variant 1 holds a click handler and an action. The
 * private constructor keeps those pairings matched for the casts in invoke.
 */
class ComposeActionWrapper private constructor(
    private val variant: Int, private val color: Color, private val flags: Int, private val first: Any?, private val second: Any?
) {

    constructor(color: Color, label: String, detail: String, flags: Int) :
            this(0, color, flags, label, detail)

    @Composable
    operator fun invoke() {
        when (variant) {
            // flags is not used for this variant.
            // The longest-lock row of the stats: color holds its seconds as its raw value.
            0 -> LongestLock.LongestLockRow(first as String, color.value.toLong(), second as String)
        }
    }
}
