/*
 * Coroutine job that hands the shared StreakInitializer instance and the held service to
 * c6.b_2.a0; the scope argument is ignored.
 */
package app.grass

import com.calbetix.touchgrass.misc.AppBlockAccessibilityService
import kotlinx.coroutines.CoroutineScope

class ServiceStartupJob(
    @JvmField val service: AppBlockAccessibilityService
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        c6.b_2.a0(StreakInitializer.instance, service)
    }
}
