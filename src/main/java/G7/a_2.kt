package G7

import androidx.compose.runtime.Composer
import androidx.glance.action.Action
import androidx.glance.action.action
import c6.lowered

// Glance's action under its shrunk name (other members of this name: add here)
object a_2 {

    /** Glance's action(block) in its compiled form: an Action that runs [block] when clicked. */
    @JvmStatic fun J(block: () -> Unit, composer: Composer): Action = lowered(composer) { action(block = block) }
}
