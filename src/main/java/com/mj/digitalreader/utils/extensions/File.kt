package com.mj.digitalreader.utils.extensions

import java.io.File

/**
 * Moves this file to target, copying when a rename is not possible.
 */
fun File.moveTo(target: File) {
    if (!renameTo(target)) {
        copyTo(target)
        delete()
    }
}
