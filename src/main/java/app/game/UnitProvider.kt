/*
 * Five empty lambdas, handed over where a callback is required, such as recordTouchResult.
 */
package app.game

// Shared no-op callbacks
object UnitProvider {
    val VERIFIED = { }
    val REJECTED = { }
    val PENDING = { }
    val IDLE = { }
    val UNKNOWN = { }
}
