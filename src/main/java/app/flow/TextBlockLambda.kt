package app.flow

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.text.TextFormatter
import app.text.TimeValue
import app.ui2.NavigableIndex

/**
 * Kinds 0 and 1 draw a leaderboard row; any other kind draws a centred,
 * two-digit number label with an accessible description.
 */
class TextBlockLambda private constructor(
    private val kind: Int,
    private val color: Long,
    private val payload: Any,
    private val intArg: Int,
    private val flags: Int
) {

    /**
     * This constructor always sets kind 2, so it only ever draws the number label.
     */
    constructor(intArg: Int, payload: TimeValue, flags: Int, unused: Int, color: Long) : this(
        kind = 2,
        color = color,
        payload = payload,
        intArg = intArg,
        flags = flags
    )

    /**
     * The kind is passed through as given. Any kind other than 0 or 1 expects a TimeValue payload,
     * so a String payload there throws ClassCastException on first draw.
     */
    constructor(color: Long, text: String, intArg: Int, flags: Int, kind: Int) : this(
        kind = kind,
        color = color,
        payload = text,
        intArg = intArg,
        flags = flags
    )

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> NavigableIndex.LeaderboardRow(
                color,
                payload as String,
                intArg
            )
            1 -> NavigableIndex.LeaderboardRowTimes(
                color,
                payload as String,
                intArg
            )
            else -> {
                val is24Hour = (payload as TimeValue).is24Hour
                // The spoken description is built from intArg, flags and the 24-hour setting,
                // while the visible text uses flags only.
                val description = TextFormatter.numberDescription(intArg, flags, is24Hour)
                Box(contentAlignment = Alignment.Center) {
                    // color is read as Compose's packed ULong colour bits, not as an ARGB int.
                    Text(
                        modifier = Modifier.semantics { contentDescription = description },
                        text = TextFormatter.formatNumber(flags, 2),
                        color = Color(color.toULong())
                    )
                }
            }
        }
    }
}
