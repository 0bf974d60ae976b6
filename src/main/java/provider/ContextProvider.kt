package provider

import android.content.Context
import android.content.res.Resources

/** The context that the in-app review manager is built on; its companion holds the app's context for every caller. */
class ContextProvider(val context: Context) {
    init { appContext = context.applicationContext ?: context }

    companion object {
        lateinit var appContext: Context
        fun context(): Context = appContext
        fun getContext(): Context = appContext
        @get:JvmName("contextValue") val context: Context get() = appContext
        fun getResources(): Resources = appContext.resources
        fun resources(): Resources = appContext.resources
    }
}
