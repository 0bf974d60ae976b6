@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Compose foundation's BoxScope instance under its shrunk name. */
object a_2 {
    @JvmField val a: BoxScopeAligner = BoxScopeAligner

    /** RowScope's align: a Row child's vertical alignment. */
    @JvmStatic fun rowAlign(modifier: Modifier, alignment: Alignment.Vertical): Modifier = with(RowScopeInstance) { modifier.align(alignment) }
}

/** The BoxScope instance, with align(modifier, alignment) under its compiled name a. */
object BoxScopeAligner : BoxScope by BoxScopeInstance {
    fun a(modifier: Modifier, alignment: Alignment): Modifier = modifier.align(alignment)
}
