/*
 * Builds Column, Row and Box measure policies from an arrangement and an alignment by calling
 * Compose foundation's internal builders, which the file-level suppression makes reachable. Column
 * and Row take a Composer and run their builder inside lowered. Box takes no Composer and calls
 * the cached builder directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import c6.lowered

/** Column's, Row's and Box's measure policies as their compiled bodies build them. */
object ColumnKt {
    /**
     * The changed flags are accepted but not used.
     */
    fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        lowered(composer) { columnMeasurePolicy(arrangement, alignment) }
}

object RowKt {
    fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        lowered(composer) { rowMeasurePolicy(arrangement, alignment) }
}

object BoxKt {
    fun boxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}
