/*
 * Acts as a composable body that can be re-invoked with a composer. It forwards the stored content
 * lambda and recomputed change flags to one of two screen composables, picked by mode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.dispatch.ListUtils
import app.billing.Content

// Re-invokes the chosen composable with its updated change flags.
class ComposeRecomposeWrapper(
    val flags: Int,
    val mode: Int,
    val content: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The low bit is set before updateChangedFlags, so the re-invoked composable is forced to
        // run.
        val updated = updateChangedFlags(flags or 1)
        // Mode 0 goes to ListUtils.Content; every other value goes to FeedbackScreen.
        when (mode) {
            0 -> {
                ListUtils.Content(content, composer, updated)
            }
            else -> {
                FeedbackScreen(content, composer, updated)
            }
        }
    }
}
