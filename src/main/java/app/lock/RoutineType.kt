package app.lock

/**
 * Equality and hashing rest only on id, so types sharing an id match.
 */
data class RoutineType(
    val id: String
){}

/** The name LockManager gives the routine type. */
typealias RoutineKey = RoutineType
