// Small replacement for Readium's Streamer: opens an EPUB file (container.xml, OPF metadata, spine,
// cover) into a Publication; anything else fails with a message for the user.
package org.readium.r2.streamer

import android.content.Context
import java.io.File
import java.net.URLDecoder
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.RenditionLayout
import org.readium.r2.shared.publication.ContentProtection
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Metadata
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.Rendition
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.publication.asset.PublicationAsset
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.mediatype.MediaType
import org.w3c.dom.Document
import org.w3c.dom.Element

class Streamer(
    private val context: Context,
    private val contentProtections: List<ContentProtection> = emptyList()
) {

    /**
     * allowUserInteraction, sender and contentProtections are ignored here, so protected EPUBs are
     * not decrypted; Readium's Streamer also opens formats other than EPUB.
     */
    suspend fun open(
        asset: PublicationAsset,
        allowUserInteraction: Boolean,
        sender: Any? = null
    ): Try<Publication, Publication.OpeningException> = withContext(Dispatchers.IO) {
        val file = (asset as? FileAsset)?.file
        val publication = try {
            if (file != null && asset.mediaType() == MediaType.EPUB) parseEpub(file) else null
        } catch (e: Exception) {
            null
        }
        // Every failure, whether an unreadable file or a wrong format, gives the same
        // OpeningException message here, where Readium tells apart kinds such as unsupported
        // format and parsing failure.
        if (publication != null) Try.success(publication)
        else Try.failure(Publication.OpeningException(NOT_A_PUBLICATION))
    }

    /**
     * Only the spine, title, identifier, creators, layout and cover are read; the table of
     * contents and the other metadata that Readium parses are not.
     */
    private fun parseEpub(file: File): Publication? = ZipFile(file).use { zip ->
        fun xml(path: String): Document? = zip.getEntry(path)?.let { entry ->
            zip.getInputStream(entry).use { input ->
                DocumentBuilderFactory.newInstance()
                    .apply {
                        isNamespaceAware = true
                        // never fetch a DTD named by the document (Android's parser has no such feature and fetches none)
                        runCatching { setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) }
                    }
                    .newDocumentBuilder()
                    .parse(input)
            }
        }

        val container = xml("META-INF/container.xml") ?: return null
        val opfPath = container.elements("rootfile").firstOrNull()?.getAttribute("full-path")
            ?.takeIf { it.isNotEmpty() } ?: return null
        val opf = xml(opfPath) ?: return null

        // Manifest items by id: entry path, media type, properties
        val items = opf.elements("item").associateBy { it.getAttribute("id") }
        fun entryPath(item: Element) = resolve(opfPath, item.getAttribute("href"))

        val readingOrder = opf.elements("itemref").mapNotNull { ref ->
            items[ref.getAttribute("idref")]?.let { item ->
                Link(entryPath(item), item.getAttribute("media-type").ifEmpty { null })
            }
        }
        if (readingOrder.isEmpty()) return null

        val metas = opf.elements("meta")
        val uniqueId = opf.documentElement.getAttribute("unique-identifier")
        val identifiers = opf.elements("identifier")
        val identifier = (identifiers.firstOrNull { uniqueId.isNotEmpty() && it.getAttribute("id") == uniqueId }
            ?: identifiers.firstOrNull())?.textContent?.trim()
        val title = opf.elements("title").firstOrNull()?.textContent?.trim()
            ?.takeIf { it.isNotEmpty() } ?: file.nameWithoutExtension
        val authors = opf.elements("creator").mapNotNull { it.textContent?.trim()?.takeIf { a -> a.isNotEmpty() } }
        val layout = if (metas.any {
                it.getAttribute("property") == "rendition:layout" && it.textContent.trim() == "pre-paginated"
            }) RenditionLayout.Fixed else RenditionLayout.Reflowable

        val coverItem = items.values.firstOrNull { "cover-image" in it.getAttribute("properties").split(' ') }
            ?: metas.firstOrNull { it.getAttribute("name") == "cover" }?.let { items[it.getAttribute("content")] }

        Publication(
            metadata = Metadata(identifier, title, authors, Rendition(layout)),
            readingOrder = readingOrder,
            filePath = file.path,
            coverHref = coverItem?.let { entryPath(it) }
        )
    }

    private fun Document.elements(localName: String): List<Element> {
        val nodes = getElementsByTagNameNS("*", localName)
        return (0 until nodes.length).map { nodes.item(it) as Element }
    }

    /** The zip entry path of [href] (URL-encoded, relative to the OPF at [opfPath]). */
    private fun resolve(opfPath: String, href: String): String {
        val decoded = URLDecoder.decode(href.substringBefore('#').replace("+", "%2B"), "UTF-8")
        val parts = opfPath.split('/').dropLast(1).toMutableList()
        for (part in decoded.split('/')) {
            when (part) {
                "", "." -> {}
                ".." -> if (parts.isNotEmpty()) parts.removeAt(parts.size - 1)
                else -> parts.add(part)
            }
        }
        return parts.joinToString("/")
    }

    companion object {
        const val NOT_A_PUBLICATION = "不是有效的电子书文件"
    }
}
