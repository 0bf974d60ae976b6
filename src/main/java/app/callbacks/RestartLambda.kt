package app.callbacks

import androidx.compose.runtime.Composer
import app.util.AppUtils

/** Restart block of the sign-in help dialog (kind 13, AppUtils.SignInDialog). */
class RestartLambda(private val onAction: (Any?) -> Unit, private val changed: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) = AppUtils.SignInDialog(onAction, composer, changed or 1)
}
