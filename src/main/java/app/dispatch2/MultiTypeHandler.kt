/*
 * Handles Firebase task completions according to an integer kind fixed at construction. Kind 22
 * only logs. Kind 23 reads a DataSnapshot result and publishes a user count and per-achievement
 * earned counts into AppLockStore. Any other kind does nothing.
 */
package app.dispatch2

import app.lock.AppLockStore
import com.google.firebase.database.DataSnapshot
import android.content.ContentValues
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class MultiTypeHandler<T> : OnCompleteListener<T> {
    val kind: Int

    constructor(value: Int) {
        kind = value
    }

    override fun onComplete(task: Task<T>) {
        if (kind == 22) {
            Log.d(TAG, "DBLog: updated user achievements amd grass streak")
        } else if (kind == 23) {
            // A failed task leaves AppLockStore unchanged.
            if (task.isSuccessful) {
                // A missing userCount child becomes the string "null", so toLong throws rather
                // than defaulting.
                val userCount = ((task.result as DataSnapshot).child("userCount").getValue().toString()).toLong()
                val achievements = (task.result as DataSnapshot).child("achievementsAndUsersEarned")
                val map = mutableMapOf<String, Long>()
                for (entry in achievements.children) {
                    val keyName = entry.key!!
                    val childRef = achievements.ref.child(keyName)
                    val earned = entry.getValue(Long::class.javaObjectType)
                    // Children with a null value are skipped, so the map holds only achievements
                    // that have a count.
                    if (earned != null) {
                        map[childRef.getKey()!!] = earned as Long
                    }
                }
                // The LinkedHashMap keeps the insertion order taken from the snapshot's children.
                val counts = LinkedHashMap(map)
                AppLockStore.userCount = userCount
                AppLockStore.achievementsAndUsersEarned = counts
                Log.d(TAG, "DBLog: got 3 day data")
            }
        }
    }

    companion object {
        private const val TAG = ContentValues.TAG
    }
}
