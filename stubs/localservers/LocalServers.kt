// Starts the local stand-in servers (stubs/localservers) on the ports that the app's settings file
// (res/values/settings.xml) names, once per process; runs and tests call start().
package localservers

import android.content.Context
import com.calbetix.touchgrass.R
import java.io.File
import java.net.URI

object LocalServers {
    var touchCheck: TouchCheckServer? = null
        private set
    var imageHost: ImageHostServer? = null
        private set
    var time: TimeServer? = null
        private set

    @Synchronized
    fun start(context: Context) {
        if (touchCheck == null) touchCheck = TouchCheckServer(portOf(context.getString(R.string.touch_check_url)))
        if (imageHost == null) {
            imageHost = ImageHostServer(portOf(context.getString(R.string.image_host_url)), File(context.cacheDir, "image-host"))
        }
        if (time == null) time = TimeServer(portOf(context.getString(R.string.ip_service_url)))
    }

    @Synchronized
    fun stop() {
        touchCheck?.stop()
        imageHost?.stop()
        time?.stop()
        touchCheck = null
        imageHost = null
        time = null
    }

    private fun portOf(url: String) = URI(url).port
}
