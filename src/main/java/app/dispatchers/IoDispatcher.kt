package app.dispatchers

import kotlinx.coroutines.Dispatchers

/** kotlinx's IO dispatcher as the compiled code names it. */
object IoDispatcher {
    val INSTANCE = Dispatchers.IO
}
