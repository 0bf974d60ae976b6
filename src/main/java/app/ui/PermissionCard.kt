/*
 * Draws one permission step as a rounded card, with the step's instructions above a full-width
 * button that calls onGrant. The button is disabled once granted is true, and its content comes
 * from ButtonLabel(granted, 2).
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.flow.ButtonLabel
import app.grass.rememberCorner
import theme.AppColors

/** One permission step: how to grant it and its button ("Grant Access", or "Granted" once it is). */
@Composable
fun PermissionCard(step: Int, text: AnnotatedString, granted: Boolean, onGrant: () -> Unit) {
    // Clip comes before background, so the card colour is cut to the rememberCorner(15f) shape;
    // padding comes after background, so the 10dp inset stays inside the coloured area.
    Column(Modifier.fillMaxWidth().clip(rememberCorner(15f)).background(AppColors.card).padding(10.dp)) {
        Text(text, color = AppColors.foreground)
        Spacer(Modifier.height(7.dp))
        // While granted is true, onGrant cannot fire. ButtonLabel returns a lambda that is invoked
        // here with the button's RowScope.
        Button(onClick = onGrant, enabled = !granted, modifier = Modifier.fillMaxWidth()) { ButtonLabel(granted, 2)(this) }
    }
}
