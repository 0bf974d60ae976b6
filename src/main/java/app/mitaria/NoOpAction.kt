/*
 * Zero-argument action whose four shared instances differ only in mode; invoking any of them has
 * no effect.
 */
package app.mitaria

class NoOpAction(val mode: Int) : () -> Unit {
    companion object {
        val first: NoOpAction = NoOpAction(0)
        val second: NoOpAction = NoOpAction(1)
        val third: NoOpAction = NoOpAction(2)
        val fourth: NoOpAction = NoOpAction(3)
    }

    override fun invoke() {
        when (this.mode) {
            else -> Unit
        }
    }
}
