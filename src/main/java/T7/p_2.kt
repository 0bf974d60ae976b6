package T7

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' main dispatcher under its shrunk name. */
object p_2 {
    @JvmField val a: CoroutineDispatcher = Dispatchers.Main
}
