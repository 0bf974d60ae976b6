package app.flow

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.lock.AppLockStore

/** Kind 3: the in-app review flow ended, so the app does not ask again. */
class ReviewCompleteListener(private val kind: Int) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        AppLockStore.reviewCompleted = true
    }
}
