package dialogs

import android.app.Activity
import common.Messages

/** Kind 1: the feedback reached the database; the user is thanked. */
class ActivityLambda(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        Messages.show(activity, "Thanks for your feedback", "Feedback")
    }
}
