package app.ui.anim

import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.ui.unit.IntSize

/**
 * Animates [data] to [targetSize]; when the animation finishes, the node's listener gets the start and end sizes.
 */
public suspend fun SizeAnimationModifierNode.runAnimation(data: AnimData, targetSize: IntSize) {
    val result = data.anim.animateTo(targetSize, p0)
    // Only a run that reaches its target notifies; if the run is cancelled, animateTo throws and
    // this line is never reached.
    if (result.endReason == AnimationEndReason.Finished) {
        // A null r0 means no listener.
        r0?.invoke(data.startSize, result.endState.value)
    }
}
