package app.lock

import app.grass.NamedString

/**
 * Being a data class, two durations with equal state, start and end compare equal.
 */
data class LockDuration(
    val lockState:NamedString,
    val start: Long,
    val end: Long
)

/** The name LockManager and the screens give a lock's window. */
typealias LockWindow = LockDuration
