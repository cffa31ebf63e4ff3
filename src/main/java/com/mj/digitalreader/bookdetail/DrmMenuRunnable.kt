/*
 * Sets the DRM menu item's visibility from the launching intent's "drm" extra.
 */
package com.mj.digitalreader.bookdetail

import kotlinx.coroutines.launch

class DrmMenuRunnable(private val activity: EpubActivity) : Runnable {

    override fun run() {
        activity.launch {
            // Skipped while menuDrm is null; a missing extra means hidden.
            activity.menuDrm
                    ?.isVisible = activity.intent.getBooleanExtra("drm", false)
        }
    }
}
