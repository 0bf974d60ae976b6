package listeners

import app.game.UserDataRepository
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.ServerValue
import callbacks.CompletionListener

/** Kind 10: one more user gave [reason]; its count under purchaseFeedback goes up by one, then [callback] runs. */
class TaskListener(private val db: UserDataRepository, private val reason: String, private val callback: () -> Unit, private val kind: Int) :
    OnCompleteListener<DataSnapshot> {
    override fun onComplete(task: Task<DataSnapshot>) {
        db.reasonsRef.child(reason).setValue(ServerValue.increment(1)).addOnCompleteListener(CompletionListener(kind, callback))
    }
}
