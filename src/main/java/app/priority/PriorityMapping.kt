/*
 * Maps three Priority constants to the integers 0, 1 and 2 and back, using a HashMap in one
 * direction and a SparseArray in the other, both filled once in init. toValue throws
 * IllegalStateException for a Priority not in the map, and fromValue throws
 * IllegalArgumentException for any other integer.
 */
package app.priority

import android.util.SparseArray
import app.transport.Priority
import java.util.HashMap

object PriorityMapping {
    private val valueByPriority: MutableMap<Priority, Int> = HashMap()
    private val priorityByValue: SparseArray<Priority> = SparseArray()

    init {
        valueByPriority[Priority.DEFAULT] = 0
        valueByPriority[Priority.VERY_LOW] = 1
        valueByPriority[Priority.HIGHEST] = 2
        for (priority in valueByPriority.keys) {
            priorityByValue.append(valueByPriority[priority]!!, priority)
        }
    }

    fun toValue(priority: Priority): Int {
        val result = valueByPriority[priority]
        checkNotNull(result) { "PriorityMapping is missing known Priority value $priority" }
        return result
    }

    fun fromValue(priorityValue: Int): Priority {
        val result = priorityByValue[priorityValue]
        require(result != null) {
            "Unknown Priority for value $priorityValue"
        }
        return result
    }
}
