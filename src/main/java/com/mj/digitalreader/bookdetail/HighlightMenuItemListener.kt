/*
 * Handles the highlight action on a text selection. It finds the page fragment for the pager's
 * current item and asks its web view for the selection rectangle as JSON. It then scales that
 * rectangle to device pixels and passes it to the activity's highlight popup. The position can be
 * null, and the popup is shown either way.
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

class HighlightMenuItemListener(private val activity: EpubActivity, private val mode: ActionMode) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // The adapter's fragments are keyed by item id, so the current position goes through
        // getItemId first; any other fragment type makes the click do nothing beyond returning
        // true.
        val fragment = (activity.resourcePager.adapter as R2PagerAdapter).mFragments.get((activity.resourcePager.adapter as R2PagerAdapter).getItemId(activity.resourcePager.currentItem)) as? R2EpubPageFragment
        fragment?.webView?.getCurrentSelectionRect { rect ->
            val rectJson = JSONObject(rect)
            var position: Rect? = null
            try {
                val display = activity.windowManager.defaultDisplay
                val metrics = DisplayMetrics()
                display.getMetrics(metrics)
                // All four values are multiplied by density. With density 2, left 5, top 10, width
                // 30, height 20, this gives Rect(10, 20, 70, 60).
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
            activity.showHighlightPopup(position = position)

        }
        // Consumes the click whether or not a selection rectangle arrives.
        return true
    }
}
