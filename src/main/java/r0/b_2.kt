/*
 * Builds Material 3 button colours from the container and content colours only. disabledContainer
 * and defaults go unread, so the disabled colours come from ButtonDefaults.
 */
package r0

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import c6.lowered

/** Material 3's ButtonDefaults.buttonColors in its compiled form (container, content). */
object b_2 {
    @JvmStatic fun a(container: Color, content: Color, disabledContainer: Long, composer: Composer, defaults: Int): ButtonColors =
        lowered(composer) { ButtonDefaults.buttonColors(containerColor = container, contentColor = content) }
}
