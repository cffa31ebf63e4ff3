package com.mj.digitalreader.drm

import org.readium.r2.shared.drm.DRM

/**
 * Each implementation reports a single DRM brand. Results come back through completion callbacks
 * typed Any, so callers must check the type first.
 */
interface DRMLibraryService {
    /**
     * The DRM Brand.
     */
    val brand: DRM.Brand

    /**
     * Whether the receiver is able to fulfill the given publication file.
     */
    fun canFulfill(file: String) : Boolean

    /**
     * Fulfill the publication from the given data.
     *
     * @param byteArray The data to process.
     */
    @Throws(InterruptedException::class)
    fun fulfill(byteArray: ByteArray, completion: (Any) -> Unit)

    /**
     * Load the given publication.
     */
    fun loadPublication(publication: String, drm: DRM, completion: (Any) -> Unit)
}
