package app.platform

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.Font
import c6.lowered

/** The activity's back handling and the app's font resources, in the compiled form. */
object PlatformUtils {
    fun backHandler(enabled: Boolean, onBack: () -> Unit, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) { BackHandler(defaults and 1 != 0 || enabled, onBack) }

    fun font(id: Int): Font = Font(id)
}
