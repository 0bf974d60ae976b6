/*
 * Builds the WorkManager log tag for constraint tracking once, using Logger.tagWithPrefix.
 */
package app.tasks

import androidx.work.Logger

object ConstraintTrackingLogTag {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
