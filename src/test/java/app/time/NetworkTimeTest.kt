package app.time

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import com.calbetix.touchgrass.R
import localservers.TimeServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import provider.ContextProvider
import java.time.Clock
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The time stand-in on a free port (another run on this machine may hold the settings' port), with
 * the app's settings (its two time-service addresses, as NetworkTime reads them) pointed at it.
 */
fun startTimeServer(clock: Clock): TimeServer {
    val server = TimeServer(0, clock)
    val app = ApplicationProvider.getApplicationContext<Context>()
    val settings = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
        override fun getString(id: Int): String = app.resources.getString(id).let {
            if (id == R.string.ip_service_url || id == R.string.time_service_url) it.replace(Regex(":\\d+/"), ":${server.port}/") else it
        }
    }
    ContextProvider.appContext = object : ContextWrapper(app) { override fun getResources() = settings }
    return server
}

@RunWith(RobolectricTestRunner::class)
class NetworkTimeTest {
    private var server: TimeServer? = null

    @After
    fun stop() {
        server?.stop()
        ContextProvider.appContext = ApplicationProvider.getApplicationContext()
    }

    // The check asks the address service, then the time service for that address, and passes
    // only when the service's time is within 180 s of the device's (the failing side: TouchGrassTest's longest lock).
    @Test
    fun clockInStepPassesWithTheServiceTime() {
        server = startTimeServer(Clock.systemDefaultZone())
        val results = ArrayBlockingQueue<Pair<Boolean, LocalDateTime>>(1)
        NetworkTime.fetchDateTime(0) { allowed, time -> results.put(allowed to time) }
        val (allowed, time) = results.poll(20, TimeUnit.SECONDS) ?: error("the time check never answered")
        assertTrue(allowed)
        assertTrue(Duration.between(time, LocalDateTime.now()).abs().seconds < 5)
    }
}
