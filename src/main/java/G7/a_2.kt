package G7

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.glance.action.Action
import androidx.glance.action.action
import c6.lowered

// Material icons under their shrunk names (other members of this name: add here)
object a_2 {
    @JvmStatic fun P(): ImageVector = Icons.Filled.Info

    /** Glance's action(block) in its compiled form: an Action that runs [block] when clicked. */
    @JvmStatic fun J(block: () -> Unit, composer: Composer): Action = lowered(composer) { action(block = block) }
}
