/*
 * Publishes reading progress as a truncated whole percent, e.g. position 3 of 8 gives 37.
 */
package com.mj.digitalreader.bookdetail

import org.readium.r2.lcp.license.somethingHappened

fun reportReadPercent(activity: EpubActivity, position: Int, total: Int) {
    // Total must be nonzero or the division throws.
    somethingHappened.onNext("${activity.fbookid}-readpercent-${(100 * position / total)}")
}
