// Stand-in for the two servers of the app's time check, run on 127.0.0.1 for runs and tests:
// GET /ip answers the caller's address as {"ip": ...}; GET /time?ip=... answers the current time
// there as {"currentLocalTime": "yyyy-MM-ddTHH:mm:ss.SSS"}. Every caller is on this machine, so
// "there" is this machine's zone; the clock is the system's unless the creator hands another.
// Port 0 takes a free port (port tells which), for a run that must not meet another run's server.
package localservers

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.time.Clock
import java.time.LocalDateTime

class TimeServer(port: Int, private val clock: Clock = Clock.systemDefaultZone()) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/ip") { reply(it, 200, JSONObject().put("ip", it.remoteAddress.address.hostAddress)) }
        server.createContext("/time") { exchange ->
            val ip = exchange.requestURI.query.orEmpty().split("&").firstOrNull { it.startsWith("ip=") }?.substringAfter("=")
            if (ip.isNullOrEmpty()) reply(exchange, 400, JSONObject().put("error", "ip is required"))
            else reply(exchange, 200, JSONObject().put("ip", ip).put("currentLocalTime", LocalDateTime.now(clock).toString()))
        }
        server.start()
    }

    val port: Int get() = server.address.port

    fun stop() = server.stop(0)

    private fun reply(exchange: HttpExchange, status: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
