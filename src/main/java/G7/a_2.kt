package G7

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.graphics.vector.ImageVector

// Material icons under their shrunk names (other members of this name: add here)
object a_2 {
    @JvmStatic fun P(): ImageVector = Icons.Filled.Info
}
