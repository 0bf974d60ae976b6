/*
 * Implements a one-argument callback whose behaviour is fixed by an integer branch set at
 * construction. Most branches cast the argument to a Compose DrawScope and draw one line, circle,
 * rounded rectangle or arc sized to the canvas, while branches 11 and 12 only cast it to Boolean.
 * The companion object holds one shared instance for each branch from 0 to 14, so callers pass a
 * ready-made lambda instead of building one. Passing an argument of the wrong type for the chosen
 * branch throws ClassCastException at the cast.
 */
package app.flow

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import theme.AppColors

/** Small canvas drawing lambdas and no-op boolean callbacks, chosen by [branch]. */
class CanvasDrawLambda(
    private val branch: Int,
) : (Any?) -> Unit {

    /**
     * The type the caller must pass is set by branch alone, so each shared instance always expects
     * the same argument type.
     */
    override fun invoke(obj: Any?) {
        when (branch) {
            0 -> {
                // Branch 0 draws a solid 10-pixel primary line along the top edge, from x 0 to the
                // full width, at 80 percent opacity.
                val drawScope = obj as DrawScope
                val width = drawScope.size.width
                drawScope.drawLine(
                    color = AppColors.primary,
                    start = Offset(0.0f, 0.0f),
                    end = Offset(width, 0.0f),
                    strokeWidth = 10.0f,
                    alpha = 0.8f,
                )
            }

            // With no radius or center given, drawCircle uses half the canvas's shorter side and
            // its center. Branches 1, 3, 4 and 5 therefore each fill the largest centered circle:
            // 1 and 3 draw the same white circle, and 4 and 5 draw the same primary one.
            1 -> (obj as DrawScope).drawCircle(color = Color.White)

            // Branch 2 draws a dashed secondary line on the top edge, and its dash array mixes raw
            // pixels with dp. The result is a 10-pixel dash, then a 5 dp gap, which is 10 pixels
            // at density 2 and 15 at density 3. Round caps add half the 1.5 dp stroke to each end
            // of every dash, which narrows the visible gaps.
            2 -> with(obj as DrawScope) {
                drawLine(
                    color = AppColors.secondary,
                    start = Offset(0.0f, 0.dp.toPx()),
                    end = Offset(size.width, 0.dp.toPx()),
                    strokeWidth = 1.5.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(
                            10.0f,
                            5.dp.toPx(),
                        ),
                    ),
                )
            }

            3 -> (obj as DrawScope).drawCircle(color = Color.White)

            4 -> (obj as DrawScope).drawCircle(color = AppColors.primary)

            5 -> (obj as DrawScope).drawCircle(color = AppColors.primary)

            // Branches 6 through 9 draw the same faint line across the full width at y 0:
            // secondary color at 25 percent alpha, 1 dp thick, with 15-pixel dashes and 8 dp gaps.
            6 -> with(obj as DrawScope) {
                drawLine(
                    color = AppColors.secondary.copy(alpha = 0.25f),
                    start = Offset.Zero,
                    end = Offset(size.width, 0.0f),
                    strokeWidth = 1.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(
                            15.0f,
                            8.dp.toPx(),
                        ),
                    ),
                )
            }

            7 -> with(obj as DrawScope) {
                drawLine(
                    color = AppColors.secondary.copy(alpha = 0.25f),
                    start = Offset.Zero,
                    end = Offset(size.width, 0.0f),
                    strokeWidth = 1.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(
                            15.0f,
                            8.dp.toPx(),
                        ),
                    ),
                )
            }

            8 -> with(obj as DrawScope) {
                drawLine(
                    color = AppColors.secondary.copy(alpha = 0.25f),
                    start = Offset.Zero,
                    end = Offset(size.width, 0.0f),
                    strokeWidth = 1.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(
                            15.0f,
                            8.dp.toPx(),
                        ),
                    ),
                )
            }

            9 -> with(obj as DrawScope) {
                drawLine(
                    color = AppColors.secondary.copy(alpha = 0.25f),
                    start = Offset.Zero,
                    end = Offset(size.width, 0.0f),
                    strokeWidth = 1.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(
                            15.0f,
                            8.dp.toPx(),
                        ),
                    ),
                )
            }

            // Branch 10 outlines the whole canvas as a rounded rectangle with 25-pixel corners and
            // 25-pixel dashes with 10 dp gaps. The 7-pixel stroke is centered on the border, so
            // half of it lies beyond the canvas edges.
            10 -> with(obj as DrawScope) {
                drawRoundRect(
                    color = AppColors.primary.copy(alpha = 0.3f),
                    size = Size(size.width, size.height),
                    cornerRadius = CornerRadius(25.0f, 25.0f),
                    style = Stroke(
                        width = 7.0f,
                        cap = StrokeCap.Round,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(
                                25.0f,
                                10.dp.toPx(),
                            ),
                        ),
                    ),
                )
            }

            // Branches 11 and 12 draw nothing: the cast only checks that a Boolean arrived, and it
            // throws on anything else, including null.
            11 -> obj as Boolean
            12 -> obj as Boolean

            // Branch 13 and every unlisted branch, including 14, draw a filled wedge inside the
            // canvas oval. The wedge starts at 270 degrees (straight up) and sweeps 220 degrees
            // clockwise, and useCenter joins both arc ends to the center. Branch 13 uses the
            // secondary color and the others use white.
            13 -> (obj as DrawScope).drawArc(
                color = AppColors.secondary,
                startAngle = 270.0f,
                sweepAngle = 220.0f,
                useCenter = true,
            )

            else -> (obj as DrawScope).drawArc(
                color = Color.White,
                startAngle = 270.0f,
                sweepAngle = 220.0f,
                useCenter = true,
            )
        }
    }

    /**
     * Instances hold no state beyond branch, so these shared objects can be reused wherever the
     * same drawing is needed.
     */
    companion object {
        val drawStep0 = CanvasDrawLambda(0)
        val drawStep1 = CanvasDrawLambda(1)
        val drawStep2 = CanvasDrawLambda(2)
        val drawStep3 = CanvasDrawLambda(3)
        val drawStep4 = CanvasDrawLambda(4)
        val drawStep5 = CanvasDrawLambda(5)
        val drawStep6 = CanvasDrawLambda(6)
        val drawStep7 = CanvasDrawLambda(7)
        val drawStep8 = CanvasDrawLambda(8)
        val drawStep9 = CanvasDrawLambda(9)
        val drawStep10 = CanvasDrawLambda(10)
        val drawStep11 = CanvasDrawLambda(11)
        val drawStep12 = CanvasDrawLambda(12)
        val drawStep13 = CanvasDrawLambda(13)
        val drawStep14 = CanvasDrawLambda(14)
    }
}
