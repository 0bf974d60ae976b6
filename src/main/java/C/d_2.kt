package C

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import c6.lowered

/** Compose's painterResource in its compiled form. */
object d_2 {
    @JvmStatic fun L(id: Int, composer: Composer, changed: Int): Painter = lowered(composer) { painterResource(id) }
    /** FontFamily of one font */
    @JvmStatic fun g(font: androidx.compose.ui.text.font.Font): androidx.compose.ui.text.font.FontFamily = androidx.compose.ui.text.font.FontFamily(font)
}
