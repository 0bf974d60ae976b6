package app.flow

import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import c6.lowered
import com.calbetix.touchgrass.R
import theme.AppColors

/** The filter sheet's bars in their compiled form (ComposeBlockLambda redraws them). */
@Suppress("UNCHECKED_CAST")
object FilterBar {
    /** The search and filter bar: FilterChips' FilterBar, whose checked type goes to [action]. */
    @JvmStatic fun SearchFilterBar(action: Function1<*, *>, composer: Composer, changed: Int) =
        lowered(composer) { FilterBar { (action as (Any?) -> Any?)(it) } }

    /** The screen-time item on a log scale: a slider whose minutes (1 to 1440) go to [action] as it moves. */
    @JvmStatic fun LogItem(action: Function1<*, *>, composer: Composer, changed: Int) = lowered(composer) {
        val position = remember { mutableFloatStateOf(0f) }
        Text(stringResource(R.string.filter_screen_time), color = AppColors.text)
        Slider(position.floatValue, { position.floatValue = it; (action as (Any?) -> Any?)(Math.pow(1440.0, it.toDouble()).toInt()) })
    }
}
