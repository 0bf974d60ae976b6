package f1

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.lock.AppData
import app.lock.LockManager

/** Kind 8: an app row's dot in its category's colour. */
class P_2(private val kind: Int, private val app: State<*>) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = scope.drawCircle(LockManager.getCategoryColor((app.value as AppData).appCategory))
}
