/*
 * Forwards to Kotlin collection functions.
 */
package s7

import kotlin.random.Random

/** Compiled names of kotlin.collections' functions. */
object m_2 {
    /**
     * Throws NoSuchElementException on an empty iterable.
     */
    @JvmStatic fun E0(elements: Iterable<Any?>): Any? = elements.first()

    /**
     * Throws on an empty collection.
     */
    @JvmStatic fun <T> I0(elements: Collection<T>, random: Random): T = elements.random(random)

    @JvmStatic fun <T> S0(elements: Iterable<T>): Set<T> = elements.toSet()

    @JvmStatic fun <T> U0(elements: Iterable<T>): List<T> = elements.toList()
}
