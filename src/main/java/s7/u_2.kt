package s7

/** Obfuscated stdlib name: the empty list that the list screens reset their selection to. */
object u_2 {
    @JvmField
    val a: List<Nothing> = emptyList()
}
