/*
 * Calls Material 3 Button with onClick, modifier and colours only. Button's own defaults apply to
 * enabled, shape, elevation, border, padding and interaction source.
 */
package r0

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import c6.lowered

/** Material 3's Button in its compiled form: onClick, modifier, colors and the content lambda. */
object y_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(
        onClick: () -> Unit, modifier: Modifier, enabled: Boolean, shape: Any?, colors: ButtonColors, elevation: Any?, border: Any?,
        contentPadding: Any?, interactionSource: Any?, content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = lowered(composer) {
        // content arrives untyped and is cast to a three-argument body, which is called with the
        // row scope, the current composer and 0 for its changed flags.
        val body = content as (RowScope, Composer, Int) -> Unit
        Button(onClick, modifier, colors = colors) { body(this, androidx.compose.runtime.currentComposer, 0) }
    }
}
