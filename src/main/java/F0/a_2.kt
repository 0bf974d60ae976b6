package F0

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

/** Compose's modifier materialisation under its shrunk name. */
object a_2 {
    @JvmStatic fun d(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)
}
