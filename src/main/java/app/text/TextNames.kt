package app.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import z1.m_2 as textUnit

// Compose's text styling under the names of the account composables (app.util.AppUtils), in the
// compiled form (TextUnits packed, a defaults mask last).

typealias AnnotatedBuilder = androidx.compose.ui.text.AnnotatedString.Builder

/** A span style with a colour and a weight (the only ones the callers set). */
fun SpanStyle(
    color: Color, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, fontSynthesis: Any?, fontFamily: Any?,
    fontFeatureSettings: Any?, letterSpacing: Long, baselineShift: Any?, textGeometricTransform: Any?, localeList: Any?,
    background: Long, textDecoration: Any?, shadow: Any?, platformStyle: Any?, defaults: Int
) = androidx.compose.ui.text.SpanStyle(color = color, fontSize = textUnit(fontSize), fontWeight = fontWeight)

object TextStyle {
    /** A text style with a colour and a size (the only ones the callers set). */
    operator fun invoke(
        color: Color, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, letterSpacing: Long, textAlign: Int,
        lineHeight: Long, defaults: Int
    ) = androidx.compose.ui.text.TextStyle(color = color, fontSize = textUnit(fontSize), fontWeight = fontWeight)

    fun copyWith(style: androidx.compose.ui.text.TextStyle, color: Color) = style.copy(color = color)
}
