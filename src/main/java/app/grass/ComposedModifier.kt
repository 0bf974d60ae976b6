/*
 * Wraps a click handler so it can be applied as a Compose modifier from inside composition. The
 * handler is held as an untyped target and cast back when variant 0 applies it.
 */
package app.grass

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ComposedModifier(
    val target: Any?,
    val enabled: Boolean,
    val variant: Int,
) {
    /**
     * Stores onClick as target with variant 0.
     */
    constructor(enabled: Boolean, onClick: () -> Unit) : this(onClick, enabled, 0)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return when (variant) {
            // Clickable with no ripple; when disabled, taps still register but run an empty
            // lambda.
            0 -> modifier.then(
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = if (enabled) target as () -> Unit else ({ }),
                )
            )
            // Variants 1 and else are library code: ComposedModifier.lib.kt
            else -> modifier
        }
    }
}
