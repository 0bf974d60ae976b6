/*
 * Lazy list item content that reads no item state. Unless its group can be skipped, it builds a
 * value from 150 and F0.m_2.b and hands it to e0.b_2.a.
 */
package app.manage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** Lazy list item that only takes up 150 of height. */
object SpacerItemLambda : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            e0.b_2.a(androidx.compose.foundation.layout.c_2.d(150, F0.m_2.b), composer)
        }
    }
}
