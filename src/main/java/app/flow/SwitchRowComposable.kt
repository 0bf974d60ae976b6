/*
 * Renders CardRenderer.SwitchRow with the stored enabled flag and alpha by passing the composer
 * and that lambda to c6.lowered, after combining flags with 1 through updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.card.CardRenderer

class SwitchRowComposable(
    private val alpha: Float,
    private val flags: Int,
    private val enabled: Boolean
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, marker: Int) {
        val wrappedMarker = updateChangedFlags(flags or 1)
        c6.lowered(composer) { CardRenderer.SwitchRow(enabled, alpha) }
    }
}
