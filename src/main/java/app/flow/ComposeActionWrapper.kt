package app.flow

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import app.callbacks.Callbacks.ActionHandler3
import app.ui.layout.ClickHandler
import app.ui2.ComposableLambdaContent
import app.ui2.LockedOverlayCard

/**
 * Variant 0 holds label and detail strings; variant 1 holds a click handler and an action. The
 * private constructor keeps those pairings matched for the casts in invoke.
 */
class ComposeActionWrapper private constructor(
    private val variant: Int, private val color: Color, private val flags: Int, private val first: Any?, private val second: Any?
) {

    constructor(color: Color, clickHandler: ClickHandler, action: ActionHandler3<*, *, *>, flags: Int) :
            this(1, color, flags, clickHandler, action)

    constructor(color: Color, label: String, detail: String, flags: Int) :
            this(0, color, flags, label, detail)

    @Composable
    operator fun invoke() {
        when (variant) {
            // flags is not used for this variant.
            0 -> LockedOverlayCard(first as String, color, second as String)
            else -> {
                // color reaches children as the default content colour.
                CompositionLocalProvider(LocalContentColor provides color) {
                    ComposableLambdaContent(
                        first as ClickHandler,
                        second as ActionHandler3<*, *, *>,
                        flags
                    )
                }
            }
        }
    }
}
