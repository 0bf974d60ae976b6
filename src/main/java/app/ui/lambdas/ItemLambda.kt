package app.ui.lambdas

/**
 * The content type of a LazyListScope.items block over [list] (what items(list) passes when the call
 * names none): null for every index. [kind] tells the blocks apart (3 to 8 the routine blocks, 9 and
 * 10 the app blocks of SettingsListContent).
 */
class ItemLambda(private val list: List<Any?>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
