package W0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.ui.text.font.FontWeight

// Compose's FontWeight constants under their shrunk names (other members of this name: add here)
object c_2 {
    @JvmStatic fun s() = FontWeight.SemiBold
    @JvmStatic fun v() = FontWeight.Bold
    @JvmStatic fun C() = FontWeight.Medium
    @JvmStatic fun x() = Icons.Filled.CheckCircle
    /** LazyColumn in its compiled form: modifier, state and the list content. */
    @JvmStatic fun b(
        modifier: androidx.compose.ui.Modifier, state: androidx.compose.foundation.lazy.LazyListState, contentPadding: Any?, reverseLayout: Boolean,
        verticalArrangement: Any?, horizontalAlignment: Any?, flingBehavior: Any?, userScrollEnabled: Boolean,
        content: (androidx.compose.foundation.lazy.LazyListScope) -> Unit, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
    ) = c6.lowered(composer) { androidx.compose.foundation.lazy.LazyColumn(modifier, state, content = content) }
    /** LazyColumn with only its content given (ContentBoxLambda). */
    @androidx.compose.runtime.Composable
    @JvmStatic fun b(content: (androidx.compose.foundation.lazy.LazyListScope) -> Unit) = androidx.compose.foundation.lazy.LazyColumn(content = content)
}
