package app.game

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.lock.LockManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Ends a board upload of LeaderboardSubmitAction: kind 2 is most_touches, 3 most_streaks. The
 * loading state clears; onDone runs after a successful write.
 */
fun listener(stats: GameController, onDone: () -> Unit, kind: Int): OnCompleteListener<Void> =
    OnCompleteListener { task ->
        LockManager.loadingState = MutableLiveData(false)
        if (task.isSuccessful) {
            Log.d("ContentValues", if (kind == 2) "DBLog: set most touches" else "DBLog: set most streaks")
            onDone()
        } else if (kind == 2) {
            CoroutineScope(Dispatchers.Main).launch(block = MostTouchesFailure(task.exception, null) as suspend CoroutineScope.() -> Unit)
        } else {
            Log.d("ContentValues", "DBLog: failed to set most streaks. ${task.exception}")
        }
    }

/**
 * Ends DailyUploadLauncher's write of the user's totals: with them stored, the boards are read
 * again and the user's touches and streak are submitted to them.
 */
class DailyUploadListener(
    private val totalTouched: Ref.ObjectRef<Long>,
    private val stats: GameController,
    private val maxStreak: Ref.ObjectRef<Long>,
    private val user: FirebaseUser,
    private val onDone: () -> Unit,
    private val kind: Int,
) : OnCompleteListener<Void> {
    override fun onComplete(task: com.google.android.gms.tasks.Task<Void>) {
        if (!task.isSuccessful) {
            Log.d("ContentValues", "DBLog: failed to upload daily data ($kind). ${task.exception}")
            return
        }
        Log.d("ContentValues", "DBLog: uploaded ${totalTouched.element} touches, streak ${maxStreak.element}")
        UserDataRepository.fetchLeaderboard(stats) {
            LeaderboardSubmitAction(user, stats, onDone, 0).invoke()
            LeaderboardSubmitAction(user, stats, onDone, 1).invoke()
        }
    }
}
