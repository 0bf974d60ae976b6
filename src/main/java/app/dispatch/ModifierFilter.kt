/*
 * Provides one-argument callbacks for modifier chains, choosing their behaviour by the integer
 * kind. Kinds 0, 1, 5 and 6 test a Modifier element's type, and kinds 3, 4, 7 and any other kind
 * return false. Kind 2 takes a Declaration instead. When ModifierPredicate matches its modifier,
 * the click action, click detail and background elements are split off. The result is a BoxNode
 * holding an optional leading image, the declaration and an optional trailing icon. The companion
 * instances are fixed, shared objects for callers to pass to any and fold.
 */
package app.dispatch

import android.os.Build
import android.util.Log

import app.action.IntroducedAtAnchor
import app.callbacks.OneArgAction
import app.components.LabelNode
import app.layout.CaseCodec
import app.layout.ClickActionElement
import app.layout.Declaration
import app.layout.EmptyModifier
import app.layout.ImageNode
import app.layout.ImageSource
import app.layout.Modifier
import app.layout.ModifierChain
import app.modifiers.ModifierChains
import app.render.BoxAlignment
import app.render.BoxNode
import app.render.DiffMatcher
import app.render.GradientAffineCallback
import app.render.PaddingElement
import app.style.FillStyle
import app.tuples.ValuePair
import app.ui2.NavigableIndex

import java.util.ArrayList

import kotlin.jvm.internal.Lambda

/**
 * Being both a Lambda of arity 1 and a OneArgAction lets one instance serve either callback style;
 * kind is fixed at construction and picks the branch on every invoke.
 */
