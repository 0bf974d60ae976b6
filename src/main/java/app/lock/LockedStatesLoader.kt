/*
 * Fills AppLockStore.lockStates with one LockDuration per launcher package, from the saved
 * lockedStates JSON when it is present and otherwise with an indefinite unmute that starts now and
 * has end -1. For each package it then copies the lock state onto appInfos, marking the app
 * unlocked unless LockManager treats the state as permanent. Only the saved-state path refreshes
 * unlockedAppsBypassingRoutines.
 */
package app.lock

import app.grass.AppUtils
import app.grass.SnoozePresets
import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Parse app lock states
 */
fun loadLockedStates() {
    if (AppLockStore.savedState != null && AppUtils.getStringOrEmpty(AppLockStore.savedState!!, "lockedStates").isNotEmpty()) {
        // Load saved lock states
        val lockedStates: JSONObject = JSONObject(AppUtils.getStringOrEmpty(AppLockStore.savedState!!, "lockedStates"))
        for (packageName in AppLockStore.launcherPackages) {
            if (AppUtils.getStringOrEmpty(lockedStates, packageName).isNotEmpty()) {
                // Each stored value is a JSON array string of [state, start, end]; a malformed or
                // short array, or a non-numeric time, throws and stops the loop part-way through
                // the packages.
                val rawData = JSONArray(AppUtils.getStringOrEmpty(lockedStates, packageName))

                AppLockStore.lockStates[packageName] = LockDuration(
                    LockManager.parseLockState(rawData[0].toString()),
                    rawData[1].toString().toLong(),
                    rawData[2].toString().toLong()
                )
            } else {
                AppLockStore.lockStates[packageName] = LockDuration(
                    SnoozePresets.unmuteIndefinitely,
                    LocalDateTime.now().toEpochSecond(ZoneOffset.UTC),
                    -1
                )
            }

            if (AppLockStore.appInfos.containsKey(packageName)) {
                AppLockStore.appInfos[packageName]!!.appLockState = AppLockStore.lockStates[packageName]!!.lockState
                AppLockStore.appInfos[packageName]!!.isUnlocked = !LockManager.isPermanentLock(AppLockStore.lockStates[packageName]!!.lockState)
            }

            // An app bypasses routines only while its lock is not permanent and the current time
            // is not past its end, and only if bypassRoutines is the string "true". Times here are
            // local wall-clock seconds read as UTC, so stored ends must use the same scale.
            // Default entries end at -1 and are therefore always removed.
            if ((LockManager.isPermanentLock(AppLockStore.lockStates[packageName]!!.lockState) == false && LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) <= AppLockStore.lockStates[packageName]!!.end) && AppUtils.getStringOrEmpty(AppLockStore.savedState!!, "bypassRoutines") == "true") {
                AppLockStore.unlockedAppsBypassingRoutines[packageName] = AppLockStore.lockStates[packageName]!!.end
            } else {
                AppLockStore.unlockedAppsBypassingRoutines.remove(packageName)
            }
        }
    } else {
        // Initialise default lock states
        for (packageName in AppLockStore.launcherPackages) {
            AppLockStore.lockStates[packageName] = LockDuration(
                SnoozePresets.unmuteIndefinitely,
                LocalDateTime.now().toEpochSecond(ZoneOffset.UTC),
                -1
            )

            if (AppLockStore.appInfos.containsKey(packageName)) {
                AppLockStore.appInfos[packageName]!!.appLockState = AppLockStore.lockStates[packageName]!!.lockState
                AppLockStore.appInfos[packageName]!!.isUnlocked = !LockManager.isPermanentLock(AppLockStore.lockStates[packageName]!!.lockState)
            }
        }
    }
}
