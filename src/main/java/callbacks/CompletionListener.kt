package callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Runs [callback] once a database write completes. */
class CompletionListener(private val kind: Int, private val callback: () -> Unit) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        callback()
    }
}
