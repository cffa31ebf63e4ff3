// Small replacement for Readium's publication services: the cover image, read from the EPUB, and the
// protection state (publications opened here are never restricted).
package org.readium.r2.shared.publication.services

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.UserException
import org.readium.r2.shared.publication.Publication

suspend fun Publication.cover(): Bitmap? = withContext(Dispatchers.IO) {
    val href = coverHref ?: return@withContext null
    try {
        ZipFile(filePath).use { zip ->
            val entry = zip.getEntry(href) ?: return@use null
            val bytes = zip.getInputStream(entry).use { it.readBytes() }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
    } catch (e: Exception) {
        null
    }
}

val Publication.isRestricted: Boolean
    get() = false

val Publication.protectionError: UserException?
    get() = null
