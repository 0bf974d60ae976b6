package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap

// The composer members the compiled form calls under other names: end(true) closes a node,
// end(false) a replace group.
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

fun Composer.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap

fun Composer.isSkipping(): Boolean = skipping
