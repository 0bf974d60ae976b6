package app.ui

import androidx.compose.ui.Modifier

/** Compose's alignments under the names of the account composables (app.util.AppUtils): ui.Alignments. */
typealias Alignments = ui.Alignments

/** The empty modifier, Modifier's companion. */
object ModifierCompanion {
    val INSTANCE: Modifier = Modifier
}
