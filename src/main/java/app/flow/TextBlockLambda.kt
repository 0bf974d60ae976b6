/*
 * Holds the arguments for a leaderboard row so the row can be stored and drawn later as a
 * composable. Invoke passes color, the text payload and intArg to NavigableIndex.LeaderboardRow
 * for kind 0 or to LeaderboardRowTimes for kind 1, and draws nothing for any other kind.
 */
package app.flow

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
     * Kind comes last here but first in the primary constructor, so callers must pass it fifth.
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
            // The String cast holds because the only public constructor stores its text as
            // payload.
            1 -> NavigableIndex.LeaderboardRowTimes(
                color,
                payload as String,
                intArg
            )
        }
    }
}
