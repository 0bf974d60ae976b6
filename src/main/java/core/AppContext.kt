package core

import android.content.Context
import provider.ContextProvider

/** The app's context as the category panel reaches it. */
object AppContext {
    fun get(): Context = ContextProvider.context()
}
