/*
 * Wraps a caption and a callback into a no-argument function that hands the caption to the
 * callback, whatever kind is.
 */
package app.flow

import app.grass.Caption

class ActionRunner(
    val callback: (Caption) -> Unit,
    val argument: Caption,
    val kind: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> callback(argument)
            1 -> callback(argument)
            else -> callback(argument)
        }
    }
}
