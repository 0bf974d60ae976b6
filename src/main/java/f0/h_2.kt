package f0

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer

// Compose foundation's LazyListScope under its shrunk name
typealias h_2 = LazyListScope

/** items(count, key) with an item content in its compiled form (LazyItemScope, index, composer, changed). */
@Suppress("UNCHECKED_CAST")
fun h_2.b(count: Int, key: Any?, content: Any) =
    items(count, key as ((Int) -> Any)?, itemContent = compiled(content))

/**
 * item(content) with an item content in its compiled form (LazyItemScope, composer, changed): the shrunk
 * LazyListScope.item call. A B0.d_2 holder is run through its own invoke.
 */
fun itemOf(scope: h_2, content: Any) =
    if (content is B0.d_2) scope.item { content.invoke(this, currentComposer, 0) } else scope.item(content = compiled(content))

// A composable lambda (ComposableLambdaImpl) is every FunctionN at once, which a checked cast to one function
// type refuses (Kotlin checks the first arity it finds): this cast is left unchecked.
@Suppress("UNCHECKED_CAST")
fun <T> compiled(content: Any): T = content as T
