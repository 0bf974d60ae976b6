/*
 * Composable body showing the fixed search placeholder text. It skips its group when the masked
 * flags equal 2 and the composer is skipping.
 */
package app.manage

import androidx.compose.runtime.Composer

/** Placeholder text of the app search field. */
object SearchBarLambda : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            r0.s0_2.b(
                "Search by app name", null, M0.u_2.d, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 390, 0, 131066
            )
        }
    }
}
