package app.flow

import androidx.compose.runtime.MutableState
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ProgressTickerCoroutine(
    private val items: List<String>,
    private val listState: MutableState<List<List<String>>>
) {

    suspend fun run(scope: CoroutineScope) {
        // Runs 11 ticks with a random 50 to 249 ms pause after each, so the list ends 11 entries
        // longer.
        for (index in 0 until 11) {
            // Each tick appends a freshly shuffled copy of the items as one new entry
            listState.value = listState.value.plus<List<String>>(
                items.shuffled(Random)
            )
            delay(Random.nextLong(50, 250))
        }
    }
}
