@file:Suppress("UNCHECKED_CAST")

package app.dispatch2

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/** Resource loaders as the compiled Compose bodies call them (a composer handed in by hand). */
object ResourceLoaders {
    fun fontFamily(font: Font): FontFamily = FontFamily(font)

    @androidx.compose.runtime.Composable
    fun painterResource(id: Int): Painter = androidx.compose.ui.res.painterResource(id)

    /** The same, from the compiled form (a composer handed in). */
    @JvmName("painterResourceLowered")
    fun painterResource(id: Int, composer: Composer, changed: Int): Painter = painter(id, composer, changed)

    fun painter(id: Int, composer: Composer, changed: Int): Painter {
        var painter: Painter? = null
        val load: @androidx.compose.runtime.Composable () -> Unit = { painter = painterResource(id) }
        (load as (Composer, Int) -> Unit)(composer, 0)
        return painter!!
    }

    /** The app list's sheet that starts the multi-select (SelectionSheet); its action goes to [action]. */
    fun BulkActionMode(action: Function1<*, *>, composer: Composer, changed: Int) =
        c6.lowered(composer) { app.sheet.SelectionSheet { (action as (Any?) -> Any?)(it) } }

    /** The selected apps' menu ("Manage selected apps", ComposeLambda's menu); each button's action goes to [action]. */
    fun BulkActionBar(action: Function1<*, *>, composer: Composer, changed: Int) =
        app.ui.anim.ComposeLambda(0, action as (Any?) -> Any?)(null, composer, changed)

    /** The filter's category chips (FilterChips' groups as ModeChips); a tapped one goes to [action]. */
    fun ModeCategory(action: Function1<*, *>, composer: Composer, changed: Int) = c6.lowered(composer) {
        androidx.compose.foundation.layout.Row { app.flow.filterGroup.forEach { app.flow.ModeChip(false, it) { c -> (action as (Any?) -> Any?)(c) } } }
    }
}
