package app.flow

import android.app.Activity
import android.widget.Toast
import app.grass.NamedString
import app.lock.AppLockStore

/**
 * The answer to charging 1 Gra$h per locked app for unlocking a selection (LockActionHandler
 * mode 0): paid applies the new state to those apps, unpaid changes nothing.
 */
class LockAppsCallback(
    private val lockManager: AppLockStore,
    private val apps: List<String>,
    private val lockState: NamedString,
    private val activity: Activity,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(paid: Boolean) {
        if (paid) {
            lockManager.setLockStates(apps, lockState, true) {}
        } else {
            Toast.makeText(activity, "Not enough Gra\$h", Toast.LENGTH_LONG).show()
        }
    }
}
