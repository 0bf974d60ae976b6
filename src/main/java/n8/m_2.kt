package n8

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.glance.GlanceModifier
import c6.lowered
import androidx.glance.layout.fillMaxWidth

/** Compiled names of kotlin's Result check and Glance's fillMaxWidth. */
object m_2 {
    /** Rethrows the failure a resumed coroutine was handed, if any. */
    @JvmStatic fun W(result: Any?) {
        if (result is Result<*>) result.getOrThrow() else Result.success(result).getOrThrow()
    }

    @JvmStatic fun q(modifier: GlanceModifier): GlanceModifier = modifier.fillMaxWidth()

    /** Compose's Canvas in its compiled form. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(modifier: Modifier, onDraw: Function1<*, *>, composer: Composer, changed: Int) =
        lowered(composer) { Canvas(modifier) { (onDraw as (DrawScope) -> Any?)(this) } }
}
