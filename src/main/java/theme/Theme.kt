/*
 * Wraps content in Material 3 with a dark colour scheme built from AppColors. The second overload
 * takes a Composer and an untyped two-argument lambda, and runs that lambda inside the first
 * overload through lowered.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import c6.lowered

/** The app's theme: its dark colours over Material 3. */
object Theme {
    /**
     * Roles not passed to darkColorScheme keep Material's dark defaults; onBackground and
     * onSurface both use AppColors.text.
     */
    @Composable
    fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(
        colorScheme = darkColorScheme(
            primary = AppColors.accent, onPrimary = AppColors.onAccent, secondary = AppColors.secondary,
            background = AppColors.background, onBackground = AppColors.text, surface = AppColors.surface, onSurface = AppColors.text,
        ),
        content = content,
    )

    /** The compiled form: [content] is a composable lambda. */
    @Suppress("UNCHECKED_CAST")
    fun AppTheme(darkTheme: Boolean, content: Any, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) { AppTheme { (content as (Composer, Int) -> Unit)(currentComposer, 0) } }
}
