package app.buttons

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A plain button with its label. */
@Composable
fun ButtonComposable(label: String, onClick: () -> Unit) {
    Button(onClick = onClick) { Text(label) }
}
