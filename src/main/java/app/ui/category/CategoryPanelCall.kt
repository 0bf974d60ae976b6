/*
 * Replays a recomposition of BasicTextKt.basicText. Every argument the call needs is kept in a
 * field, and invoke takes a Composer and an int, forwards the fields with two recomputed
 * changed-flag words and the stored default flags, then returns Unit.
 */
package app.ui.category

import font.FontFamilyResolver
import kotlin.jvm.internal.Lambda
import runtime.Composables
import runtime.Composer
import text.AnnotatedString
import text.TextStyle
import ui.Modifier

/** Restart lambda that recomposes [BasicTextKt.basicText] with the captured arguments. */
class CategoryPanelCall(
    @JvmField val modifier: Modifier,
    @JvmField val text: AnnotatedString,
    @JvmField val onTextLayout: Function1<*, *>,
    @JvmField val enabled: Boolean,
    @JvmField val inlineContent: Map<*, *>,
    @JvmField val style: TextStyle,
    @JvmField val overflow: Int,
    @JvmField val softWrap: Boolean,
    @JvmField val maxLines: Int,
    @JvmField val minLines: Int,
    @JvmField val fontFamilyResolver: FontFamilyResolver,
    @JvmField val placeholderCallback: Function1<*, *>,
    @JvmField val changedFlags: Int,
    @JvmField val changedFlags1: Int,
    @JvmField val defaultFlags: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        (p2 as Number).toInt()
        // Only the first flag word gets its lowest bit set before updateChangedFlags. For example,
        // changedFlags 6 goes in as 7, while changedFlags1 goes to updateChangedFlags as stored.
        val changed = Composables.updateChangedFlags(changedFlags or 1)
        val changed1 = Composables.updateChangedFlags(changedFlags1)
        val minLines = this.minLines
        val fontFamilyResolver = this.fontFamilyResolver
        // Arguments follow the field order, with the composer placed between placeholderCallback
        // and the three flag words; defaultFlags is passed as stored, not through
        // updateChangedFlags.
        BasicTextKt.basicText(
            modifier,
            text,
            onTextLayout,
            enabled,
            inlineContent,
            style,
            overflow,
            softWrap,
            maxLines,
            minLines,
            fontFamilyResolver,
            placeholderCallback,
            composer,
            changed,
            changed1,
            defaultFlags
        )
        return Unit
    }
}
