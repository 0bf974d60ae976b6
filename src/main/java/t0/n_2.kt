package t0

import androidx.compose.runtime.Composer

// Compose runtime's Composer.Empty (the marker of a slot with nothing remembered) under its shrunk name
object n_2 {
    @JvmField val a: Any = Composer.Empty
}
