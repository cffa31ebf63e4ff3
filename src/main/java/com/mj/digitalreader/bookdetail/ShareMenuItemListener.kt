/*
 * Opens PosterActivity for the current book when the share item is clicked, then publishes a share
 * event for that book on the main dispatcher.
 */
package com.mj.digitalreader.bookdetail

import android.view.ActionMode
import android.view.MenuItem
import com.mj.digitalreader.member.PosterActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.intentFor
import org.readium.r2.lcp.license.somethingHappened

class ShareMenuItemListener(private val activity: EpubActivity, private val mode: ActionMode) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Any exception is swallowed; if starting the activity throws, no share event is sent.
        try {
            activity.startActivity(activity.intentFor<PosterActivity>(
                "fbookid" to activity.fbookid
            ))
            CoroutineScope(Dispatchers.Main).launch {
                somethingHappened.onNext("${activity.fbookid}-share-")
            }
        } catch (e: Exception) {
        }
        return true
    }
}
