/*
 * Zero-argument suppliers that return a fixed tag string for kind 0 and a fresh random UUID on
 * every call for any other kind.
 */
package app.overlay

import java.util.UUID
import kotlin.jvm.internal.Lambda

class IdSupplier : Lambda<Any>, () -> Any {
  val kind: Int

  constructor(arity: Int, kind: Int) : super(arity) {
    this.kind = kind
  }

  override fun invoke(): Any {
    return when (kind) {
      0 -> "DEFAULT_TEST_TAG"
      else -> UUID.randomUUID()
    }
  }

  companion object {
    @JvmField val DEFAULT = IdSupplier(0, 0)
    @JvmField val RANDOM_ID = IdSupplier(0, 1)
  }
}
