package app.flow

// Library copy moved out of ComposeActionWrapper: variant 1 and its constructor, material3 Button's
// content lambda (the content colour provided around the padded row of the button's content).
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.CompositionLocalProvider
import app.callbacks.Callbacks.ActionHandler3
import app.ui.layout.ClickHandler
import app.ui2.ComposableLambdaContent

    constructor(color: Color, clickHandler: ClickHandler, action: ActionHandler3<*, *, *>, flags: Int) :
            this(1, color, flags, clickHandler, action)

        when (variant) {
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
