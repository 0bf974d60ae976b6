package T7

import androidx.compose.runtime.Composer

/** The compound-key update of a new node, under its shrunk name. */
object f_2 {
    @JvmStatic fun <N> r(hash: Int, composer: Composer, value: Int, block: N.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, block)
    }
}
