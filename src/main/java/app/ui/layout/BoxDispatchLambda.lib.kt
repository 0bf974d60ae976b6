// BoxDispatchLambda branch 0: Compose foundation's Box placement of several children
// (androidx.compose.foundation.layout), moved here unchanged; only the left-out BoxMeasurePolicy
// constructs it. Excluded from the build (README, "Left out").
package app.ui.layout

import c1.P_2
import c1.Q_2
import kotlin.jvm.internal.Ref

            // Multi-child placement. placeables and measurables must be index-aligned, and a null
            // placeable throws at the cast.
            0 -> {
                val scope = o as P_2
                val placeables = capturedB as Array<Q_2?>
                val measurables = capturedC as List<c1.I_2>
                val layoutScope = capturedD as c1.L_2
                // Width and height are read from the IntRefs when placement runs, not when this
                // lambda was built.
                val widthBox = capturedE as Ref.IntRef
                val heightBox = capturedF as Ref.IntRef
                val policy = capturedX as BoxMeasurePolicy

                placeables.forEachIndexed { idx, placeable ->
                    BoxHelpers.placeBoxChild(
                        scope, placeable as Q_2, measurables[idx],
                        layoutScope.layoutDirection, widthBox.element, heightBox.element, policy.alignment
                    )
                }
            }
