package n1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import z1.m_2 as textUnit

/** SpanStyle's compiled constructor: colour, size (packed) and weight; a set bit of [defaults] leaves one unset. */
fun A_2(
    color: Any, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, fontSynthesis: Any?, fontFamily: Any?,
    fontFeatureSettings: String?, letterSpacing: Long, baselineShift: Any?, textGeometricTransform: Any?, localeList: Any?,
    background: Long, textDecoration: Any?, shadow: Any?, drawStyle: Any?, defaults: Int,
): SpanStyle = SpanStyle(
    color = if (defaults and 1 != 0 || color !is Color) Color.Unspecified else color,
    fontSize = textUnit(fontSize), fontWeight = fontWeight,
)
