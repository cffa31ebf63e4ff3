/*
 * Re-applies the stored search term as marks on the current reflowable page by calling the page's
 * JavaScript markSearch with the term, the resource's href, type and title, and the result index.
 * Fixed-layout publications are left untouched.
 */
package com.mj.digitalreader.bookdetail

import android.content.SharedPreferences
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.shared.RenditionLayout

class SearchHighlightRunnable(private val searchStorage: SharedPreferences, private val index: Int, private val activity: EpubActivity) : Runnable {
    override fun run() {
        if (activity.publication.metadata.rendition.layout == RenditionLayout.Reflowable) {
            val webView =
                    (activity.resourcePager.adapter as R2PagerAdapter).currentFragment as R2EpubPageFragment
            // The resource is read from the reading order at the pager's position, so pager and
            // reading order indices must match.
            val resource = (activity.publication.readingOrder[(activity.resourcePager.currentItem)])
            webView.webView.runJavaScript(
                    "markSearch('${searchStorage.getString("term", null).toString().escapeJs()}', null, " +
                            "'${resource.href.escapeJs()}', '${(resource.typeLink ?: "").escapeJs()}', '${(resource.title ?: "").escapeJs()}', '${index}')",
                    SearchResultCallback
            )
        }
    }

    // keeps quotes and backslashes inside a single-quoted JavaScript string literal
    private fun String.escapeJs(): String = replace("\\", "\\\\").replace("'", "\\'")
}
