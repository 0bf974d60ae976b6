// Stand-in for the photo check's model service (a chat-completions server), run on 127.0.0.1 for
// runs and tests. It really looks at the picture it is sent: "yes" when at least a quarter of its
// pixels are grass green, else "no", in the chat-completions reply shape. The app sends WEBP, which
// libwebp reads: Debian's dwebp (package webp) turns it into a PNG for ImageIO.
package localservers

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import javax.imageio.ImageIO

class TouchCheckServer(port: Int) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** How many check requests arrived. */
    @Volatile var requests = 0
        private set

    init {
        server.createContext("/v1/chat/completions") { exchange -> handle(exchange) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        requests++
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val picture = try {
            imageUrlOf(JSONObject(body))?.let { decode(it) }
        } catch (e: Exception) {
            null
        }
        if (picture == null) {
            reply(exchange, 400, JSONObject().put("error", JSONObject().put("message", "no readable image in the request")))
            return
        }
        val answer = if (grassShare(picture) >= GRASS_SHARE) "yes" else "no"
        val message = JSONObject().put("role", "assistant").put("content", answer)
        val choice = JSONObject().put("index", 0).put("message", message).put("finish_reason", "stop")
        reply(exchange, 200, JSONObject().put("object", "chat.completion").put("choices", JSONArray().put(choice)))
    }

    private fun imageUrlOf(request: JSONObject): String? {
        val messages = request.getJSONArray("messages")
        for (i in 0 until messages.length()) {
            val content = messages.getJSONObject(i).optJSONArray("content") ?: continue
            for (j in 0 until content.length()) {
                val part = content.getJSONObject(j)
                if (part.optString("type") == "image_url") return part.getJSONObject("image_url").getString("url")
            }
        }
        return null
    }

    private fun decode(dataUrl: String): java.awt.image.BufferedImage? {
        val webp = File.createTempFile("photo", ".webp")
        val png = File(webp.path + ".png")
        try {
            webp.writeBytes(Base64.getDecoder().decode(dataUrl.substringAfter("base64,")))
            val dwebp = ProcessBuilder("dwebp", "-quiet", webp.path, "-o", png.path).redirectErrorStream(true).start()
            dwebp.inputStream.readBytes()
            return if (dwebp.waitFor() == 0) ImageIO.read(png) else null
        } finally {
            webp.delete()
            png.delete()
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val GRASS_SHARE = 0.25

        /** Share of pixels whose green clearly outweighs red and blue. */
        fun grassShare(picture: java.awt.image.BufferedImage): Double {
            var green = 0
            for (y in 0 until picture.height) for (x in 0 until picture.width) {
                val rgb = picture.getRGB(x, y)
                val r = rgb shr 16 and 0xff
                val g = rgb shr 8 and 0xff
                val b = rgb and 0xff
                if (g >= 60 && g > r + 20 && g > b + 20) green++
            }
            return green.toDouble() / (picture.width * picture.height).coerceAtLeast(1)
        }
    }
}
