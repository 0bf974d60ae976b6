/*
 * Builds Material 3 time picker colours from nine colours for the clock dial, selector, container
 * and period selector, and leaves every later colour at TimePickerDefaults' default. The call runs
 * inside lowered with the given Composer, and changed is not used.
 */
package material3

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import c6.lowered

/** Material 3's TimePickerDefaults.colors in its compiled form: the first nine colours, the rest at their defaults. */
@OptIn(ExperimentalMaterial3Api::class)
object PickerDefaults {
    fun colors(
        clockDial: Color, clockDialSelectedContent: Color, clockDialUnselectedContent: Color, selector: Color, container: Color,
        periodSelectorBorder: Color, periodSelectorSelectedContainer: Color, periodSelectorUnselectedContainer: Color,
        periodSelectorSelectedContent: Color, composer: Composer, changed: Int,
    ): TimePickerColors = lowered(composer) {
        // Arguments go by position, so they must stay in the order of TimePickerDefaults.colors'
        // own parameters.
        TimePickerDefaults.colors(
            clockDial, clockDialSelectedContent, clockDialUnselectedContent, selector, container, periodSelectorBorder,
            periodSelectorSelectedContainer, periodSelectorUnselectedContainer, periodSelectorSelectedContent,
        )
    }
}
