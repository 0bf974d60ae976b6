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

    // The names the account composables (app.util.AppUtils) give them, through app.ui.Alignments.
    val horizontalCenter get() = centerHorizontally
    val horizontalStart get() = start
    val verticalCenter get() = centerVertically
    /** The sign-in screen's form, below its header. */
    val contentAlignment = Alignment.BottomCenter
    /** The sign-in header's close button. */
    val headerAlignment get() = topStart
    /** A Box's default content alignment. */
    val boxContentAlignment get() = topStart
}
