package G

import androidx.compose.ui.text.font.Font

/** Compose's resource Font under its shrunk name. */
object g_2 {
    @JvmStatic fun J(id: Int) = Font(id)
}
