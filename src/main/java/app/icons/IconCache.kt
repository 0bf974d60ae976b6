package app.icons

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.lock.AppLockStore
import app.ui.AppRow
import c6.lowered
import com.calbetix.touchgrass.R
import theme.AppColors

/** App-icon composables in their compiled form (ComposeBlockLambda redraws them); a tap hands its app, or nothing, to the action. */
@Suppress("UNCHECKED_CAST")
object IconCache {
    private fun shown() = AppLockStore.appInfos.values.filter { !it.isHidden }

    /** The apps' icons in a row. */
    @JvmStatic fun IconRow(action: Function1<*, *>, composer: Composer, changed: Int) = lowered(composer) {
        LazyRow { items(shown()) { app -> Image(app.icon.asImageBitmap(), app.name, Modifier.size(40.dp).clickable { (action as (Any?) -> Any?)(app) }) } }
    }

    /** A plain patch of grass. */
    @JvmStatic fun GrassCanvas(action: Function1<*, *>, composer: Composer, changed: Int) = lowered(composer) {
        Canvas(Modifier.fillMaxWidth().height(120.dp).clickable { (action as (Any?) -> Any?)(null) }) { drawRect(AppColors.touched) }
    }

    /** The app's own card: its name. */
    @JvmStatic fun AppCard(action: Function1<*, *>, composer: Composer, changed: Int) = lowered(composer) {
        Card(Modifier.clickable { (action as (Any?) -> Any?)(null) }) { Text(stringResource(R.string.app_name), Modifier.padding(12.dp)) }
    }

    /** The apps by today's screen time, most used first, as AppRow rows. */
    @JvmStatic fun InsightsScreen(action: Function1<*, *>, composer: Composer, changed: Int) = lowered(composer) {
        LazyColumn { items(shown().sortedByDescending { it.usageTime }) { app -> AppRow(app) { _, data -> (action as (Any?) -> Any?)(data) } } }
    }
}
