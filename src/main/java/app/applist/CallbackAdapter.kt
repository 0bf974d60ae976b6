package app.applist

import app.io.FileWalkException
import app.io.WalkResult
import java.io.File
import java.io.IOException
import java.time.LocalDateTime

/**
 * The mode fixes the types of both arguments, so a mismatched call throws ClassCastException.
 */
class CallbackAdapter(
    val mode: Int,
    val action: (Any?, Any?) -> Any?
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            // Builds a list and rejects items the scope's map mode can't save
            0 -> {
                val scope = p1 as AppScope
                val value = p2
                val result = action(scope, value) as List<Any?>
                for (item in result) {
                    // Null items always pass, and so does everything when mapMode is null; only an
                    // explicit false from canSave rejects.
                    val isValid = item == null || scope.mapMode?.canSave(item) != false
                    if (!isValid) throw IllegalArgumentException("item can't be saved")
                }
                // An empty list is returned as null; otherwise a new ArrayList holding the items
                // is returned.
                return if (result.isEmpty()) null else ArrayList(result)
            }
            // I/O error handler: stops when the callback asks to terminate
            1 -> {
                val f = p1 as File
                val e = p2 as IOException
                if (action(f, e) == WalkResult.TERMINATE) {
                    // Any other callback result returns Unit.
                    throw FileWalkException(f, null, null)
                }
                return Unit
            }
            // Forwards a flag and a timestamp
            2, 3, 4, 5, 6 -> {
                val flag = p1 as Boolean
                val value = p2 as LocalDateTime
                action(flag, value)
                return Unit
            }
            else -> {
                val value = p1 as String
                val tag = p2 as String
                action(value, tag)
                return Unit
            }
        }
    }
}
