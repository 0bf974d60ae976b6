package components

/** A click that does nothing but take the touch. */
object Lambdas {
    val emptyAction: () -> Unit = {}
}
