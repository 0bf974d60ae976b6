package app.grass

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import app.callbacks.SizeChangedLambda
import app.drawing.ColorDrawLambda
import app.drawing.LocalDrawColor
import app.gesture.GrassVolumeHandler
import app.gesture.GrassVolumeState
import app.gesture.GrassVolumeThreshold
import app.gesture.GrassVolumeW

class ComposedModifier(
    val target: Any?,
    val enabled: Boolean,
    val variant: Int,
) {
    /**
     * Stores onClick as target and selects variant 0, the click branch.
     */
    constructor(enabled: Boolean, onClick: () -> Unit) : this(onClick, enabled, 0)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // variant decides how target is cast: 0 as a click callback, 1 as a draw block, anything
        // else as GrassVolumeState. A target of the wrong type throws ClassCastException here.
        return when (variant) {
            // A disabled instance keeps the clickable with a no-op handler. Null indication draws
            // no ripple.
            0 -> modifier.then(
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = if (enabled) target as () -> Unit else ({ }),
                )
            )
            1 -> {
                // The remember keys mean ColorDrawLambda is rebuilt only when color, block or
                // enabled changes.
                val color = LocalDrawColor.current.value
                val block = target as () -> Any?
                modifier.drawBehind(remember(color, block, enabled) { ColorDrawLambda(color, block, enabled) })
            }
            else -> {
                // Remembered so both pointer handlers share these values across recompositions.
                val localVolume = remember { mutableStateOf(0f) }
                val targetVolume = remember { mutableStateOf(0f) }
                // Only read below, used as a pointer input key
                val outputSize = remember { mutableStateOf(IntSize.Zero) }
                val coroutineScope = rememberCoroutineScope()
                // The threshold is in pixels for the current density, so a density change restarts
                // both pointer handlers through their keys.
                val volumeCoefficient = with(LocalDensity.current) { GrassVolumeThreshold.toPx() }
                val state = target as GrassVolumeState
                val scaleMultiplier = remember(state) { SizeChangedLambda(state, 23) }
                // Both blocks share keys; a change to any key cancels and restarts each block.
                Modifier.onSizeChanged(scaleMultiplier)
                    .pointerInput(
                        state, outputSize.value, volumeCoefficient,
                        block = GrassVolumeW(volumeCoefficient, coroutineScope, state, localVolume, targetVolume, enabled),
                    )
                    .pointerInput(
                        state, outputSize.value, volumeCoefficient,
                        block = GrassVolumeHandler(volumeCoefficient, coroutineScope, state, localVolume, targetVolume, enabled),
                    )
            }
        }
    }
}
