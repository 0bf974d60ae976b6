// Library branches of StatsContentLambda (app/session2/StatsContentLambda.kt), moved here unchanged:
// copies of Compose internals (foundation indication and pointer-input modifiers, the magnifier's
// animated offset, ui-text typeface spans). The build takes the served Compose libraries' own code.
package app.session2

import android.graphics.Typeface
import android.text.Spannable
import app.resources.ActionHandler
import app.resources.AnimateOffsetLambda
import app.resources.AnimatedValue
import app.resources.ComposeKeysHelper
import app.resources.CompositionScopeHolder
import app.resources.FontStyleValue
import app.resources.FontSynthesisValue
import app.resources.InteractionSource
import app.resources.ItemListBuilder
import app.resources.ListItemScope
import app.resources.Modifier
import app.resources.OffsetAnimationSpecs
import app.resources.OffsetValue
import app.resources.PointerInputModifiers
import app.resources.ReadableState
import app.resources.StateReader
import app.resources.TextSpanStyle
import app.resources.TypefaceSpanWrapper

// when (caseId) {
            0 -> {
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // Starts a replaceable group that the end(false) below closes. The two calls must
                // stay paired on every path, or later groups read the wrong slots.
                composer.startReplaceableGroup(-353972293)
                val instance = (first as DeferredAction).rememberInstance(second as InteractionSource, composer)
                // The modifier is rebuilt only when the remembered instance changes. Otherwise the
                // cached one is returned.
                val cacheInvalid = composer.changed(instance)
                var value = composer.rememberedValue()
                // ComposeKeys.Empty means no value has been remembered in this slot yet, which is
                // the case on first composition.
                if (cacheInvalid || value == ComposeKeys.Empty) {
                    value = DeferredActionModifier(instance)
                    composer.updateRememberedValue(value)
                }
                val result = value as DeferredActionModifier
                composer.end(false)
                result
            }

            1 -> {
                val composer = p2 as Composer
                // The test passes only when bit 0x10 is set and bit 0x01 is clear. For example, 16
                // or 18 pass but 17 does not, and even then the group is skipped only when the
                // composer is skipping.
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The builder is created once and kept across recompositions.
                    var value = composer.rememberedValue()
                    if (value == ComposeKeys.Empty) {
                        value = ItemListBuilder()
                        composer.updateRememberedValue(value)
                    }
                    val listBuilder = value as ItemListBuilder
                    // Clearing before the content lambda runs makes each composition rebuild the
                    // list. Without it, items would be added again on top of the previous ones.
                    listBuilder.items.clear()
                    (first as Function1<Any?, Any?>).invoke(listBuilder)
                    listBuilder.render(second as ListItemScope, composer, 0)
                }
                Unit
            }

            3 -> {
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composer.startReplaceableGroup(-102778667)
                var value = composer.rememberedValue()
                if (value == ComposeKeys.Empty) {
                    // The scope holder, the null-initialised mutable state and the updated
                    // callback state are remembered once. They keep their identity across
                    // recompositions, and the handlers below capture them.
                    val compositionScope = ComposeRuntime.createCompositionScope(composer)
                    val scopeHolder = CompositionScopeHolder(compositionScope)
                    composer.updateRememberedValue(scopeHolder)
                    value = scopeHolder
                }
                val coroutineScope = (value as CompositionScopeHolder).scope
                var value2 = composer.rememberedValue()
                if (value2 == ComposeKeys.Empty) {
                    value2 = ComposeRuntime.mutableStateOf(null, StatePolicies.structural)
                    composer.updateRememberedValue(value2)
                }
                val mutableState = value2 as MutableState<*>
                val callbackState = ComposeRuntime.rememberUpdatedState(first as Function1<Any?, Any?>, composer)
                val interactionSource = second as InteractionSource
                val cacheInvalid = composer.changed(interactionSource)
                var value3 = composer.rememberedValue()
                if (cacheInvalid || value3 == ComposeKeys.Empty) {
                    // The handler is recreated when the interaction source changes. The disposable
                    // effect is keyed on that same source, so it is torn down and rerun for a new
                    // source.
                    value3 = ActionHandler(3, mutableState, interactionSource)
                    composer.updateRememberedValue(value3)
                }
                ComposeRuntime.disposableEffect(interactionSource, value3 as Function1<Any?, Any?>, composer)
                // The non-short-circuit or makes all three changed calls run on every composition,
                // so each one reads its own slot in the same order every time.
                val cacheInvalid2 = composer.changedInstance(coroutineScope) or
                        composer.changed(interactionSource) or
                        composer.changed(callbackState)
                var value4 = composer.rememberedValue()
                if (cacheInvalid2 || value4 == ComposeKeys.Empty) {
                    val source = second as InteractionSource
                    val handler = ComposeKeysHelper(coroutineScope, mutableState, source, callbackState, null)
                    composer.updateRememberedValue(handler)
                    value4 = handler
                }
                // The pointer-input modifier starts from emptyModifier, keyed on the interaction
                // source, with the remembered handler as its block.
                val modifier2 = PointerInputModifiers.pointerInput(
                    emptyModifier,
                    interactionSource,
                    value4 as Function2<Any?, Any?, Any?>
                )
                composer.end(false)
                modifier2
            }

            5 -> {
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composer.startReplaceableGroup(759876635)
                var value = composer.rememberedValue()
                if (value == ComposeKeys.Empty) {
                    // The derived state is remembered on first composition only, so later
                    // recompositions keep the lambda captured then.
                    value = ComposeRuntime.derivedStateOf(first as Function0<Any?>)
                    composer.updateRememberedValue(value)
                }
                val targetState = value as ReadableState<*>
                var value2 = composer.rememberedValue()
                if (value2 == ComposeKeys.Empty) {
                    // The animated offset starts at the target's current offset, so no animation
                    // runs on first display. Its threshold and converter come from
                    // OffsetAnimationSpecs.
                    val initialPacked = (targetState.value as OffsetValue).packedValue
                    val initialOffset = OffsetValue(initialPacked)
                    val thresholdPacked = OffsetAnimationSpecs.threshold
                    val thresholdOffset = OffsetValue(thresholdPacked)
                    val converter = OffsetAnimationSpecs.converter
                    value2 = AnimatedValue(initialOffset, converter, thresholdOffset, 8)
                    composer.updateRememberedValue(value2)
                }
                val animatedValue = value2 as AnimatedValue
                val cacheInvalid = composer.changedInstance(animatedValue)
                var value3 = composer.rememberedValue()
                if (cacheInvalid || value3 == ComposeKeys.Empty) {
                    // The effect lambda links the derived target to the animated value; a new
                    // lambda is built only when the animated value instance changes.
                    value3 = AnimateOffsetLambda(targetState, animatedValue, null)
                    composer.updateRememberedValue(value3)
                }
                ComposeRuntime.launchedEffect(value3 as Function2<Any?, Any?, Any?>, Unit, composer)
                val animationState = animatedValue.state
                val cacheInvalid2 = composer.changed(animationState)
                var value4 = composer.rememberedValue()
                if (cacheInvalid2 || value4 == ComposeKeys.Empty) {
                    // The modifier built by the second function receives a reader of the animation
                    // state rather than a fixed offset, so it can pick up the current animated
                    // position whenever it reads it.
                    value4 = StateReader(animationState, 3)
                    composer.updateRememberedValue(value4)
                }
                val stateReader = value4 as Function0<Any?>
                val result = (second as Function1<Any?, Any?>).invoke(stateReader) as Modifier
                composer.end(false)
                result
            }

            else -> {
                // Applies the resolved typeface of a span style to the given text range
                val spanStyle = p1 as TextSpanStyle
                // p2 and p3 are the span's start and end offsets in the text.
                val spanStart = (p2 as Number).toInt()
                val spanEnd = (p3 as Number).toInt()
                val fontFamily = spanStyle.fontFamily
                val weight = spanStyle.fontWeight
                // Unset style parts fall back to defaults. For example, a span with only a font
                // family set resolves with normal weight, style value 0 and synthesis value 1.
                val fontWeight = weight ?: TextStyles.normal
                val fontStyle = spanStyle.fontStyle
                val styleValue = if (fontStyle != null) fontStyle.value else 0
                val style = FontStyleValue(styleValue)
                val fontSynthesis = spanStyle.fontSynthesis
                val synthesisValue = if (fontSynthesis != null) fontSynthesis.value else 1
                val synthesis = FontSynthesisValue(synthesisValue)
                // The typeface comes from the resolver in second, called with family, weight,
                // style and synthesis in that order. The wrapped span is then set over the given
                // range of the Spannable in first.
                val typeface = (second as Function4<Any?, Any?, Any?, Any?, Any?>)
                    .invoke(fontFamily, fontWeight, style, synthesis) as Typeface
                val span = TypefaceSpanWrapper(typeface, 1)
                (first as Spannable).setSpan(span, spanStart, spanEnd, 33)
                Unit
            }
// }
