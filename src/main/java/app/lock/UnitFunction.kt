/*
 * A shared Function0 that does nothing when invoked.
 */
package app.lock

object UnitFunction : Function0<Unit> {
    override fun invoke() {
    }
}
