package app.grass

import com.calbetix.touchgrass.misc.AppBlockAccessibilityService

class ServiceStartupJob(
    @JvmField val service: AppBlockAccessibilityService
) : suspend (O7.E_2) -> Unit {
    /**
     * The scope argument is unused. The shared StreakInitializer instance is passed along with the
     * service.
     */
    override suspend fun invoke(p1: O7.E_2) {
        c6.b_2.a0(StreakInitializer.instance, service)
    }
}
