// Stand-in for the image host that keeps a copy of each checked photo, run on 127.0.0.1 for runs
// and tests. It takes the multipart upload (reqtype=fileupload, fileToUpload), stores the file in
// its folder and answers the file's address as plain text; GET on that address serves it back.
package localservers

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class ImageHostServer(private val port: Int, val folder: File) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        folder.mkdirs()
        server.createContext("/user/api.php") { exchange -> upload(exchange) }
        server.createContext("/files/") { exchange -> serve(exchange) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun upload(exchange: HttpExchange) {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
        val parts = if (boundary.isNullOrEmpty()) emptyList() else parts(exchange.requestBody.readBytes(), boundary)
        val file = parts.firstOrNull { it.name == "fileToUpload" && it.filename != null }
        if (parts.none { it.name == "reqtype" && String(it.data) == "fileupload" } || file == null) {
            reply(exchange, 400, "expected reqtype=fileupload and a fileToUpload part")
            return
        }
        val stored = File(folder, System.nanoTime().toString() + "-" + File(file.filename!!).name)
        stored.writeBytes(file.data)
        reply(exchange, 200, "http://127.0.0.1:$port/files/${stored.name}")
    }

    private fun serve(exchange: HttpExchange) {
        val file = File(folder, exchange.requestURI.path.substringAfter("/files/"))
        if (!file.isFile || file.parentFile != folder) {
            reply(exchange, 404, "not found")
            return
        }
        val bytes = file.readBytes()
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun reply(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/plain")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private class Part(val name: String?, val filename: String?, val data: ByteArray)

    /** Splits a multipart/form-data body into its parts. */
    private fun parts(body: ByteArray, boundary: String): List<Part> {
        val text = String(body, Charsets.ISO_8859_1) // one char per byte, so offsets are byte offsets
        return text.split("--$boundary").mapNotNull { chunk ->
            val headerEnd = chunk.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@mapNotNull null
            val headers = chunk.substring(0, headerEnd)
            val data = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
            val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
            Part(
                Regex("[; ]name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1),
                Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1),
                data.toByteArray(Charsets.ISO_8859_1),
            )
        }
    }
}
