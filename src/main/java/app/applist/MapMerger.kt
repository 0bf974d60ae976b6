package app.applist

/**
 * Kind 0 starts from the rule's saved entries and overlays a snapshot from each active holder.
 * Other kinds return the second argument unchanged.
 */
class MapMerger(
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as AppScope
                val result = p2 as AppRule

                val map = result.saved.toMutableMap()
                result.holders.values.forEach {
                    if (it.active) {
                        val value = it.store.snapshot()
                        // An empty snapshot deletes the key rather than storing an empty value.
                        if (value.isEmpty()) map.remove(it.key)
                        else map[it.key] = value
                    }
                }

                // An empty merged result becomes null.
                map.takeIf { it.isNotEmpty() }
            }
            else -> p2
        }
    }

    companion object {
        val MERGE_MAPS = MapMerger(0)
        val KEEP_LAST = MapMerger(1)
    }
}
