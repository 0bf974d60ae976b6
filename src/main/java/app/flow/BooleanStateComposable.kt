/*
 * Composable that passes its three flags and callback unchanged to SelectableOption.
 */
package app.flow

import androidx.compose.runtime.Composable

@Composable
fun BooleanStateComposable(
    valueA: Boolean,
    valueB: Boolean,
    valueC: Boolean,
    callback: (Any?) -> Unit
) {
    SelectableOption(valueA, valueB, valueC, callback)
}
