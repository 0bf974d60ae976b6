/*
 * Runs when a Firebase task finishes. If the task succeeded, it copies the two balances held in
 * the shared Ref.LongRef cells into UserDataRepository.currentUserState and then runs onDone. The
 * cells are filled before the write starts, so the in-memory state changes only after the database
 * accepts the values. A failed task leaves the state as it was and does not call onDone.
 */
package app.game

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref

class DailyGrashUpdateListener<T>(
    private val grashBalance: Ref.LongRef,
    private val subGrashBalance: Ref.LongRef,
    private val onDone: () -> Unit,
    private val mode: Int
) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        when (mode) {
            0 -> {
                Log.d("ContentValues", "DBLog: successfully updated Grash")
                if (task.isSuccessful) {
                    // currentUserState must be set before the task completes, or the !! throws
                    // here.
                    UserDataRepository.currentUserState!!.grashBalance = grashBalance.element
                    UserDataRepository.currentUserState!!.dailySubGrashBalance = subGrashBalance.element
                    onDone()
                }
            }
            else -> {
                Log.d("ContentValues", "DBLog: successfully updated Grash")
                if (task.isSuccessful) {
                    UserDataRepository.currentUserState!!.grashBalance = grashBalance.element
                    UserDataRepository.currentUserState!!.dailySubGrashBalance = subGrashBalance.element
                    onDone()
                }
            }
        }
    }
}
