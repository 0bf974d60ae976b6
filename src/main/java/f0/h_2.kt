package f0

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// Compose foundation's LazyListScope under its shrunk name
typealias h_2 = LazyListScope

/** items(count, key) with an item content in its compiled form (LazyItemScope, index, composer, changed). */
@Suppress("UNCHECKED_CAST")
fun h_2.b(count: Int, key: Any?, content: Any) =
    items(count, key as ((Int) -> Any)?, itemContent = content as @Composable LazyItemScope.(Int) -> Unit)

/**
 * item(content) with an item content in its compiled form (LazyItemScope, composer, changed): the shrunk
 * LazyListScope.item call. A B0.d_2 holder is run through its own invoke.
 */
@Suppress("UNCHECKED_CAST")
fun itemOf(scope: h_2, content: Any) = scope.item {
    if (content is B0.d_2) content.invoke(this, currentComposer, 0) else (content as @Composable LazyItemScope.() -> Unit)()
}
