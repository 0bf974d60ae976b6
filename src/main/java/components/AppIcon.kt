package components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flow.AppUsageRow
import app.lock.AppData
import c6.lowered

/** The app's letter tile (the icon drawn when the real icons are off) in the compiled form. */
object AppIcon {
    fun appIcon(modifier: Modifier?, size: Int, fontSize: Int, app: AppData, background: Long, showUsage: Boolean, label: Long, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) { AppUsageRow(modifier = modifier ?: Modifier, size = size.dp, appData = app) }
}
