package n8

/** The compiled name of kotlin.collections' single-element listOf. */
object d_2 {
    @JvmStatic fun <T> K(element: T): List<T> = listOf(element)
}
