package app.support

import android.content.Context
import app.ui2.NavigableIndex

object AppChecks {
    /** Whether a routine's progress can be shown: usage access is granted. */
    fun canShowProgress(context: Context): Boolean = NavigableIndex.hasUsageStatsPermission(context)
}
