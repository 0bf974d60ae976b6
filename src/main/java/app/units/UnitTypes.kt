package app.units

import androidx.compose.ui.unit.TextUnitType

/** Compose's text unit types, by the type word of a packed TextUnit (0 unspecified, 1 sp, 2 em). */
object UnitTypes {
    val types = arrayOf(TextUnitType.Unspecified, TextUnitType.Sp, TextUnitType.Em)
}
