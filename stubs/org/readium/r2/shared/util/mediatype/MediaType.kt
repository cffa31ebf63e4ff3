// Small replacement for Readium's MediaType: the media types this app handles (EPUB, LCP licence) and
// their sniffing from a file extension, a declared type or the content (zip with "mimetype", licence JSON).
package org.readium.r2.shared.util.mediatype

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import java.io.InputStream
import java.io.Serializable
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class MediaType(val string: String, val fileExtension: String?) : Serializable {

    private val type: String
        get() = string.substringBefore(';').trim().lowercase()

    /**
     * Only the lowercased type before any ';' is compared, so parameters are ignored here, whereas
     * Readium's MediaType also compares parameters.
     */
    override fun equals(other: Any?): Boolean = other is MediaType && other.type == type

    override fun hashCode(): Int = type.hashCode()

    override fun toString(): String = string

    companion object {
        val EPUB = MediaType("application/epub+zip", "epub")
        val LCP_LICENSE_DOCUMENT = MediaType("application/vnd.readium.lcp.license.v1.0+json", "lcpl")
        val BINARY = MediaType("application/octet-stream", null)

        private val known = listOf(EPUB, LCP_LICENSE_DOCUMENT)

        /**
         * Only EPUB and the LCP licence are recognized here, so any other extension or declared
         * type gives null, where Readium knows many more formats.
         */
        fun of(fileExtension: String? = null, mediaType: String? = null): MediaType? {
            mediaType?.let { declared ->
                val type = MediaType(declared, null)
                known.firstOrNull { it == type }?.let { return it }
            }
            fileExtension?.let { ext ->
                known.firstOrNull { it.fileExtension.equals(ext, ignoreCase = true) }?.let { return it }
            }
            return null
        }

        suspend fun ofFile(file: File): MediaType? = withContext(Dispatchers.IO) {
            of(fileExtension = file.extension)
                ?: sniff { file.inputStream() }
        }

        suspend fun ofUri(uri: Uri, contentResolver: ContentResolver): MediaType? = withContext(Dispatchers.IO) {
            if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
                return@withContext uri.path?.let { ofFile(File(it)) }
            }
            val declared = try {
                contentResolver.getType(uri)
            } catch (e: Exception) {
                null
            }
            of(fileExtension = uri.lastPathSegment?.substringAfterLast('.', ""), mediaType = declared)
                ?: sniff { contentResolver.openInputStream(uri) ?: throw IllegalStateException("no content") }
        }

        /** Sniffs the content: a zip whose "mimetype" entry says EPUB, or a JSON object shaped as an LCP licence. */
        private fun sniff(open: () -> InputStream): MediaType? {
            try {
                val head = open().use { it.readNBytes(4) }
                if (head.size == 4 && head[0] == 'P'.code.toByte() && head[1] == 'K'.code.toByte()) {
                    ZipInputStream(open()).use { zip ->
                        while (true) {
                            val entry = zip.nextEntry ?: break
                            if (entry.name == "mimetype") {
                                val mimetype = zip.readNBytes(256).toString(Charsets.US_ASCII).trim()
                                return if (MediaType(mimetype, null) == EPUB) EPUB else null
                            }
                        }
                    }
                    return null
                }
                val text = open().use { it.readNBytes(1 shl 20) }.toString(Charsets.UTF_8).trim()
                if (text.startsWith("{")) {
                    val json = JSONObject(text)
                    if (json.has("id") && json.has("issued") && json.has("provider") && json.has("encryption")) {
                        return LCP_LICENSE_DOCUMENT
                    }
                }
            } catch (e: Exception) {
            }
            return null
        }
    }
}
