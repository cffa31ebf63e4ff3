// Small replacement for Readium's File extensions: the sniffed media type of a file.
package org.readium.r2.shared.extensions

import java.io.File
import org.readium.r2.shared.util.mediatype.MediaType

suspend fun File.mediaType(): MediaType = MediaType.ofFile(this) ?: MediaType.BINARY
