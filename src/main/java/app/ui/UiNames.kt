package app.ui

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Compose's alignments under the names of the account composables (app.util.AppUtils). */
object Alignments {
    val center = Alignment.Center
    val topStart = Alignment.TopStart
    val horizontalCenter = Alignment.CenterHorizontally
    val horizontalStart = Alignment.Start
    val verticalCenter = Alignment.CenterVertically
    /** The sign-in screen's form, below its header. */
    val contentAlignment = Alignment.BottomCenter
    /** The sign-in header's close button. */
    val headerAlignment = Alignment.TopStart
}

/** The empty modifier, Modifier's companion. */
object ModifierCompanion {
    val INSTANCE: Modifier = Modifier
}
