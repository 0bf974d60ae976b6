/*
 * Adapts Material 3 Text calls that arrive flattened. Text units come as packed Longs that
 * textUnit converts, and a bitmask marks which parameters keep their defaults. Both b overloads
 * end in c, which reads the mask bit by bit.
 */
package r0

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import c6.lowered
import z1.m_2 as textUnit

/**
 * Material 3's Text in its compiled form: TextUnits come packed (0L: unspecified) and a set bit i
 * of [defaults] leaves parameter i at its default.
 */
object s0_2 {
    /**
     * c takes one extra parameter, so the mask is remapped: bits 0 to 14 stay, bit 15 marks
     * inlineContent as default, and the old bits from 15 up move up by one. Example: defaults
     * 0x18000 (onTextLayout and style) becomes 0x8000 | 0x30000 = 0x38000.
     */
    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Color, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = c(AnnotatedString(text), modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, minLines, null, onTextLayout, style, composer, changed, changed1,
        // c has inlineContent as parameter 15: b's parameters 15 and 16 are c's 16 and 17.
        (defaults and 0x7FFF) or (1 shl 15) or ((defaults shr 15) shl 16))
    /** The same with the colour passed as a packed 0L (unspecified). */
    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = b(text, modifier, Color.Unspecified, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults or 4)

    /** Text of an AnnotatedString in its compiled form (inline content unused here); b's body too. */
    @JvmStatic
    fun c(
        text: androidx.compose.ui.text.AnnotatedString, modifier: Modifier?, color: Color, fontSize: Long, fontStyle: FontStyle?,
        fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, inlineContent: Any?,
        onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = lowered(composer) {
        // default(i) is true when bit i is set. For example, the Long-colour b adds 4, so
        // default(2) holds and the colour is Color.Unspecified.
        fun default(i: Int) = defaults and (1 shl i) != 0
        // overflow counts from 1 (1 Clip, 2 Ellipsis, 3 Visible) and must lie in that range unless
        // bit 11 selects Clip. Set bits give softWrap true, maxLines Int.MAX_VALUE, minLines 1
        // and, like a null style, LocalTextStyle.current.
        Text(
            text, modifier ?: Modifier, if (default(2)) Color.Unspecified else color, textUnit(fontSize), fontStyle, fontWeight,
            fontFamily, textUnit(letterSpacing), textDecoration, textAlign, textUnit(lineHeight),
            if (default(11)) TextOverflow.Clip else listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible)[overflow - 1],
            default(12) || softWrap, if (default(13)) Int.MAX_VALUE else maxLines, if (default(14)) 1 else minLines,
            onTextLayout = onTextLayout ?: {}, style = if (default(17) || style == null) LocalTextStyle.current else style
        )
    }
}
