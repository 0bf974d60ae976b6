/*
 * Shows a Material 3 TimePicker for the given state and colours inside lowered. A null modifier
 * becomes the empty Modifier, and the change and defaults flags are not used.
 */
package material3

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import c6.lowered

/** Material 3's TimePicker in its compiled form. */
@OptIn(ExperimentalMaterial3Api::class)
object Pickers {
    fun picker(changed: Int, changed1: Int, defaults: Int, modifier: Modifier?, colors: TimePickerColors, state: TimePickerState, composer: Composer) =
        lowered(composer) { TimePicker(state, modifier ?: Modifier, colors) }
}
