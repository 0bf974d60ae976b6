package H7

import kotlin.random.Random

/** kotlin.random's default generator under its compiled name. */
object d_2 {
    @JvmField val a: Random = Random.Default
}
