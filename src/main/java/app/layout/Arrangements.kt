package app.layout

import androidx.compose.foundation.layout.Arrangement

/** Compose foundation's arrangements under the names of the account composables (app.util.AppUtils). */
object Arrangements {
    val columnTop = Arrangement.Top
    val start = Arrangement.Start
    val spaceBetween = Arrangement.SpaceBetween
    fun center() = Arrangement.Center
}
