package app.auth

import app.lock.AppLockStore

/** Whether achievement syncing is on (the app's setting). */
object SyncState {
    val enabled: Boolean get() = AppLockStore.syncEnabled
}
