package n8

import androidx.glance.GlanceModifier
import androidx.glance.layout.fillMaxWidth

/** Compiled names of kotlin's Result check and Glance's fillMaxWidth. */
object m_2 {
    /** Rethrows the failure a resumed coroutine was handed, if any. */
    @JvmStatic fun W(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }

    @JvmStatic fun q(modifier: GlanceModifier): GlanceModifier = modifier.fillMaxWidth()
}
