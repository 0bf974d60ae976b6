package app.update

import androidx.compose.runtime.Composer
import composition.NodeHelpers

/** The compound-key update of a new node, under the name the account composables give it. */
object NodeUpdates {
    fun applyKeyHash(hash: Int, composer: Composer, value: Int, setter: (Any, Int) -> Unit) =
        NodeHelpers.updateCompositeKeyHash(hash, composer, value, setter)
}
