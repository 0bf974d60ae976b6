package s7

/** The compiled name of kotlin.collections' mapOf(vararg pairs). */
object z_2 {
    @JvmStatic fun <K, V> g0(pairs: Array<out Pair<K, V>>): Map<K, V> = mapOf(*pairs)
}
