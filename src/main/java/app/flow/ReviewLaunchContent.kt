/*
 * Watches the review-request state and, once it holds a ReviewInfo, starts the Play review flow
 * through the activity's review holder, with ReviewCompleteListener marking the review done when
 * the flow ends.
 */
package app.flow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import c6.lowered
import com.calbetix.touchgrass.ui.MainActivity
import com.google.android.play.core.review.ReviewInfo

/** The review screen's content: once the review request answered, it opens the review flow. */
class ReviewLaunchContent(
    private val activity: MainActivity,
    private val requester: InAppReviewRequester,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = lowered(composer) {
        val info = state.value
        // Keyed on the state's value, so the effect restarts each time it changes; null or any
        // other value launches nothing.
        LaunchedEffect(info) {
            if (info is ReviewInfo) activity.reviewHolder.launchReviewFlow(activity, info).addOnCompleteListener(ReviewCompleteListener(3))
        }
    }
}
