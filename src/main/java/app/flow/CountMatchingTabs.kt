/*
 * Adds one to counter for each name whose stored lock state LockManager reports as a permanent
 * lock. The counter is not reset first, so earlier counts carry over.
 */
package app.flow

import androidx.compose.runtime.MutableIntState
import app.lock.AppLockStore
import app.lock.LockManager

suspend fun CountMatchingTabs(names: List<String>, counter: MutableIntState)
{
    for (packageName in names)
    {
        // A name with no entry in appInfos throws here.
        val appData = AppLockStore.appInfos[packageName]!!
        val state = appData.appLockState
        if (LockManager.isPermanentLock(lockState = state))
        {
            counter.intValue++
        }
    }
}
