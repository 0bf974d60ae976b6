/*
 * Forwards a Row measure policy request, with its Composer and change flags, unchanged to Compose
 * foundation's RowKt.rowMeasurePolicy.
 */
package layouts;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Compose foundation's remembered Row measure policy, in its compiled form. */
public final class RowPolicies {
    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }
    /**
     * The private constructor keeps the class static-only, so it cannot be instantiated.
     */
    private RowPolicies() {}
}
