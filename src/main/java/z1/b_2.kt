package z1

/** Compose's Density under its shrunk name (z1 is androidx.compose.ui.unit: a_2 Constraints, e_2 Dp, m_2 TextUnit). */
typealias b_2 = androidx.compose.ui.unit.Density
