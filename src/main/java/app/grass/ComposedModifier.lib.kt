/*
 * Builds a modifier by variant. Variant 1 draws behind the content in the colour read from
 * LocalDrawColor. Any other variant treats target as a GrassVolumeState: it reports size changes
 * to that state and adds two pointer-input gesture handlers, which share the remembered volumes
 * and a coroutine scope.
 */
package app.grass

// Library branches of ComposedModifier (variant 1: a draw-behind with a local colour; else: a
// size-and-pointer gesture state), which no app code constructs.

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import app.callbacks.SizeChangedLambda
import app.gesture.GrassVolumeState
import app.drawing.ColorDrawLambda
import app.drawing.LocalDrawColor
import app.gesture.GrassVolumeHandler
import app.gesture.GrassVolumeThreshold
import app.gesture.GrassVolumeW

class ComposedModifierLib {
    fun invoke() {
        when (variant) {
            1 -> {
                // A change in the provided draw colour, the block or enabled rebuilds the
                // remembered draw lambda.
                val color = LocalDrawColor.current.value
                val block = target as () -> Any?
                modifier.drawBehind(remember(color, block, enabled) { ColorDrawLambda(color, block, enabled) })
            }
            else -> {
                // Both handlers receive these same two states, so a value one handler writes is
                // what the other reads.
                val localVolume = remember { mutableStateOf(0f) }
                val targetVolume = remember { mutableStateOf(0f) }
                // Only read below, used as a pointer input key
                val outputSize = remember { mutableStateOf(IntSize.Zero) }
                val coroutineScope = rememberCoroutineScope()
                // Because this pixel value is also a pointerInput key, a density change restarts
                // both gesture handlers.
                val volumeCoefficient = with(LocalDensity.current) { GrassVolumeThreshold.toPx() }
                val state = target as GrassVolumeState
                // Remembered per state, so onSizeChanged gets the same callback across
                // recompositions.
                val scaleMultiplier = remember(state) { SizeChangedLambda(state, 23) }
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
