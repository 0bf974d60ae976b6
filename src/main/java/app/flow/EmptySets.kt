package app.flow

/** Kotlin's empty set as the compiled state setters read it (their defaults before an option is added). */
object EmptySets {
    val empty: Set<Any?> = emptySet()
}
