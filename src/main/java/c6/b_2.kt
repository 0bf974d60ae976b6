package c6

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.updateAll

/** Glance's app-widget functions under their shrunk names. */
object b_2 {
    /** provideContent: runs [content] as the widget's composition. */
    @JvmStatic suspend fun U(widget: GlanceAppWidget, content: ComposableLambda): Nothing =
        widget.provideContent { content.invoke(currentComposer, 0) }

    /** updateAll: renders every placed instance of [widget] anew. */
    @JvmStatic suspend fun a0(widget: GlanceAppWidget, context: Context) = widget.updateAll(context)

    @JvmStatic fun Z(value: Float): Dp = value.dp

    /** Modifier.rotate */
    @JvmStatic fun V(degrees: Float, modifier: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier =
        modifier.rotate(degrees)
}

/** Runs a composable from a function in the compiled form (one that is handed the composer). */
@Suppress("UNCHECKED_CAST")
fun <T> lowered(composer: Composer, content: @Composable () -> T): T = (content as (Composer, Int) -> T)(composer, 0)
