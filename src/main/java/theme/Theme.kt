package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import c6.lowered

/** The app's Material theme around a composable lambda, in the compiled form D0.D_2 calls. */
object Theme {
    @JvmStatic
    fun AppTheme(darkTheme: Boolean, content: Any, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) {
            MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme()) {
                (content as @Composable () -> Unit)()
            }
        }
}
