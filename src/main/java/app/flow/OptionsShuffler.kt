/*
 * Replaces the options state with feedbackReasons in a new random order, with the "other" entry
 * always appended last.
 */
package app.flow

import androidx.compose.runtime.MutableState

class OptionsShuffler(val options: MutableState<List<Pair<String, String>>>){
    fun shuffle(){
        val shuffledOptions = feedbackReasons.shuffled().toMutableList().apply {
            add("other" to "Other")
        }
        options.value = shuffledOptions
    }
}
