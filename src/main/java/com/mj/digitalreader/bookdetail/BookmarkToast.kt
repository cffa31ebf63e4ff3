/*
 * Shows a toast for a bookmark, naming the page when one is known.
 */
package com.mj.digitalreader.bookdetail

import com.mcxiaoke.koi.ext.toast

fun showBookmarkToast(activity: EpubActivity, pageNumber: Long?) {
    if (pageNumber != null) {
        activity.toast("书签在 ${pageNumber}页")
    } else {
        activity.toast("添加书签成功")
    }
}
