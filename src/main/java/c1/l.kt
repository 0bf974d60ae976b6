package c1

import androidx.compose.ui.layout.ContentScale

/** Compose's ContentScale constants under their shrunk name. */
object l {
    @JvmField val b: ContentScale = ContentScale.Fit
}
