package F0

import androidx.compose.ui.Modifier

/** Compose's empty Modifier under its shrunk name. */
object m_2 {
    @JvmField val b: Modifier = Modifier
}
