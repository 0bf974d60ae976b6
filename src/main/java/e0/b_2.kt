package e0

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import c6.lowered

/** Compose's Spacer in its compiled form. */
object b_2 {
    @JvmStatic fun a(modifier: Modifier, composer: Composer) = lowered(composer) { Spacer(modifier) }
}
