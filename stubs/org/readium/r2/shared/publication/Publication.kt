// Small replacement for Readium's Publication: the metadata, reading order and cover of a parsed EPUB,
// plus the path of its file, from which the server and cover() read its resources.
package org.readium.r2.shared.publication

import java.io.Serializable
import org.readium.r2.shared.RenditionLayout
import org.readium.r2.shared.UserException

class Publication(
    val metadata: Metadata,
    val readingOrder: List<Link>,
    /** The EPUB (zip) file the resources are read from. */
    val filePath: String,
    /** Zip entry path of the cover image, if the EPUB names one. */
    val coverHref: String? = null
) : Serializable {

    class OpeningException(message: String) : UserException(message)
}

class Metadata(
    val identifier: String?,
    val title: String,
    val authors: List<String>,
    val rendition: Rendition = Rendition()
) : Serializable

class Rendition(val layout: RenditionLayout = RenditionLayout.Reflowable) : Serializable

/** A resource of the publication; [href] is its path inside the EPUB zip. */
class Link(val href: String, val typeLink: String?, val title: String? = null) : Serializable
