package D0

/** Kind 14: the key of a lazy list's item, the list's entry at the index. */
class a_2(private val list: List<*>, private val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = list[index]!!
}
