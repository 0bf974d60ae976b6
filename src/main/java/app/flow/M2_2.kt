/*
 * Builds a tappable card with a bold title and a body line inside lowered(composer), in the form
 * that callers passing a composer and changed flags invoke.
 */
package app.flow

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.grass.rememberCorner
import c6.lowered
import theme.AppColors

/** The compiled-form info card: a title and a line of text that take the tap (colours as the app's). */
object M2_2 {
    @JvmStatic
    fun j(
        title: String, body: String, titleColor: Long, bodyColor: Long, background: Long, border: Long,
        padding: PaddingValues, onClick: () -> Any?, composer: Composer, changed: Int, defaults: Int,
    ) = lowered(composer) {
        // The caller's padding is applied before the clip, so it spaces the card without being
        // tinted. The inner 10dp pads the text within the rounded, clickable area.
        Column(Modifier.padding(padding).fillMaxWidth().clip(rememberCorner(15f)).background(AppColors.card).clickable { onClick() }.padding(10.dp)) {
            Text(title, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // The body is drawn in the accent colour at a smaller size than the title, whatever
            // colour values the caller passes.
            Text(body, color = AppColors.accent, fontSize = 14.sp)
        }
    }
}
