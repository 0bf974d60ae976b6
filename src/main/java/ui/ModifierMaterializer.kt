package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

/** Compose UI's modifier materialisation for a node emitted in the compiled form. */
object ModifierMaterializer {
    fun materialize(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)
}
