/*
 * Part of the backend stand-in (see Backend.kt): a backend whose clock is off by a skew. The JDK's HTTP server
 * dates every answer with this machine's time, so a stand-in started with a skew takes the app's connections here
 * and relays them to its server, moving each answer's Date header by the skew.
 */
package backend

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
import kotlin.concurrent.thread

internal class ClockSkewRelay(port: Int, private val serverPort: Int, private val skew: Duration) {
    private val socket = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
    val port: Int get() = socket.localPort

    init {
        thread(isDaemon = true) {
            while (true) relay(runCatching { socket.accept() }.getOrNull() ?: break)
        }
    }

    fun stop() = socket.close()

    private fun relay(app: Socket) {
        val server = Socket("127.0.0.1", serverPort)
        thread(isDaemon = true) { runCatching { app.getInputStream().copyTo(server.getOutputStream()) } }
        thread(isDaemon = true) {
            runCatching { answers(BufferedInputStream(server.getInputStream()), app.getOutputStream()) }
            app.close()
            server.close()
        }
    }

    /** Copies each answer (its header lines, then a body of its Content-Length) with the Date header moved. */
    private fun answers(input: InputStream, output: OutputStream) {
        while (true) {
            val head = generateSequence { line(input) }.takeWhile { it.isNotEmpty() }.toList().ifEmpty { return }
            val moved = head.map {
                if (!it.startsWith("Date:", ignoreCase = true)) it
                else "Date: " + RFC_1123_DATE_TIME.format(ZonedDateTime.parse(it.substringAfter(':').trim(), RFC_1123_DATE_TIME) + skew)
            }
            output.write(moved.joinToString("\r\n", postfix = "\r\n\r\n").toByteArray())
            val length = head.firstOrNull { it.startsWith("Content-length:", ignoreCase = true) }?.substringAfter(':')?.trim()?.toLong() ?: 0
            output.write(input.readNBytes(length.toInt()))
            output.flush()
        }
    }

    /** One header line without its line end; null once the server closed the connection. */
    private fun line(input: InputStream): String? {
        val bytes = ByteArrayOutputStream()
        while (true) {
            val byte = input.read()
            if (byte < 0) return if (bytes.size() == 0) null else bytes.toString()
            if (byte == '\n'.code) return bytes.toString().trimEnd('\r')
            bytes.write(byte)
        }
    }
}
