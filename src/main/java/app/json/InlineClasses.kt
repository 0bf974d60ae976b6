/*
 * True only for an inline receiver found in the fixed set of known classes.
 */
package app.json

import Z7.g_2
import b8.h0_2
import b8.k0_2
import b8.n0_2
import b8.q0_2

private val inlineClasses = setOf(k0_2.b, n0_2.b, h0_2.b, q0_2.b)

public val g_2.isBuiltinInline: Boolean
    get() = isInline && this in inlineClasses
