// Library branches of CallbackAdapter (mode 0: Compose saveable's list saver check; mode 1: kotlin.io's file-walk error handler) and their imports, moved here unchanged. The build leaves this file out; the served libraries hold them.
import app.io.FileWalkException
import app.io.WalkResult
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
