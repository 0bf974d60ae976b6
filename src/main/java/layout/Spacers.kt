package layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Compose's Spacer in the compiled form. */
object Spacers {
    fun spacer(modifier: Modifier, composer: Composer) = e0.b_2.a(modifier, composer)
}
