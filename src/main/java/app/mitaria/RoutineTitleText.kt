/*
 * Single shared composable that shows a resource-backed title text and skips recomposition when
 * allowed.
 */
package app.mitaria

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class RoutineTitleText {
    companion object {
        val instance: RoutineTitleText = RoutineTitleText()
    }

    @Composable
    operator fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Text(
                text = s7.D_2.D().getString(2131951825),
                color = M0.u_2.d
            )
        }
    }
}
