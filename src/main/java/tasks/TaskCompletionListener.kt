package tasks

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Kind 2: the start's Remote Config fetch finished; its outcome is logged. */
class TaskCompletionListener(private val kind: Int) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) Log.d("MainActivity", "Config params updated: ${task.result}")
        else Log.d("MainActivity", "Config fetch failed", task.exception)
    }
}
