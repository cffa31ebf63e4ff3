package com.mj.digitalreader.utils

import android.content.Context
import android.net.Uri
import java.io.File

object ContentResolverUtil {

    /**
     * Copies the content behind uri (content://, file:// or a plain path) into the file fileName.
     */
    fun copyToFile(context: Context, uri: Uri, fileName: String) {
        val input = if (uri.scheme == null || uri.scheme == "file") {
            File(uri.path!!).inputStream()
        } else {
            context.contentResolver.openInputStream(uri)!!
        }
        input.use { source ->
            File(fileName).outputStream().use { source.copyTo(it) }
        }
    }
}
