package app.font

/** Compose's font weights under the names of the account composables (app.util.AppUtils). */
object FontWeight {
    val normalWeight = androidx.compose.ui.text.font.FontWeight.Normal
    /** A routine row's title. */
    val descriptionWeight = androidx.compose.ui.text.font.FontWeight.Bold
}
