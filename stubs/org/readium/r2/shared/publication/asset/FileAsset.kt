// Small replacement for Readium's publication assets: a publication file and its (given or sniffed) media type.
package org.readium.r2.shared.publication.asset

import java.io.File
import org.readium.r2.shared.extensions.mediaType
import org.readium.r2.shared.util.mediatype.MediaType

interface PublicationAsset {
    suspend fun mediaType(): MediaType
}

class FileAsset(val file: File, private val mediaType: MediaType? = null) : PublicationAsset {

    override suspend fun mediaType(): MediaType = mediaType ?: file.mediaType()
}
