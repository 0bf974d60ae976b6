/*
 * Pairs a routine type with integer start and end values.
 */
package app.lock

data class MitaRiaDuration(
    val routineType: RoutineType,
    val start: Int,
    val end: Int
)
