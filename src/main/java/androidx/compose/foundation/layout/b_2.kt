package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Compose's padding modifiers under their shrunk name; a set bit of [defaults] leaves that side at 0. */
object b_2 {
    @JvmStatic fun h(all: Float, modifier: Modifier): Modifier = modifier.padding(all.dp)

    /** PaddingValues(horizontal, vertical); bit 1 of [defaults] leaves vertical at 0. */
    @JvmStatic fun a(horizontal: Float, defaults: Int): PaddingValues = PaddingValues(horizontal = horizontal.dp, vertical = 0.dp)

    @JvmStatic fun j(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(horizontal = (if (defaults and 1 != 0) 0f else horizontal).dp, vertical = (if (defaults and 2 != 0) 0f else vertical).dp)

    @JvmStatic fun l(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            (if (defaults and 1 != 0) 0f else start).dp, (if (defaults and 2 != 0) 0f else top).dp,
            (if (defaults and 4 != 0) 0f else end).dp, (if (defaults and 8 != 0) 0f else bottom).dp
        )

    /** padding(start, top, end); bottom stays 0 */
    @JvmStatic fun k(modifier: Modifier, start: Float, top: Float, end: Float, defaults: Int): Modifier = modifier.padding(start.dp, top.dp, end.dp, 0.dp)
    /** padding(horizontal, vertical) in dp. */
    @JvmStatic fun i(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)
    @JvmStatic fun k(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)
}
