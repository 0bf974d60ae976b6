@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.foundation.layout

/** Compose foundation's BoxScope instance under its shrunk name. */
object a_2 {
    @JvmField val a: BoxScope = BoxScopeInstance
}
