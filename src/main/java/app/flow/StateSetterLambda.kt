/*
 * Writes a received value into one shared MutableState according to kind, casting the value to the
 * type that kind expects, so a value of the wrong type throws ClassCastException. Kinds outside 0
 * to 14 leave the state unchanged, because the when has no else branch.
 */
package app.flow

import androidx.compose.runtime.MutableState
import android.graphics.Bitmap
import app.grass.CategoryAction
import app.grass.Caption
import app.grass.LabelHolder
import app.grass.UiAction
import app.ui2.ImageComposables

/**
 * Generic consumer dispatcher – sets [stateHolder] from the received value.
 *
 *  0 = toggle the value in/out of the held Set
 *  1, 2, 3, 4, 6, 8–12 = replace the held value
 *  5, 7 = set the Boolean state when true is received
 *  13 = reset the Boolean state to false
 *  14 = store text without newlines, cut to 150 characters
 *  other = store the position taken from the received item
 */
internal class StateSetterLambda(private val kind: Int, private val stateHolder: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val option = p1 as Caption
                // A new set is built with minus or plus instead of changing the held set, so the
                // state gets a fresh value. For example, {a, b} with a received becomes {b}.
                if ((stateHolder.value as Set<Caption>).contains(option))
                    stateHolder.value = (stateHolder.value as Set<Caption>) - option
                else
                    stateHolder.value = (stateHolder.value as Set<Caption>) + option
            }
            1 -> {
                val option = p1 as Caption
                stateHolder.value = option
            }
            2 -> {
                val value = p1 as Boolean
                stateHolder.value = value
            }
            3 -> {
                val action = p1 as CategoryAction
                stateHolder.value = action
            }
            4 -> {
                val paths = p1 as List<*>
                stateHolder.value = paths
            }
            5 -> {
                val flag = p1 as Boolean
                // false leaves the state as it was, so these kinds can only raise the flag.
                if (flag) ImageComposables.setFlag(stateHolder, true)
            }
            6 -> {
                val image = p1 as Bitmap
                stateHolder.value = image
            }
            7 -> {
                val flag = p1 as Boolean
                if (flag) ImageComposables.setFlag(stateHolder, true)
            }
            8, 9, 10 -> {
                val label = p1 as LabelHolder
                stateHolder.value = label
            }
            11, 12 -> {
                val text = p1 as String
                stateHolder.value = text
            }
            13 -> {
                // The cast only checks the type; which action arrived does not matter.
                p1 as UiAction
                stateHolder.value = false
            }
            14 -> {
                val raw = p1 as String
                val builder = StringBuilder("")
                for (i in 0 until raw.length) {
                    val ch = raw[i]
                    // Only '\n' is dropped; '\r' and all other characters stay.
                    if (ch != '\n') builder.append(ch)
                }
                val limit = builder.toString()
                // Cutting after the newlines are removed means newlines do not count toward the
                // limit. A 160-character text with 20 newlines stores all 140 remaining
                // characters, while 200 characters without newlines keep the first 150.
                stateHolder.value = if (limit.length > 150) limit.substring(0, 150) else limit
            }
        }
    }
}
