package strings

/** String concatenation as the compiled code spells it. */
object StringHelpers {
    fun concat(builder: StringBuilder, middle: String, end: String): String = builder.append(middle).append(end).toString()
}
