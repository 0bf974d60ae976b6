/*
 * Composes one selection button when recomposition cannot be skipped. It keeps two remembered
 * callbacks, a ButtonClickAction built from the click inputs and a VisibilityAction built from
 * visible, and passes both with the button to D_2.d.
 */
package app.manage

import app.buttons.ButtonClickAction
import app.callbacks.ActionHandler3
import app.callbacks.OneArgAction
import app.compose.runtime.Slots
import app.compose.runtime.StateHolder
import app.compose.runtime.UiComposer
import app.grass.CategoryAction
import app.toggles.VisibilityAction

/** List item content showing one selection button. */
class SelectButtonContent(
    private val button: CategoryAction,
    private val onClick: OneArgAction,
    private val position: StateHolder<Any?>,
    private val onLongClick: OneArgAction,
    private val anchor: StateHolder<Any?>,
    private val visible: StateHolder<Any?>,
    private val _flags: Int,
) : ActionHandler3 {
    override fun invoke(first: Any?, second: Any?, third: Any?) {
        val composer = second as UiComposer
        val changed = (third as Number).toInt()
        // Masking with 0x51 and comparing with 16 skips the body only when the bits left equal 16.
        // For example, changed = 0x12 masks to 0x10 and skips, while 0x11 masks to 0x11 and runs.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val keys = arrayOf<Any?>(onClick, position, onLongClick, anchor)
            var c1 = false
            // This uses a plain or, not ||, so changed is called for all four keys and each one is
            // recorded in its slot.
            for (i in 0 until 4) {
                c1 = c1 or composer.changed(keys[i])
            }
            var longClick = composer.rememberedValue()
            val empty = Slots.EMPTY
            if (c1 || longClick === empty) {
                longClick = ButtonClickAction(onClick, onLongClick, position, anchor, 4)
                composer.updateRememberedValue(longClick)
            }
            val visChanged = composer.changed(visible)
            var vis = composer.rememberedValue()
            if (visChanged || vis === empty) {
                vis = VisibilityAction(1, visible)
                composer.updateRememberedValue(vis)
            }
            // Example: _flags = 448 shifts to 7, and masking with 0xe gives 6.
            val bits = (_flags shr 6) and 0xe
            androidx.work.D_2.d(button, longClick as OneArgAction, vis as OneArgAction, composer, bits)
        }
    }
}
