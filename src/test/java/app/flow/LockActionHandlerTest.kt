/*
 * Checks that unlocking several locked apps in one action charges one Gra$h per app and changes
 * the saved lock state only for the selected apps. Three apps are locked indefinitely through a
 * fresh AppLockStore and the user state is given a balance of 5. The handler then runs once with
 * two of the apps selected. Its charge finishes off the main thread, so the test pumps the main
 * looper until the saved state changes before reading the balance and the stored states.
 */
package app.flow

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.game.UserDataRepository
import app.game.UserDetails
import app.grass.SnoozePresets
import app.lock.AppLockStore
import app.mitaria.RoutineManager
import app.remote.WidgetHelper
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LockActionHandlerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Reads the first entry stored for pkg in the local database file. The lockedStates field is
     * itself a JSON string mapping each package to a JSON array string, so it is parsed three
     * times.
     */
    private fun savedState(pkg: String) =
        JSONArray(JSONObject(JSONObject(WidgetHelper.getLocalDbFile(context).readText()).getString("lockedStates")).getString(pkg)).getString(0)

    @Test
    fun unlockingSeveralLockedAppsCostsOneGrashEach() {
        val apps = (1..3).map { "org.example.app$it" }
        for (pkg in apps) {
            val main = ComponentName(pkg, "$pkg.Main")
            shadowOf(context.packageManager).addActivityIfNotPresent(main)
            shadowOf(context.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        // These are shared fields on the class, so leftovers from other tests are cleared before
        // the new store is built.
        AppLockStore.lockStates.clear(); AppLockStore.lockedCount = 0; AppLockStore.savedState = null; AppLockStore.hasSavedState = false
        val store = AppLockStore(context, RoutineManager(context))
        store.setLockStates(apps, SnoozePresets.snoozeIndefinitely, false) {}
        // signed in as MainActivity's start does it, with five Gra$h
        FirebaseApp.initializeApp(context)
        FirebaseAuth.getInstance().signInAnonymously()
        // The third argument is the balance of 5; two unlocks at one each must leave 3, as
        // asserted below.
        UserDataRepository.currentUserState = UserDetails("u", "", 5, 0, 0, emptyMap<Any, Any>(), emptySet<Any>(), "", 0, 0, 0, 0)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The app list's multi-select "Unlock" of two locked apps, for 15 minutes
        LockActionHandler(
            store, UserDataRepository(FirebaseDatabase.getInstance(), context), activity,
            mutableStateOf<Any?>(SnoozePresets.alertLevelG1), mutableStateOf<Any?>(apps.take(2)), mutableStateOf<Any?>(false), mutableStateOf<Any?>(true)
        )(SnoozePresets.unmute15m)

        // the charge completes on the IO dispatcher, its result comes back on the main thread
        for (i in 0 until 50) { shadowOf(Looper.getMainLooper()).idle(); if (savedState(apps[1]) == "u15m") break; Thread.sleep(100) }
        // 5 − 2 = 3: the charge is one per unlocked app, not one per action.
        assertEquals(3L, UserDataRepository.currentUserState!!.grashBalance)
        // The two selected apps now store "u15m", while the third, which was not selected, keeps
        // "indefinitely".
        assertEquals(listOf("u15m", "u15m", "indefinitely"), apps.map { savedState(it) })
    }
}
