/*
 * Passes a text request on to r0.s0_2.b, keeping every argument and flag in place and changing
 * only the untyped colour into a Color.
 */
package material3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/** Material 3's Text in its compiled form (r0.s0_2.b); a colour left at its default comes as 0L. */
object Texts {
    /**
     * The colour arrives as Any. A boxed Color passes the as? cast and goes on unchanged, and
     * anything else becomes Color.Unspecified. For example, the 0L of a defaulted colour is a
     * Long, so the cast fails and Color.Unspecified is passed.
     */
    fun text(
        text: String, modifier: Modifier?, color: Any, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = r0.s0_2.b(text, modifier, color as? Color ?: Color.Unspecified, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight,
        overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults)
}
