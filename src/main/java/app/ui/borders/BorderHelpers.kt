package app.ui.borders

import app.grass.Caption
import app.grass.SnoozePresets
import app.grass.UiAction

/** The app category filters behind the routine editor's app suggestions. */
object BorderHelpers {
    /** The primary suggestion adds social apps, the secondary one games. */
    fun getBorderValue(preset: UiAction): List<Caption> =
        if (preset == SnoozePresets.primaryAppsPreset) listOf(SnoozePresets.sbCs) else listOf(SnoozePresets.sbCg)
}
