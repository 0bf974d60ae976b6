package textunit

/** `n.sp` in the compiled form (a packed TextUnit). */
object TextUnitKt {
    fun sp(value: Int): Long = Q3.a_2.I(value)
}
