/*
 * Pairs an IntSize Animatable with a mutable record of its starting size.
 */
package app.ui.anim

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.unit.IntSize

public data class AnimData(val anim: Animatable<IntSize, AnimationVector2D>, var startSize: IntSize)
