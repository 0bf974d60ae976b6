/*
 * Requests a review flow from the ReviewManager held in an InterstitialAdHolder and hands its
 * completion to a MultiTaskHandler with the reviewRequested state. It then runs
 * NavigableIndex.collectGlanceIds on the activity and, after 1.5 seconds, calls four D_2 methods
 * on the activity in a fixed order.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.work.D_2
import app.dispatch2.MultiTaskHandler
import app.grass.StreakInitializer
import app.ads.InterstitialAdHolder
import app.ui2.NavigableIndex
import com.google.android.play.core.review.ReviewManager
import com.calbetix.touchgrass.ui.MainActivity
import kotlinx.coroutines.delay

class InAppReviewRequester(
    private val reviewManager: InterstitialAdHolder,
    private val activity: MainActivity,
    private val reviewRequested: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // The cast throws a ClassCastException if the holder's manager is not a ReviewManager.
        val overrideTask = (reviewManager.manager as ReviewManager).requestReviewFlow()
        overrideTask.addOnCompleteListener(MultiTaskHandler(reviewRequested, 23))
        NavigableIndex.collectGlanceIds(StreakInitializer.instance, activity)
        delay(1500L)
        val id = MainActivity.unlockNotificationId
        D_2.Q(activity)
        D_2.l(activity)
        D_2.T(activity)
        D_2.S(activity)
    }
}
