package model

import app.grass.MuteToggle
import app.grass.SnoozePresets

/** Constants of the shared function object MultiActionLambda (other opcodes add theirs here). */
object Constants {
    /** The photo check's status once the photo is on its way to the model service, and on failure. */
    val statusVerifying: MuteToggle = SnoozePresets.badgeToggle
    val statusFailed: MuteToggle = SnoozePresets.headsUpToggle
}
