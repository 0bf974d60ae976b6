package app.sorting

/** Orders leaderboard entries (score, name, uid) from the highest score down; kind 5 touches, 6 streaks. */
class ValueComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        ((b as Triple<*, *, *>).first as Long).compareTo((a as Triple<*, *, *>).first as Long)
}
