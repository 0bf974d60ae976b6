package composition

import androidx.compose.runtime.Composer

/** The compound-key update of a new node. */
object NodeHelpers {
    fun updateCompositeKeyHash(hash: Int, composer: Composer, value: Int, setter: (Any, Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply<Int, Any>(value) { setter(this, it) }
    }
}
