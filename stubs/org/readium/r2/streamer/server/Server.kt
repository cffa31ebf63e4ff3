// Small replacement for Readium's streamer Server: a NanoHTTPD server on 127.0.0.1 that serves the
// resources (zip entries) of each added publication under http://127.0.0.1:<port>/<name>/<entry path>.
package org.readium.r2.streamer.server

import android.content.Context
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipFile
import org.readium.r2.shared.publication.Publication

class Server(private val port: Int, private val context: Context) : NanoHTTPD("127.0.0.1", port) {

    private val publications = ConcurrentHashMap<String, Publication>()

    /** Serves [publication] under its file name and returns its base URL. */
    fun addPublication(publication: Publication, userPropertiesFile: File?): URL {
        // userPropertiesFile is ignored here, and no Readium CSS or scripts are injected into
        // served pages, unlike Readium's Server.
        val name = File(publication.filePath).name
        publications[name] = publication
        val boundPort = if (listeningPort > 0) listeningPort else port
        return URL("http://127.0.0.1:$boundPort/${URLEncoder.encode(name, "UTF-8").replace("+", "%20")}/")
    }

    override fun serve(session: IHTTPSession): Response {
        val path = session.uri.removePrefix("/")
        val publication = publications[path.substringBefore('/')]
        val href = path.substringAfter('/', "")
        if (session.method != Method.GET || publication == null || href.isEmpty()) return notFound()
        // The whole entry is read and sent at once, so Range requests are not honoured here,
        // unlike Readium's Server.
        val bytes = try {
            ZipFile(publication.filePath).use { zip ->
                zip.getEntry(href)?.takeUnless { it.isDirectory }?.let { entry ->
                    zip.getInputStream(entry).use { it.readBytes() }
                }
            }
        } catch (e: Exception) {
            null
        } ?: return notFound()
        return newFixedLengthResponse(Response.Status.OK, contentType(href), ByteArrayInputStream(bytes), bytes.size.toLong())
    }

    private fun notFound(): Response =
        newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found")

    private fun contentType(href: String): String = when (href.substringAfterLast('.', "").lowercase()) {
        "xhtml", "xht" -> "application/xhtml+xml"
        "html", "htm" -> "text/html"
        "css" -> "text/css"
        "js" -> "application/javascript"
        "json" -> "application/json"
        "xml" -> "application/xml"
        "opf" -> "application/oebps-package+xml"
        "ncx" -> "application/x-dtbncx+xml"
        "txt" -> "text/plain"
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "gif" -> "image/gif"
        "svg" -> "image/svg+xml"
        "webp" -> "image/webp"
        "ttf" -> "font/ttf"
        "otf" -> "font/otf"
        "woff" -> "font/woff"
        "woff2" -> "font/woff2"
        "mp3" -> "audio/mpeg"
        "mp4" -> "video/mp4"
        else -> "application/octet-stream"
    }
}
