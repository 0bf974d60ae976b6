package app.time

import androidx.test.core.app.ApplicationProvider
import com.calbetix.touchgrass.R
import localservers.TimeServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import provider.ContextProvider
import java.net.URI
import java.time.Clock
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NetworkTimeTest {
    private var server: TimeServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    // The check asks the address service, then the time service for that address, and passes
    // only when the service's time is within 180 s of the device's.
    private fun check(serverClockOffset: Duration): Pair<Boolean, LocalDateTime> {
        val context = ContextProvider(ApplicationProvider.getApplicationContext()).context
        val port = URI(context.getString(R.string.ip_service_url)).port
        server = TimeServer(port, Clock.offset(Clock.systemDefaultZone(), serverClockOffset))
        val results = ArrayBlockingQueue<Pair<Boolean, LocalDateTime>>(1)
        NetworkTime.fetchDateTime(0) { allowed, time -> results.put(allowed to time) }
        return results.poll(20, TimeUnit.SECONDS) ?: error("the time check never answered")
    }

    @Test
    fun clockInStepPassesWithTheServiceTime() {
        val (allowed, time) = check(Duration.ZERO)
        assertTrue(allowed)
        assertTrue(Duration.between(time, LocalDateTime.now()).abs().seconds < 5)
    }

    @Test
    fun clockTenMinutesOffFails() {
        assertEquals(false, check(Duration.ofMinutes(10)).first)
    }
}
