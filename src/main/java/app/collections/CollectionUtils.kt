package app.collections

/** kotlin.collections' functions under the names the Java and decompiled callers use. */
object CollectionUtils {
    /** One element of [elements], chosen at random (Collection.random()). */
    @JvmStatic fun <T> pickOne(elements: Collection<T>): T = elements.random()

    /** Iterable.toList(). */
    @JvmStatic fun <T> toList(elements: Iterable<T>): List<T> = elements.toList()

    /** Iterable.reversed(). */
    @JvmStatic fun <T> reversed(elements: Iterable<T>): List<T> = elements.reversed()
}
