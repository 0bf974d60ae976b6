/*
 * Exposes CardRenderer.Render as a callable composable, passing it changed and isUnlocking.
 */
package app.flow

import androidx.compose.runtime.Composable
import app.card.CardRenderer

// ======================
// LockDialogPreview
// ======================
class LockDialogPreview(
    private val changed: Int,
    private val configChanges: Int,
    private val isUnlocking: Boolean
) {
    @Composable
    operator fun invoke() {
        CardRenderer.Render(
            changed,
            isUnlocking
        )
    }

}
