// Library branch of CategoryPanelLambda (variant 0: the text field's blinking cursor modifier, androidx.compose.foundation.text), moved here unchanged. The build leaves this file out; the served library holds it.
            0 -> {
                // The changed flags in p3 are read as a number but never consulted, so every
                // remembered value below is checked on each call.
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // Everything below runs inside this one replace group, which the final
                // composer.end closes, so both inner groups always sit at the same place.
                composer.startReplaceGroup(-84507373)
                var remembered = composer.rememberedValue()
                // The animation state is created on the first composition only and then kept at
                // this call site, so the blink keeps its phase across recompositions.
                if (remembered === empty) {
                    remembered = CursorAnimationState()
                    composer.updateRememberedValue(remembered)
                }
                val animationState = remembered as CursorAnimationState
                val brush = first as Brush
                // An unspecified solid colour (16L) means no cursor is drawn
                val brushSpecified = !(brush is SolidColor && brush.value == 16L)
                val result: Modifier
                // The cursor needs all four conditions: the window has focus, the field has focus,
                // the selection is collapsed (a caret such as 4..4, not a range such as 2..6) and
                // the brush is specified. If any one is false, the else branch runs instead.
                if ((composer.consume(PlatformLocals.LocalWindowInfo) as FocusedWindowInfo).isWindowFocused()
                    && (second as TextFieldInputState).hasFocus()
                    && TextRange.collapsed((third as TextFieldValue).selection)
                    && brushSpecified
                ) {
                    val state = second as TextFieldInputState
                    val value = third as TextFieldValue
                    composer.startReplaceGroup(808320157)
                    val selection = TextRange(value.selection)
                    val changed = composer.changedInstance(animationState)
                    var effect = composer.rememberedValue()
                    // The blink effect is rebuilt only when a different animationState instance
                    // arrives or when nothing has been remembered yet.
                    if (changed || effect === empty) {
                        effect = CursorBlinkEffect(animationState, null)
                        composer.updateRememberedValue(effect)
                    }
                    // The effect is keyed on the text and the selection, so each edit or caret
                    // move cancels it and launches it again, which restarts the blink.
                    Composables.launchedEffect(value.text, selection, effect as Function2<*, *, *>, composer)
                    val mapping = fourth as OffsetMapping
                    val changedDraw = composer.changedInstance(animationState) or composer.changedInstance(mapping)
                    // Kotlin's or evaluates every operand, so each changed call runs on every
                    // pass. The draw block is rebuilt when value, state, brush, mapping or
                    // animationState differs.
                    val changedAll = composer.changed(value) or changedDraw or composer.changedInstance(state) or
                        composer.changed(brush)
                    var draw = composer.rememberedValue()
                    if (changedAll || draw === empty) {
                        draw = CursorDraw(animationState, mapping, value, state, brush, 2)
                        composer.updateRememberedValue(draw)
                    }
                    result = androidx.compose.ui.draw.a_2.c(modifier, draw as Function1<*, *>)
                    composer.end(false)
                } else {
                    // This empty group keeps the group structure balanced against the focused
                    // branch when focus toggles.
                    composer.startReplaceGroup(809534830)
                    composer.end(false)
                    result = EmptyModifier.INSTANCE
                }
                composer.end(false)
                return result
            }
import cursor.CursorAnimationState
import drawing.CursorDraw
import graphics.Brush
import graphics.SolidColor
import input.OffsetMapping
import input.TextFieldValue
import platform.FocusedWindowInfo
import platform.PlatformLocals
import text.TextRange
import ui.Modifier
