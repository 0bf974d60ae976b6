package app.coroutines

import kotlinx.coroutines.Dispatchers

/** kotlinx's dispatchers under the names the compiled code reads. */
object DispatcherHolder {
    val DEFAULT = Dispatchers.Default
    val background = Dispatchers.IO
    val dispatcher = Dispatchers.IO
}
