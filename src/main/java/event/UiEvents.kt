/*
 * Gives dialogs their confirm and dismiss answers, taken from SnoozePresets' actions.
 */
package event

import app.grass.SnoozePresets

/** A dialog's answer. */
typealias UiEvent = app.grass.UiAction

object UiEvents {
    @JvmField val confirm: UiEvent = SnoozePresets.confirmAction
    @JvmField val dismiss: UiEvent = SnoozePresets.dismissAction
}
