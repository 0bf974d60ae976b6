package app.flow

import app.ui.state.IntCounterState

/** Waits 100 ms, then increments [counter]. */
internal class CounterTickCoroutine(private val counter: IntCounterState) {
    /**
     * Each run adds exactly one, starting at least 100 ms after it begins.
     */
    suspend fun run() {
        kotlinx.coroutines.delay(100L)
        counter.value += 1
    }
}
