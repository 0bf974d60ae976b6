package util

import androidx.compose.runtime.Composer

/** Sets a layout node's composite key hash the way Layout's compiled body does. */
object Outlines {
    fun setCompositeKeyHash(remembered: Int, composer: Composer, hash: Int, setter: Function2<Any, Any, Unit>) {
        composer.updateRememberedValue(remembered)
        composer.apply<Int, Any>(hash) { setter(this, it) }
    }
}
