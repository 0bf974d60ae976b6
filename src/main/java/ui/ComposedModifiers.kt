package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

/** Compose UI's materializeModifier (what Layout does to its modifier) in the compiled form. */
object ComposedModifiers {
    fun materialize(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)
}
