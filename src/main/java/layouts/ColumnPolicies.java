/*
 * Forwards a Column measure policy request, with its Composer and change flags, unchanged to
 * Compose foundation's ColumnKt.columnMeasurePolicy.
 */
package layouts;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Compose foundation's remembered Column measure policy, in its compiled form. */
public final class ColumnPolicies {
    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }
    /**
     * The private constructor keeps the class static-only, so it cannot be instantiated.
     */
    private ColumnPolicies() {}
}
