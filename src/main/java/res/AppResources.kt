package res

import android.content.res.Resources
import provider.ContextProvider

/** The app's resources under the name the support screens use. */
object AppResources {
    @JvmStatic fun get(): Resources = ContextProvider.getResources()
}
