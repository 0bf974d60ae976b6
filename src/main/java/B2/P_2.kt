package B2

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget

/** Glance's GlanceAppWidget under its shrunk name: the widget's content comes from [b]. */
abstract class P_2 : GlanceAppWidget() {
    abstract suspend fun b(context: Context)

    override suspend fun provideGlance(context: Context, id: GlanceId) = b(context)
}
