package provider

import android.content.Context

/** The context that the in-app review manager is built on. */
class ContextProvider(val context: Context)
