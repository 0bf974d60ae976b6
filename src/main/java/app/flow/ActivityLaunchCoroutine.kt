/*
 * Suspends while NavigableIndex.collectGlanceIds runs with the StreakInitializer instance and the
 * given activity.
 */
package app.flow

import android.app.Activity
import app.grass.StreakInitializer
import app.ui2.NavigableIndex

suspend fun activityLaunchCoroutine(activity: Activity) {
    NavigableIndex.collectGlanceIds(StreakInitializer.instance, activity)
}
