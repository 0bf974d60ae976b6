// Stand-in for Firebase Remote Config (not served), under the shrunk name the app's code uses:
// FirebaseRemoteConfig is k6.e_2. With no Remote Config server here, a fetch finds nothing new and
// activates nothing; the app reads no config value. FirebaseApp builds it through RemoteConfigRegistrar.
package k6

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class e_2(@JvmField val a: FirebaseApp) {
    /** The analytics connector that fetches report to. */
    @JvmField var l: h6.a_2? = null

    /** Fetch settings; f: fetch with no minimum interval. */
    @JvmField val f = FetchSettings()

    class FetchSettings {
        @JvmField var f = false
    }

    /** Fetches the config and, with [activate], activates it; true when new values were activated. */
    fun a(activate: Boolean): Task<Boolean> = Tasks.forResult(false)
}
