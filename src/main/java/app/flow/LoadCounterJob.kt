/*
 * After one second, copies the value stored under id in persistentLockStartTime into time, using 0
 * if none, then increments cycle.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import app.lock.AppLockStore
import kotlinx.coroutines.delay

suspend fun loadCounterJob (id: String, time: MutableLongState, cycle: MutableIntState) {
    delay(1000L)
        val lockUntil = AppLockStore.persistentLockStartTime[id]
        time.longValue = lockUntil ?: 0L
        cycle.intValue = cycle.intValue + 1
}
