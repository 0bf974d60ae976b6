/*
 * Returns a RowScope content lambda that shows one Text, choosing its string by kind and its color
 * by selected.
 */
package app.flow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme.AppColors.highlight as HighlightColor
import com.calbetix.touchgrass.ui.MainActivity

/**
 * Kinds 0 and 1 each fix one label. Any other kind shows kind 0's label when selected and kind 1's
 * label otherwise. Every branch colors the text M0.u_2.d when selected and HighlightColor when
 * not.
 */
fun ButtonLabel(selected: Boolean, kind: Int): @Composable RowScope.() -> Unit = {
    when (kind)
    {
        0 ->
        {
            val context = MainActivity.tag
            Text(text = com.google.android.gms.internal.ads.a_2.o(2131951643, "getString(...)"), color = if (selected)
                M0.u_2.d
            else
                HighlightColor)
        }
        1 ->
        {
            val context = MainActivity.tag
            Text(text = com.google.android.gms.internal.ads.a_2.o(2131951858, "getString(...)"), color = if (selected)
                M0.u_2.d
            else
                HighlightColor)
        }
        else ->
        {
            val context = MainActivity.tag
            val resources = s7.D_2.D()
            Text(text = if (selected) resources.getString(2131951643) else resources.getString(2131951858), color = if (selected)
                M0.u_2.d
            else
                HighlightColor)
        }
    }
}
