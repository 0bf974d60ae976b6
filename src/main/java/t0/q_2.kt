/*
 * Aliases Compose's Composer and gives some of its members short extension names, each forwarding
 * one-to-one, so callers importing t0.* can reach them directly.
 */
package t0

// Compose runtime's Composer under its shrunk name
typealias q_2 = androidx.compose.runtime.Composer

// The Composer members the compiled form calls under shrunk names (import t0.*).
fun q_2.G(): Boolean = skipping
fun q_2.V() = skipToGroupEnd()
fun q_2.Q(): Any? = rememberedValue()
fun q_2.l0(value: Any?) = updateRememberedValue(value)
/**
 * g checks by identity (changedInstance), i by equality (changed), and e is the unboxed Int
 * overload.
 */
fun q_2.g(value: Any?): Boolean = changedInstance(value)
fun q_2.i(value: Any?): Boolean = changed(value)
fun q_2.e(value: Int): Boolean = changed(value)
fun q_2.c0(key: Int) = startReplaceGroup(key)
/**
 * One call closes either kind of group: true ends a node, and false ends a replace group opened
 * with c0.
 */
fun q_2.s(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun q_2.f0() = startReusableNode()
fun <T> q_2.m(factory: () -> T) = createNode(factory)
fun q_2.o0() = useNode()
fun q_2.n(): androidx.compose.runtime.CompositionLocalMap = currentCompositionLocalMap
@OptIn(androidx.compose.runtime.InternalComposeApi::class) val q_2.P: Int get() = compoundKeyHash
val q_2.O: Boolean get() = inserting
val q_2.a: androidx.compose.runtime.Applier<*> get() = applier
@OptIn(androidx.compose.runtime.InternalComposeApi::class) fun <T> q_2.l(local: androidx.compose.runtime.CompositionLocal<T>): T = consume(local)
