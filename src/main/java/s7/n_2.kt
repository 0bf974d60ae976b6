package s7

/** The compiled name of kotlin.collections' listOf(vararg). */
object n_2 {
    @JvmStatic fun <T> d0(elements: Array<out T>): List<T> = listOf(*elements)
}
