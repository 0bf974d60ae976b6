package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.graphics.vector.ImageVector

/** The arrow the order buttons turn up or down. */
object AppIcons {
    fun arrow(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
}

/** The notice mark before the lock dialogs' "already locked/unlocked apps" hint. */
val noticeIcon: ImageVector get() = Icons.Filled.Info
