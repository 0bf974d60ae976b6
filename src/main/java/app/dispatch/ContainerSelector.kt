package app.dispatch

import app.render.HorizontalAlignment
import app.render.VerticalAlignment

/**
 * Describes a container by its type, number of children and optional alignments.
 */
data class ContainerSelector(
    val type: ContainerType,
    val numChildren: Int,
    val horizontalAlignment: HorizontalAlignment? = null,
    val verticalAlignment: VerticalAlignment? = null,
)
