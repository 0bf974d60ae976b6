package s7

/** Compiled names of kotlin.collections' functions. */
object m_2 {
    @JvmStatic fun E0(elements: Iterable<Any?>): Any? = elements.first()
}
