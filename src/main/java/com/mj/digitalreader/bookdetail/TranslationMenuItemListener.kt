/*
 * Handles the translate action on a text selection. It looks up the fragment for the pager's
 * current item and reads the web view's selection rectangle as JSON. It scales that rectangle to
 * device pixels and opens the activity's translation view there, or with a null position when the
 * JSON lacks a field. When the translation view calls back, the text-selection action mode is
 * finished.
 */
package com.mj.digitalreader.bookdetail

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.ActionMode
import android.view.MenuItem
import org.json.JSONException
import org.json.JSONObject
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter

class TranslationMenuItemListener(private val activity: EpubActivity, private val mode: ActionMode) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val fragment = (activity.resourcePager.adapter as R2PagerAdapter).mFragments.get((activity.resourcePager.adapter as R2PagerAdapter).getItemId(activity.resourcePager.currentItem)) as? R2EpubPageFragment
        fragment?.webView?.getCurrentSelectionRect { rect ->
            val rectJson = JSONObject(rect)
            var position: Rect? = null
            try {
                val display = activity.windowManager.defaultDisplay
                val metrics = DisplayMetrics()
                display.getMetrics(metrics)
                // All four values are multiplied by density. With density 3, left 4, top 10, width
                // 50, height 6, this gives Rect(12, 30, 162, 48).
                position = with(rectJson) {
                    Rect(
                            (getDouble("left") * metrics.density).toInt(),
                            (getDouble("top") * metrics.density).toInt(),
                            (getDouble("width") * metrics.density).toInt() + (getDouble("left") * metrics.density).toInt(),
                            (getDouble("height") * metrics.density).toInt() + (getDouble("top") * metrics.density).toInt()
                    )
                }
            } catch (e: JSONException) {
                // an incomplete selection rect leaves the popup without a position
            }
            activity.showTranslation(position = position) {
                // Finishing the action mode waits for this callback instead of happening when the
                // item is clicked.
                mode.finish()
            }
        }
        // The click is consumed even when no page fragment is found.
        return true
    }
}
