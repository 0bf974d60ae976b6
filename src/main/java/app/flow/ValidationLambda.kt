/*
 * Puts two unrelated behaviors behind one (Any?) -> Any? signature, and the fields change meaning
 * with kind. For kind 0, the argument is a DrawScope, entry is a map entry with a numeric key, and
 * nameState is an int state. For other kinds, the argument is a callback, entry is a Context, and
 * nameState holds a String. Both branches return Unit.
 */
package app.flow

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.game.UserDataRepository
import app.lock.LockManager

// Kind 0 draws a vertical line on a canvas; any other kind validates the entered name.
class ValidationLambda(
    val enabled: Boolean,
    val entry: Any,
    val nameState: MutableState<*>,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as DrawScope
                // Gray is used only when the int state is not -1 and enabled is false. Otherwise
                // the entry's key picks the category color; for example, key 3 gives
                // getCategoryColor(3).
                val color = if ((nameState as MutableIntState).intValue != -1 && !enabled) {
                    Color(0.25f, 0.25f, 0.25f)
                } else {
                    LockManager.getCategoryColor(((entry as Map.Entry<*, *>).key as Number).toInt())
                }

                // The stroke width equals the canvas width and the line runs down the horizontal
                // center, so it paints the whole area as a solid fill.
                scope.drawLine(
                    color = color,
                    start = Offset(scope.size.width / 2.0f, 0.0f),
                    end = Offset(scope.size.width / 2.0f, scope.size.height),
                    strokeWidth = scope.size.width,
                )
                return Unit
            }
            else -> {
                val onNameValidated = p1 as Function0<*>
                val activity = entry as Context

                // Reserved names are rebuilt on each call from three fixed words plus the second
                // element of every repository entry. The set drops duplicates.
                val reserved = LinkedHashSet<String>()
                reserved.addAll(listOf("harbor", "harborquill", "quill"))
                for (item in UserDataRepository.namedEntries) {
                    reserved.add(item.second)
                }
                for (item in UserDataRepository.extraEntries) {
                    reserved.add(item.second)
                }
                for (item in UserDataRepository.entryMap.entries) {
                    reserved.add(item.value.second)
                }

                // Only the input is lowercased; reserved names are compared as stored.
                val normalized = (nameState.value as String).lowercase()

                // The condition groups as (reserved && !skipNameCheck) || !enabled, so a disabled
                // state always shows the toast. For example, "Quill" becomes "quill", matches a
                // reserved name, and is rejected unless skipNameCheck is set. The toast text keeps
                // the original casing.
                if (reserved.contains(normalized) && !UserDataRepository.skipNameCheck || !enabled) {
                    val message = (nameState.value as String) + " is already in use"
                    Toast.makeText(activity, message, 1).show()
                } else {
                    onNameValidated.invoke()
                }
                return Unit
            }
        }
    }
}
