package app.state

import androidx.compose.runtime.mutableLongStateOf

/** The multi-select's count of locks still free under the lock limit, observed by the screen. */
class ColorState(initial: Long) {
    private val count = mutableLongStateOf(initial)

    fun getCount(): Long = count.longValue

    fun setCount(value: Long) {
        count.longValue = value
    }
}
