// Library part of TextBlockLambda (app/flow/TextBlockLambda.kt), moved here unchanged: material3
// TimePicker's clock-face number label (its kind-2 constructor and branch). The build takes the
// served material3 code.
package app.flow

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.text.TextFormatter
import app.text.TimeValue

// class TextBlockLambda {
    /**
     * This constructor always sets kind 2, so it only ever draws the number label.
     */
    constructor(intArg: Int, payload: TimeValue, flags: Int, unused: Int, color: Long) : this(
        kind = 2,
        color = color,
        payload = payload,
        intArg = intArg,
        flags = flags
    )

            else -> {
                val is24Hour = (payload as TimeValue).is24Hour
                // The spoken description is built from intArg, flags and the 24-hour setting,
                // while the visible text uses flags only.
                val description = TextFormatter.numberDescription(intArg, flags, is24Hour)
                Box(contentAlignment = Alignment.Center) {
                    // color is read as Compose's packed ULong colour bits, not as an ARGB int.
                    Text(
                        modifier = Modifier.semantics { contentDescription = description },
                        text = TextFormatter.formatNumber(flags, 2),
                        color = Color(color.toULong())
                    )
                }
            }
// }