class ModifierFilter(val kind: Int) : Lambda<Any?>(1), OneArgAction {
    /**
     * Every branch casts value first, so an argument of the wrong type throws ClassCastException
     * rather than returning false.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> (value as Modifier) is IntroducedAtAnchor
            1 -> {
                (value as Modifier).let { it is GradientAffineCallback || it is DiffMatcher || it is AffineTransform }
            }
            2 -> {
                // it is a var because it can be reassigned twice: to a LabelNode for CaseCodec
                // buttons, then to the wrapping BoxNode; whatever it holds at the end is the
                // result.
                var it = value as Declaration
                // A RecordCodec declaration is returned as is, without any wrapping.
                if (it is RecordCodec) {
                    it
                } else {
                    // isButton decides the default icon, the centred alignment and whether the
                    // declaration is replaced by a LabelNode.
                    val isButton = it is CaseCodec
                    val empty = EmptyModifier.INSTANCE
                    // On API level 31 and above, a button's clickable and size elements are each
                    // split off, and the first component of each split is passed to a_2.z.
                    if (isButton && Build.VERSION.SDK_INT > 30) {
                        val button = it as CaseCodec
                        val clickableSource = button.modifier
                        // Each split folds from ValuePair(null, empty), giving the matched element
                        // in first and the remaining chain in second; with no match the untouched
                        // chain becomes second.
                        val clickable = if (clickableSource.any(CLICKABLE_KEY)) {
                            clickableSource.fold(ValuePair(null, empty), ModifierFolds.EXTRACT_CLICKABLE) as ValuePair
                        } else {
                            ValuePair(null, clickableSource)
                        }
                        com.google.android.gms.internal.ads.a_2.z(clickable.first)
                        val sizeSource = button.modifier
                        val size = if (sizeSource.any(SIZE_KEY)) {
                            sizeSource.fold(ValuePair(null, empty), ModifierFolds.EXTRACT_SIZE) as ValuePair
                        } else {
                            ValuePair(null, sizeSource)
                        }
                        com.google.android.gms.internal.ads.a_2.z(size.first)
                    }

                    // Only declarations whose modifier satisfies ModifierPredicate(isButton, it,
                    // 0) are wrapped; all others are returned unchanged.
                    if (it.getModifier().any(ModifierPredicate(isButton, it, 0))) {
                        // content collects modifiers for the outer BoxNode, and buttons collects
                        // modifiers that are reapplied to the inner declaration.
                        val content = ArrayList<Any?>()
                        val buttons = ArrayList<Any?>()

                        val layout = it.getModifier()
                        val actionSplit = if (layout.any(ACTION_KEY)) {
                            layout.fold(ValuePair(null, empty), ModifierFolds.EXTRACT_ACTION) as ValuePair
                        } else {
                            ValuePair(null, layout)
                        }
                        val clickAction = actionSplit.first as ClickActionElement?
                        val clickable = actionSplit.second as ModifierChain
                        val fill = FillStyle.INSTANCE
                        val height: ImageNode?
                        if (clickAction != null) {
                            // For a button, the click action becomes a leading ImageNode with a
                            // fixed drawable, scale mode 2 and the action's handler as style; a
                            // non-button keeps the click action on its own modifier.
                            if (isButton) {
                                height = ImageNode()
                                height.modifier = ModifierChains.from(empty).then(DiffMatcher(fill))
                                // drawable resource id
                                height.source = ImageSource(2131230917)
                                val handler = clickAction.handler
                                if (handler != null) {
                                    height.styleElement = StyledElement(handler)
                                }
                                height.scaleMode = 2
                            } else {
                                buttons.add(clickAction)
                                height = null
                            }
                        } else {
                            height = null
                        }

                        // COUNT_CLICKS folds from 0, so two click elements give 2 and trigger the
                        // warning.
                        if ((clickable.fold(0, ModifierFolds.COUNT_CLICKS) as Number).toInt() > 1) {
                            Log.w("GlanceAppWidget", "More than one clickable defined on the same GlanceModifier, only the last one will be used.")
                        }

                        val clickSplit = if (clickable.any(CLICK_KEY)) {
                            clickable.fold(ValuePair(null, empty), ModifierFolds.EXTRACT_CLICK) as ValuePair
                        } else {
                            ValuePair(null, clickable)
                        }
                        val clickDetail = clickSplit.first as IntroducedAtAnchor?
                        val helperOverlay = clickSplit.second as ModifierChain
                        // The click detail goes on the outer box even when it is null.
                        content.add(clickDetail)
                        val icon: ImageNode?
                        if (clickDetail != null && (it !is CaseCodec || Build.VERSION.SDK_INT < 31)) {
                            // A trailing icon exists only for a click detail on a non-CaseCodec or
                            // below API 31; an iconRes of 0 selects the default drawable for
                            // buttons or for other declarations.
                            val resId = clickDetail.iconRes
                            // drawable resource ids
                            val iconId = if (resId != 0) {
                                ImageSource(resId)
                            } else if (isButton) {
                                ImageSource(2131230918)
                            } else {
                                ImageSource(2131230929)
                            }
                            icon = ImageNode()
                            icon.modifier = ModifierChains.from(empty).then(DiffMatcher(fill))
                            icon.source = iconId
                        } else {
                            icon = null
                        }

                        // BACKGROUND_KEY matches GradientAffineCallback, DiffMatcher or
                        // AffineTransform; the extracted part goes on the outer box and the
                        // remainder, plus DiffMatcher(fill), stays on the inner declaration.
                        val baseShape = if (helperOverlay.any(BACKGROUND_KEY)) {
                            helperOverlay.fold(PaintState(null, 3), ModifierFolds.EXTRACT_BACKGROUND) as PaintState
                        } else {
                            PaintState(helperOverlay, 1)
                        }
                        content.add(baseShape.extracted)
                        buttons.add(ModifierChains.from(baseShape.remaining).then(DiffMatcher(fill)))
                        // A button is replaced by a LabelNode copying its modifier, text, style
                        // and maxLines. Its enabled flag becomes a span on the outer box, and
                        // padding of 16/8/16/8 is added when FIND_PADDING finds none.
                        if (it is CaseCodec) {
                            val button = it as CaseCodec
                            val layerFilter = button.enabled
                            content.add(ButtonStyleSpanOnBackground(layerFilter))
                            val label = LabelNode()
                            label.modifier = button.modifier
                            val labelModifier = label.modifier
                            label.text = button.text
                            label.style = button.style
                            label.maxLines = button.maxLines
                            if (labelModifier.fold(null, ModifierFolds.FIND_PADDING) == null) {
                                buttons.add(
                                    PaddingElement(
                                        NavigableIndex.createSpacer(16f), NavigableIndex.createSpacer(8f),
                                        NavigableIndex.createSpacer(16f), NavigableIndex.createSpacer(8f),
                                    )
                                )
                            }
                            it = label
                        }
                        val x = BoxNode()
                        x.modifier = ModifierChains.combine(content)
                        // This replaces the modifier the label copied from the button with the
                        // combined inner modifiers.
                        it.setModifier(ModifierChains.combine(buttons))
                        if (isButton) {
                            x.contentAlignment = BoxAlignment.CENTERED
                        }
                        // Children are added in the order leading image, declaration, trailing
                        // icon.
                        val y = x.children
                        if (height != null) {
                            y.add(height)
                        }
                        y.add(it)
                        if (icon != null) {
                            y.add(icon)
                        }
                        it = x
                    }
                    it
                }
            }

            // Kinds 3, 4 and any unknown kind only check the cast and never match.
            3 -> {
                value as Modifier
                false
            }

            4 -> {
                value as Modifier
                false
            }

            5 -> {
                (value as Modifier) is ClickActionElement
            }

            6 -> {
                (value as Modifier) is IntroducedAtAnchor
            }

            else -> {
                value as Modifier
                false
            }

        }
    }

    /**
     * PADDING_KEY holds the kind 2 declaration transform, not a predicate, despite its name.
     */
    companion object {
        /** Matches [IntroducedAtAnchor] elements. */
        val EMPTY_KEY = ModifierFilter(0)

        /** Matches [GradientAffineCallback], [DiffMatcher] and [AffineTransform] elements. */
        val BACKGROUND_KEY = ModifierFilter(1)

        /** Wraps a clickable [Declaration] into a [BoxNode] carrying its click and background modifiers. */
        val PADDING_KEY = ModifierFilter(2)

        /** Matches no element. */
        val CLICKABLE_KEY = ModifierFilter(3)

        /** Matches no element. */
        val SIZE_KEY = ModifierFilter(4)

        /** Matches [ClickActionElement] elements. */
        val ACTION_KEY = ModifierFilter(5)

        /** Matches [IntroducedAtAnchor] elements. */
        val CLICK_KEY = ModifierFilter(6)

        /** Matches no element. */
        val ALIGN_KEY = ModifierFilter(7)
    }
}
