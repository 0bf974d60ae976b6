package com.google.android.gms.internal.ads

import provider.ContextProvider

/**
 * Obfuscated helper name that the compiled code calls for `getString(id)` with the app's context
 * (the second argument is the null-check message of the compiled call).
 */
object a_2 {
    @JvmStatic
    fun o(id: Int, expr: String): String = ContextProvider.context().getString(id)
}
