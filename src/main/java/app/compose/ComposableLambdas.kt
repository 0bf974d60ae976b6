package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.util.AppUtils

/** Compose's remembered composable lambdas (key, compiled block) as the account composables make them. */
object ComposableLambdas {
    fun rememberLambda(key: Int, block: Any, composer: Composer): ComposableLambda = B0.e_2.b(key, block, composer)
}

/**
 * Restart block of a two-argument composable of AppUtils: kind 10 re-runs the routine row
 * (AchievementRow), 16 the sign-in screen (MainScreen). Compose hands it the composer to run with.
 */
class RestartLambda2(private val first: Any?, private val second: Any?, private val changed: Int, private val kind: Int) :
    (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        if (kind == 10) {
            AppUtils.AchievementRow(first as String, second as (Any?) -> Unit, composer, changed or 1)
        } else {
            AppUtils.MainScreen(first as (Any?, Any?, Any?, Any?) -> Unit, second as (Any?) -> Unit, composer, changed or 1)
        }
    }
}

/** Restart block of the email field (kind 14, AppUtils.EmailField). */
class RestartLambda3(
    private val value: String,
    private val onChange: (String) -> Unit,
    private val onDone: () -> Unit,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) = AppUtils.EmailField(value, onChange, onDone, composer, changed or 1)
}

/** Compose UI's Android composition locals under their compiled name: b is LocalContext. */
object AndroidCompositionLocals_androidKt {
    val b = androidx.compose.ui.platform.LocalContext
}
