package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.outlined.Lock
import app.grass.SnoozePresets
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.lock.AppData
import c6.lowered
import theme.AppColors

// The click actions and small parts that SupportContent's screens (support guide, FAQ, block
// screen) hand on under these names.

/** A tap on the dimmed area around the support guide: hides the dialog ([second]). */
class DismissAction(private val first: MutableState<*>, private val second: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() { (second as MutableState<Any?>).value = false }
}

/** Flips a boolean state (the guide picture's full-screen view, the block screen's close). */
class ToggleAction(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() { (state as MutableState<Any?>).value = !(state.value as Boolean) }
}

/** The block screen's button: hands the app on to [onApp] (touch grass for it). */
class AppItemAction(private val kind: Int, private val app: AppData, private val onApp: (AppData) -> Unit) : () -> Unit {
    override fun invoke() = onApp(app)
}

/** Taps that only keep a click from reaching what lies below. */
object EmptyClicks {
    @JvmField val outer: () -> Unit = {}
    @JvmField val overlay: () -> Unit = {}
}

object EmptyActions {
    @JvmField val background: () -> Unit = {}
}

/** The back and close buttons and the app icon in their compiled form (composer last). */
object CommonComponents {
    @JvmStatic fun BackButton(color: Long, size: Float, onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) { app.flow.FeedbackNavButton(onClick = onClick) }

    @JvmStatic fun CloseButton(size: Float, onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int) =
        lowered(composer) {
            Icon(Icons.Filled.Close, "", Modifier.padding(10.dp).size(30.dp).clickable { onClick() }, tint = AppColors.foreground)
        }

    @JvmStatic fun AppIcon(
        modifier: Modifier?, size: Int, fontSize: Int, app: AppData, color: Long, flag: Boolean, background: Long,
        composer: Composer, changed: Int, defaults: Int,
    ) = lowered(composer) {
        Box(modifier ?: Modifier) { Image(app.icon.asImageBitmap(), "", Modifier.size(size.dp)) }
    }
}

/** The icons of the selected-apps menu's lock and unlock rows. */
object ActionIcons {
    @JvmField val lock = Icons.Filled.Lock
    @JvmField val unlock = Icons.Outlined.Lock
}

/** The selected-apps menu's hide (0) and pin (1) rows: hand the matching option to [onAction]. */
class SelectionAction(private val kind: Int, private val onAction: (Any?) -> Any?) : () -> Any? {
    override fun invoke(): Any? = onAction(if (kind == 0) SnoozePresets.hideOption else SnoozePresets.pinOption)
}
