package app.context

import android.content.Context
import provider.ContextProvider

/** The app's context (ContextProvider's) under the name the filter sheets read it by. */
object AppContext {
    fun get(): Context = ContextProvider.context()
}
