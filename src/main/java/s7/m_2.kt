package s7

import kotlin.random.Random

/** Compiled names of kotlin.collections' functions. */
object m_2 {
    @JvmStatic fun E0(elements: Iterable<Any?>): Any? = elements.first()

    @JvmStatic fun <T> I0(elements: Collection<T>, random: Random): T = elements.random(random)
}
