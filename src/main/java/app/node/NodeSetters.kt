package app.node

// Compose UI's layout-node constructor and setters under the names the account composables
// (app.util.AppUtils) give them; node.NodeSetters reaches them.
object NodeSetters {
    val factory: () -> Any = node.NodeSetters.constructor
    val setMeasurePolicy: (Any, Any) -> Unit = node.NodeSetters.setMeasurePolicy
    val setLocalMap: (Any, Any) -> Unit = node.NodeSetters.setCompositionLocalMap
    val setKeyHash: (Any, Any) -> Unit = node.NodeSetters.setCompositeKeyHash
    val setModifier: (Any, Any) -> Unit = node.NodeSetters.setModifier
    // The same setters under the names the select rows (app.manage.SelectItemContent) call.
    val setPolicy: (Any, Any) -> Unit = setMeasurePolicy
    val setLocals: (Any, Any) -> Unit = setLocalMap
    fun factoryInstance(): () -> Any = factory
    fun modifierSetter(): (Any, Any) -> Unit = setModifier
}
