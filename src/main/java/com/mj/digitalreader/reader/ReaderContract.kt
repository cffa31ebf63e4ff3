/*
 * Packs a publication, its book row id, an optional start Locator, the base URL and the media type
 * into an explicit intent that opens EpubActivity.
 */
package com.mj.digitalreader.reader

import android.content.Context
import android.content.Intent
import com.mj.digitalreader.bookdetail.EpubActivity
import java.net.URL
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.mediatype.MediaType

/**
 * Builds the intent that opens a served publication in EpubActivity.
 */
class ReaderContract {

    data class Input(
        val mediaType: MediaType?,
        val publication: Publication,
        val bookId: Long,
        val initialLocator: Locator? = null,
        val url: URL
    )

    /**
     * The extra keys must match the ones EpubActivity reads. initialLocator and mediaType go in as
     * null when absent, and the URL goes in as its string form.
     */
    fun createIntent(context: Context, input: Input): Intent =
        Intent(context, EpubActivity::class.java).apply {
            putExtra("publication", input.publication)
            putExtra("bookId", input.bookId)
            putExtra("locator", input.initialLocator)
            putExtra("url", input.url.toString())
            putExtra("mediaType", input.mediaType?.string)
        }
}
