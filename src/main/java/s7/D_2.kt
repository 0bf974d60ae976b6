package s7

import android.content.res.Resources
import provider.ContextProvider

/** The compiled name under which LockManager and the screens reach the app's resources. */
object D_2 {
    @JvmStatic fun D(): Resources = ContextProvider.getResources()
}
