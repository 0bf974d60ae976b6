package ui

import androidx.compose.ui.Alignment

/** Compose's alignments. */
object Alignments {
    val topStart = Alignment.TopStart
    val top = Alignment.Top
    val center = Alignment.Center
    val start = Alignment.Start
    val centerHorizontally = Alignment.CenterHorizontally
    val centerVertically = Alignment.CenterVertically
}
