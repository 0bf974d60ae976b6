/*
 * Adapts Material 3 text, icon and outlined-field calls to a compiled calling form, where each
 * call ends with a composer, changed flags and a defaults bitmask. Icons and plain text hand their
 * arguments on to r0 functions. Annotated text, the field colours and the outlined field run real
 * Material composables inside lowered with the given composer. Those wrappers read the bitmask to
 * decide which parameters fall back to Material's own defaults. The changed flags reach Material
 * only through the two r0 calls.
 */
package app.material

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import c6.lowered
import z1.m_2 as textUnit

// Material 3 under the names of the account composables (app.util.AppUtils), in the compiled form
// they are written in: TextUnits come packed, and a set bit i of defaults leaves parameter i at its
// default.

typealias Typography = androidx.compose.material3.Typography
/**
 * The colour scheme type under the name its callers use; its composition local is
 * ColorLocals.local.
 */
typealias ColorLocalHolder = ColorScheme

object Icons {
    /**
     * Hands all seven arguments, the composer and flags included, unchanged to r0.s_2.a.
     */
    fun icon(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Color, composer: Composer, changed: Int, defaults: Int) =
        r0.s_2.a(painter, contentDescription, modifier, tint, composer, changed, defaults)
}

/**
 * Only the colour is converted before forwarding: any value that is not a boxed Color, such as a
 * Long, falls to Color.Unspecified.
 */
object TextComposables {
    /** Text; [color] is a Color, or 0L for none. */
    fun text(
        text: String, modifier: Modifier?, color: Any, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = r0.s0_2.b(
        text, modifier, color as? Color ?: Color.Unspecified, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
        textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed,
        changed1, defaults
    )

    /**
     * Unlike text, this composes Material's Text itself, so the defaults bits are applied here
     * instead of being passed on.
     */
    fun annotatedText(
        text: AnnotatedString, modifier: Modifier?, color: Color, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, inlineContent: Any?, onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = lowered(composer) {
        // True when bit i of defaults is set; for example defaults = 0x800 sets bit 11, so
        // overflow becomes Clip whatever overflow holds.
        fun default(i: Int) = defaults and (1 shl i) != 0
        // Overflow is 1-based: 1 is Clip, 2 Ellipsis, 3 Visible, so overflow 2 picks index 1,
        // Ellipsis. It must be in 1..3 while bit 11 is clear, or the list lookup throws. Bit 12
        // forces softWrap on, bit 13 sets maxLines to Int.MAX_VALUE and bit 14 sets minLines to 1.
        // A null modifier, callback or style becomes Modifier, a no-op or the current
        // LocalTextStyle.
        Text(
            text, modifier ?: Modifier, color, textUnit(fontSize), fontStyle, fontWeight, fontFamily, textUnit(letterSpacing),
            textDecoration, textAlign, textUnit(lineHeight),
            if (default(11)) TextOverflow.Clip else listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible)[overflow - 1],
            default(12) || softWrap, if (default(13)) Int.MAX_VALUE else maxLines, if (default(14)) 1 else minLines,
            onTextLayout = onTextLayout ?: {}, style = style ?: LocalTextStyle.current
        )
    }
}

object TextFieldDefaults {
    /**
     * Exposes Material's OutlinedTextFieldDefaults object itself, for callers that reach its
     * members through INSTANCE.
     */
    val INSTANCE = OutlinedTextFieldDefaults

    /** The outlined field's colours: container, cursor, selection, border and focused label. */
    fun colors(
        focusedContainer: Color, unfocusedContainer: Color, cursor: Color, selection: TextSelectionColors, focusedBorder: Color,
        unfocusedBorder: Color, focusedLabel: Color, composer: Composer, defaults: Int
    ): TextFieldColors = lowered(composer) {
        // The seven colours go in by name; every other colour of the returned TextFieldColors is
        // Material's own default.
        OutlinedTextFieldDefaults.colors(
            focusedContainerColor = focusedContainer, unfocusedContainerColor = unfocusedContainer, cursorColor = cursor,
            selectionColors = selection, focusedBorderColor = focusedBorder, unfocusedBorderColor = unfocusedBorder,
            focusedLabelColor = focusedLabel
        )
    }
}

/**
 * Runs OutlinedTextField inside lowered, mapping the positional arguments and defaults bits onto
 * Material's named parameters.
 */
object OutlinedField {
    /** Material 3's OutlinedTextField for a String value. */
    @Suppress("UNCHECKED_CAST")
    fun field(
        value: String, onValueChange: (String) -> Unit, modifier: Modifier, enabled: Boolean, readOnly: Boolean, textStyle: TextStyle,
        label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, prefix: Any?, suffix: Any?, supportingText: Any?,
        isError: Boolean, visualTransformation: Any?, keyboardOptions: KeyboardOptions, keyboardActions: KeyboardActions,
        singleLine: Boolean, maxLines: Int, minLines: Int, interactionSource: Any?, shape: Shape, colors: TextFieldColors,
        composer: Composer, changed: Int, changed1: Int, changed2: Int, defaults: Int
    ) = lowered(composer) {
        // Bit 3 makes enabled true, bits 4 and 13 make readOnly and isError false, and bit 18
        // lifts maxLines to Int.MAX_VALUE. For example defaults = 1 shl 3 with enabled = false
        // still gives an enabled field. singleLine wins over all of these and forces maxLines to
        // 1.
        fun default(i: Int) = defaults and (1 shl i) != 0
        // A null slot leaves that part of the field empty.
        fun slot(content: Any?) = content as (@Composable () -> Unit)?
        OutlinedTextField(
            value, onValueChange, modifier, default(3) || enabled, !default(4) && readOnly, textStyle, slot(label),
            slot(placeholder), slot(leadingIcon), slot(trailingIcon), slot(prefix), slot(suffix), slot(supportingText),
            !default(13) && isError,
            visualTransformation = visualTransformation as? VisualTransformation ?: VisualTransformation.None,
            keyboardOptions = keyboardOptions, keyboardActions = keyboardActions,
            singleLine = singleLine, maxLines = if (singleLine) 1 else if (default(18)) Int.MAX_VALUE else maxLines,
            shape = shape, colors = colors
        )
    }
}
