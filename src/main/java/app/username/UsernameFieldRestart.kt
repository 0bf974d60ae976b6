/*
 * Restart block that re-runs AppUtils.UsernameField with its captured arguments when Compose
 * recomposes it.
 */
package app.username

import androidx.compose.runtime.Composer
import app.util.AppUtils

/** Restart block of the username field (AppUtils.UsernameField). */
class UsernameFieldRestart(
    private val mode: Int,
    private val username: String,
    private val onChange: (String) -> Unit,
    private val onDone: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The flags passed in are ignored; the captured changed is sent on with bit 0 set.
     */
    override fun invoke(composer: Composer, flags: Int) = AppUtils.UsernameField(mode, username, onChange, onDone, composer, changed or 1)
}
