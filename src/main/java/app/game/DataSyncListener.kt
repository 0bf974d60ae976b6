package app.game

import android.util.Log
import app.callbacks.ResultCallback
import app.dispatch2.MultiTypeHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot

/**
 * Ends the db_data read of getDatabaseDetails: the read is logged, 3day_data (the user count and
 * how many users earned each achievement) is read for every user, signed in or not (MultiTypeHandler
 * kind 23), and the start goes on to the profile load either way.
 */
class DataSyncListener(
    private val repository: UserDataRepository,
    private val autoUpdate: Boolean,
    private val callback: ResultCallback,
) : OnCompleteListener<DataSnapshot> {
    override fun onComplete(task: Task<DataSnapshot>) {
        if (task.isSuccessful) {
            Log.d("ContentValues", "DBLog: got db data (autoUpdate=$autoUpdate)")
        } else {
            Log.d("ContentValues", "DBLog: failed to get db data. ${task.exception}")
        }
        repository.threeDayDataRef.get().addOnCompleteListener(MultiTypeHandler(23))
        callback.invoke()
    }
}
