package model

import app.grass.MuteToggle
import app.grass.SnoozePresets
import app.grass.UiAction

/** Constants of the shared function object MultiActionLambda (other opcodes add theirs here). */
object Constants {
    /** The photo check's status once the photo is on its way to the model service, and on failure. */
    val statusVerifying: MuteToggle = SnoozePresets.badgeToggle
    val statusFailed: MuteToggle = SnoozePresets.headsUpToggle

    /** The dialog of a newly earned achievement (opcode 17). */
    val unlockedDialog: Screen = Screen()

    /** Events handed to a screen's handler: the paywall (18), an entry's details (21), a new height (22). */
    val paywallDialog: UiAction = UiAction()
    val detailDialog: UiAction = UiAction()
    val heightChanged: UiAction = UiAction()
}
